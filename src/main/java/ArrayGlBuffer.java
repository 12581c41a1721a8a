/**
 * Wraps a GlBuffer on the GL_ARRAY_BUFFER target and exposes it as a VertexBuffer, where several
 * method names each forward to one of a few superclass operations: resizing, writing from a native
 * address, mapping and unmapping a range, size queries and release. Each sizing call stores the
 * caller's flags, narrowed to a byte, before resizing, and reports true. Data goes in either
 * through a direct write or by mapping a range with lock, lockRegion or map and later calling
 * unlock or unmap.
 */
public class ArrayGlBuffer extends GlBuffer implements VertexBuffer {

    /**
     * Holds the flags from the last allocate, ensureCapacity or resize call, narrowed to a byte,
     * so values above 127 read back negative through the int getters (200 reads as -56).
     */
    byte flags;

    int getFlags() {
        return flags;
    }

    ArrayGlBuffer(GLToolkit renderer, boolean dynamic) {
        super(renderer, GL_ARRAY_BUFFER, dynamic);
    }

    @Override
    public boolean allocate(int newSize, int newFlags) {
        flags = (byte) newFlags;
        // The result is true whatever the resize does; a failing resizeBuffer can only surface as
        // an exception.
        super.resizeBuffer(newSize);
        return true;
    }

    @Override
    public void release() {
        super.releaseGlBuffer();
    }

    @Override
    public boolean upload(int offset, int cbSize, long pdwData) {
        // pdwData is a native address held in a long; the boolean is whatever writeBufferData
        // reports.
        return super.writeBufferData(offset, cbSize, pdwData);
    }

    @Override
    public long lock(int offset, int length) {
       // The map-style methods are interchangeable; each mapping should be closed by unlock or
       // unmap before the buffer is used elsewhere.
       return super.mapBufferRange(offset, length);
    }

    @Override
    public void unlock() {
       super.unmapBuffer();
    }

    @Override
    public int getSize() {
       // getSize and getLength both report the superclass size, in the units resizeBuffer was
       // given.
       return super.getSize();
    }

    @Override
    public void dispose() {
        super.releaseGlBuffer();
    }

    @Override
    public boolean ensureCapacity(int newSize, int newFlags) {
        flags = (byte) newFlags;
        super.resizeBuffer(newSize);
        return true;
    }

    @Override
    public boolean resize(int newSize, int newFlags) {
        flags = (byte) newFlags;
        super.resizeBuffer(newSize);
        return true;
    }

    @Override
    public long lockRegion(int offset, int length) {
      return super.mapBufferRange(offset, length);
    }

    @Override
    public void destroy() {
        super.releaseGlBuffer();
    }

    @Override
    public void unmap() {
      super.unmapBuffer();
    }

    @Override
    public int getLength() {
       return super.getSize();
    }

    @Override
    public boolean writeData(int offset, int cbSize, long pdwData) {
       return super.writeBufferData(offset, cbSize, pdwData);
    }

    @Override
    public long map(int offset, int length) {
        return super.mapBufferRange(offset, length);
    }

    @Override
    public boolean copyData(int offset, int cbSize, long pdwData) {
       return super.writeBufferData(offset, cbSize, pdwData);
    }

    int getFlagsAlt() {
        return flags;
    }

    int getFlagsAltB() {
        return flags;
    }
}
