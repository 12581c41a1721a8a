/**
 * Loads and draws a text element described by a FrameFactory. Readiness requires the frame's file
 * to be loaded in both the sprite and the font archive, and loading builds a glyph renderer from
 * that font and sprite array. Drawing anchors the frame's width and height against the screen
 * size, adds the frame offsets and renders the frame text with its colours, alignment and line
 * spacing. A load method must run before any draw, because glyphRenderer is only assigned there.
 * Static helpers also return a scaled load state and pop two script ints into client fields.
 */
public class ModelTrigger implements Loadable {
    FrameFactory frameFactory;
    ArchiveCache spriteArchive;
    ArchiveCache fontArchive;
    /**
     * Null after construction; assigned by the load methods.
     */
    GlyphRenderer glyphRenderer;

    @Override
    public boolean isReady() {
        // Starts true and is cleared by either missing file, so the result is true only when the
        // sprite and font archives both hold the frame's file.
        boolean ready = true;
        // The stored file id is multiplied by a constant before use; that same product is the file
        // key in every archive call in this class.
        if (!this.spriteArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -1960030790)) {
            ready = false;
        }
        if (!this.fontArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -1938298342)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public void drawA(boolean draw) {
        // With draw false the method does nothing.
        if (draw) {
            // The frame width is kept as maxWidth, the box size passed to drawText, while x is
            // replaced by the anchored position.
            int x = -956322633 * frameFactory.width;
            int maxWidth = x;
            // The horizontal anchor receives the frame width and the screen width and returns the
            // left edge; offsetX is then added on top.
            x = this.frameFactory.horizontalAnchor.computeOffset(x, client.screenWidth * -1537057099, (byte) -120);
            x += this.frameFactory.offsetX * 1497466377;
            // Mirrors x: the height becomes the box size, and the vertical anchor against the
            // screen height gives the top edge before offsetY is added.
            int y = -236954357 * frameFactory.height;
            int maxHeight = y;
            y = this.frameFactory.verticalAnchor.computeOffset(y, 	client.screenHeight * -1041801451, (byte) 4);
            y += this.frameFactory.offsetY * 1255126001;
            // Text colour, shadow colour, both alignment modes and line spacing all come from the
            // frame; the trailing null and zero arguments are the same in every draw variant.
            this.glyphRenderer.drawText(this.frameFactory.text, x, y, 
            		maxWidth, maxHeight, -1087576325 * frameFactory.textColour, -1433410859 * frameFactory.shadowColour, 
            		1784837181 * frameFactory.horizontalMode, -1824777457 * frameFactory.verticalMode, 1323404625 * frameFactory.lineSpacing, 
            		null, null, null, 0, 0, 646974699);
        }
    }

    @Override
    public void drawB(boolean draw, byte drawCode) {
        if (draw) {
            // Same computation as drawA; only the final constant passed to drawText differs.
            int x = -956322633 * frameFactory.width;
            int maxWidth = x;
            x = this.frameFactory.horizontalAnchor.computeOffset(x, 
            		client.screenWidth * -1537057099, (byte) -91);
            x += this.frameFactory.offsetX * 1497466377;
            int y = -236954357 * frameFactory.height;
            int maxHeight = y;
            y = this.frameFactory.verticalAnchor.computeOffset(y, 
            		client.screenHeight * -1041801451, (byte) 4);
            y += this.frameFactory.offsetY * 1255126001;
            this.glyphRenderer.drawText(this.frameFactory.text, 
            		x, y, maxWidth, maxHeight, -1087576325 * frameFactory.textColour, 
            		-1433410859 * frameFactory.shadowColour, 1784837181 * frameFactory.horizontalMode, 
            		-1824777457 * frameFactory.verticalMode, 1323404625 * frameFactory.lineSpacing, 
            		null, null, null, 0, 0, -558616770);
        }
    }

