/**
 * Base of the toolkits that draw the game (software and hardware). The scene, the interfaces and
 * the definitions draw only through these members. Each toolkit gets its own id, which the model
 * and sprite caches put in their keys so that one toolkit never gets another's objects.
 */
public abstract class RenderContext {
	static int toolkitCount;

	/**
	 * Orders two strings as the language's collation does.
	 */
	static int compareStrings(String first, String second, Language language, byte dummy) {
		// Builds a new Collator for the language's locale on each call. The result is negative,
		// zero or positive.
		return java.text.Collator.getInstance(language.getLocale(0)).compare(first, second);
	}

	int contextId;
	/**
	 * Size and scale of the frame last captured for streaming.
	 */
	int sourceWidth;
	int sourceHeight;
	float sourceScale;
	Matrix scratchMatrix = new Matrix();

	RenderContext() {
		// Post-increment, so the first toolkit gets count 0. The count only grows, so an id is
		// never reused during a run. The id is stored times a key.
		this.contextId = toolkitCount++ * 1429323681;
	}

	/**
	 * The flags of want that have lacks; a cached model can be reused only when none are missing.
	 */
	int missingFlags(int have, int want) {
		// Example: have 0b0101 and want 0b0110 give 0b0010. A result of 0 means nothing is
		// lacking.
		return want & ~have;
	}

	int mergeFlags(int first, int second) {
		// The union: a model built for the result serves both callers.
		return first | second;
	}

	/**
	 * A matrix the caller may overwrite and pass straight back to a draw call.
	 */
	Matrix getScratchMatrix() {
		// Always the same object for this context, so a second caller overwrites what the first
		// wrote.
		return this.scratchMatrix;
	}

	abstract void dispose(int dummy);

	abstract boolean isInitialized();

	abstract boolean isRunning();

	/**
	 * Rebuilds the device with the current settings.
	 */
	abstract void restart();

	/**
	 * False while work of the device is still in flight; loaders wait for it before reusing data.
	 */
	abstract boolean isReady(int dummy);

	abstract boolean isHighDetail();

	/**
	 * How many extra render layers (overlay slots) the toolkit offers; 0 when none.
	 */
	abstract int getSlotCount();

	abstract GraphicsSurface getSurface(byte dummy);

	abstract int getWidth(int dummy);

	abstract int getHeight(int dummy);

	abstract GraphicsSurface getViewport(short dummy);

	abstract void setViewport(int x, int y, int width, int height);

	/**
	 * Places the viewport at x, y with the given size; a scene container does so before its
	 * children are drawn.
	 */
	void drawTileAt(int x, int y, int width, int height) {
		this.setViewport(x, y, width, height);
	}

	/**
	 * Whether there is a target surface to draw the scene into.
	 */
	boolean hasViewport() {
		// A null viewport means there is no target to draw the scene into.
		return this.getViewport((short) 0) != null;
	}

	/**
	 * Sizes the viewport, keeping its position.
	 */
	void setViewport(int width, int height) {
		int[] area = new int[4];
		// x and y come from the current area; only the size changes.
		this.getViewportArea(area);
		this.setViewport(area[0], area[1], width, height);
	}

	/**
	 * Turns lighting on or off for the models drawn next; the software toolkit lights a model
	 * when it is made, so it has nothing to switch.
	 */
	void setLighting(boolean enabled) {
	}

	abstract void resetViewport(byte dummy);

	abstract void resetCanvas(byte dummy);

	// The toolkit's vendor, name, version, device and driver version. Only the native toolkits
	// can tell; on any other reaching it fails.
	public CacheFile getCacheFile() {
		throw new RuntimeException();
	}

	// Further lines the toolkit reports about itself; empty when it has none.
	public String getRendererInfo() {
		return "";
	}

	// False for a toolkit that must be rebuilt when its canvas changes size.
	boolean supportsResizing() {
		return true;
	}

