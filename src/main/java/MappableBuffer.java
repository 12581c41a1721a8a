/**
 * A buffer of native memory that can be written from an address or mapped for writing. The other
 * names are further entry points of the same operations.
 */
public interface MappableBuffer {
	/**
	 * pdwData is a native address of cbSize bytes; the result tells whether the write succeeded.
	 */
	boolean writeBufferData(int offset, int cbSize, long pdwData);

	boolean writeBufferDataAlt(int offset, int cbSize, long pdwData);

	boolean writeBufferDataB(int offset, int cbSize, long pdwData);

	int getSize();

	int getSizeAlt();

	long mapBufferRange(int offset, int length);

	long mapBufferRangeAlt(int offset, int length);

	long mapBufferRangeB(int offset, int length);

	void unmapBuffer();

	void unmapBufferAlt();
}
