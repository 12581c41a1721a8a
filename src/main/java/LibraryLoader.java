/**
 * The loader's step that prepares the renderer-side resources after the renderer is set.
 */
public class LibraryLoader {
	/**
	 * Hands out the fonts the digest has just made for renderer: its three font ids (the
	 * config's) are taken as the small, medium and large label fonts CharacterFilter picks from.
	 */
	static void loadLibrariesProgress(RenderContext renderer, int dummy) {
		// Indexes 0, 1 and 2 are small, medium and large. The medium font is also the default, and
		// four fields share the large one.
		Digest digest = DigestHolder.digest;
		ParamMap.smallGlyphs = digest.fonts[0];
		SubstructOverlaySprite.smallFont = digest.metrics[0];
		ClientDisplay.glyphRenderer = FontRegistry.defaultFont = digest.fonts[1];
		FontSequencePlayer.bitmapFont = digest.metrics[1];
		LoginOpcodeType.largeGlyphs = LoginOpcodeType.font = LoginOpcodeType.chatFont = GlyphRenderer.glyphs = digest.fonts[2];
		PacketSender.font = digest.metrics[2];
	}
}
