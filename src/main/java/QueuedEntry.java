/**
 * Holds one entry's tag, names, slot, priority, size hints, flags, cache key and timestamp; the
 * getCacheKey and getTimestamp overloads and numbered variants each compute the same value from
 * the stored field. The static pollPendingLoads works on shared PendingLoadState instead: it walks
 * a cursor over ids and fills in ranks from ping results, carrying one request across calls.
 */
public class QueuedEntry extends CacheableNode {

    boolean isPersistent;
    long timestamp;

    long cacheKey;
    int priority;
    String tag;
    String name;
    int retryCount;
    boolean isPreload;
    int sizeHint;
    int heightHint;
    int slot;
    String secondaryName;

    boolean isUrgent;

    public long getCacheKey() {
        return -9154569291359923285L * this.cacheKey;
    }

    public long getTimestamp() {
        return 4300307488257781311L * this.timestamp;
    }

    public long getTimestamp(int dummy) {
        return 4300307488257781311L * this.timestamp;
    }

    QueuedEntry(String tag, String name, int priority, int slot, int retryCount, long timestamp,
        int sizeHint, int heightHint, boolean isPersistent, boolean isPreload, long cacheKey, boolean isUrgent) {
        this.tag = tag;
        this.name = name;
        this.priority = -1899014453 * priority;
        this.slot = slot * -1163957747;
        this.retryCount = retryCount * -1816834807;
        this.timestamp = timestamp * -4203684498364022337L;
        this.sizeHint = sizeHint * 576791329;
        this.heightHint = heightHint * 971754279;
        this.isPersistent = isPersistent;
        this.isPreload = isPreload;
        this.cacheKey = cacheKey * -424924282768224509L;
        this.isUrgent = isUrgent;
    }

    public long getTimestamp2() {
        return 4300307488257781311L * this.timestamp;
    }

    public long getTimestamp3() {
        return 4300307488257781311L * this.timestamp;
    }

    public long getCacheKey2() {
        return -9154569291359923285L * this.cacheKey;
    }

    public long getCacheKey(int dummy) {
        return -9154569291359923285L * this.cacheKey;
    }

    /**
     * Pings the worlds of the world list from the cursor up to maxId, with at most one ping
     * outstanding at a time; a world's rank holds its ping once known.
     */
    public static void pollPendingLoads(byte dummy) {
        // Nothing happens while PendingLoadState.active is false; otherwise the cursor and request
        // persist between calls.
        if (PendingLoadState.active) {
            // The cursor is never allowed to lag behind ScriptOps3.counter.
            if (PendingLoadState.cursor * -591268651 < ScriptOps3.counter * -169517901) {
                PendingLoadState.cursor = -1213862041 * ScriptOps3.counter;
            }

            // maxId is inclusive, so the object at maxId is still polled.
            while (-591268651 * PendingLoadState.cursor <= 662237679 * ConfigLoader.maxId) {
                NamedEntry sceneObject = CameraMode.getSceneObject(PendingLoadState.cursor * -591268651, (byte) 22);
                // Only objects whose rank is -1 need a ping; missing objects and those already
                // ranked are skipped by advancing the cursor.
                if (sceneObject != null && -408216077 * sceneObject.rank == -1) {
                    // The pending request is created only when none exists, so a later call
                    // resumes waiting on the same ping instead of issuing a new one.
                    if (PendingLoadState.pendingRequest == null) {
                        PendingLoadState.pendingRequest = client.pingService.ping(sceneObject.name, -545404793);
                    }

                    int resolvedId = PendingLoadState.pendingRequest.version * -1676947663;
                    // The request has not finished yet; resume from the same object next time.
                    if (-1 == resolvedId) {
                        return;
                    }

                    // Storing the result means this object's rank is no longer -1, and clearing
                    // pendingRequest lets the next object start its own ping.
                    sceneObject.rank = -582958277 * resolvedId;
                    PendingLoadState.cursor += 136815741;
                    PendingLoadState.pendingRequest = null;
                } else {
                    PendingLoadState.cursor += 136815741;
                }
            }

        }
    }
}
