/**
 * Where a loading-screen element sits: its alignment on each axis, its offset from the aligned
 * place, its size, and the font, colour and vertical offset of its text.
 */
public class StatusLayout {
	LayoutParent horizontalAlignment;
	ColourUtil verticalAlignment;
	int xOffset;
	int yOffset;
	int width;
	int height;
	int textOffsetY;
	int fontId;
	int textColour;

	StatusLayout(LayoutParent horizontalAlignment, ColourUtil verticalAlignment, int xOffset, int yOffset, int width, int height, int textOffsetY, int fontId, int textColour) {
		this.horizontalAlignment = horizontalAlignment;
		this.verticalAlignment = verticalAlignment;
		// Each number is stored multiplied by its own key, so reading a field needs that field's
		// matching key, not a shared one.
		this.xOffset = xOffset * -1926876539;
		this.yOffset = yOffset * 671681587;
		this.width = width * -331426407;
		this.height = height * 1862996093;
		this.textOffsetY = textOffsetY * -1555056721;
		this.fontId = fontId * -1224594067;
		this.textColour = textColour * -1127411679;
	}
}
