/**
 * A buffer of vertex indices. The resize methods take a count of indices, each of the size the
 * layout gives; writes and maps take byte offsets. The other names are further entry points of
 * the same operations.
 */
public interface IndexBuffer extends MappableBuffer {
	/**
	 * Counts are indices, not bytes. For example, at 2 bytes an index, resizeBuffer(300) asks for
	 * 600 bytes.
	 */
	void resizeBuffer(int count);

	void resizeBufferB(int count);

	void resizeBufferAlt(int count);

	TextureFilter getLayout();

	TextureFilter getLayoutA();

	TextureFilter getLayoutB();

	TextureFilter getLayoutC();

	TextureFilter getLayoutD();

	void releaseGlBuffer();

	void releaseGlBufferAlt();

	void releaseGlBufferAltB();
}
