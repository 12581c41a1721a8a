import jaggl.OpenGL;

/**
 * A GL cube map of six size by size faces, uploaded in the GL face order +X, -X, +Y, -Y, +Z, -Z.
 */
public class CubeMapTexture extends GLTexture {
	int size;

	CubeMapTexture(GLToolkit toolkit, TextureFormat format, TextureFilter filter, int size, boolean mipmapped,
			byte[][] faces, TextureFormat dataFormat) {
		// Every texel of the six faces is counted; size 64 gives 64 * 64 * 6 = 24576.
		super(toolkit, 34067, format, filter, size * size * 6, false);
		this.size = size;
		setAutoMipmap(mipmapped);
		context.bindTexture(this);
		// The pixel store setting is changed only around the six uploads.
		OpenGL.glPixelStorei(3317, 1);
		// The face targets run on from 34069, so faces[face] must follow the class comment's
		// order. A null faces array uploads all six without data.
		for (int face = 0; face < 6; face++)
			OpenGL.glTexImage2Dub(34069 + face, 0, GLToolkit.getInternalFormat(format, filter), size, size, 0,
					GLToolkit.getPixelFormat(dataFormat), 5121, faces == null ? null : faces[face], 0);
		// This puts the setting back to 4 so later uploads see it unchanged.
		OpenGL.glPixelStorei(3317, 4);
	}
}
