/**
 * Native vertex data laid out plainly, one element after another. The other names are further
 * entry points of the same operations.
 */
public interface PlainDataBuffer {
	/**
	 * Every write form takes the element size, the source bytes and their length, in that order.
	 */
	void setData(int dataSize, byte[] data, int length);

	void copyData(int dataSize, byte[] data, int length);

	long getAddress();

	int getOffset();

	void writeData(int dataSize, byte[] data, int length);

	long getBaseAddress();

	long getPointer();

	void putData(int dataSize, byte[] data, int length);

	void fillData(int dataSize, byte[] data, int length);

	int getDataSize();

	int getType();
}
