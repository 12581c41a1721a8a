/**
 * The eight compass directions, indexed clockwise from north, and a bit test.
 */
public enum CompassDirection {
	NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;

	int getIndex() {
		// The index is the declaration order, so reordering the constants changes it.
		return this.ordinal();
	}

	/**
	 * Whether the value has at most one bit set; 0 counts.
	 */
	static boolean isPowerOfTwo(int value, int dummy) {
		return (value & value - 1) == 0;
	}
}
