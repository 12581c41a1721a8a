/*
 * Native buffer that also records a dataSize, which getDataSize and getSize both return. It either
 * wraps an existing Buffer or allocates one from the toolkit's native heap. setData and loadData
 * copy length bytes through writeBytes and then store the new dataSize. Address getters return the
 * buffer's address; type and mode read 0.
 */
import belrebex.memory.Buffer;

public class NativeStridedData extends NativeData implements StridedDataBuffer
{
    int dataSize;

    @Override
    public int getDataSize() {
	return dataSize;
    }

    NativeStridedData(GLToolkit toolkit, int dataSize, Buffer buffer) {
	super(toolkit, buffer);
	this.dataSize = dataSize;
    }

    @Override
    public int getType() {
	return 0;
    }

    @Override
    public void setData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
	// Stored only after the write, so if writeBytes throws, the old dataSize stays.
	this.dataSize = dataSize;
    }

    @Override
    public long getStartAddress() {
	return buffer.getAddress();
    }

    @Override
    public void loadData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
	this.dataSize = dataSize;
    }

    NativeStridedData(GLToolkit toolkit, int dataSize, byte[] data, int length) {
	super(toolkit, data, length);
	this.dataSize = dataSize;
    }

    @Override
    public long getBaseAddress() {
	return buffer.getAddress();
    }

    @Override
    public long getPointer() {
	return buffer.getAddress();
    }

    @Override
    public int getSize() {
	return dataSize;
    }

    @Override
    public int getMode() {
	return 0;
    }
}
