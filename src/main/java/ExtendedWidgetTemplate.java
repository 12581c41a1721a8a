/**
 * A loading-screen layout with two more ints and a value that may be absent (-1) after the base
 * record, stored multiplied by their keys.
 */
public class ExtendedWidgetTemplate extends ObjectDescriptorSub {
	int optionalValue;

	ExtendedWidgetTemplate(LayoutParent horizontalAlignment, ColourUtil verticalAlignment, int xOffset, int yOffset, int width, int height, int textOffsetY, int fontId, int textColour, int firstValue, int secondValue, int optionalValue) {
		super(horizontalAlignment, verticalAlignment, xOffset, yOffset, width, height, textOffsetY, fontId, textColour, firstValue, secondValue);
		// The value is stored multiplied by its key, and the absent value -1 is multiplied too, so
		// test for absence on the value read back.
		this.optionalValue = optionalValue * 1330203089;
	}

	@Override
	public Channel getChannel() {
		// Every template of this kind reports the same channel.
		return Channel.CHANNEL_TYPE_1_1;
	}
}
