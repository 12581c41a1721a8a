/**
 * Serves sprite files scaled and gamma corrected, as model backgrounds are textured with.
 */
public interface RenderProvider {
	/**
	 * Takes the same file, gamma and size arguments as the two pixel getters, plus a mode.
	 */
	boolean isSpriteReady(ResourceKind kind, int fileId, ChatModeType2 mode, float gamma, int width, int height, boolean force, int dummy);

	int[] getSpritePixels(ResourceKind kind, int fileId, float gamma, int width, int height, boolean force, int dummy);

	int[] getTexturePixels(ResourceKind kind, int fileId, float gamma, int width, int height, boolean force, int dummy);
}
