/*
 * Creates 3D textures on GL's 3D target through jaggl.OpenGL, either empty or filled from a byte
 * array, and copies framebuffer pixels into one slice. Each of these paths binds the texture
 * through the toolkit first, because the GL calls act on the bound texture. The superclass
 * receives width * height * depth as its size.
 */
import jaggl.OpenGL;

public class Texture3D extends GLTexture
{
    int height;
    int width;
    int depth;

    Texture3D(GLToolkit toolkit, TextureFormat format, TextureFilter filter, int width, int height, int depth) {
	super(toolkit, 32879, format, filter, width * height * depth, false);
	this.width = width;
	this.height = height;
	this.depth = depth;
	context.bindTexture(this);
	OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(this.format, this.filter),
			      this.width, this.height, this.depth, 0, GLToolkit.getPixelFormat(this.format), 5121,
			      null, 0);
	setAutoMipmap(true);
    }

    void copyFromFramebuffer(int xOffset, int yOffset, int zOffset, int width, int height, int x, int y) {
	context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, width, height);
	OpenGL.glFlush();
    }

    Texture3D(GLToolkit toolkit, TextureFormat format, TextureFilter filter, int width, int height, int depth, byte[] data,
		  TextureFormat dataFormat) {
	super(toolkit, 32879, format, filter, width * height * depth, false);
	this.width = width;
	this.height = height;
	this.depth = depth;
	context.bindTexture(this);
	// 3317 is GL_UNPACK_ALIGNMENT: byte alignment lets rows of any width be read tightly packed,
	// and the GL default of 4 is restored after the upload.
	OpenGL.glPixelStorei(3317, 1);
	OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(this.format, this.filter),
			      this.width, this.height, this.depth, 0, GLToolkit.getPixelFormat(dataFormat), 5121,
			      data, 0);
	OpenGL.glPixelStorei(3317, 4);
	setAutoMipmap(true);
    }
}
