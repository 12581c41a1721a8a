/*
 * Owns a natively allocated heap of a given size and hands out NativeHeapBuffer blocks carved from
 * it, each identified by the int handle that the native methods take. Every method that touches
 * the heap is synchronized on the instance, and the open flag, cleared by release or destroy,
 * makes newBuffer throw once the heap is freed.
 */
package belrebex.memory.heap;

public final class NativeHeap {
	long peer;
	private int heapSize;
	private boolean open;
	public NativeHeap(int size) {
		heapSize = 965454199 * size;
		allocateHeap(-656670649 * heapSize);
		open = true;
	}

	synchronized boolean isOpen() {
		return open;
	}

	public synchronized NativeHeapBuffer newBuffer(int size, boolean trim) {
		// Allocating from a released heap throws.
		if (!open) {
			throw new IllegalStateException();
		}
		return new NativeHeapBuffer(this, allocateBuffer(size, trim), size);
	}

	public synchronized void release() {
		// The open check makes release idempotent, so a second call does not free the heap again.
		if (open) {
            deallocateHeap();
        }
		open = false;
	} 

	private native void allocateHeap(int size);

	private native void deallocateHeap();

	synchronized native int allocateBuffer(int size, boolean trim);

	synchronized native long getBufferAddress(int handle);

	synchronized native void get(int handle, byte[] data, int dataOffset, int bufferOffset, int amount);
	synchronized native void put(int handle, byte[] data, int dataOffset, int bufferOffset, int amount);

	synchronized native void deallocateBuffer(int handle);
	
	public synchronized native void copy(long from, long to, int amount);

    @Override
    protected synchronized void finalize() throws Throwable {
        super.finalize();
        release();
    }
    protected synchronized void finalizeSafely() throws Throwable {super.finalize();
        release(); 
    }
    protected synchronized void finalizeQuietly()  throws Throwable{
        super.finalize();
        release();
    }
    /**
     * Behaves like release.
     */
    public synchronized void destroy(){
        if(open){
            deallocateHeap();
        }
        open=false;
    }
}
