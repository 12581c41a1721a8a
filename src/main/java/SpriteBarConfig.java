/**
 * The layout of a loading bar drawn with a sprite: besides the bar's place and text, the colour of
 * its frame (originX) and the sprite file it fills with (originY), both stored multiplied by their
 * keys.
 */
public class SpriteBarConfig extends StatusLayout implements ChannelSource {
	int originX;
	int originY;

	SpriteBarConfig(LayoutParent horizontalAlignment, ColourUtil verticalAlignment, int xOffset, int yOffset, int width, int height, int textOffsetY, int fontId, int textColour, int frameColour, int spriteId) {
		super(horizontalAlignment, verticalAlignment, xOffset, yOffset, width, height, textOffsetY, fontId, textColour);
		// Kept multiplied by its key with int wraparound. Read it back with the matching inverse
		// multiplier, because dividing cannot undo an overflowed product.
		this.originX = frameColour * -1398549583;
		this.originY = spriteId * 1984660323;
	}

	@Override
	public Channel getChannel() {
		return Channel.CHANNEL_TYPE_3;
	}
}
