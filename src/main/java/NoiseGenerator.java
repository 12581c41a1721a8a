import java.util.Random;

/**
 * Noise tables: a row of blurred noise for the sound waveforms, a tileable volume of fractal value
 * noise for the terrain, and the smoothed lattice noise the terrain heights are built from.
 */
public class NoiseGenerator {
	/**
	 * One row of width samples from the blurred noise synthesizer.
	 */
	static int[] generate(int width, int count, int octaves, int initialAmplitude, int amplitudeFactor, float amplitude, boolean lowFrequency, int dummy) {
		// Builds a one-row image and returns that row; the trailing 0 is passed on, and dummy is
		// ignored.
		return PixelFilter.createBlurredPixels(width, 1, count, octaves, initialAmplitude, amplitudeFactor, amplitude, lowFrequency, 0)[0];
	}

	/**
	 * A width by height by depth volume, one byte per texel, x fastest. Each octave doubles the
	 * lattice frequencies (starting at frequencyX, frequencyY, frequencyZ cells across the volume,
	 * so the volume tiles) and is weighted persistence times the previous one. The sum, scaled by
	 * contrast, is centred on 128.
	 */
	static byte[] generate(int width, int height, int depth, int octaves, Random random, float frequencyX, float frequencyY, float frequencyZ, float persistence, float contrast) {
		float[] lattice = new float[256];
		// Doubled to 512 entries so permutation[p + y] stays in range, since p and each masked
		// coordinate are at most 255.
		int[] permutation = new int[512];
		for (int i = 0; i < 256; i++) {
			lattice[i] = random.nextFloat() * 2.0F - 1.0F;
			permutation[i] = i;
		}
		// Fisher-Yates shuffle: every order of 0..255 is equally likely, and the same Random seed
		// always gives the same volume.
		for (int i = 255; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int swap = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = swap;
		}
		for (int i = 0; i < 256; i++)
			permutation[256 + i] = permutation[i];
		byte[] volume = new byte[width * height * depth];
		int index = 0;
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					float sum = 0.0F;
					float weight = 1.0F;
					int scale = 1;
					for (int octave = 0; octave < octaves; octave++) {
						// At least one cell per axis, so the modulo in valueNoise never divides by
						// zero. With frequencyX 4, the octaves use 4, 8 and 16 cells.
						int cellsX = Math.max(1, (int) (frequencyX * scale));
						int cellsY = Math.max(1, (int) (frequencyY * scale));
						int cellsZ = Math.max(1, (int) (frequencyZ * scale));
						// x * cellsX / width runs from 0 to just under cellsX, so the last texel
						// blends back into the first.
						sum += weight * valueNoise(lattice, permutation, (float) x * cellsX / width, (float) y * cellsY / height, (float) z * cellsZ / depth, cellsX, cellsY, cellsZ);
						weight *= persistence;
						scale <<= 1;
					}
					// For example, sum 0.5 at contrast 1 gives 128 + 63 = 191. Values past either
					// end are clamped next.
					int value = 128 + (int) (sum * contrast * 127.0F);
					volume[index++] = (byte) (value < 0 ? 0 : (value > 255 ? 255 : value));
				}
			}
		}
		return volume;
	}

	static float valueNoise(float[] lattice, int[] permutation, float x, float y, float z, int cellsX, int cellsY, int cellsZ) {
		int x0 = (int) x;
		int y0 = (int) y;
		int z0 = (int) z;
		float fx = fade(x - x0);
		float fy = fade(y - y0);
		float fz = fade(z - z0);
		// At the last cell the next lattice index wraps to 0, which makes the volume tile.
		int x1 = (x0 + 1) % cellsX;
		int y1 = (y0 + 1) % cellsY;
		int z1 = (z0 + 1) % cellsZ;
		x0 %= cellsX;
		y0 %= cellsY;
		z0 %= cellsZ;
		float a = lerp(lerp(latticeValue(lattice, permutation, x0, y0, z0), latticeValue(lattice, permutation, x1, y0, z0), fx), lerp(latticeValue(lattice, permutation, x0, y1, z0), latticeValue(lattice, permutation, x1, y1, z0), fx), fy);
		float b = lerp(lerp(latticeValue(lattice, permutation, x0, y0, z1), latticeValue(lattice, permutation, x1, y0, z1), fx), lerp(latticeValue(lattice, permutation, x0, y1, z1), latticeValue(lattice, permutation, x1, y1, z1), fx), fy);
		return lerp(a, b, fz);
	}

	static float latticeValue(float[] lattice, int[] permutation, int x, int y, int z) {
		return lattice[permutation[permutation[permutation[x & 255] + (y & 255)] + (z & 255)]];
	}

	static float fade(float t) {
		// Smoothstep: 0 at 0, 1 at 1, with zero slope at both ends, and 0.5 at 0.5.
		return t * t * (3.0F - 2.0F * t);
	}

	static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	/**
	 * The lattice noise at (x, y) blurred with its neighbours: a quarter of the centre, an eighth
	 * of each side and a sixteenth of each corner.
	 */
	static int smoothedNoise(int x, int y, int dummy) {
		int corners = CodecA.sample(x - 1, y - 1, 0) + CodecA.sample(x + 1, y - 1, 0) + CodecA.sample(x - 1, y + 1, 0) + CodecA.sample(x + 1, y + 1, 0);
		int sides = CodecA.sample(x - 1, y, 0) + CodecA.sample(x + 1, y, 0) + CodecA.sample(x, y - 1, 0) + CodecA.sample(x, y + 1, 0);
		int centre = CodecA.sample(x, y, 0);
		// The weights add up to 1 (1/4 + 4/8 + 4/16). Each integer division rounds down, so the
		// result can fall a little below the exact mean.
		return centre / 4 + sides / 8 + corners / 16;
	}
}
