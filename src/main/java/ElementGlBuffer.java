/**
 * Wraps a GlBuffer on the GL_ELEMENT_ARRAY_BUFFER target as an IndexBuffer, paired with a
 * TextureFilter layout fixed at construction. Each of the three resize overrides takes a count
 * rather than a byte size and scales it by a factor derived from layout.flags before passing it
 * on, so the layout must be non-null before any resize. Mapping, unmapping, writing, releasing and
 * size queries forward unchanged to the superclass under several names, and every layout getter
 * returns the same field.
 */
public class ElementGlBuffer extends GlBuffer implements IndexBuffer {

    /**
     * Set once in the constructor; the resize methods read its flags to turn a count into the size
     * handed to the superclass.
     */
    TextureFilter layout;

    ElementGlBuffer(GLToolkit renderer, TextureFilter format, boolean dynamic) {
        super(renderer, GL_ELEMENT_ARRAY_BUFFER, dynamic);
        layout = format;
    }

    @Override
    public int getSize() {
       return super.getSize();
    }

    @Override
    public TextureFilter getLayout() {
        return layout;
    }

    @Override
    public void resizeBuffer(int count) {
        // The count is multiplied by layout.flags times a constant in int arithmetic, so a large
        // count wraps around silently instead of failing, and a null layout throws
        // NullPointerException here.
        super.resizeBuffer(count * (layout.flags * -822141047));
    }

    @Override
    public TextureFilter getLayoutA() {
        return layout;
    }

    @Override
    public TextureFilter getLayoutB() {
        return layout;
    }

    @Override
    public long mapBufferRange(int offset, int length) {
       return super.mapBufferRange(offset, length);
    }

    @Override
    public void resizeBufferB(int count) {
        // Uses the same scaling as resizeBuffer; resizeBufferB and resizeBufferAlt have to change
        // together with it.
        super.resizeBuffer(count * (layout.flags * -822141047));
    }

    @Override
    public void releaseGlBufferAlt() {
       super.releaseGlBuffer();
    }

    @Override
    public void releaseGlBufferAltB() {
       super.releaseGlBuffer();
    }

    @Override
    public void unmapBuffer() {
        super.unmapBuffer();
    }

    @Override
    public long mapBufferRangeB(int offset, int length) {
       return super.mapBufferRange(offset, length);
    }

    @Override
    public void unmapBufferAlt() {
        super.unmapBuffer();
    }

    @Override
    public boolean writeBufferData(int offset, int cbSize, long pdwData) {
      // Offsets and sizes pass through unscaled, unlike resize, so callers give them in the
      // superclass's units rather than as index counts.
      return super.writeBufferData(offset, cbSize, pdwData);
    }

    @Override
    public TextureFilter getLayoutC() {
        return layout;
    }

    @Override
    public TextureFilter getLayoutD() {
        return layout;
    }

    @Override
    public long mapBufferRangeAlt(int offset, int length) {
        return super.mapBufferRange(offset, length);
    }

    @Override
    public void releaseGlBuffer() {
       // Every release variant frees the same superclass buffer.
       super.releaseGlBuffer();
    }

    @Override
    public void resizeBufferAlt(int count) {
        super.resizeBuffer(count * (layout.flags * -822141047));
    }

    @Override
    public boolean writeBufferDataAlt(int offset, int cbSize, long pdwData) {
       return super.writeBufferData(offset, cbSize, pdwData);
    }

    @Override
    public boolean writeBufferDataB(int offset, int cbSize, long pdwData) {
      return super.writeBufferData(offset, cbSize, pdwData);
    }

    @Override
    public int getSizeAlt() {
        return super.getSize();
    }
}
