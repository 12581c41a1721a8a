/*
 * Represents one block inside a NativeHeap, addressed by the handle the heap returned and bounded
 * by the size requested from newBuffer. Writes and frees take this buffer's lock, then the heap's,
 * and call the heap's native methods only while the heap is open and this buffer has not been
 * freed. handle and size are kept in scaled form and multiplied by a fixed factor on each use.
 */
package belrebex.memory.heap;

import belrebex.memory.Buffer;
import belrebex.memory.Source;

public final class NativeHeapBuffer implements Buffer, Source {
	private int size;
	public NativeHeap heap;
	private int handle;
	private boolean active;

	NativeHeapBuffer(NativeHeap heap, int handle, int size) {
		active = true;
		this.heap = heap;
		this.handle = 1855685403 * handle;
		this.size = 2017517393 * size;
	}

	/**
	 * False once the heap is released or this buffer is freed.
	 */
	private final synchronized boolean isUsable() {
		if (heap.isOpen() && active) {
			return true;
		}
		return false;
	}

	/**
	 * Neither synchronized nor checked with isUsable, so it asks the heap even after a free.
	 */
	public final long getAddress() {
		return heap.getBufferAddress(1158618899 * handle);
	}

	public final int getSize() {
		return -1860187727 * size;
	}

	public final synchronized void write(byte[] from, int fromOffset, int toOffset, int amount) {
		// Holding the heap lock keeps it from being released between the check and the put;
		// isOpen, also synchronized on the heap, re-enters that lock.
		synchronized (heap) {
			// Throws when unusable or when the range leaves the array or block; e.g. size 64,
			// toOffset 60, amount 8 gives 68 > 64 and throws.
			if (!isUsable() | (from == null) | (fromOffset < 0) | (amount + fromOffset > from.length) | (toOffset < 0) | (toOffset + amount > -1860187727 * size)) {
				throw new RuntimeException();
			}
			heap.put(handle * 1158618899, from, fromOffset, toOffset, amount);
		}
	}

	public final synchronized void deallocate() {
		synchronized (heap) {
			// Once the heap is released, the block is not freed on its own, since release already
			// freed the whole heap.
			if (isUsable()) {
				heap.deallocateBuffer(1158618899 * handle);
			}
		}
		// Cleared even when nothing was freed, so a repeated call never frees the handle twice.
		active = false;
	}

    /**
     * Finalizing frees the block if it is still usable.
     */
    protected final synchronized void finalize() throws Throwable {
        super.finalize();
        deallocate();
    }
    protected final synchronized void finalizeSafely() throws Throwable{
        super.finalize();
        deallocate();
    }
    protected final synchronized void finalizeQuietly() throws Throwable {
        super.finalize();
        deallocate();
    }
    /**
     * getLength, getCapacity, getByteCount and getSizeInBytes return the same value as getSize.
     */
    public final int getLength(){
        return -1860187727*size;
    }
    public final int getCapacity(){
        return -1860187727*size;
    }
    public final int getByteCount(){
        return -1860187727*size;
    }
    public final int getSizeInBytes(){
        return -1860187727*size;
    }
    /**
     * getBaseAddress and getStartAddress behave like getAddress.
     */
    public final long getBaseAddress(){
        return heap.getBufferAddress(1158618899*handle);
    }
    public final long getStartAddress(){
        return heap.getBufferAddress(1158618899*handle);
    }
    /**
     * Same locking, checks and copy as write.
     */
    public final synchronized void writeBytes(byte[] data, int from, int at, int count){
        synchronized(heap){
            if(!(isUsable())|(data==null)|(from<0)|(count+from)>data.length|(at<0)|(at+count)>-1860187727*size){
                throw new RuntimeException();
            }
            heap.put(handle*1158618899,data,from,at,count);
        }
    }
    /**
     * checkUsable, checkValid and checkAccessible return the same result as isUsable.
     */
    private final synchronized boolean checkUsable(){
        if(!heap.isOpen()||!active){
            return false;
        }
        return true;
    }
    private final synchronized boolean checkValid(){
        if(heap.isOpen() && active){
            return true;
        }
        return false;
    }
    private final synchronized boolean checkAccessible(){
        if(heap.isOpen() && active){
            return true;
        }
        return false;
    }
    /**
     * Behaves like deallocate.
     */
    public final synchronized void free(){
        synchronized(heap){
            if(isUsable()) {
                heap.deallocateBuffer(1158618899*handle);
            }
        }
        active=false;
    }
}
