import java.util.Stack;

/**
 * A queued node holding a cached value; up to 20 recycled nodes are kept in a pool for reuse.
 */
public class CachedEntry extends ParamNode {
    static int instanceCount;
    static Pool cachePool = new Pool();

    Object cachedValue;

    static final class Pool {
        /**
         * Stack order: the last node released sits on top.
         */
        Stack<CachedEntry> free = new Stack<CachedEntry>();

        void release(CachedEntry entry, int dummy) {
            free.push(entry);
        }
    }
}
