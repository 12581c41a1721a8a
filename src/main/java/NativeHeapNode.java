import belrebex.memory.heap.NativeHeap;

public class NativeHeapNode extends NativeHeapHolder {
	NativeHeap nativeHeap;

	void freeNativeHeap() {
		nativeHeap.method1210();
	}

	void freeNativeHeapAgain() {
		nativeHeap.method1210();
	}

	/**
	 * The heap exists from construction on. Both free methods make the same call.
	 */
	NativeHeapNode(final int size) {
		nativeHeap = new NativeHeap(size);
	}
}
