/**
 * The layout of a loading bar filled with a plain colour: the colour of its frame and of its
 * filled part are read after the base record.
 */
public class ObjectDescriptorSub extends StatusLayout implements ChannelSource {
	int frameColour;
	int barColour;

	ObjectDescriptorSub(LayoutParent horizontalAlignment, ColourUtil verticalAlignment, int xOffset, int yOffset, int width, int height, int textOffsetY, int fontId, int textColour, int frameColour, int barColour) {
		// The base layout goes to the superclass; only the two colours are kept here.
		super(horizontalAlignment, verticalAlignment, xOffset, yOffset, width, height, textOffsetY, fontId, textColour);
		this.frameColour = frameColour;
		this.barColour = barColour;
	}

	@Override
	public Channel getChannel() {
		// Always channel type 1, whatever colours were given.
		return Channel.CHANNEL_TYPE_1;
	}
}