    @Override
    public boolean isReadyB(byte i) {
        boolean ready = true;
        // Same check as isReady.
        if (!this.spriteArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -1961490931)) {
            ready = false;
        }
        if (!this.fontArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -2003385653)) {
            ready = false;
        }
        return ready;
    }

    /**
     * The frame supplies the file id used as the key in both archives.
     */
    ModelTrigger(ArchiveCache spriteArchive, ArchiveCache fontArchive,
			FrameFactory frameFactory2) {
		this.frameFactory = frameFactory2;
		this.spriteArchive = spriteArchive;
		this.fontArchive = fontArchive;
	}

	@Override
    public void drawC(boolean draw) {
        if (draw) {
            // Same computation as drawA.
            int x = -956322633 * frameFactory.width;
            int maxWidth = x;
            x = this.frameFactory.horizontalAnchor.computeOffset(x, client.screenWidth * -1537057099, (byte) -101);
            x += this.frameFactory.offsetX * 1497466377;
            int y = -236954357 * frameFactory.height;
            int maxHeight = y;
            y = this.frameFactory.verticalAnchor.computeOffset(y, client.screenHeight * -1041801451, (byte) 4);
            y += this.frameFactory.offsetY * 1255126001;
            this.glyphRenderer.drawText(this.frameFactory.text, x, y, maxWidth, maxHeight, -1087576325 * frameFactory.textColour, -1433410859 * frameFactory.shadowColour, 1784837181 * frameFactory.horizontalMode, -1824777457 * frameFactory.verticalMode, 1323404625 * frameFactory.lineSpacing, null, null, null, 0, 0, -1620671168);
        }
    }

    @Override
    public void loadModelD() {
        // The font and the sprite array are fetched under the same file id, so both archives need
        // an entry for it; isReady reports when they are present.
        Font font = FontFactory.load(this.fontArchive, 127465413 * frameFactory.fileId, (byte) 44);
        this.glyphRenderer = client.renderer.createGlyphRenderer(font, SpriteDecoder.loadSpriteArray(this.spriteArchive, 127465413 * frameFactory.fileId), true);
    }

    @Override
    public void loadModelC() {
        // Same as loadModel.
        Font font = FontFactory.load(this.fontArchive, 127465413 * frameFactory.fileId, (byte) 58);
        this.glyphRenderer = client.renderer.createGlyphRenderer(font, SpriteDecoder.loadSpriteArray(this.spriteArchive, 127465413 * frameFactory.fileId), true);
    }

    @Override
    public void loadModel() {
        Font font = FontFactory.load(this.fontArchive, 127465413 * frameFactory.fileId, (byte) 68);
        this.glyphRenderer = client.renderer.createGlyphRenderer(font, SpriteDecoder.loadSpriteArray(this.spriteArchive, 127465413 * frameFactory.fileId), true);
    }

    @Override
    public boolean isReadyC() {
        boolean ready = true;
        // Same check as isReady.
        if (!this.spriteArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -1870187842)) {
            ready = false;
        }
        if (!this.fontArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -2012859569)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public void loadModelB(int ignored) {
        // The argument is ignored; the body matches loadModel.
        Font font = FontFactory.load(this.fontArchive, 127465413 * frameFactory.fileId, (byte) 1);
        this.glyphRenderer = client.renderer.createGlyphRenderer(font, SpriteDecoder.loadSpriteArray(this.spriteArchive, 127465413 * frameFactory.fileId), true);
    }

    @Override
    public boolean isReadyD() {
        boolean ready = true;
        // Same check as isReady.
        if (!this.spriteArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -2058458416)) {
            ready = false;
        }
        if (!this.fontArchive.isSingleFileLoaded(frameFactory.fileId * 127465413, -1898068485)) {
            ready = false;
        }
        return ready;
	}

	public static int getCycleCount(byte index)
	{
		// Returns the load state field multiplied by a constant; the byte argument is not read.
		return -1061949987 * WebcamState.loadState;
	}

	/**
	 * Pops two ints: the size drops by twice the one-int step. The lower slot is stored, scaled by
	 * a constant, into cursorId and the slot above it into defaultColour.
	 */
	static final void popTwoInts(ScriptState state, int index)
	{
		state.intStackSize -= 402182018;
		client.cursorId = 2053878467 * state.intStack[state.intStackSize * -40654783];
		client.defaultColour = 1960984985 * state.intStack[1 + -40654783 * state.intStackSize];
	}
}
