/*
 * Owns a NativeHeap of the requested size; both free methods call release on it.
 */
import belrebex.memory.heap.NativeHeap;

public class NativeHeapBlock extends NativeHeapHolder {
	NativeHeap nativeHeap;

	NativeHeapBlock(final int size) {
		nativeHeap = new NativeHeap(size);
	}

	void freeHeap() {
		nativeHeap.release();
	}

	void freeHeapAgain() {
		nativeHeap.release();
	}
}
