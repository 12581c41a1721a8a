/**
 * Whirlpool hashing of byte ranges (512-bit digests), plus the login step code.
 */
public class Digest {
	/**
	 * processBlock runs this many rounds, and roundConstants holds one constant per round from
	 * index 1, so index 0 stays zero.
	 */
	static final int ROUNDS = 10;
	/**
	 * table[t][x] is table[0][x] rotated right by 8t bits, so a round gets the contribution of
	 * each byte in one read.
	 */
	static long[][] table = new long[8][256];
	static long[] roundConstants = new long[ROUNDS + 1];
	public static int stepCode;
	// The start-up font set: glyph sprites and metrics per font id, and the fonts made from them
	// for the renderer given to setActiveTarget.
	ArchiveCache spriteArchive;
	ArchiveCache metricsArchive;
	int[] fontIds;
	Font[] metrics;
	GlyphRenderer[] fonts;

	Digest(ArchiveCache spriteArchive, ArchiveCache metricsArchive, int[] fontIds) {
		this.spriteArchive = spriteArchive;
		this.metricsArchive = metricsArchive;
		this.fontIds = fontIds;
	}

	// The number of fonts whose sprites and metrics are both in; asking loads the missing ones.
	int getDone(byte dummy) {
		int done = 0;
		for (int i = 0; i < fontIds.length; i++) {
			if (spriteArchive.isGroupLoaded(fontIds[i]) && metricsArchive.isGroupLoaded(fontIds[i])) {
				done++;
			}
		}
		return done;
	}

	int getDoneAlt(boolean flag, int dummy) {
		return getDone((byte) 0);
	}

	int getTotal(byte dummy) {
		return fontIds.length;
	}

	// Makes the fonts for the renderer; a font whose files are missing stays null.
	void setActiveTarget(RenderContext renderer, int dummy) {
		metrics = new Font[fontIds.length];
		fonts = new GlyphRenderer[fontIds.length];
		for (int i = 0; i < fontIds.length; i++) {
			metrics[i] = ChatPrivacyMode.loadFileBuffer(metricsArchive, fontIds[i], 0, (byte) 1);
			Glyph[] glyphs = SpriteDecoder.loadSpriteArraySub(spriteArchive, fontIds[i], 0);
			if (metrics[i] != null && glyphs != null) {
				fonts[i] = renderer.createGlyphRenderer(metrics[i], glyphs, true);
			}
		}
	}

	static {
		// Builds the 256-entry substitution table from the two 4-bit tables and the inverse of e,
		// mixing the high and low halves of each input byte.
		int[] e = { 1, 11, 9, 12, 13, 6, 15, 3, 14, 8, 7, 4, 10, 2, 5, 0 };
		int[] r = { 7, 12, 11, 13, 14, 4, 9, 15, 6, 3, 8, 10, 2, 5, 1, 0 };
		int[] eInverse = new int[16];
		for (int i = 0; i < 16; i++) {
			eInverse[e[i]] = i;
		}
		int[] sbox = new int[256];
		for (int x = 0; x < 256; x++) {
			int a = e[x >> 4];
			int b = eInverse[x & 15];
			int t = r[a ^ b];
			sbox[x] = e[a ^ t] << 4 | eInverse[b ^ t];
		}
		// Row 0 packs the substituted byte times 1, 1, 4, 1, 8, 5, 2 and 9 into the bytes of one
		// long, from the top byte down; rows 1 to 7 are its rotations.
		for (int x = 0; x < 256; x++) {
			long v1 = sbox[x];
			long v2 = multiply(v1, 2);
			long v4 = multiply(v1, 4);
			long v5 = v4 ^ v1;
			long v8 = multiply(v1, 8);
			long v9 = v8 ^ v1;
			table[0][x] = v1 << 56 | v1 << 48 | v4 << 40 | v1 << 32 | v8 << 24 | v5 << 16 | v2 << 8 | v9;
			for (int t = 1; t < 8; t++) {
				table[t][x] = table[t - 1][x] >>> 8 | table[t - 1][x] << 56;
			}
		}
		roundConstants[0] = 0L;
		// Round r takes byte t of table[t][8(r-1)+t] for t from 0 to 7, so round 1 reads entries 0
		// to 7 and round 10 reads entries 72 to 79.
		for (int round = 1; round <= ROUNDS; round++) {
			int i = 8 * (round - 1);
			roundConstants[round] = table[0][i] & 0xff00000000000000L ^ table[1][i + 1] & 0xff000000000000L ^ table[2][i + 2] & 0xff0000000000L ^ table[3][i + 3] & 0xff00000000L ^ table[4][i + 4] & 0xff000000L ^ table[5][i + 5] & 0xff0000L ^ table[6][i + 6] & 0xff00L ^ table[7][i + 7] & 0xffL;
		}
	}

