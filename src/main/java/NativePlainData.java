/**
 * Native buffer view with no stride or type information: every data-setting method ignores
 * dataSize and copies length bytes through writeBytes, which replaces the buffer when it is too
 * small. All three address getters return the current buffer's address, while offset, data size
 * and type always read 0.
 */
public class NativePlainData extends NativeData implements PlainDataBuffer
{
    @Override
    public void setData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
    }

    @Override
    public void copyData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
    }

    @Override
    public long getAddress() {
	return buffer.getAddress();
    }

    /**
     * dataSize is not stored; only data and length reach the base constructor.
     */
    NativePlainData(GLToolkit toolkit, int dataSize, byte[] data, int length) {
	super(toolkit, data, length);
    }

    @Override
    public int getOffset() {
	return 0;
    }

    @Override
    public void writeData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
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
    public void putData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
    }

    @Override
    public void fillData(int dataSize, byte[] data, int length) {
	writeBytes(data, length);
    }

    @Override
    public int getDataSize() {
	return 0;
    }

    @Override
    public int getType() {
	return 0;
    }
}
