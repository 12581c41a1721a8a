/*
 * Wraps a native-heap Buffer from the GLToolkit and refills it from byte arrays, reusing it while
 * large enough and otherwise allocating one of exactly the needed size.
 */
import belrebex.memory.Buffer;

public class NativeData
{
    Buffer buffer;
    GLToolkit context;

    /**
     * A larger buffer is kept, so its size can exceed the bytes last written.
     */
    void writeBytes(byte[] data, int len) {
	if (buffer == null || buffer.getSize() < len)
	    buffer = context.nativeHeap.newBuffer(len, false);
	buffer.write(data, 0, 0, len);
    }

    NativeData(GLToolkit context, byte[] data, int len) {
	this.context = context;
	buffer = this.context.nativeHeap.newBuffer(len, false);
	if (data != null)
	    buffer.write(data, 0, 0, len);
    }

    NativeData(GLToolkit context, Buffer nativeBuffer) {
	this.context = context;
	buffer = nativeBuffer;
    }

    void writeBytesChecked(byte[] data, int length) {
	if (buffer == null || buffer.getSize() < length)
	    buffer = context.nativeHeap.newBuffer(length, false);
	buffer.write(data, 0, 0, length);
    }
}
