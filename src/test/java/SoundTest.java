import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SoundTest {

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
		assertTrue(track.load(StandInTrack.jaga(StandInTrack.oggVorbisTone()), null, 7, 1.0F, false, false, 0, 1.0F, null, 0));

		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for (int step = 0; step < 10; step++) {
			track.streamBlocks(0);
			decoder.pausePlayback();
			PacketBuffer block = track.readBlock(1000, 0);
			pcm.write(block.data, 0, block.position * -1980757211);
		}
		assertEquals(CommandHandler.READY, decoder.getStatus());
		byte[] bytes = pcm.toByteArray();
		assertEquals(150 * 4, bytes.length);
		for (int i = 0; i < 150; i++) {
			short left = (short) (bytes[4 * i] & 0xff | bytes[4 * i + 1] << 8);
			short right = (short) (bytes[4 * i + 2] & 0xff | bytes[4 * i + 3] << 8);
			assertEquals(left, right);
			assertEquals(expectedSample(i % 32, 4, 0.5) * 32767, left, 1.5);
		}
	}

	/** The stand-in tone's header page, its identification header naming the given channel count. */
	static byte[] toneHeaders(int channels) {
		byte[] pages = StandInTrack.oggVorbisTone()[0];
		int segments = pages[26] & 0xff;
		int length = 27 + segments;
		for (int i = 0; i < segments; i++) {
			length += pages[27 + i] & 0xff;
		}
		byte[] headers = java.util.Arrays.copyOf(pages, length);
		headers[27 + segments + 11] = (byte) channels;
		return headers;
	}

	/** One audio packet of the stand-in tone, 32 samples of bin 4 on each channel. */
	static byte[] tonePacket(int channels) {
		StandInTrack.Bits audio = new StandInTrack.Bits().put(0, 1);
		for (int ch = 0; ch < channels; ch++) {
			audio.put(1, 1).put(255, 8).put(255, 8);
		}
		for (int ch = 0; ch < channels; ch++) {
			audio.put(0, 1);
		}
		for (int ch = 0; ch < channels; ch++) {
			for (int bin = 0; bin < 32; bin++) {
				audio.put(bin == 4 ? 1 : 0, 1);
			}
		}
		return audio.bytes();
	}

	/**
	 * Streams a track of 310 samples, looped once from loopStart to sample 300, as a streaming track
	 * feeds its decoder: the pages, then the end of the source, then the pages again. Its pages end
	 * at samples 64, 128, 256 and 310 (the last page's granule position cuts its 64 samples to 54);
	 * the third holds four packets. Returns the first channel's samples of each pass.
	 */
	static short[][] playLoopedTone(int channels, int loopStart) {
		byte[] packet = tonePacket(channels);
		byte[][] pages = { toneHeaders(channels), StandInTrack.page(0, 64, packet, packet, packet),
				StandInTrack.page(0, 128, packet, packet), StandInTrack.page(0, 256, packet, packet, packet, packet),
				StandInTrack.page(4, 310, packet, packet) };
		BitReader decoder = new BitReader(2.0F);
		decoder.configureFormat(0, GcLevel.GC_16_3628, ActionHelper.instance, 1);
		decoder.setOutputListener(dummy -> {
		});
		decoder.setLoop(true, 1, loopStart, 300);
		short[][] passes = new short[2][];
		for (int pass = 0; pass < 2; pass++) {
			for (byte[] page : pages) {
				PacketBuffer buffer = new PacketBuffer(page.clone());
				buffer.position = page.length * 850991277;
				decoder.submitBuffer(buffer);
			}
			for (int step = 0; step < 10; step++) {
				decoder.pausePlayback();
			}
			PacketBuffer pcm = decoder.pullSamples(1000);
			passes[pass] = new short[pcm.position * -1980757211 / 2 / channels];
			for (int i = 0; i < passes[pass].length; i++) {
				int at = 2 * channels * i;
				passes[pass][i] = (short) (pcm.data[at] & 0xff | pcm.data[at + 1] << 8);
			}
			decoder.submitBuffer(null); // the source has run out: the decoder starts the loop again
		}
		return passes;
	}

	@Test
	public void aLoopedTrackRepeatsFromItsLoopStartWhenWholePagesComeBeforeIt() {
		// the loop starts with the third page's last packet; the pages before it are skipped
		short[][] passes = playLoopedTone(1, 224);
		assertEquals(301, passes[0].length); // up to the loop end
		assertEquals(310 - 224, passes[1].length); // the last pass plays on to the track's end
		assertArrayEquals(java.util.Arrays.copyOfRange(passes[0], 224, 301), java.util.Arrays.copyOf(passes[1], 301 - 224));
	}

	@Test
	public void aLoopedTrackRepeatsFromItsLoopStartInsideAPacket() {
		// sample 230 is the seventh of the packet that starts at 224
		short[][] passes = playLoopedTone(1, 230);
		assertEquals(310 - 230, passes[1].length);
		assertArrayEquals(java.util.Arrays.copyOfRange(passes[0], 230, 301), java.util.Arrays.copyOf(passes[1], 301 - 230));
	}

	@Test
	public void aLoopedStereoTrackRepeatsFromItsLoopStart() {
		// the packet before the one holding sample 230 ends 38 samples before it: more than a packet of
		// one channel, less than a packet of both
		short[][] passes = playLoopedTone(2, 230);
		assertEquals(301, passes[0].length);
		assertEquals(310 - 230, passes[1].length);
		assertArrayEquals(java.util.Arrays.copyOfRange(passes[0], 230, 301), java.util.Arrays.copyOf(passes[1], 301 - 230));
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
		// Half the gain halves a 16-bit sample, as it does an 8-bit one.
		track.gain = 0.5F;
		track.channelGains = new float[] { 1.0F, 1.0F };
		byte[] pair = { (byte) 12000, (byte) (12000 >> 8), (byte) -12000, (byte) (-12000 >> 8) };
		track.applyGain(pair, 0, 4, (byte) 0);
		assertArrayEquals(new byte[] { (byte) 6000, (byte) (6000 >> 8), (byte) -6000, (byte) (-6000 >> 8) }, pair);
		track.fadeTo(0.0F, 0, 0);
		track.applyGain(bytes, 0, 12, (byte) 0);
		assertArrayEquals(new byte[12], bytes);
	}

	@Test(timeout = 5000)
	public void theDecoderGetsANewWindowWhenItsCacheWouldPassItsCapacity() {
		BitReader.windowCache.clear(0);
		BitReader decoder = new BitReader(2.0F);
		decoder.obtainWindow(100000); // 400,000 of the cache's 524,288 bytes, still in use
		assertEquals(50000, decoder.obtainWindow(50000).samples.length);
	}

	@Test
	public void decodedSamplesAreClippedToSixteenBits() {
		BitReader decoder = new BitReader(2.0F);
		assertEquals(32767, decoder.floatToSigned16(1.5F));
		assertEquals(-32768, decoder.floatToSigned16(-1.5F));
		assertEquals(-16383, decoder.floatToSigned16(-0.5F));
	}

	@Test
	public void aTrackAskedForByScriptOp837StartsOnTheNextSoundUpdateAndTheMixerPlaysItToItsEnd() throws Exception {
		OsArchitecture.osArch = "amd64";
		TextPacketEntry.osNameLower = "linux";
		ClientState.preferences = new Preferences(ClientState.mode, 0);
		client.connection = new PacketWriter();
		MusicArchive.musicArchive = DefinitionsTest.archive(3, 0, StandInTrack.jaga(StandInTrack.oggVorbisTone()));
		OverlayManager sounds = ArchiveIndexLoader.overlayManager = new OverlayManager();
		sounds.initialise(50, 7340032, (byte) 0);
		ThreadedUpdater mixer = (ThreadedUpdater) Grid.renderer;

		ScriptState state = new ScriptState();
		state.intStack[0] = 3;
		state.intStackSize = 201091009;
		NamedNodeCache.popAndInvokeLookup(state, (byte) 0);
		sounds.updateOverlays((byte) 0);
		sounds.updateOverlays((byte) 0);

		EntityController controller = (EntityController) sounds.controllerPool.get(0);
		assertEquals(ScriptOpcodes.PLAYING, controller.getState(0));
		SoundTrack track = (SoundTrack) controller.sounds.get(0);
		assertTrue(java.util.Arrays.asList((Object[]) mixer.slotMap.get(ClientState.INITIAL)).contains(track));
		assertEquals(8000, track.sampleRate * 640169867);
		assertEquals(3, track.blockCount * -1587754003);
		// the mixer's threads decode its blocks, start it once its buffers are full, write them out, end it
		for (long end = System.currentTimeMillis() + 10000; !track.isFinished() && System.currentTimeMillis() < end;)
			Thread.sleep(10);
		mixer.stopRequested = true;
		assertTrue(track.isFinished());
		assertTrue(track.started);
		assertEquals(150, track.samplesQueued * 488859197);

		// the stop that a change of game state makes (GameSettingsDefinition.setGameState); the same
		// track asked for again then plays again
		sounds.stop();
		state.intStack[0] = 3;
		state.intStackSize = 201091009;
		NamedNodeCache.popAndInvokeLookup(state, (byte) 0);
		assertEquals(3, sounds.activeController.getContext((byte) 0).getKey((short) 0));
	}
}
