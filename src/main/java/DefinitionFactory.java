/**
 * A cache backend under the names of the node factories: each CacheFactory call is handed to the
 * matching one.
 */
public interface DefinitionFactory extends CacheFactory {
	/**
	 * Receives the third int of createEntry unchanged as extra.
	 */
	Definition createNodeWithExtra(int id, CacheSource source, int extra);

	/**
	 * Answers getEntryType, with the int passed through.
	 */
	Class getNodeClassFor(int dummy);

	Definition createNode(int id, CacheSource source);

	Definition createNodeB(int id, CacheSource source);

	Definition createNodeC(int id, CacheSource source);

	Class getNodeClass();

	/**
	 * Each default below hands one CacheFactory method to one node method, so an implementation
	 * only has to supply the node methods.
	 */
	@Override
	default Class getType() {
		return getNodeClass();
	}

	@Override
	default CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return createNodeWithExtra(id, source, dummy);
	}

	@Override
	default Class getEntryType(int dummy) {
		return getNodeClassFor(dummy);
	}

	@Override
	default CacheEntry create(int id, CacheSource source) {
		return createNode(id, source);
	}

	@Override
	default CacheEntry newEntry(int id, CacheSource source) {
		return createNodeB(id, source);
	}

	@Override
	default CacheEntry instantiate(int id, CacheSource source) {
		return createNodeC(id, source);
	}
}
