/**
 * Keeps a static pool of at most 300 nodes, which four methods with identical bodies push this
 * node into. A static helper evicts an entry that is not loaded from two shared caches.
 */
public class PooledPacketNode extends ParamNode {
    public int tag;
    public ParamNode linked;
    int extraCount;
    PacketType packetType;
    static PooledPacketNode[] pool = new PooledPacketNode[300];
    // Stored in a scaled form; multiplied by -720226131 to read the real count
    static int poolCount = 0;

    /**
     * The node is stored at the slot given by the decoded count after poolCount is updated, and
     * only while the decoded count is below the array length. When the pool is full, the node is
     * not kept.
     */
    public void returnToPool(byte unused) {
        if (-720226131 * poolCount < pool.length)
            pool[(poolCount -= 1953240283) * -720226131 - 1] = this;
    }

    PooledPacketNode() {}

    public void release() {
        if (-720226131 * poolCount < pool.length)
            pool[(poolCount -= 1953240283) * -720226131 - 1] = this;
    }

    public void recycle() {
        if (-720226131 * poolCount < pool.length)
            pool[(poolCount -= 1953240283) * -720226131 - 1] = this;
    }

    public void dispose() {
        if (-720226131 * poolCount < pool.length)
            pool[(poolCount -= 1953240283) * -720226131 - 1] = this;
    }

    /**
     * An index of -1 is ignored, and entries whose loaded flag is set are left alone. Any other
     * index is removed from the animation cache, and its EntryCache slot is cleared.
     */
    static void clearCacheEntry(int index, byte dummy) {
        if (-1 != index && !ScriptOpcodeHandlers.loaded[index]) {
            AnimationInfo.cache.remove(index, -2129009232);
            EntryCache.cacheEntries[index] = null;
        }
    }
}
