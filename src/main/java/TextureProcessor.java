import jaggl.OpenGL;

/**
 * Fills a 3D texture of the GL toolkit from another of the same size, one depth slice at a time:
 * each slice of the source is drawn over the current target with its colour and alpha multiplied
 * by the combiner's scale, and copied back into the same slice of the target.
 */
public class TextureProcessor {
	GLToolkit toolkit;

	TextureProcessor(GLToolkit toolkit) {
		this.toolkit = toolkit;
	}

	boolean isSupported() {
		return toolkit.supportsVolumeTextures;
	}

	/**
	 * The combiner scales by 1, 2 or 4 only. Fails when the sizes differ or the slices do not fit
	 * in the current target.
	 */
	boolean apply(Texture3D target, Texture3D source, float scale) {
		// Returns false, with no GL state changed, unless the sizes match and the active surface
		// can hold one slice.
		GraphicsSurface surface = toolkit.getActiveSurface((short) 0);
		if (surface == null || target.width != source.width || target.height != source.height
				|| target.depth != source.depth || surface.getWidth() < source.width
				|| surface.getHeight() < source.height)
			return false;
		toolkit.prepare2D();
		toolkit.setBlendMode(0);
		toolkit.setActiveTextureUnit(0);
		toolkit.bindTexture(source);
		toolkit.setTextureCombineModes(8448, 8448);
		// GL accepts only 1, 2 or 4 for the RGB and alpha scales.
		OpenGL.glTexEnvf(8960, 34163, scale);
		OpenGL.glTexEnvf(8960, 3356, scale);
		// Opaque white, so modulating passes the source through before the scale is applied.
		OpenGL.glColor4ub((byte) -1, (byte) -1, (byte) -1, (byte) -1);
		for (int z = 0; z < source.depth; z++) {
			// The texture matrix moves r to the middle of slice z.
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			// With depth 4, slice 1 is read at r = 1.5 / 4 = 0.375.
			OpenGL.glTranslatef(0.0F, 0.0F, (z + 0.5F) / source.depth);
			OpenGL.glMatrixMode(5888);
			// Rows go up from the bottom of the target, as the copy reads them.
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, 1.0F);
			OpenGL.glVertex2f(0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2f(0.0F, source.height);
			OpenGL.glTexCoord2f(1.0F, 0.0F);
			OpenGL.glVertex2f(source.width, source.height);
			OpenGL.glTexCoord2f(1.0F, 1.0F);
			OpenGL.glVertex2f(source.width, 0.0F);
			OpenGL.glEnd();
			// The slice is read from the bottom rows of the surface, at y = surface height - slice
			// height.
			target.copyFromFramebuffer(0, 0, z, source.width, source.height, 0, surface.getHeight() - source.height);
		}
		// The scales go back to 1 so that later draws are not brightened.
		OpenGL.glTexEnvf(8960, 34163, 1.0F);
		OpenGL.glTexEnvf(8960, 3356, 1.0F);
		toolkit.setTexScale(1.0F, 0.0F);
		toolkit.bindTexture(null);
		return true;
	}
}
