/**
 * A point an emitter is placed at, looked up by key. The static holds the definition listing.
 */
public class CacheHolderO {
	static DefinitionListing listing;

	int coordX;
	int coordY;
	int coordZ;
}
