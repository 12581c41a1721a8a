/**
 * The layout of a loading bar drawn in its text colour; nothing is read after the base record.
 */
public class OutlineBarConfig extends StatusLayout implements ChannelSource {

	OutlineBarConfig(LayoutParent horizontalAlignment, ColourUtil verticalAlignment, int xOffset, int yOffset, int width, int height, int textOffsetY, int fontId, int textColour) {
		super(horizontalAlignment, verticalAlignment, xOffset, yOffset, width, height, textOffsetY, fontId, textColour);
	}

	@Override
	public Channel getChannel() {
		// PageDefinition.readEntry has no branch for this channel, so a page entry of this kind
		// cannot be read there.
		return Channel.CHANNEL_TYPE_2;
	}
}
