import jaggl.OpenGL;

/**
 * Binds one texture to a framebuffer attachment; the flush methods are empty because a texture
 * needs no separate resolve step.
 */
public class FramebufferTextureAttachment implements FramebufferAttachment {

    int attachmentPoint;
    GlTexture texture;

    FramebufferTextureAttachment(GlTexture tex, int attachmentPt) {
        attachmentPoint = attachmentPt;
        texture = tex;
    }

    @Override
    public int getTextureName() {
        // The texture name, handle and id getters all return texture width, and the layer, sample
        // and slice getters return height, so changing one getter changes only that one.
        return texture.getWidth();
    }

    @Override
    public int getLayerCount() {
        return texture.getHeight();
    }

    @Override
    public int getHeight() {
        return texture.getHeight();
    }

    @Override
    public int getSampleCount() {
        return texture.getHeight();
    }

    @Override
    public int getSliceCount() {
        return texture.getHeight();
    }

    @Override
    public int getTextureHandle() {
        return texture.getWidth();
    }

    @Override
    public void attachToFramebuffer(int index) {
        // 36160 is GL_FRAMEBUFFER; the caller's index is the attachment slot, and the stored
        // attachmentPoint goes in the mip-level position of the call.
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                index,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }

    @Override
    public int getTextureId() {
        return texture.getWidth();
    }

    @Override
    public void flushA() {
    }

    @Override
    public void flushB() {
    }

    @Override
    public void flushC() {
    }

    @Override
    public void attachTexture(int i) {
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                i,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }

    @Override
    public void attachTextureLevel(int i) {
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                i,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }

    @Override
    public void attachTo(int i) {
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                i,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }
}
