public class LocRotation {
	/**
	 * The x counterpart of Palette.rotateTileIndex: the x of a loc's corner inside its 8 by 8 chunk
	 * once the chunk is turned by rotation quarter turns. An odd orientation swaps sizeX and sizeY
	 * first. Rotation 2 with x 2 and sizeX 1 gives 7 - 2 - 0 = 5.
	 */
	static int rotateOffsetX(int x, int y, int rotation, int sizeX, int sizeY, int orientation, byte dummy) {
		// Swapping first makes the sizes those of the loc as turned by its orientation.
		if ((orientation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		// Only the low two bits count, so rotation 5 acts as 1.
		rotation &= 0x3;
		if (rotation == 0) {
			return x;
		} else if (rotation == 1) {
			return y;
		} else if (rotation == 2) {
			return 7 - x - (sizeX - 1);
		} else {
			return 7 - y - (sizeY - 1);
		}
	}
}
