package belrebex.memory;

/**
 * A block of native memory: its size in bytes, its address, and a copy from a Java array into it.
 */
public interface Buffer {
	int getSize();

	long getAddress();

	/**
	 * Copies amount bytes from data starting at dataOffset into the block starting at
	 * bufferOffset.
	 */
	void write(byte[] data, int dataOffset, int bufferOffset, int amount);

	int getLength();

	int getCapacity();

	int getByteCount();

	int getSizeInBytes();

	long getBaseAddress();

	long getStartAddress();

	void writeBytes(byte[] data, int dataOffset, int bufferOffset, int amount);
}
