/**
 * Draws a row of the context menu that stands for a group of entries: the group's name, in the
 * highlight colour while the pointer is over the row.
 */
public class MenuGroupRenderer {
	static void drawHoverText(int mouseX, int mouseY, int x, int boxY, int width, int boxHeight, int y, EntryGroup group, GlyphRenderer font, Font fontStruct, int textColour, int highlightColour, byte dummy) {
		// The horizontal bounds are strict; vertically the row reaches ascent plus one pixel above
		// the baseline and descent below it.
		if (mouseX > x && mouseX < x + width && mouseY > y - fontStruct.ascent * -170800249 - 1 && mouseY < y + 1785656317 * fontStruct.descent) {
			textColour = highlightColour;
		}
		// The text is inset 3 pixels from the row's left edge.
		font.drawText(group.name, x + 3, y, textColour, 0, client.random, CacheResetD.textSeed, RenderLibraryLoader.spriteArray, SortedIntMap.iconOffsets, -983519189);
	}
}
