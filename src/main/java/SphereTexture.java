import jaggl.OpenGL;

/**
 * A one-dimensional GL texture: a ramp looked up by a single generated coordinate.
 */
public class SphereTexture extends GLTexture {
	int width;

	SphereTexture(GLToolkit toolkit, TextureFormat format, TextureFilter filter, int width, byte[] data,
			TextureFormat dataFormat) {
		super(toolkit, 3552, format, filter, width, false);
		this.width = width;
		// Bound first, because the upload goes to the bound texture.
		context.bindTexture(this);
		// This state changes only around the upload and returns to 4 after, so later uploads see
		// it unchanged.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(3552, 0, GLToolkit.getInternalFormat(format, filter), width, 0,
				GLToolkit.getPixelFormat(dataFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
	}
}
