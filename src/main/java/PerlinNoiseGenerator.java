/*
 * Generates 3D gradient noise in 12-bit fixed point, where 4096 means 1.0. The constructor
 * shuffles a permutation table from seed and sets each octave weight to a power of two;
 * renderNoise needs both before it runs. For every grid point, renderNoise computes one noise
 * value per octave and hands it to storeSample, then calls finishRow. Subclasses fill these
 * abstract hooks to turn the octave values into output. sineTable holds fadeCurve precomputed for
 * every 12-bit fraction.
 */
import java.util.Random;

public abstract class PerlinNoiseGenerator {
	int scaleY;
	/**
	 * Holds fadeCurve(i) for each i from 0 to 4095; it is filled in the static block and indexed
	 * by the fractional part of a lattice position.
	 */
	public static int[] sineTable;
	static final int TABLE_MASK = 4095;
	/**
	 * Entry i is 2 to the power i and serves as that octave's frequency multiplier; as a short it
	 * stays positive only for i below 15.
	 */
	short[] octaveAmplitudes;
	/**
	 * The lower half is shuffled, and the shuffle copies each value for slots 1 to 255 into slot +
	 * 256, so sums such as y0 + hash index without wrapping.
	 */
	short[] permutation = new short[512];
	int seed = 0;
	int scaleX = 4;
	static final int UNIT = 4096;
	int scaleZ;
	int octaveCount;
	static final int FRACTION_BITS = 12;

	void setupOctaveAmplitudes() {
		this.octaveAmplitudes = new short[this.octaveCount];
		for (int i = 0; i < this.octaveCount; i++)
			this.octaveAmplitudes[i] = (short) ((int) Math.pow(2.0D, i));
	}

	static final int fadeCurve(int i) {
		// Computes t^3 * (6t^2 - 15t + 10) in 12-bit fixed point. For i = 2048 (0.5): cube = 512
		// (0.125), linear = -49152, quadratic = 40960 - 24576 = 16384 (4.0), and the result is
		// 16384 * 512 >> 12 = 2048, which is 0.5.
		int square = i * i;
		int cube = i * (square >> 12) >> 12;
		int linear = i * 6 - 61440;
		int quadratic = 40960 + (i * linear >> 12);
		return quadratic * cube >> 12;
	}

	/**
	 * Gives the same curve as fadeCurve, folding the square into the cube step.
	 */
	static final int fade(int i) {
		int cube = i * (i * i >> 12) >> 12;
		int linear = i * 6 - 61440;
		int quadratic = 40960 + (linear * i >> 12);
		return quadratic * cube >> 12;
	}

	static {
		sineTable = new int[4096];
		for (int i = 0; i < 4096; i++)
			sineTable[i] = fadeCurve(i);
	}

	/**
	 * octaveAmplitudes and permutation are built here from octaveCount and seed, so later changes
	 * to those fields take effect only if a setup method is called again.
	 */
	PerlinNoiseGenerator(int seed, int octaveCount, int scaleX, int scaleY, int scaleZ) {
		this.scaleY = 4;
		this.scaleZ = 4;
		this.octaveCount = 4;
		this.seed = seed;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
		this.octaveCount = octaveCount;
		this.resetOctaveAmplitudes();
		this.initPermutation();
	}

	void initPermutationWithSeed() {
		// java.util.Random is deterministic for a given seed, so one seed always yields the same
		// table.
		Random rand = new Random(this.seed);
		for (int i = 0; i < 255; i++)
			this.permutation[i] = (short) i;
		for (int i = 0; i < 255; i++) {
			int slot = 255 - i;
			int pick = UpdateOp.nextBoundedInt(rand, slot, -2048264892);
			// Swaps the picked entry into slot and writes the same value to slot + 256, which
			// keeps both halves in step.
			short value = this.permutation[pick];
			this.permutation[pick] = this.permutation[slot];
			this.permutation[slot + 256] = value;
			this.permutation[slot] = value;
		}

	}

	void resetOctaveAmplitudes() {
		this.octaveAmplitudes = new short[this.octaveCount];
		for (int i = 0; i < this.octaveCount; i++) {
			this.octaveAmplitudes[i] = (short) ((int) Math.pow(2.0D, i));
		}

	}

	abstract void resetSamples();

	void initOctaveAmplitudes() {
		this.octaveAmplitudes = new short[this.octaveCount];
		for (int i = 0; i < this.octaveCount; i++) {
			this.octaveAmplitudes[i] = (short) ((int) Math.pow(2.0D, i));
		}

	}

	abstract void resetState();

	abstract void beginRender();

	abstract void storeSample(int octave, int noise);

	static int gradient(int hash, int px, int py, int pz) {
		// The low 4 bits choose one of 16 gradient directions, and bits 0 and 1 negate the two
		// terms. For hash 5: gx = px, gy = pz, bit 0 negates gx, so the result is pz - px.
		int val = hash & 15;
		int gx = val < 8 ? px : py;
		int gy = val < 4 ? py : (val == 12 || val == 14 ? px : pz);
		return ((val & 1) == 0 ? gx : -gx) + ((val & 2) == 0 ? gy : -gy);
	}

	/**
	 * Builds the same table as initPermutationWithSeed from the same seed.
	 */
	void initPermutation() {
		Random rand = new Random(this.seed);
		for (int i = 0; i < 255; i++)
			this.permutation[i] = (short) i;
		for (int i = 0; i < 255; i++) {
			int slot = 255 - i;
			int pick = UpdateOp.nextBoundedInt(rand, slot, -1276184963);
			short value = this.permutation[pick];
			this.permutation[pick] = this.permutation[slot];
			this.permutation[slot + 256] = value;
			this.permutation[slot] = value;
		}

	}

