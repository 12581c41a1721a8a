/**
 * Abstract request exposing progress queries and byte access. loading is volatile, so a change
 * made on one thread is visible to other threads.
 */
public abstract class ResourceRequest extends CacheableNode {
	
	volatile boolean loading = true;
	boolean closed;
	boolean failed;
	boolean persistent;
	boolean stale;
	
	abstract int getReadiness();
	
	abstract int getLength();
	
	abstract byte[] getAllBytes();
	
	abstract int getProgressAt(int index);
	
	abstract int getPercent();
	
	ResourceRequest() {
		// empty
	}
	
	abstract byte[] getBytesAt(int index);
	
}
