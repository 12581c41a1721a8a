/**
 * Keeps the cached value in a plain field, so it stays reachable as long as this entry is; peek
 * and get return the same object and both held flags report false.
 */
public class StrongCachedValue extends CachedValue {

    Object strongValue;

    @Override
    Object peekValue() {
        return strongValue;
    }

    @Override
    boolean isStronglyHeld() {
        return false;
    }

    StrongCachedValue(ObjectCache holder, Object value, int cacheKey) {
        super(holder, cacheKey);
        strongValue = value;
    }

    @Override
    Object getValue() {
        return strongValue;
    }

    @Override
    boolean isSoftlyHeld() {
        return false;
    }



}
