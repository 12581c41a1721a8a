/**
 * A text box of a cutscene (ArchiveLoader.modelInfos): the font it draws with and the box the
 * text is laid out in, which WidgetBoundsEffect sets and WidgetTextEffect draws into. The static
 * side holds the height of the open menu panel and gives the option texts a component shows in
 * its menu.
 */
public class ModelInfo {
	public static int panelHeight;

	// Component op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static final void updateComponent(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void bindWidget(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	/** The font, a file of both the font metrics archive and the sprite archive. */
	int fontId;

	/** Made on the first draw, once isLoaded has seen both files. */
	GlyphRenderer font;

	int x;
	int y;
	int width;
	int height;

	/**
	 * Reads the font id (unsigned short). The record layout is inferred from the uses, not from a
	 * spec: only the font id is known to be needed.
	 */
	ModelInfo(PacketBuffer buffer) {
		// Two bytes are read, so ids run from 0 to 65535.
		this.fontId = buffer.readUnsignedShort((byte) -95);
	}

	/** True once the font's metrics and sprites are both in memory. */
	boolean isLoaded(int dummy) {
		boolean loaded = true;
		// Both archives are checked, even when the first file is missing.
		if (!RenderLibraryLoader.spriteArchive.isSingleFileLoaded(this.fontId, -1982811103))
			loaded = false;
		if (!FontElementFollower.fontArchive.isSingleFileLoaded(this.fontId, -1982811103))
			loaded = false;
		return loaded;
	}

	/** The box itself: the effects draw through this. */
	ModelInfo getWidget(int dummy) {
		return this;
	}

	void setBounds(int x, int y, int width, int height, int dummy) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Wraps the text into the box; alignment is the horizontal one (0 left, 1 centre, 2 right) and
	 * the text starts at the top.
	 */
	void drawText(String text, int colour, int shadow, int alignment, byte dummy) {
		// Call only once isLoaded is true; the font is then made a single time and kept.
		if (this.font == null) {
			Font metrics = FontFactory.load(FontElementFollower.fontArchive, this.fontId, (byte) 7);
			this.font = client.renderer.createGlyphRenderer(metrics, SpriteDecoder.loadSpriteArray(RenderLibraryLoader.spriteArchive, this.fontId), true);
		}
		// Draws in the box from setBounds; before setBounds is called, the box is 0 by 0 at the
		// origin.
		this.font.drawText(text, this.x, this.y, this.width, this.height, colour, shadow, alignment, 0, 0, null, null, null, 0, 0, 0);
	}

	/**
	 * Null when the option is not enabled, or when its text is missing or blank and hidden options
	 * are not shown.
	 */
	static String getMenuText(ObjectDefinition component, int index, int dummy) {
		// A disabled option still gets text when objectArrayD is set.
		if (!client.getObjectState(component).isOptionEnabled(index, 691711673) && component.objectArrayD == null)
			return null;
		// Missing, out-of-range and blank texts are treated alike; with showHiddenUse set, index 2
		// gives "Hidden-2".
		if (component.stringArray == null || component.stringArray.length <= index || component.stringArray[index] == null || component.stringArray[index].trim().length() == 0)
			return client.showHiddenUse ? "Hidden-" + index : null;
		return component.stringArray[index];
	}
}
