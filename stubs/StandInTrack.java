import java.io.ByteArrayOutputStream;

/*
 * A stand-in for a music track that the game's update server serves: one short track in the music
 * archive (13, MusicArchive.musicArchive, which script op 837 reads), as a sound container (JAGA) whose
 * blocks hold the pages of an Ogg Vorbis stream, in the plainest form SoundTrack and the Vorbis
 * decoder read: a mono tone of 150 samples at 8000 Hz.
 */
class StandInTrack {
	static final int GROUP = 0;

	static void addGroups() {
		StandInCache.putFile(13, GROUP, jaga(oggVorbisTone()));
	}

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
	 * first gives 32 samples; the last page's granule position cuts the total to 150. Three blocks, each
	 * with audio, as a track plays: a first block that decodes to no samples ends it at once, and it
	 * starts once three decode steps have filled its three buffers.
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
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		first.writeBytes(page(2, 0, identification, comment, setup.bytes()));
		first.writeBytes(page(0, 64, packet, packet, packet));
		return new byte[][] { first.toByteArray(), page(0, 128, packet, packet), page(4, 150, packet, packet) };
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
}
