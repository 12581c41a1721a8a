/**
 * Base for an ObjectCache entry keyed by an int; subclasses choose how the value is held and what
 * peekValue, getValue and the two held flags return.
 */
public abstract class CachedValue extends CacheableNode {
    int cacheKey;
    ObjectCache holder;

    CachedValue(ObjectCache holder, int cacheKey) {
        this.holder = holder;
        this.cacheKey = cacheKey;
    }

    abstract Object peekValue();

    abstract boolean isSoftlyHeld();

    abstract Object getValue();

    abstract boolean isStronglyHeld();
}
