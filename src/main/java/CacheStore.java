/**
 * Queues group requests for the update server. Urgent requests wait in pendingQueue and, once
 * sent, in activeQueue; prefetch requests use the two priority queues. Subclasses own the stream.
 */
public abstract class CacheStore {
	/**
	 * Caps urgent requests, sent ones included; requestFile throws once pendingQueue and
	 * activeQueue together hold this many.
	 */
	static final int MAX_URGENT = 20;
	/**
	 * The same cap for prefetches, counted over the two priority queues together.
	 */
	static final int MAX_PREFETCH = 20;
	public static Object defaultEntry;
	public static CacheStoreHolder cacheStore;
	NodeRing pendingQueue = new NodeRing();
	NodeRing activeQueue = new NodeRing();
	NodeRing pendingPriorityQueue = new NodeRing();
	NodeRing activePriorityQueue = new NodeRing();
	StreamedResourceRequest currentRequest;
	PacketBuffer outBuffer = new PacketBuffer(6);
	PacketBuffer headerBufferA = new PacketBuffer(5);
	PacketBuffer headerBufferB = new PacketBuffer(5);
	int chunkOffset;
	int idleMillis;
	long lastTickMillis;
	int failures = 0;
	int state = 0;
	byte xorKey = 0;
	int timeoutA;
	int timeoutB;
	public int remoteIndex = 0;
	public int remoteOffset = 0;

	abstract void resetConnection(int timeoutA, int timeoutB, int unused);

	abstract void resetConnectionTimed(int timeoutA, int timeoutB);

	public abstract boolean processQueueTick(byte tick);

	public abstract boolean processQueue();

	public abstract void closeStream(int unused);

	public abstract void closeStreamQuiet();

	public abstract void closeStreamNow();

	public abstract void closeStreamLater();

	public abstract void closeStreamSoon();

	public abstract void closeStreamForce();

	public abstract void flushStream();

	public abstract void flushStreamAlt(byte unused);

	public abstract void flushStreamNow();

	public abstract void attachStream(Object streamObj, boolean priorityFlag);

	public abstract void attachStreamTimed(Object streamObj, boolean priorityFlag, int timeoutMs);

	public abstract void sendDisconnect();

	public abstract void sendDisconnectSlow();

	public abstract void sendDisconnectSafe(int unused);

	public abstract void sendDisconnectFast();

	public abstract void sendPriorityFlag(boolean priorityFlag);

	public abstract void sendPriorityFlagAndSync(boolean priorityFlag, byte unused);

	public abstract void reattachStream(Object streamObj, boolean priorityFlag);

	public abstract void attachStreamHigh(Object streamObj, boolean priorityFlag);

	public abstract void attachStreamLow(Object streamObj, boolean priorityFlag);

	/**
	 * Queues a request for one file of a group. The id is the group in the high 32 bits and the
	 * file in the low bits; trailer is the count of bytes kept free at the end of the payload.
	 * Urgent requests are persistent and go out with opcode 1, prefetches with opcode 0.
	 */
	public StreamedResourceRequest requestFile(int group, int file, byte trailer, boolean urgent, int unused) {
		// The group goes in the high 32 bits and the file is added below it: group 2, file 5 gives
		// 0x200000005.
		long id = ((long) group << 32) + (long) file;
		StreamedResourceRequest request = new StreamedResourceRequest();
		// The id is stored scaled. clearRequest multiplies the stored id by its own constant
		// before comparing, so the two constants must change together.
		request.id = id * -5401989501857207597L;
		request.trailer = trailer;
		request.persistent = urgent;
		if (urgent) {
			// A full queue throws rather than waiting or dropping; isUnavailable and isLimited run
			// the same tests beforehand.
			if (this.getUrgentCount() >= MAX_URGENT) {
				throw new RuntimeException();
			}
			this.pendingQueue.addLast(request, 1046425412);
		} else {
			if (this.getPrefetchCount() >= MAX_PREFETCH) {
				throw new RuntimeException();
			}
			this.pendingPriorityQueue.addLast(request, 1046425412);
		}
		return request;
	}

	/**
	 * Drops every queued request for the file, so the next request for it starts a fresh transfer.
	 */
	public void clearRequest(int group, int file, int unused) {
		// Built exactly as in requestFile, or no queued request would ever match.
		long id = ((long) group << 32) + (long) file;
		NodeRing[] queues = { this.pendingQueue, this.activeQueue, this.pendingPriorityQueue, this.activePriorityQueue };
		for (int i = 0; i < queues.length; i++) {
			// All four queues are searched, so a request is dropped whether it is unsent or
			// already sent.
			for (StreamedResourceRequest request = (StreamedResourceRequest) queues[i].getFirst(-260013722); request != null; request = (StreamedResourceRequest) queues[i].nextNode(-1040307280)) {
				// Every match is removed, so a file requested twice leaves no copy behind.
				if (request.id * -6682734244346036901L == id) {
					// The stream forgets the request it was filling and the chunk offset restarts,
					// so a later transfer of the file begins at its start.
					if (request == this.currentRequest) {
						this.currentRequest = null;
						this.chunkOffset = 0;
					}
					request.unlink(983193619);
				}
			}
		}
	}

	/**
	 * Sent requests still count, so a slot frees only when a request leaves both queues.
	 */
	int getUrgentCount() {
		return this.pendingQueue.size((byte) 0) + this.activeQueue.size((byte) 0);
	}

	int getPrefetchCount() {
		return this.pendingPriorityQueue.size((byte) 0) + this.activePriorityQueue.size((byte) 0);
	}

	/**
	 * No more urgent requests may be queued.
	 */
	public boolean isUnavailable(int unused) {
		return this.getUrgentCount() >= MAX_URGENT;
	}

	/**
	 * Same test as isUnavailable.
	 */
	public boolean isBusy(int unused) {
		return this.getUrgentCount() >= MAX_URGENT;
	}

	/**
	 * No more prefetch requests may be queued.
	 */
	public boolean isLimited(int unused) {
		return this.getPrefetchCount() >= MAX_PREFETCH;
	}

	/**
	 * Requests not yet sent, urgent and prefetch together.
	 */
	public int getPendingCount(int unused) {
		return this.pendingQueue.size((byte) 0) + this.pendingPriorityQueue.size((byte) 0);
	}

	/**
	 * Requests already sent, urgent and prefetch together.
	 */
	public int getActiveCount(int unused) {
		return this.activeQueue.size((byte) 0) + this.activePriorityQueue.size((byte) 0);
	}
}
