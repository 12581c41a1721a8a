/**
 * Gives the placement point of an emitter node by the node's key.
 */
public interface EntryProvider {
	CacheHolderO getEntry(int key, int dummy);
}
