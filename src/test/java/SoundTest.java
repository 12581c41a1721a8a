import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SoundTest {

	/** Writes values least significant bit first, as Vorbis packets are read. */
	static class Bits {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int count;

		Bits put(int value, int bits) {
			for (int i = 0; i < bits; i++) {
				current |= (value >>> i & 1) << count;
				if (++count == 8) {
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		Bits header(int type) {
			put(type, 8);
			for (char c : "vorbis".toCharArray()) {
				put(c, 8);
			}
			return this;
		}

		byte[] bytes() {
			if (count > 0) {
				put(0, 8 - count);
			}
			return out.toByteArray();
		}
	}

	static byte[] page(int flags, int granule, byte[]... packets) {
		ByteArrayOutputStream lacing = new ByteArrayOutputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] packet : packets) {
			for (int left = packet.length; ; left -= 255) {
				lacing.write(Math.min(left, 255));
				if (left < 255) {
					break;
				}
			}
			body.write(packet, 0, packet.length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 'O', 'g', 'g', 'S', 0, (byte) flags }, 0, 6);
		for (int i = 0; i < 8; i++) {
			out.write(i < 4 ? granule >> 8 * i : 0);
		}
		out.write(new byte[12], 0, 12); // serial, sequence, checksum
		out.write(lacing.size());
		out.write(lacing.toByteArray(), 0, lacing.size());
		out.write(body.toByteArray(), 0, body.size());
		return out.toByteArray();
	}

	/**
	 * A mono Vorbis stream of 64-sample blocks: floor 1 flat at full level, residue 1 with one
	 * partition of 32 bins, of which only bin 4 has the value 0.5. Each audio packet after the
	 * first gives 32 samples; the last page's granule position cuts the total to 50.
	 */
	static byte[][] oggVorbisTone() {
		byte[] identification = new Bits().header(1).put(0, 32).put(1, 8).put(8000, 32)
				.put(0, 32).put(0, 32).put(0, 32).put(6, 4).put(6, 4).put(1, 1).bytes();
		byte[] comment = new Bits().header(3).put(0, 32).put(0, 32).put(1, 1).bytes();
		Bits setup = new Bits().header(5).put(1, 8);
		for (int book = 0; book < 2; book++) {
			// one dimension, two entries of one bit each; book 1 maps them to 0.0 and 0.5
			setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5);
			if (book == 0) {
				setup.put(0, 4);
			} else {
				setup.put(1, 4).put(0, 32).put(787 << 21 | 1, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1);
			}
		}
		setup.put(0, 6).put(0, 16); // time domain
		setup.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(5, 4); // floor 1, no partitions
		setup.put(0, 6).put(1, 16).put(0, 24).put(32, 24).put(31, 24).put(0, 6).put(0, 8)
				.put(1, 3).put(0, 1).put(1, 8); // residue 1
		setup.put(0, 6).put(0, 16).put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8); // mapping: floor 0, residue 0
		setup.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8).put(1, 1); // one short mode
		// audio packet: floor on at level 255 (gain 1.0) at both ends, a class word, one bit per bin
		Bits audio = new Bits().put(0, 1).put(1, 1).put(255, 8).put(255, 8).put(0, 1);
		for (int bin = 0; bin < 32; bin++) {
			audio.put(bin == 4 ? 1 : 0, 1);
		}
		byte[] packet = audio.bytes();
		return new byte[][] { page(2, 0, identification, comment, setup.bytes()), page(4, 50, packet, packet, packet) };
	}

	/** The sound container: magic, loop end, loop start, rate, channels, block table, blocks. */
	static byte[] jaga(byte[]... blocks) {
		int size = 24;
		for (byte[] block : blocks) {
			size += 8 + block.length;
		}
		PacketBuffer out = new PacketBuffer(new byte[size]);
		out.writeBytes("JAGA".getBytes(), 0, 4, (byte) 0);
		for (int value : new int[] { 0, 0, 8000, 1, blocks.length }) {
			out.writeInt(value, 0);
		}
		for (int i = 0; i < blocks.length; i++) {
			out.writeInt(blocks[i].length, 0);
			out.writeInt(i, 0);
		}
		for (byte[] block : blocks) {
			out.writeBytes(block, 0, block.length, (byte) 0);
		}
		return out.data;
	}

	/** The spec's inverse MDCT of one block, windowed, its second half added to the next one's first. */
	static double expectedSample(int i, int bin, double value) {
		double sum = 0;
		for (int n = i; n < 64; n += 32) {
			double window = Math.sin(Math.PI / 2 * Math.pow(Math.sin((n + 0.5) / 64 * Math.PI), 2));
			sum += window * value * Math.cos(2 * Math.PI / 64 * (n + 0.5 + 16) * (bin + 0.5));
		}
		return sum;
	}

	@Test
	public void trackDecodesItsVorbisBlocksToSixteenBitStereo() {
		// as the sound system builds each slot: a decoder giving 16-bit samples on at least 2 channels
		BitReader decoder = new BitReader(2.0F);
		decoder.configureFormat(0, GcLevel.GC_16_3628, ActionHelper.instance, 2);
		SoundTrack track = new SoundTrack(null, 32768, 3, decoder, null);
		track.handle = new Object(); // the output buffer the sound system would create
		assertTrue(track.load(jaga(oggVorbisTone()), null, 7, 1.0F, false, false, 0, 1.0F, null, 0));

		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for (int step = 0; step < 10; step++) {
			track.streamBlocks(0);
			decoder.pausePlayback();
			PacketBuffer block = track.readBlock(1000, 0);
			pcm.write(block.data, 0, block.position * -1980757211);
		}
		assertEquals(CommandHandler.READY, decoder.getStatus());
		byte[] bytes = pcm.toByteArray();
		assertEquals(50 * 4, bytes.length);
		for (int i = 0; i < 50; i++) {
			short left = (short) (bytes[4 * i] & 0xff | bytes[4 * i + 1] << 8);
			short right = (short) (bytes[4 * i + 2] & 0xff | bytes[4 * i + 3] << 8);
			assertEquals(left, right);
			assertEquals(expectedSample(i % 32, 4, 0.5) * 32767, left, 1.5);
		}
	}

	@Test
	public void volumeAndChannelGainsScaleTheSamplesInRange() {
		SoundTrack track = new SoundTrack(null, 32768, 3, new BitReader(2.0F), null);
		track.gain = 1.0F;
		track.channelGains = new float[] { 1.0F, 0.0F }; // panned hard left
		short[] samples = { 12000, -12000, -32768, 32767, 500, 500 };
		byte[] bytes = new byte[12];
		for (int i = 0; i < samples.length; i++) {
			bytes[2 * i] = (byte) samples[i];
			bytes[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		track.fadeTo(1.0F, 0, 0);
		track.applyGain(bytes, 0, 8, (byte) 0);
		short[] expected = { 12000, 0, -32768, 0, 500, 500 };
		for (int i = 0; i < samples.length; i++) {
			assertEquals(expected[i], (short) (bytes[2 * i] & 0xff | bytes[2 * i + 1] << 8));
		}
		track.fadeTo(0.0F, 0, 0);
		track.applyGain(bytes, 0, 12, (byte) 0);
		assertArrayEquals(new byte[12], bytes);
	}

	@Test
	public void decodedSamplesAreClippedToSixteenBits() {
		BitReader decoder = new BitReader(2.0F);
		assertEquals(32767, decoder.floatToSigned16(1.5F));
		assertEquals(-32768, decoder.floatToSigned16(-1.5F));
		assertEquals(-16383, decoder.floatToSigned16(-0.5F));
	}

	@Test
	public void aTrackAskedForByScriptOp837IsFetchedAndStartsOnTheNextSoundUpdate() throws Exception {
		OsArchitecture.osArch = "amd64";
		TextPacketEntry.osNameLower = "linux";
		ClientState.preferences = new Preferences(ClientState.mode, 0);
		client.connection = new PacketWriter();
		MusicArchive.musicArchive = DefinitionsTest.archive(3, 0, jaga(oggVorbisTone()));
		OverlayManager sounds = ArchiveLoader2.overlayManager = new OverlayManager();
		sounds.initialise(50, 7340032, (byte) 0);
		// The tree gives the mixer no slot counts; here the kind that file requests ask for has three.
		Grid.renderer.shutdownAndWait(0);
		WidgetScriptOps slots = new WidgetScriptOps(SessionState2.DEFAULT_INSTANCE);
		slots.slotCounts.put(ClientState.values()[0], 3);
		ThreadedUpdater mixer = new ThreadedUpdater(slots);
		Grid.renderer = mixer;

		ScriptState state = new ScriptState();
		state.intStack[0] = 3;
		state.intStackSize = 201091009;
		NamedNodeCache.popAndInvokeLookup(state, (byte) 0);
		sounds.updateOverlays((byte) 0);
		sounds.updateOverlays((byte) 0);
		mixer.stopRequested = true;

		EntityController controller = (EntityController) sounds.controllerPool.get(0);
		assertEquals(ScriptOpcodes.PLAYING, controller.getState(0));
		SoundTrack track = (SoundTrack) controller.sounds.get(0);
		assertEquals(8000, track.sampleRate * 640169867);
		assertEquals(2, track.blockCount * -1587754003);
	}
}
