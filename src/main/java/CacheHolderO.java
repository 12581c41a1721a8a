/**
 * A point an emitter is placed at, looked up by key.
 */
public class CacheHolderO {
	/**
	 * Plain coordinates with no checks; all start at zero.
	 */
	int coordX;
	int coordY;
	int coordZ;
}