	abstract void finishSample();

	abstract void finishRow();

	abstract void accumulateSample(int octave, int noise);

	abstract void flushSample();

	abstract void flush();

	abstract void writeSample();

	// Samples 3D gradient noise over a grid in 12-bit fixed point, one value per octave.
	void renderNoise(int width, int height, int depth) {
		// Maps each grid index to its fraction of the span: width 4 gives 0, 1024, 2048 and 3072.
		int[] xFractions = new int[width];
		int[] yFractions = new int[height];
		int[] zFractions = new int[depth];
		for (int ix = 0; ix < width; ix++) {
			xFractions[ix] = (ix << 12) / width;
		}

		for (int iy = 0; iy < height; iy++) {
			yFractions[iy] = (iy << 12) / height;
		}

		for (int iz = 0; iz < depth; iz++) {
			zFractions[iz] = (iz << 12) / depth;
		}

		// Lets the subclass reset its output before the first sample arrives.
		this.beginRender();
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					for (int octave = 0; octave < this.octaveCount; octave++) {
						// The octave weight moved into fixed point: octave 2 gives 4 << 12 =
						// 16384.
						int frequency = this.octaveAmplitudes[octave] << 12;

						// Number of lattice cells across the span for this octave, for example 4 *
						// 4 = 16 at scaleX 4 and octave 2.
						int maxX = this.scaleX * frequency >> 12;
						int maxY = this.scaleY * frequency >> 12;
						int maxZ = this.scaleZ * frequency >> 12;

						// Position in lattice units, still in fixed point. An x fraction of 1024
						// at octave 2 and scaleX 4 gives 1024 * 4 * 4 = 16384, which is cell 4 at
						// offset 0.
						int ux = xFractions[x] * frequency >> 12;
						int uy = yFractions[y] * frequency >> 12;
						int uz = zFractions[z] * frequency >> 12;

						ux *= this.scaleX;
						uy *= this.scaleY;
						uz *= this.scaleZ;

						int x0 = ux >> 12;
						int x1 = x0 + 1;
						x0 &= 255;

						int y0 = uy >> 12;
						int y1 = y0 + 1;
						y0 &= 255;

						int z0 = uz >> 12;
						int z1 = z0 + 1;
						z0 &= 255;

						// The far corner wraps to cell 0 once it reaches maxX, so the noise
						// repeats seamlessly across the span; otherwise it is masked into the
						// table range.
						if (x1 >= maxX) {
							x1 = 0;
						} else {
							x1 &= 255;
						}

						if (y1 >= maxY) {
							y1 = 0;
						} else {
							y1 &= 255;
						}

						if (z1 >= maxZ) {
							z1 = 0;
						} else {
							z1 &= 255;
						}

						// Keeps only the offset inside the cell, 0 to 4095, which both indexes
						// sineTable and feeds the gradients.
						ux &= 4095;
						uy &= 4095;
						uz &= 4095;

						int fadeX = sineTable[ux];
						int fadeY = sineTable[uy];
						int fadeZ = sineTable[uz];

						// Offsets measured from the far corner; they are always negative or zero.
						int dx1 = ux - 4096;
						int dy1 = uy - 4096;
						int dz1 = uz - 4096;

						// Hashes go through the table z first, then y, then x. Every table value
						// is below 256, so each sum stays inside the 512 entries.
						int hashZ0 = permutation[z0];
						int hashZ1 = permutation[z1];
						int hashY0Z0 = permutation[y0 + hashZ0];
						int hashY1Z0 = permutation[y1 + hashZ0];
						int hashY0Z1 = permutation[y0 + hashZ1];
						int hashY1Z1 = permutation[y1 + hashZ1];

						int gradA = gradient(permutation[x0 + hashY0Z0], ux, uy, uz);
						int gradB = gradient(permutation[x1 + hashY0Z0], dx1, uy, uz);
						// Interpolates along x with the faded weight, then along y, and finally
						// along z.
						int edgeA = gradA + (fadeX * (gradB - gradA) >> 12);

						gradA = gradient(permutation[x0 + hashY1Z0], ux, dy1, uz);
						gradB = gradient(permutation[x1 + hashY1Z0], dx1, dy1, uz);
						int edgeB = gradA + (fadeX * (gradB - gradA) >> 12);
						int faceZ0 = edgeA + (fadeY * (edgeB - edgeA) >> 12);

						gradA = gradient(permutation[x0 + hashY0Z1], ux, uy, dz1);
						gradB = gradient(permutation[x1 + hashY0Z1], dx1, uy, dz1);
						edgeA = gradA + (fadeX * (gradB - gradA) >> 12);

						gradA = gradient(permutation[x0 + hashY1Z1], ux, dy1, dz1);
						gradB = gradient(permutation[x1 + hashY1Z1], dx1, dy1, dz1);
						edgeB = gradA + (fadeX * (gradB - gradA) >> 12);
						int faceZ1 = edgeA + (fadeY * (edgeB - edgeA) >> 12);

						this.storeSample(octave, faceZ0 + (fadeZ * (faceZ1 - faceZ0) >> 12));
					}

					// Called once per grid point after all of its octaves have been stored, so a
					// subclass can emit exactly one value per point.
					this.finishRow();
				}
			}
		}
	}
}
