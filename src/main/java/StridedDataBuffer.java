/**
 * Native vertex data with a stride between elements. The other names are further entry points of
 * the same operations.
 */
public interface StridedDataBuffer {
	int getDataSize();

	int getType();

	/**
	 * setData and loadData take the same three arguments: one operation under two names.
	 */
	void setData(int dataSize, byte[] data, int length);

	long getStartAddress();

	void loadData(int dataSize, byte[] data, int length);

	long getBaseAddress();

	long getPointer();

	int getSize();

	int getMode();
}
