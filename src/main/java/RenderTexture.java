/**
 * A texture a toolkit can render into through a framebuffer: it is its own colour target, and its
 * one level is the texture itself.
 */
public abstract class RenderTexture extends Texture2DBase implements ColourTarget {
	/**
	 * A render target of the device's default pool.
	 */
	RenderTexture(Direct3DToolkit context, TextureFormat format, TextureFilter filter, int width, int height) {
		// Built with exactly one level. getTexture below relies on that.
		super(context, format, filter, width, height, 1, 0);
	}

	/**
	 * Ignores level, even an out-of-range one, and returns this texture, its only level.
	 */
	RenderTexture getTexture(int level) {
		return this;
	}

	/**
	 * Drawing into the texture is done; what it holds may be sampled again.
	 */
	abstract void reset();
}
