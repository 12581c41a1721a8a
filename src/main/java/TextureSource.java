/**
 * Supplies the textures of the game by id: pixels, size and how they are drawn.
 */
public interface TextureSource {
	/**
	 * Every method is looked up with the same texture id.
	 */
	int[] getPixels(int textureId);

	int getAverageColor(int textureId);

	int getSize(int textureId);

	AlphaMode getAlphaMode(int textureId);

	boolean isTranslucent(int textureId);

	int getAlphaThreshold(int textureId);
}
