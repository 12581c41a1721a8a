/*
 * Owns a NativeHeap created with the given size; both free methods call release on that heap.
 */
import belrebex.memory.heap.NativeHeap;

public class NativeHeapNode extends NativeHeapHolder {
	NativeHeap nativeHeap;

	void freeNativeHeap() {
		nativeHeap.release();
	}

	void freeNativeHeapAgain() {
		nativeHeap.release();
	}

	NativeHeapNode(final int size) {
		nativeHeap = new NativeHeap(size);
	}
}
