/**
 * Serves the sprites that models are textured with from archive files. A subclass says which
 * archive holds a file and reads it; this class decodes the first sprite of the file, scales it to
 * the size asked for and corrects its gamma. The statics hold the gamma table and a few values of
 * the scene.
 */
public abstract class BaseArchiveSource implements RenderProvider, SpriteSource {
	/**
	 * 256 entries, one for each possible byte value.
	 */
	static int[] gammaTable = new int[256];
	// No gamma has been applied yet.
	static double lastGamma = -1.0;
	static int sourceId;
	static ObjectDefinition pendingObject;

	public abstract boolean hasMainFlag(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force);

	public abstract boolean hasAuxFlag(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force, int hintZ);

	public abstract boolean hasAuxData(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force);

	public abstract boolean hasWriteAccess(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force);

	abstract byte[] readBlock(ResourceKind kind, int fileId);

	abstract byte[] readMeta(ResourceKind kind, int fileId);

	abstract byte[] readTail(ResourceKind kind, int fileId);

	abstract byte[] readBlockWithFlag(ResourceKind kind, int fileId, byte dummy);

	/**
	 * Ready exactly when hasMainFlag says so; the trailing int is ignored.
	 */
	public boolean isSpriteReady(ResourceKind kind, int fileId, ChatModeType2 mode, float gamma, int width, int height, boolean force, int dummy) {
		return this.hasMainFlag(kind, fileId, mode, gamma, width, height, force);
	}

	/**
	 * The sprite with every pixel made opaque, for plain blending.
	 */
	public int[] getSpritePixels(ResourceKind kind, int fileId, float gamma, int width, int height, boolean force, int dummy) {
		int[] pixels = this.getTexturePixels(kind, fileId, gamma, width, height, force, dummy);
		if (pixels != null) {
			// Sets the alpha byte in place, so the array from getTexturePixels is changed rather
			// than copied.
			for (int i = 0; i < pixels.length; i++)
				pixels[i] |= 0xff000000;
		}
		return pixels;
	}

	/**
	 * The sprite scaled to width by height, nearest pixel, with its transparency kept; null when
	 * the file is missing.
	 */
	public int[] getTexturePixels(ResourceKind kind, int fileId, float gamma, int width, int height, boolean force, int dummy) {
		byte[] data = this.readBlock(kind, fileId);
		if (data == null)
			return null;
		// Only the first sprite is used. A file that decodes to an empty array throws here rather
		// than giving null.
		Glyph sprite = SpriteDecoder.decodeSprites(data)[0];
		int spriteWidth = sprite.getWidth();
		int spriteHeight = sprite.getHeight();
		int[] source = sprite.getPixels(false);
		// A zero width or height gives an empty array and skips both loops.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Nearest-pixel scaling by integer division. Scaling 64 rows to 128, y 0 and 1 both
			// read source row 0; the multiply turns the row into an offset.
			int sourceRow = y * spriteHeight / height * spriteWidth;
			// x * spriteWidth / width stays below spriteWidth because x is below width.
			for (int x = 0; x < width; x++)
				pixels[x + y * width] = source[sourceRow + x * spriteWidth / width];
		}
		// Gamma runs on the scaled pixels, after sampling, not on the source.
		ParamNode.applyGamma(pixels, gamma);
		return pixels;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method1894(ScriptState state, byte dummy) {
		// Always throws RuntimeException.
		throw new RuntimeException();
	}
}
