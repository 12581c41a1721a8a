/**
 * The colour an overlay's faces are given, as packed HSL.
 */
public class OverlayColours {
	/**
	 * As for the tile colour: the overlay's fog colour when it has one, else the colour of its
	 * texture unless the texture is hidden, else its own colour; 0 when it has none.
	 */
	static int getOverlayColour(RenderContext renderContext, ParamReader overlay, byte dummy) {
		// A fog value of 0 or more wins outright, even when a texture is set.
		if (overlay.fogDistance * 705537269 >= 0) {
			return overlay.fogDistance * 705537269;
		}
		int textureId = overlay.textureId * 742414877;
		if (textureId >= 0 && ModelGroup.entryTable != null) {
			ColorModifier texture = ModelGroup.entryTable.getEntry(textureId, 2144567802);
			if (texture != null && !texture.hidden) {
				return texture.colourValue;
			}
		}
		// -1 means no colour of its own and gives 0.
		int colour = overlay.modelOverride * -642876447;
		return colour == -1 ? 0 : colour;
	}
}