	/**
	 * Gives the window surface the new size of the canvas it shows on.
	 */
	void resizeSurface(java.awt.Canvas canvas, int width, int height, int dummy) {
		this.getSurface((byte) 0).onResize(width, height);
	}

	abstract void resetMatrix(int dummy);

	abstract void resetDepth(short dummy);

	abstract void prepareReset();

	abstract void beginLevelReset();

	abstract void clearLevel(int level);

	abstract void resetLevel(int level);

	abstract void endReset();

	abstract void finishReset();

	abstract void flush();

	abstract void setClip(int left, int top, int right, int bottom);

	abstract void getClipBounds(int[] bounds);

	abstract void resetClip();

	abstract void restoreClip();

	/**
	 * Sets the clip back to the given area, as setClip does.
	 */
	void restoreClip(int left, int top, int right, int bottom) {
		this.setClip(left, top, right, bottom);
	}

	abstract void clearDepth();

	/**
	 * Clears the buffers picked by flags (1 colour, 2 depth) of the whole target.
	 */
	abstract void clear(int flags, int colour);

	abstract void resetModelState();

	abstract boolean hasPendingDraw();

	abstract void fillRect(int x, int y, int width, int height, int colour, int mode);

	abstract void fillRectBlended(int x, int y, int width, int height, int colour, int mode);

	abstract void drawRect(int x, int y, int width, int height, int colour, int mode);

	abstract void drawRectBlended(int x, int y, int width, int height, int colour, int mode);

	abstract void clearRect(int x, int y, int width, int height, int colour, int mode);

	abstract void drawHorizontalLine(int x, int y, int length, int colour, int mode);

	/**
	 * A one pixel wide line from (x0, y0) to (x1, y1), both ends included, drawn as one-pixel
	 * rectangles; a toolkit with a line primitive of its own overrides this.
	 */
	void drawLine(int x0, int y0, int x1, int y1, int colour, int mode) {
		// Goes through drawLineWidth with width 1, so both ends are drawn.
		this.drawLineWidth(x0, y0, x1, y1, colour, 1, mode);
	}

