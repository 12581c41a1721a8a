/**
 * The ISAAC generator that keys packet opcodes. Each side seeds one with the session keys, so
 * both produce the same sequence.
 */
public final class KeyProvider {
	/**
	 * Counts the keys left in results: nextKey takes them from index 255 down to 0, and at 0 it
	 * makes a new batch.
	 */
	int count;
	int[] results = new int[256];
	int[] memory = new int[256];
	int accumulator;
	int last;
	int counter;

	/**
	 * Seed words go into results and the rest stay 0; a seed longer than 256 words throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public KeyProvider(int[] seed) {
		for (int i = 0; i < seed.length; i++) {
			this.results[i] = seed[i];
		}
		this.init();
	}

	/**
	 * Takes the next key of the sequence.
	 */
	public final int nextKey(int unused) {
		// This tests the old count: from 1 it returns results[0], and from 0 it generates and
		// returns results[255].
		if (this.count-- == 0) {
			this.generate();
			this.count = 255;
		}
		return this.results[this.count];
	}

	/**
	 * Returns the key nextKey would return, without taking it.
	 */
	public final int peekKey(int unused) {
		if (this.count == 0) {
			this.generate();
			// Setting 256 keeps count - 1 at 255, the index nextKey will take next, so peeking
			// consumes nothing and both sides stay in step.
			this.count = 256;
		}
		return this.results[this.count - 1];
	}

	final void generate() {
		this.last += ++this.counter;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			// The accumulator is stirred with a different shift on each of the four positions i &
			// 3.
			switch (i & 3) {
			case 0:
				this.accumulator ^= this.accumulator << 13;
				break;
			case 1:
				this.accumulator ^= this.accumulator >>> 6;
				break;
			case 2:
				this.accumulator ^= this.accumulator << 2;
				break;
			default:
				this.accumulator ^= this.accumulator >>> 16;
				break;
			}
			// This reads (i + 128) & 255, the word half the table away.
			this.accumulator += this.memory[i + 128 & 255];
			// (x & 1020) >> 2 takes bits 2 to 9 of x as an index from 0 to 255; the next step
			// takes bits 10 to 17 of y the same way.
			int y = this.memory[(x & 1020) >> 2] + this.accumulator + this.last;
			this.memory[i] = y;
			this.last = this.memory[(y >> 8 & 1020) >> 2] + x;
			this.results[i] = this.last;
		}
	}

	final void init() {
		// This is ISAAC's golden-ratio starting value, given to all eight mixing words.
		int a = -1640531527;
		int b = a;
		int c = a;
		int d = a;
		int e = a;
		int f = a;
		int g = a;
		int h = a;
		for (int i = 0; i < 4; i++) {
			a ^= b << 11; d += a; b += c;
			b ^= c >>> 2; e += b; c += d;
			c ^= d << 8; f += c; d += e;
			d ^= e >>> 16; g += d; e += f;
			e ^= f << 10; h += e; f += g;
			f ^= g >>> 4; a += f; g += h;
			g ^= h << 8; b += g; h += a;
			h ^= a >>> 9; c += h; a += b;
		}
		// The first pass folds the seed words into memory, and the second folds memory into itself
		// again.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
				e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
				a ^= b << 11; d += a; b += c;
				b ^= c >>> 2; e += b; c += d;
				c ^= d << 8; f += c; d += e;
				d ^= e >>> 16; g += d; e += f;
				e ^= f << 10; h += e; f += g;
				f ^= g >>> 4; a += f; g += h;
				g ^= h << 8; b += g; h += a;
				h ^= a >>> 9; c += h; a += b;
				this.memory[i] = a; this.memory[i + 1] = b; this.memory[i + 2] = c; this.memory[i + 3] = d;
				this.memory[i + 4] = e; this.memory[i + 5] = f; this.memory[i + 6] = g; this.memory[i + 7] = h;
			}
		}
		this.generate();
		// 256 makes the first nextKey return results[255].
		this.count = 256;
	}
}
