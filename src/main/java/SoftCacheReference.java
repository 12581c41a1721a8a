/*
 * Cache entry that holds its value through a SoftReference, so the garbage collector may clear it
 * under memory pressure. After that, every getter returns null. Every policy query answers true.
 */
import java.lang.ref.SoftReference;

public class SoftCacheReference extends CacheReference {
	SoftReference reference;

	@Override
	Object getStored() {
		return reference.get();
	}

	@Override
	boolean isRecyclable() {
		return true;
	}

	@Override
	boolean isSoft() {
		return true;
	}

	@Override
	Object getReferent() {
		return reference.get();
	}

	@Override
	boolean isSticky() {
		return true;
	}

	@Override
	Object getValue(int i) {
		return reference.get();
	}

	@Override
	boolean isCollectable() {
		return true;
	}

	SoftCacheReference(Object o, int i) {
		super(i);
		reference = new SoftReference(o);
	}

	@Override
	boolean isEvictable(byte i) {
		return true;
	}

	@Override
	Object getCached() {
		return reference.get();
	}
}