	/**
	 * A one pixel wide dashed line from (x0, y0) to (x1, y1): dashLength pixels drawn, then
	 * gapLength left out, the pattern starting dashOffset pixels in.
	 */
	void drawShadedLine(int x0, int y0, int x1, int y1, int colour, int mode, int dashLength, int gapLength, int dashOffset) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		// One pixel per step along the longer axis, so steps + 1 pixels. When steps is 0, only
		// (x0, y0) is drawn.
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		int period = dashLength + gapLength;
		for (int i = 0; i <= steps; i++) {
			// With period 0, every pixel is drawn and no modulo by zero happens. For example, dash
			// 3, gap 2, offset 1 skips steps 2 and 3 of each 5.
			if (period > 0 && (i + dashOffset) % period >= dashLength)
				continue;
			int x = x0;
			int y = y0;
			if (steps != 0) {
				// Adding half of steps, with dx's sign, rounds to the nearest pixel both ways. For
				// example, dy = 1 over 3 steps gives y = 0, 0, 1, 1, and dy = -1 gives 0, 0, -1,
				// -1.
				x += (dx * i + (dx < 0 ? -steps : steps) / 2) / steps;
				y += (dy * i + (dy < 0 ? -steps : steps) / 2) / steps;
			}
			this.fillRect(x, y, 1, 1, colour, mode);
		}
	}

	void drawDashedLine(int x0, int y0, int x1, int y1, int colour, int mode, int dashLength, int gapLength, int dashOffset) {
		this.drawShadedLine(x0, y0, x1, y1, colour, mode, dashLength, gapLength, dashOffset);
	}

	/**
	 * A line width pixels thick: a width by width square at each step from (x0, y0) to (x1, y1).
	 */
	void drawLineWidth(int x0, int y0, int x1, int y1, int colour, int width, int mode) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		// Centres the square on the line. Width 3 gives half 1, covering -1..1. An even width
		// leans right and down: width 4 covers -1..2.
		int half = (width - 1) / 2;
		for (int i = 0; i <= steps; i++) {
			int x = x0;
			int y = y0;
			if (steps != 0) {
				x += (dx * i + (dx < 0 ? -steps : steps) / 2) / steps;
				y += (dy * i + (dy < 0 ? -steps : steps) / 2) / steps;
			}
			this.fillRect(x - half, y - half, width, width, colour, mode);
		}
	}

	// The clip saved by pushState, which popState puts back.
	int[] pushedClip;

	/**
	 * Saves the clip before a component draws with a renderer state of its own.
	 */
	void pushState() {
		if (this.pushedClip == null) {
			// Made once and reused, so a second pushState overwrites the first save. These calls
			// do not nest.
			this.pushedClip = new int[4];
		}
		// Records the clip as getClipBounds gives it, which popState hands back to setClip.
		this.getClipBounds(this.pushedClip);
	}

	void popState() {
		// Without a prior pushState this does nothing. The save is kept, so repeated pops restore
		// the same clip.
		if (this.pushedClip != null) {
			this.setClip(this.pushedClip[0], this.pushedClip[1], this.pushedClip[2], this.pushedClip[3]);
		}
	}

	abstract void drawCursor(int x, int y, int height, int colour, byte dummy);

	abstract void drawTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2,
			int colour0, int colour1, int colour2, int mode);

	abstract int[] readPixels(int x, int y, int width, int height);

	abstract Sprite drawPixels(int[] pixels, int offset, int scanline, int width, int height, int dummy);

	abstract Sprite createSprite(Glyph glyph, boolean alpha);

	abstract Sprite createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha);

	Sprite createSprite(int[] pixels, int offset, int scanline, int width, int height, int dummy) {
		return this.createSprite(pixels, offset, scanline, width, height, false);
	}

	abstract GlyphRenderer createGlyphRenderer(Font font, Glyph[] glyphs, boolean alpha);

	abstract Material createMask(int width, int height, int[] starts, int[] spans);

	/**
	 * Fills the rows mask covers, its origin at x, y, with colour. Only the row masks of the
	 * software toolkits can be filled this way.
	 */
	void drawMask(int colour, Material mask, int x, int y) {
		// Any other material throws rather than being skipped.
		if (!(mask instanceof SoftwareMaterial))
			throw new UnsupportedOperationException();
		SoftwareMaterial rows = (SoftwareMaterial) mask;
		for (int row = 0; row < rows.lineOffsets.length; row++) {
			// Rows whose width is 0 or less are skipped. Every row is filled with mode 1, whatever
			// mode the caller uses elsewhere.
			if (rows.lineWidths[row] > 0)
				this.fillRect(x + rows.lineOffsets[row], y + row, rows.lineWidths[row], 1, colour, 1);
		}
	}

	/**
	 * drawDashedLine, with only the pixels that mask (its origin at maskX, maskY) covers drawn.
	 */
	void drawDashedLineMasked(int x0, int y0, int x1, int y1, int colour, int mode, Material mask, int maskX, int maskY, int dashLength, int gapLength, int dashOffset) {
		if (!(mask instanceof SoftwareMaterial))
			throw new UnsupportedOperationException();
		SoftwareMaterial rows = (SoftwareMaterial) mask;
		int dx = x1 - x0;
		int dy = y1 - y0;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		int period = dashLength + gapLength;
		for (int i = 0; i <= steps; i++) {
			if (period > 0 && (i + dashOffset) % period >= dashLength)
				continue;
			int x = x0;
			int y = y0;
			if (steps != 0) {
				x += (dx * i + (dx < 0 ? -steps : steps) / 2) / steps;
				y += (dy * i + (dy < 0 ? -steps : steps) / 2) / steps;
			}
			int row = y - maskY;
			// Pixels on rows above or below the mask are left out.
			if (row < 0 || row >= rows.lineOffsets.length)
				continue;
			// The column is measured from where this row's span starts, not from maskX.
			int column = x - maskX - rows.lineOffsets[row];
			if (column >= 0 && column < rows.lineWidths[row])
				this.fillRect(x, y, 1, 1, colour, mode);
		}
	}

	void drawLineMasked(int x0, int y0, int x1, int y1, int colour, int mode, Material mask, int maskX, int maskY) {
		// Dash 1, gap 0 gives period 1, and i % 1 is never at least 1, so every pixel is tested
		// against the mask.
		this.drawDashedLineMasked(x0, y0, x1, y1, colour, mode, mask, maskX, maskY, 1, 0, 0);
	}

	abstract RenderModel createModel(ModelData data, int flags, int lighting, int ambient, int contrast);

	abstract boolean isCacheEnabled();

	abstract boolean supportsModels();

	abstract int getPendingCount();

	abstract void submitState(SessionState state);

	abstract Matrix getTransform();

	abstract void setTransform(Matrix matrix);

	abstract void projectPoint(int x, int y, int z, float[] result);

	/**
	 * Writes the area projectPoint maps the view into: x, y, width and height.
	 */
	abstract void getViewportArea(int[] area);

	/**
	 * Sets segment, the pick shape of a model drawn with no segment of its own, from box placed by
	 * matrix: a loc whose definition gives a box is picked by the box instead of its model.
	 */
	void drawShape(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		Projection projection = this.getProjection();
		int[] area = new int[4];
		this.getViewportArea(area);
		// Centre and half-size of the viewport. For example, area x 0 and width 512 give centre
		// 256 and half-width 256.
		segment.projectSegment(box, projection, this.getClipMatrix(matrix, projection), area[0] + area[2] / 2.0F,
				area[1] + area[3] / 2.0F, area[2] / 2.0F, area[3] / 2.0F);
	}

	/**
	 * Whether the screen point x, y falls within the screen bounds of box placed by matrix.
	 */
	boolean hitTestShape(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		int[] area = new int[4];
		this.getViewportArea(area);
		// The point is tested as a 1 by 1 area at x, y.
		return box.isBoxVisible(x, y, 1, 1, this.getClipMatrix(matrix, this.getProjection()), area[0] + area[2] / 2.0F,
				area[1] + area[3] / 2.0F, area[2] / 2.0F, area[3] / 2.0F);
	}

	/**
	 * Model space to clip space: matrix, then the view transform, then projection.
	 */
	Projection getClipMatrix(Matrix matrix, Projection projection) {
		Projection clip = new Projection();
		// Model transform first. Each multiply applies after what is already there.
		clip.setFromTransform(matrix);
		Projection view = new Projection();
		view.setFromTransform(this.getTransform());
		clip.multiply(view);
		// The result is projection × view × matrix, built in new Projections on every call.
		clip.multiply(projection);
		return clip;
	}

	void drawModel(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		this.drawShape(matrix, segment, box);
	}

	void applyOverlay(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		this.drawShape(matrix, segment, box);
	}

	void drawBounds(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		this.drawShape(matrix, segment, box);
	}

	void renderWithCuller(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		this.drawShape(matrix, segment, box);
	}

	void applyAnimation(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		this.drawShape(matrix, segment, box);
	}

	void renderShape(Matrix matrix, ScreenSegment segment, BoundingBoxCuller box) {
		this.drawShape(matrix, segment, box);
	}

	boolean shapeContains(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		return this.hitTestShape(x, y, matrix, box, dummy);
	}

	boolean testPlacement(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		return this.hitTestShape(x, y, matrix, box, dummy);
	}

	boolean canPlaceOverlay(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		return this.hitTestShape(x, y, matrix, box, dummy);
	}

	boolean overlaps(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		return this.hitTestShape(x, y, matrix, box, dummy);
	}

	boolean testBounds(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		return this.hitTestShape(x, y, matrix, box, dummy);
	}

	boolean checkAnimationOverlap(int x, int y, Matrix matrix, BoundingBoxCuller box, byte dummy) {
		return this.hitTestShape(x, y, matrix, box, dummy);
	}

	/**
	 * As projectPoint, but a point outside the view gives -1, -1.
	 */
	abstract void projectPointClipped(int x, int y, int z, float[] result);

	abstract Projection getProjection();

	abstract Projection getProjectionBuffer();

	abstract void setProjection(Projection projection);

	abstract void setOffset(int x, int y);

	abstract void setBlend(int source, int colour, int mode);

	abstract void setBlendMode(int mode, int colour);

	void setBlendMode(int mode) {
		// The blend colour defaults to 0.
		this.setBlendMode(mode, 0);
	}

	abstract void setState(int state, int value);

	abstract void setDepthTest(boolean enabled);

	abstract void setAmbientIntensity(float intensity);

	// The ambient colour of the scene frame drawn, red, green and blue as factors.
	float ambientRed = 1.0F;
	/**
	 * All three are 1.0 until a scene frame sets them.
	 */
	float ambientGreen = 1.0F;
	float ambientBlue = 1.0F;

	/**
	 * The ambient colour a scene frame sets (SceneRenderer2.refreshCameraWithLighting); kept for
	 * the toolkit's lighting.
	 */
	void setAmbientColour(float red, float green, float blue, int dummy) {
		this.ambientRed = red;
		this.ambientGreen = green;
		this.ambientBlue = blue;
	}

	abstract void setSunLight(int colour, float intensity, float shadowIntensity, float x, float y, float z);

	abstract void setFog(int colour, int start, int end);

	abstract ColorTransitionNode createLight(int x, int y, int z, int radius, int colour, float intensity);

	abstract EnvironmentTexture createEnvironmentTexture(int id);

	abstract void setEnvironmentTexture(EnvironmentTexture texture);

	/**
	 * The environment of a scene frame factor of the way from from to to (AnimationFrame
	 * blends); previous is the result of the last step. A toolkit that cannot mix two
	 * environments takes the nearer one.
	 */
	EnvironmentTexture blendMaterial(EnvironmentTexture from, EnvironmentTexture to, float factor, EnvironmentTexture previous) {
		// Exactly 0.5 takes to. previous is not used here.
		return factor < 0.5F ? from : to;
	}

	abstract boolean supportsLightTextures();

	abstract ScriptCameraOps createLightTexture(int[] pixels);

	abstract void setLightTextures(ScriptCameraOps first, float firstIntensity, ScriptCameraOps second,
			float secondIntensity, ScriptCameraOps third, float thirdIntensity);

	abstract boolean supportsTextureTransform();

	abstract void setTextureTransform(float a, float b, float c, float d, float e);

	abstract CacheFlusherB buildLightmap(int width, int height, int[][] heights, int[][] source, int scale,
			int flags, int extra);

	abstract boolean captureFrame();

	abstract void captureFrame(int frameId, int width, int height);

	/**
	 * Captures the present frame at width by height into pixels. A toolkit that reads frames back
	 * later queues the capture under the current frame id instead.
	 */
	void captureFrame(int[] pixels, int width, int height) {
		// pixels is not filled here. The capture is queued under frameId, and width and height are
		// passed on.
		this.captureFrame(this.frameId(), width, height);
	}

	abstract boolean isClosed();

	abstract int frameId();

	abstract void clearFrame();

	abstract void beginFrame();

	abstract void endFrame();

	abstract void resetFrame();

	abstract boolean isDirect();

	abstract long allocateHandle(int width, int height);

	abstract long getHandle();

	abstract void release(long handle);

	abstract void readPixels(int width, int height, int[] pixels, int[] secondaryPixels);

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method2410(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void applyComponentInfo(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
