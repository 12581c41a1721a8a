/**
 * The height of a tile the map gives none for, from the smoothed value noise of its position.
 */
public class LandscapeNoise {
	/**
	 * Coarse, middle and fine noise mixed 2:1:1 and mapped onto 10 to 60.
	 */
	static int noise(int x, int y, byte dummy) {
		int coarse = ObjectArrayIterator.interpolateNoise(x, y, 4, (short) 0);
		int middle = ObjectArrayIterator.interpolateNoise(x, y, 2, (short) 0);
		int fine = ObjectArrayIterator.interpolateNoise(x, y, 1, (short) 0);
		// Coarse noise counts twice. For noise in 0 to 255: all 255 gives 60; mixed 128 gives 10 +
		// 6400 / 255 = 35.
		int mixed = (2 * coarse + middle + fine) / 4;
		return 10 + mixed * 50 / 255;
	}
}