	/**
	 * Multiplies in the byte field. For each set bit i of factor, value is doubled i times, XORing
	 * 0x11d whenever it reaches 256, and the copies are XORed together; multiply(0x80, 2) shifts
	 * to 0x100 and reduces to 0x1d.
	 */
	static long multiply(long value, int factor) {
		long result = 0;
		for (int i = 0; i < 8; i++) {
			if ((factor & 1 << i) != 0) {
				long shifted = value;
				for (int j = 0; j < i; j++) {
					shifted <<= 1;
					if (shifted >= 256) {
						shifted ^= 0x11d;
					}
				}
				result ^= shifted;
			}
		}
		return result;
	}

	/**
	 * Reads the block big-endian into eight longs, runs the rounds keyed by the current hash, and
	 * then XORs both the cipher output and the block into hash.
	 */
	static void processBlock(long[] hash, byte[] block) {
		long[] key = new long[8];
		long[] state = new long[8];
		long[] buffer = new long[8];
		long[] l = new long[8];
		for (int i = 0; i < 8; i++) {
			long v = 0L;
			for (int j = 0; j < 8; j++) {
				v = v << 8 | block[i * 8 + j] & 0xffL;
			}
			buffer[i] = v;
			key[i] = hash[i];
			state[i] = v ^ key[i];
		}
		for (int round = 1; round <= ROUNDS; round++) {
			for (int i = 0; i < 8; i++) {
				l[i] = 0L;
				for (int t = 0, shift = 56; t < 8; t++, shift -= 8) {
					// i - t & 7 is (i - t) mod 8, so output word i takes byte t from word i - t,
					// wrapping below zero.
					l[i] ^= table[t][(int) (key[i - t & 7] >>> shift) & 0xff];
				}
			}
			for (int i = 0; i < 8; i++) {
				key[i] = l[i];
			}
			// The key is stepped and given its round constant before it keys the state step, where
			// it is the starting value of l.
			key[0] ^= roundConstants[round];
			for (int i = 0; i < 8; i++) {
				l[i] = key[i];
				for (int t = 0, shift = 56; t < 8; t++, shift -= 8) {
					l[i] ^= table[t][(int) (state[i - t & 7] >>> shift) & 0xff];
				}
			}
			for (int i = 0; i < 8; i++) {
				state[i] = l[i];
			}
		}
		for (int i = 0; i < 8; i++) {
			hash[i] ^= state[i] ^ buffer[i];
		}
	}

	/**
	 * Returns the 64-byte Whirlpool digest of length bytes of data starting at offset.
	 */
	public static byte[] digest(byte[] data, int offset, int length, int unused) {
		long[] hash = new long[8];
		byte[] block = new byte[64];
		int position = 0;
		while (length - position >= 64) {
			System.arraycopy(data, offset + position, block, 0, 64);
			processBlock(hash, block);
			position += 64;
		}
		int remaining = length - position;
		// Room must remain for 0x80 and 32 length bytes. For 100 bytes, one full block leaves 36,
		// and 36 + 33 = 69 exceeds 64, so the tail is 128 bytes; empty input uses one 64-byte
		// tail.
		byte[] tail = new byte[remaining + 1 + 32 <= 64 ? 64 : 128];
		System.arraycopy(data, offset + position, tail, 0, remaining);
		tail[remaining] = (byte) 0x80;
		long bits = (long) length * 8L;
		// Only the last 8 reserved bytes get the bit count, big-endian; 100 bytes writes 800.
		for (int i = 0; i < 8; i++) {
			tail[tail.length - 1 - i] = (byte) (bits >>> 8 * i);
		}
		for (int i = 0; i < tail.length; i += 64) {
			System.arraycopy(tail, i, block, 0, 64);
			processBlock(hash, block);
		}
		byte[] result = new byte[64];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				result[i * 8 + j] = (byte) (hash[i] >>> 56 - 8 * j);
			}
		}
		return result;
	}
}
