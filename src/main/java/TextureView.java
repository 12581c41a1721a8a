import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/**
 * One mip level of a Direct3D texture as a colour target; its surface is fetched on first use and
 * released with releaseSurface.
 */
public class TextureView implements ITextureView, D3DColourTarget {
	Direct3DTexture texture;
	int level;
	long surface;

	TextureView(Direct3DTexture texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	public long getSurface() {
		// Zero means not yet fetched; once fetched, it is kept until releaseSurface.
		if (surface == 0L) {
			surface = IDirect3DTexture.GetSurfaceLevel(texture.getHandle(), level);
		}
		return surface;
	}

	public int getWidth() {
		// Each level halves the size but never goes below 1: 100 wide at level 3 gives 12.
		return Math.max(1, texture.getWidth() >> level);
	}

	public int getHeight() {
		return Math.max(1, texture.getHeight() >> level);
	}

	public void releaseSurface() {
		if (surface != 0L) {
			IUnknown.Release(surface);
			// Reset so that a later getSurface fetches it again.
			surface = 0L;
		}
	}

	public void reload() {
		getSurface();
	}
}
