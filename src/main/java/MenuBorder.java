/**
 * The sprite border drawn round the body of the styled context menu, below its header band. The
 * sprites come from the style's side, bottom and corner ids; a flipped copy of the side and the
 * corner serves for the right-hand side. Until all three are loaded no border is drawn.
 */
public class MenuBorder {

	static void draw(RenderContext rc, int x, int y, int w, int h, int headerHeight, int dummy) {
		// All five sprites are made at once when any of the three checked ones is missing; after
		// that this branch is skipped.
		if (EntryTable.sprite == null || MenuBorderBottom.sprite == null || CacheResetG.sprite == null) {
			int sideId = PollTracker.pollCount * -991229275;
			int bottomId = GameStateFlag.counter * -1271758607;
			int cornerId = ScriptVarsPending.pendingCount * -789773515;
			// Sprites are made only when all three files are ready, so a partial set is never
			// cached.
			if (!RenderLibraryLoader.spriteArchive.isSingleFileLoaded(sideId, -1887868689)
					|| !RenderLibraryLoader.spriteArchive.isSingleFileLoaded(bottomId, -1887868689)
					|| !RenderLibraryLoader.spriteArchive.isSingleFileLoaded(cornerId, -1887868689)) {
				return;
			}
			Glyph side = SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, sideId, 0);
			EntryTable.sprite = rc.createSprite(side, true);
			// The first sprite is made before clearPadding changes the glyph, so the two copies
			// differ.
			side.clearPadding();
			ReflectionTables.sprite = rc.createSprite(side, true);
			MenuBorderBottom.sprite = rc.createSprite(SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, bottomId, 0), true);
			Glyph corner = SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, cornerId, 0);
			CacheResetG.sprite = rc.createSprite(corner, true);
			corner.clearPadding();
			ActionResult.sprite = rc.createSprite(corner, true);
		}

		int bottomY = y + h - MenuBorderBottom.sprite.getHeight();
		// Only whole side tiles are drawn. For example, header 20, h 100, bottom 10 and side 16
		// give 70 / 16 = 4 rows.
		int rows = (bottomY - (y + headerHeight)) / EntryTable.sprite.getHeight();
		for (int i = 0; i < rows; ++i) {
			int rowY = y + headerHeight + i * EntryTable.sprite.getHeight();
			EntryTable.sprite.draw(x, rowY);
			ReflectionTables.sprite.draw(x + w - ReflectionTables.sprite.getWidth(), rowY);
		}

		// The corners take both ends. For example, w 100, corner 8 and bottom 12 give 84 / 12 = 7
		// repeats.
		int repeats = (w - CacheResetG.sprite.getWidth() * 2) / MenuBorderBottom.sprite.getWidth();
		for (int i = 0; i < repeats; ++i) {
			MenuBorderBottom.sprite.draw(x + CacheResetG.sprite.getWidth() + i * MenuBorderBottom.sprite.getWidth(), bottomY);
		}
		CacheResetG.sprite.draw(x, y + h - CacheResetG.sprite.getHeight());
		ActionResult.sprite.draw(x + w - ActionResult.sprite.getWidth(), y + h - ActionResult.sprite.getHeight());
	}
}
