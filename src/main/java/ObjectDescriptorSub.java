/**
 * A layout with two more offsets read after it.
 */
public class ObjectDescriptorSub extends StatusLayout {
	int offsetX;
	int offsetY;

	ObjectDescriptorSub(LayoutParent horizontalAlignment, ColourUtil verticalAlignment, int xOffset, int yOffset, int width, int height, int textOffsetY, int fontId, int textColour, int offsetX, int offsetY) {
		super(horizontalAlignment, verticalAlignment, xOffset, yOffset, width, height, textOffsetY, fontId, textColour);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
