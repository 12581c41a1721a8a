/**
 * Abstract cache entry that holds a value behind getters and policy queries that subclasses
 * answer; the constructor stores its argument times a constant multiplier in sizeHint.
 */
public abstract class CacheReference extends CacheableNode {
	int sizeHint;

	abstract boolean isSoft();

	abstract boolean isCollectable();

	abstract boolean isEvictable(byte i);

	abstract boolean isSticky();

	abstract boolean isRecyclable();

	abstract Object getValue(int i);

	abstract Object getCached();

	abstract Object getStored();

	abstract Object getReferent();

	CacheReference(int i) {
		sizeHint = -36908105 * i;
	}
}
