/**
 * The 128 by 128 intensity texture a ground tile's shadow is drawn from (TerrainTileBuilder): a
 * flat GL texture rebuilt in place whenever the tile's shadow flags change.
 */
public class ShadowTexture extends PlanarTexture {
	ShadowTexture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter, int width, int height,
			boolean mipmapped, byte[] data, TextureFormat dataFormat, boolean flip) {
		// The initial bytes go to the base texture; later shadow changes use updateRegion to write
		// into it in place.
		super(toolkit, target, format, filter, width, height, mipmapped, data, dataFormat, flip);
	}

	void setWrap(boolean repeatS, boolean repeatT) {
		setWrapMode(repeatS, repeatT);
	}

	void setFiltered(boolean linear) {
		setFiltering(linear);
	}

	void updateRegion(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int scanWidth,
			boolean flip) {
		// scanWidth is the row length of data, so a region inside a wider array can be sent from
		// offset.
		uploadBytes(x, y, width, height, data, format, offset, scanWidth, flip);
	}
}
