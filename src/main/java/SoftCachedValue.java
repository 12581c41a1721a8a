/*
 * Holds a cache entry's value through a SoftReference, so the garbage collector may clear it under
 * memory pressure; both held flags report true.
 */
import java.lang.ref.SoftReference;

public class SoftCachedValue extends CachedValue {

    SoftReference softRef;

    @Override
    boolean isStronglyHeld() {
        return true;
    }

    @Override
    Object peekValue() {
        // Returns null once the referent has been cleared, as getValue does, so callers must
        // handle a missing value.
        return softRef.get();
    }

    @Override
    boolean isSoftlyHeld() {
        return true;
    }

    @Override
    Object getValue() {
        return softRef.get();
    }

    SoftCachedValue(ObjectCache holder, Object value, int cacheKey) {
        super(holder, cacheKey);
        softRef = new SoftReference(value);
    }
}
