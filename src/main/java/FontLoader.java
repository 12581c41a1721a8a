/**
 * Loads fonts, as glyph renderers or as metrics, for a render source.
 */
public interface FontLoader {
	/**
	 * Returns Object, so callers cast to the renderer type they expect.
	 */
	Object loadRenderer(RenderContext source, int id, boolean outlined, boolean shadowed, int unused);

	Font loadFont(RenderContext source, int id, byte unused);
}
