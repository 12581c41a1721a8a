/**
 * Draws minimap markers whose sprite is given by id. The sprites are kept per render context.
 */
public class MarkerRenderer {
	static FixedCache sprites = new FixedCache(64);
	static RenderContext context;

	/**
	 * Nothing is drawn while the sprite file is not loaded yet.
	 */
	static void drawShapeWidget(RenderContext renderContext, Material map, ObjectDefinition anchor, int x, int y, int offsetX, int offsetY, int spriteId, byte dummy) {
		// Sprites belong to a single render context, so a change of context empties the cache
		// before any lookup.
		if (context != renderContext) {
			sprites.clear(0);
			context = renderContext;
		}
		Sprite sprite = (Sprite) sprites.get(spriteId);
		if (sprite == null) {
			Glyph glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.renderArchive, spriteId);
			// Nothing is cached on a miss, so the load is tried again on the next draw.
			if (glyph == null)
				return;
			sprite = renderContext.createSprite(glyph, true);
			sprites.put(sprite, spriteId);
		}
		ChatModeType.openWindowRequest(anchor, map, x, y, offsetX, offsetY, sprite, 0);
	}
}
