/**
 * Cache entry that keeps its value in a strong field, so the value stays reachable as long as the
 * entry does. Every getter returns that field, and every policy query (soft, collectable,
 * evictable, sticky, recyclable) answers false.
 */
public class HardCacheReference extends CacheReference {
	Object value;

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	Object getStored() {
		return value;
	}

	@Override
	boolean isEvictable(byte i) {
		return false;
	}

	@Override
	Object getReferent() {
		return value;
	}

	@Override
	Object getCached() {
		return value;
	}

	@Override
	boolean isCollectable() {
		return false;
	}

	@Override
	boolean isSticky() {
		return false;
	}

	@Override
	Object getValue(int i) {
		return value;
	}

	@Override
	boolean isRecyclable() {
		return false;
	}

	HardCacheReference(Object o, int i) {
		super(i);
		value = o;
	}
}
