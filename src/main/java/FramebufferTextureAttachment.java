/*
 * Binds one Texture2D to a framebuffer through the EXT framebuffer-object call in jaggl.OpenGL.
 * The four attach methods make the same call: the caller's index fills the attachment slot,
 * followed by the texture's target and id, and the stored attachmentPoint goes in the position
 * where that call takes the mipmap level. Size queries read the texture's width or height, and the
 * release methods do nothing, so releasing the attachment leaves the texture and its GL object
 * untouched.
 */
import jaggl.OpenGL;

public class FramebufferTextureAttachment implements FramebufferAttachable {

    /**
     * Passed as the level argument of glFramebufferTexture2DEXT, not as the attachment slot, which
     * comes from the caller.
     */
    int attachmentPoint;
    Texture2D texture;

    FramebufferTextureAttachment(Texture2D tex, int attachmentPt) {
        attachmentPoint = attachmentPt;
        texture = tex;
    }

    @Override
    public int getWidth() {
        // Reads the texture's fields on every call, so a resized texture shows up here without
        // building a new attachment.
        return texture.width;
    }

    @Override
    public int getTextureUsage() {
        return texture.height;
    }

    @Override
    public int getHeight() {
        return texture.height;
    }

    @Override
    public int getTextureGeneration() {
        return texture.height;
    }

    @Override
    public int getTextureVersion() {
        return texture.height;
    }

    @Override
    public int getTextureFlags() {
        return texture.width;
    }

    @Override
    public void attachToFramebuffer(int index) {
        // The texture's target and textureId are read at call time, so the texture must already
        // have its GL name when this runs.
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                index,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }

    @Override
    public int getTextureRevision() {
        return texture.width;
    }

    @Override
    public void release() {
    }

    @Override
    public void release2() {
    }

    @Override
    public void release3() {
    }

    @Override
    public void attachDepth(int i) {
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                i,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }

    @Override
    public void attachStencil(int i) {
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                i,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }

    @Override
    public void attachDepthStencil(int i) {
        OpenGL.glFramebufferTexture2DEXT(
                36160,
                i,
                texture.target,
                texture.textureId,
                attachmentPoint
        );
    }
}
