/**
 * Draws the text of a world map label, with the background and border its definition asks for,
 * the same way TextureFormat.drawOverlayLabel draws the label of an edge icon.
 */
public class TextOps {

	/**
	 * textX and textY are the top left of the text, textWidth and textHeight its size as measured
	 * with TextMetricsHolder.textMetrics.
	 */
	static void drawLabelText(RenderContext context, MapEntity entry, LocDefinition type, int textX, int textY, int textHeight, int textWidth, byte dummy) {
		// The box reaches 5 pixels past the text on each side and 3 below it, so a 40 by 12 text
		// gives a 50 by 15 box.
		int boxMinX = textX - 5;
		int boxMinY = textY;
		int boxMaxX = boxMinX + textWidth + 10;
		int boxMaxY = boxMinY + textHeight + 3;
		// A zero colour means no fill; the border below is skipped the same way.
		if (2070991855 * type.clipType != 0) {
			context.fillRect(boxMinX, boxMinY, boxMaxX - boxMinX, boxMaxY - boxMinY, 2070991855 * type.clipType, 1730203964);
		}

		if (642012841 * type.randomAnimChance != 0) {
			context.drawRect(boxMinX, boxMinY, boxMaxX - boxMinX, boxMaxY - boxMinY, 642012841 * type.randomAnimChance, (short) 10597);
		}

		// x is the text's centre, and OR-ing in the high byte always makes the colour opaque.
		ArchiveLoader.glyphRenderer.drawText(type.examine, textX + textWidth / 2, textY, textWidth, textHeight,
				-16777216 | 1668590395 * type.widthScale, MapViewport.textStyle.shadowColour * 438680249,
				1, 0, 0, null, null, null, 0, 0, -129952300);
	}
}
