import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The software toolkit: everything is drawn by the CPU into the int pixel array and the float depth
 * buffer of SoftwareRenderer, and a frame is shown by copying the array onto the canvas. It is the
 * toolkit the program draws with when no GL or Direct3D device can be had. Sprites, fonts and masks
 * draw straight into the arrays; models need a model kind of their own, which the tree lacks (its
 * stand-in draws nothing), so supportsModels tells the scene so, as the hardware toolkits do.
 */
public class CanvasRenderContext extends SoftwareRenderer {
	Canvas canvas;
	EntryTable materialTable;
	FrameListener frameListener;
	TextureSource textureSource;
	SpriteSource spriteSource;
	FontSource fontSource;
	int alphaType;
	TextureLoader textureLoader;
	ModelLoader modelLoader;
	FontLoader fontLoader;
	ShaderLoader shaderLoader;
	/**
	 * The surface of the canvas, and the one drawn into now (the same unless an offscreen context).
	 */
	CanvasSurface windowSurface;
	CanvasSurface currentTarget;
	/**
	 * The draw state; its span renderer draws the triangles into the current surface.
	 */
	CharValidator validator;
	int[] savedClip = new int[4];
	/**
	 * The 3D state: camera, projection, the viewport the projection maps to and the offset added to
	 * it.
	 */
	Matrix transform = new Matrix();
	Projection projectionMatrix = new Projection();
	Projection projectionBuffer = new Projection();
	int viewportX;
	int viewportY;
	int viewportWidth;
	int viewportHeight;
	int offsetX;
	int offsetY;
	float nearPlane = 50.0F;
	float farPlane = 3500.0F;
	boolean depthTestEnabled = true;
	boolean depthWriteEnabled = true;
	int alphaReference;
	int blendMode = 1;
	int blendColour;
	boolean fogEnabled;
	int fogColour;
	int fogStart;
	int fogEnd;
	float ambientIntensity = 1.0F;
	int sunColour = 0xffffff;
	float sunIntensity = 1.0F;
	float shadowIntensity = 1.0F;
	float[] sunDirection = {0.0F, -1.0F, 0.0F};
	EnvironmentTexture environmentTexture;
	/**
	 * Counts the frames shown; a frame capture reads the pixels of the last one.
	 */
	int frameCount;
	boolean closed;

	CanvasRenderContext(Canvas canvas, EntryTable materialTable, FrameListener frameListener, TextureSource textureSource,
			SpriteSource spriteSource, FontSource fontSource, int alphaType) {
		this.canvas = canvas;
		this.materialTable = materialTable;
		this.frameListener = frameListener;
		this.textureSource = textureSource;
		this.spriteSource = spriteSource;
		this.fontSource = fontSource;
		this.alphaType = alphaType;
		Dimension size = canvas.getSize();
		this.windowSurface = new CanvasSurface(this, canvas, size.width, size.height);
		this.bindTarget(this.windowSurface);
	}

	/**
	 * An offscreen context of the given size; its frames are copied onto the canvas when one is
	 * given.
	 */
	CanvasRenderContext(Canvas canvas, EntryTable materialTable, TextureLoader textureLoader, ModelLoader modelLoader,
			FontLoader fontLoader, ShaderLoader shaderLoader, int width, int height) {
		this.canvas = canvas;
		this.materialTable = materialTable;
		this.textureLoader = textureLoader;
		this.modelLoader = modelLoader;
		this.fontLoader = fontLoader;
		this.shaderLoader = shaderLoader;
		this.windowSurface = new CanvasSurface(this, canvas, width, height);
		this.bindTarget(this.windowSurface);
	}

	/**
	 * Makes the surface the one drawn into: its arrays become the drawing surface, and the clip
	 * and the viewport cover all of it.
	 */
	void bindTarget(CanvasSurface surface) {
		this.currentTarget = surface;
		this.pixels = surface.pixels;
		this.depthBuffer = surface.depth;
		this.width = surface.width * 126767487;
		this.height = surface.height * -1717631777;
		if (this.validator == null)
			this.validator = new CharValidator(this);
		else
			this.validator.recreateRendererA();
		this.setClip(0, 0, surface.width, surface.height);
		this.viewportX = 0;
		this.viewportY = 0;
		this.viewportWidth = surface.width;
		this.viewportHeight = surface.height;
	}

	int surfaceWidth() {
		return this.width * 1159687807;
	}

	int surfaceHeight() {
		return this.height * 1411233567;
	}

	/**
	 * Mixes colour over the pixel at index: mode 0 writes it as it is, 2 adds it, any other mode
	 * blends it by its alpha.
	 */
	void plot(int index, int colour, int mode) {
		if (mode == 0) {
			this.pixels[index] = colour;
		} else if (mode == 2) {
			this.pixels[index] = addColours(this.pixels[index], colour);
		} else {
			this.pixels[index] = ColourBlender.blendColours(this.pixels[index], colour, colour >>> 24, 0);
		}
	}

	/**
	 * Adds the colour channels of over, scaled by its alpha, to under; each channel stops at 255.
	 */
	static int addColours(int under, int over) {
		int alpha = over >>> 24;
		int red = (under >> 16 & 0xff) + ((over >> 16 & 0xff) * alpha >> 8);
		int green = (under >> 8 & 0xff) + ((over >> 8 & 0xff) * alpha >> 8);
		int blue = (under & 0xff) + ((over & 0xff) * alpha >> 8);
		return 0xff000000 | Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
	}

	@Override
	void dispose(int dummy) {
		this.closed = true;
		if (this.windowSurface != null)
			this.windowSurface.releaseResources();
		this.windowSurface = null;
		this.currentTarget = null;
		this.pixels = null;
		this.depthBuffer = null;
	}

	/**
	 * Post effects need a device; the software toolkit has none.
	 */
	@Override
	boolean isInitialized() {
		return false;
	}

	@Override
	boolean isRunning() {
		return false;
	}

	/**
	 * Makes the surface again at the canvas's present size.
	 */
	@Override
	void restart() {
		if (this.canvas != null && this.windowSurface != null) {
			Dimension size = this.canvas.getSize();
			this.windowSurface.onResize(size.width, size.height);
		}
	}

	@Override
	boolean isReady(int dummy) {
		return this.currentTarget != null;
	}

	@Override
	boolean isHighDetail() {
		return false;
	}

	/**
	 * No extra render layers: point lights are not drawn by this toolkit.
	 */
	@Override
	int getSlotCount() {
		return 0;
	}

	@Override
	int getPendingCount() {
		return this.getSlotCount();
	}

	@Override
	GraphicsSurface getSurface(byte dummy) {
		return this.windowSurface;
	}

	@Override
	int getWidth(int dummy) {
		return this.surfaceWidth();
	}

	@Override
	int getHeight(int dummy) {
		return this.surfaceHeight();
	}

	@Override
	GraphicsSurface getViewport(short dummy) {
		return this.currentTarget;
	}

	@Override
	void setViewport(int x, int y, int width, int height) {
		this.viewportX = x;
		this.viewportY = y;
		this.viewportWidth = width;
		this.viewportHeight = height;
	}

	@Override
	void resetViewport(byte dummy) {
		this.setViewport(0, 0, this.surfaceWidth(), this.surfaceHeight());
	}

	/**
	 * Drawing goes back to the window surface.
	 */
	@Override
	void resetCanvas(byte dummy) {
		if (this.windowSurface != null && this.currentTarget != this.windowSurface)
			this.bindTarget(this.windowSurface);
	}

	@Override
	void resetMatrix(int dummy) {
		this.setTransform(new Matrix());
	}

	@Override
	void resetDepth(short dummy) {
		this.depthWriteEnabled = true;
		this.clearDepth();
	}

	@Override
	void prepareReset() {
	}

	@Override
	void beginLevelReset() {
	}

	@Override
	void clearLevel(int level) {
	}

	@Override
	void resetLevel(int level) {
	}

	@Override
	void endReset() {
	}

	@Override
	void finishReset() {
	}

	/**
	 * Everything is drawn at once, so nothing waits to be flushed.
	 */
	@Override
	void flush() {
	}

	@Override
	void getClipBounds(int[] bounds) {
		this.getClip(bounds);
	}

	@Override
	public void setClip(int left, int top, int right, int bottom) {
		this.getClip(this.savedClip);
		super.setClip(left, top, right, bottom);
	}

	@Override
	void resetClip() {
		this.setClip(0, 0, this.surfaceWidth(), this.surfaceHeight());
	}

	/**
	 * Back to the clip before the last setClip.
	 */
	@Override
	void restoreClip() {
		int[] clip = new int[] {this.savedClip[0], this.savedClip[1], this.savedClip[2], this.savedClip[3]};
		this.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void clearDepth() {
		if (this.depthBuffer != null)
			java.util.Arrays.fill(this.depthBuffer, Float.MAX_VALUE);
	}

	/**
	 * Clears the buffers picked by flags (1 colour, 2 depth); the colour within the clip, as the
	 * hardware toolkits' scissor holds theirs.
	 */
	@Override
	void clear(int flags, int colour) {
		if ((flags & 1) != 0 && this.pixels != null)
			for (int row = this.clipTop * 1849744021; row < this.clipBottom * -248257105; row++)
				java.util.Arrays.fill(this.pixels, row * this.surfaceWidth() + this.clipLeft * -1659616015, row * this.surfaceWidth() + this.clipRight * -153155849, colour | 0xff000000);
		if ((flags & 2) != 0)
			this.clearDepth();
	}

	@Override
	void resetModelState() {
		this.clearDepth();
	}

	@Override
	boolean hasPendingDraw() {
		return false;
	}

	@Override
	void fillRect(int x, int y, int width, int height, int colour, int mode) {
		int left = Math.max(x, this.clipLeft * -1659616015);
		int top = Math.max(y, this.clipTop * 1849744021);
		int right = Math.min(x + width, this.clipRight * -153155849);
		int bottom = Math.min(y + height, this.clipBottom * -248257105);
		int stride = this.surfaceWidth();
		for (int row = top; row < bottom; row++) {
			int index = row * stride + left;
			for (int column = left; column < right; column++)
				this.plot(index++, colour, mode);
		}
	}

	/**
	 * As fillRect, always blended by the colour's alpha (mode 2 adds).
	 */
	@Override
	void fillRectBlended(int x, int y, int width, int height, int colour, int mode) {
		this.fillRect(x, y, width, height, colour, mode == 2 ? 2 : 1);
	}

	/**
	 * The outline, one pixel wide, inside the rectangle.
	 */
	@Override
	void drawRect(int x, int y, int width, int height, int colour, int mode) {
		if (width <= 0 || height <= 0)
			return;
		this.drawHorizontalLine(x, y, width, colour, mode);
		if (height > 1)
			this.drawHorizontalLine(x, y + height - 1, width, colour, mode);
		for (int row = y + 1; row < y + height - 1; row++) {
			this.drawPoint(x, row, colour, mode);
			if (width > 1)
				this.drawPoint(x + width - 1, row, colour, mode);
		}
	}

	@Override
	void drawRectBlended(int x, int y, int width, int height, int colour, int mode) {
		this.drawRect(x, y, width, height, colour, mode == 2 ? 2 : 1);
	}

	/**
	 * Clears colour (to colour) and depth inside the rectangle only.
	 */
	@Override
	void clearRect(int x, int y, int width, int height, int colour, int mode) {
		this.fillRect(x, y, width, height, colour | 0xff000000, 0);
		int left = Math.max(x, this.clipLeft * -1659616015);
		int top = Math.max(y, this.clipTop * 1849744021);
		int right = Math.min(x + width, this.clipRight * -153155849);
		int bottom = Math.min(y + height, this.clipBottom * -248257105);
		int stride = this.surfaceWidth();
		for (int row = top; row < bottom; row++) {
			if (right > left)
				java.util.Arrays.fill(this.depthBuffer, row * stride + left, row * stride + right, Float.MAX_VALUE);
		}
	}

	void drawPoint(int x, int y, int colour, int mode) {
		if (x >= this.clipLeft * -1659616015 && x < this.clipRight * -153155849 && y >= this.clipTop * 1849744021
				&& y < this.clipBottom * -248257105)
			this.plot(y * this.surfaceWidth() + x, colour, mode);
	}

	@Override
	void drawHorizontalLine(int x, int y, int length, int colour, int mode) {
		if (y < this.clipTop * 1849744021 || y >= this.clipBottom * -248257105)
			return;
		int left = Math.max(x, this.clipLeft * -1659616015);
		int right = Math.min(x + length, this.clipRight * -153155849);
		int index = y * this.surfaceWidth() + left;
		for (int column = left; column < right; column++)
			this.plot(index++, colour, mode);
	}

	/**
	 * The text cursor: a vertical line height pixels long.
	 */
	@Override
	void drawCursor(int x, int y, int height, int colour, byte dummy) {
		for (int row = y; row < y + height; row++)
			this.drawPoint(x, row, colour, 0);
	}

	/**
	 * A triangle with its colour interpolated between the corners and its depth tested and written
	 * per pixel, drawn by the span renderer of the draw state into the clip; mode as for fillRect.
	 */
	@Override
	void drawTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0,
			int colour1, int colour2, int mode) {
		SpanRenderer spans = this.validator.renderer;
		int left = this.clipLeft * -1659616015;
		int top = this.clipTop * 1849744021;
		spans.clipEnabled = true;
		spans.clipMaxX = this.clipRight * -153155849 - left;
		spans.clipBound = this.clipBottom * -248257105 - top;
		for (int row = 0; row < spans.clipBound; row++)
			spans.textureOffsets[row] = (row + top) * this.surfaceWidth() + left;
		spans.alpha = mode == 0 ? 0 : 255 - (colour0 >>> 24);
		spans.additive = mode == 2;
		this.validator.verified = this.depthWriteEnabled;
		if (colour0 == colour1 && colour1 == colour2)
			spans.drawTriangle(true, this.depthTestEnabled, false, y0 - top, y1 - top, y2 - top, x0 - left, x1 - left,
					x2 - left, z0, z1, z2, colour0);
		else
			spans.drawShadedTriangle(true, this.depthTestEnabled, false, y0 - top, y1 - top, y2 - top, x0 - left,
					x1 - left, x2 - left, z0, z1, z2, colour0, colour1, colour2);
	}

	@Override
	int[] readPixels(int x, int y, int width, int height) {
		int[] result = new int[width * height];
		int stride = this.surfaceWidth();
		for (int row = 0; row < height; row++) {
			int sourceY = y + row;
			if (sourceY < 0 || sourceY >= this.surfaceHeight())
				continue;
			for (int column = 0; column < width; column++) {
				int sourceX = x + column;
				if (sourceX >= 0 && sourceX < stride)
					result[row * width + column] = this.pixels[sourceY * stride + sourceX];
			}
		}
		return result;
	}

	@Override
	Sprite drawPixels(int[] pixels, int offset, int scanline, int width, int height, int dummy) {
		return new ArgbSoftwareSprite(this, width, height, pixels, offset, scanline, false);
	}

	@Override
	Sprite createSprite(Glyph glyph, boolean alpha) {
		return new ArgbSoftwareSprite(this, glyph.getWidth(), glyph.getHeight(), glyph.getPixels(false), 0, glyph.getWidth(),
				alpha);
	}

	@Override
	Sprite createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha) {
		return new ArgbSoftwareSprite(this, width, height, pixels, offset, scanline, alpha);
	}

	@Override
	GlyphRenderer createGlyphRenderer(Font font, Glyph[] glyphs, boolean alpha) {
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		for (int i = 0; i < glyphs.length; i++) {
			widths[i] = glyphs[i].getWidth();
			heights[i] = glyphs[i].getHeight();
		}
		return new GlyphRendererBytes(this, font, glyphs, widths, heights);
	}

	/**
	 * A mask of height rows: row y covers spans[y] pixels from starts[y].
	 */
	@Override
	Material createMask(int width, int height, int[] starts, int[] spans) {
		SoftwareMaterial mask = new SoftwareMaterial();
		mask.lineOffsets = starts;
		mask.lineWidths = spans;
		return mask;
	}

	/**
	 * The model kind of this toolkit is not in the tree: its stand-in (stubs/) draws nothing, and
	 * supportsModels tells the scene so.
	 */
	@Override
	RenderModel createModel(ModelData data, int flags, int lighting, int ambient, int contrast) {
		return new StandInModel(data, flags);
	}

	@Override
	boolean isCacheEnabled() {
		return false;
	}

	@Override
	boolean supportsModels() {
		return false;
	}

	/**
	 * Particles are drawn with the models, which this toolkit has none of.
	 */
	@Override
	void submitState(SessionState state) {
	}

	@Override
	Matrix getTransform() {
		return new Matrix(this.transform);
	}

	@Override
	void setTransform(Matrix matrix) {
		this.transform.copyFrom(matrix);
	}

	@Override
	void projectPoint(int x, int y, int z, float[] result) {
		this.transform.transformPoint(x, y, z, result);
		float[] m = this.projectionMatrix.matrix;
		float viewX = result[0];
		float viewY = result[1];
		float viewZ = result[2];
		float clipX = m[0] * viewX + m[4] * viewY + m[8] * viewZ + m[12];
		float clipY = m[1] * viewX + m[5] * viewY + m[9] * viewZ + m[13];
		float clipW = m[3] * viewX + m[7] * viewY + m[11] * viewZ + m[15];
		result[0] = this.offsetX + this.viewportX + (clipX / clipW + 1.0F) * this.viewportWidth / 2.0F;
		result[1] = this.offsetY + this.viewportY + (clipY / clipW + 1.0F) * this.viewportHeight / 2.0F;
		result[2] = viewZ;
	}

	@Override
	void getViewportArea(int[] area) {
		area[0] = this.offsetX + this.viewportX;
		area[1] = this.offsetY + this.viewportY;
		area[2] = this.viewportWidth;
		area[3] = this.viewportHeight;
	}

	@Override
	void projectPointClipped(int x, int y, int z, float[] result) {
		this.projectPoint(x, y, z, result);
		int left = this.offsetX + this.viewportX;
		int top = this.offsetY + this.viewportY;
		if (result[2] < this.nearPlane || result[2] > this.farPlane || result[0] < left || result[1] < top
				|| result[0] >= left + this.viewportWidth || result[1] >= top + this.viewportHeight)
			result[0] = result[1] = -1.0F;
	}

	@Override
	Projection getProjection() {
		return new Projection(this.projectionMatrix);
	}

	/**
	 * A projection the caller may fill and pass to setProjection.
	 */
	@Override
	Projection getProjectionBuffer() {
		return this.projectionBuffer;
	}

	@Override
	void setProjection(Projection projection) {
		this.projectionMatrix.copyFrom(projection);
	}

	@Override
	void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	/**
	 * Pixels whose alpha is below source are not drawn; colour and mode are the blend.
	 */
	@Override
	void setBlend(int source, int colour, int mode) {
		this.alphaReference = source;
		this.setBlendMode(mode, colour);
	}

	@Override
	void setBlendMode(int mode, int colour) {
		this.blendMode = mode;
		this.blendColour = colour;
	}

	/**
	 * State 0 is the depth test, 1 depth writes, 2 the alpha reference and 3 fog.
	 */
	@Override
	void setState(int state, int value) {
		switch (state) {
		case 0:
			this.depthTestEnabled = value != 0;
			break;
		case 1:
			this.depthWriteEnabled = value != 0;
			break;
		case 2:
			this.alphaReference = value;
			break;
		case 3:
			this.fogEnabled = value != 0;
			break;
		default:
			break;
		}
	}

	@Override
	void setDepthTest(boolean enabled) {
		this.depthTestEnabled = enabled;
	}

	@Override
	void setAmbientIntensity(float intensity) {
		this.ambientIntensity = intensity;
	}

	@Override
	void setSunLight(int colour, float intensity, float shadowIntensity, float x, float y, float z) {
		this.sunColour = colour;
		this.sunIntensity = intensity;
		this.shadowIntensity = shadowIntensity;
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length > 0.0F) {
			this.sunDirection[0] = x / length;
			this.sunDirection[1] = y / length;
			this.sunDirection[2] = z / length;
		}
	}

	@Override
	void setFog(int colour, int start, int end) {
		this.fogColour = colour;
		this.fogStart = start;
		this.fogEnd = end;
		this.fogEnabled = true;
	}

	@Override
	ColorTransitionNode createLight(int x, int y, int z, int radius, int colour, float intensity) {
		return new ColorTransitionNode(x, y, z, radius, colour, intensity);
	}

	/**
	 * The texture's pixels as the source gives them, kept for the scene's environment. An offscreen
	 * context is given no texture source, and its environments hold no pixels.
	 */
	@Override
	EnvironmentTexture createEnvironmentTexture(int id) {
		if (this.textureSource == null)
			return new SoftwareEnvironment(null, 0);
		return new SoftwareEnvironment(this.textureSource.getPixels(id), this.textureSource.getSize(id));
	}

	@Override
	void setEnvironmentTexture(EnvironmentTexture texture) {
		this.environmentTexture = texture;
	}

	/**
	 * Colour remapping is a post effect; the software toolkit has none.
	 */
	@Override
	boolean supportsLightTextures() {
		return false;
	}

	/**
	 * Without light textures none can be made; the scene then keeps asking for none.
	 */
	@Override
	ScriptCameraOps createLightTexture(int[] pixels) {
		return null;
	}

	@Override
	void setLightTextures(ScriptCameraOps first, float firstIntensity, ScriptCameraOps second, float secondIntensity,
			ScriptCameraOps third, float thirdIntensity) {
	}

	/**
	 * The levels filter is a post effect; the software toolkit has none.
	 */
	@Override
	boolean supportsTextureTransform() {
		return false;
	}

	@Override
	void setTextureTransform(float gamma, float inputBlack, float inputWhite, float outputBlack, float outputWhite) {
	}

	@Override
	CacheFlusherB buildLightmap(int width, int height, int[][] heights, int[][] source, int scale, int flags, int extra) {
		return new StandInGround(width, height, scale, heights);
	}

	/**
	 * A frame can always be captured: the pixels are read straight from the array.
	 */
	@Override
	boolean captureFrame() {
		return true;
	}

	/**
	 * Copies the present frame into pixels, scaled to width by height, nearest pixel.
	 */
	@Override
	void captureFrame(int[] pixels, int width, int height) {
		this.readPixels(width, height, pixels, null);
	}

	/**
	 * Captures are copied at once by the other overload; none is ever queued by id here.
	 */
	@Override
	void captureFrame(int frameId, int width, int height) {
		throw new RuntimeException();
	}

	/**
	 * Captures are taken at once here, so none is ever waiting.
	 */
	@Override
	boolean isClosed() {
		return false;
	}

	@Override
	int frameId() {
		return this.frameCount;
	}

	@Override
	void clearFrame() {
	}

	@Override
	void beginFrame() {
	}

	@Override
	void endFrame() {
	}

	@Override
	void resetFrame() {
	}

	/**
	 * There is no device a frame could be handed over by handle.
	 */
	@Override
	boolean isDirect() {
		return false;
	}

	@Override
	long allocateHandle(int width, int height) {
		return 0L;
	}

	@Override
	long getHandle() {
		return 0L;
	}

	@Override
	void release(long handle) {
	}

	/**
	 * The frame scaled to width by height, nearest pixel, into pixels; secondaryPixels, when given,
	 * gets the same.
	 */
	@Override
	void readPixels(int width, int height, int[] pixels, int[] secondaryPixels) {
		int sourceWidth = this.surfaceWidth();
		int sourceHeight = this.surfaceHeight();
		this.sourceWidth = sourceWidth * 759719829;
		this.sourceHeight = sourceHeight * -1630821331;
		this.sourceScale = sourceWidth == 0 ? 1.0F : (float) width / (float) sourceWidth;
		for (int row = 0; row < height; row++) {
			int sourceRow = row * sourceHeight / height * sourceWidth;
			for (int column = 0; column < width; column++) {
				int pixel = this.pixels[sourceRow + column * sourceWidth / width];
				pixels[row * width + column] = pixel;
				if (secondaryPixels != null)
					secondaryPixels[row * width + column] = pixel;
			}
		}
	}

	/**
	 * The surface of a canvas: an image sharing its pixel array with the toolkit, and a depth
	 * buffer of the same size.
	 */
	static class CanvasSurface extends GraphicsSurface {
		CanvasRenderContext context;
		Canvas canvas;
		BufferedImage image;
		int[] pixels;
		float[] depth;
		int width;
		int height;

		CanvasSurface(CanvasRenderContext context, Canvas canvas, int width, int height) {
			this.context = context;
			this.canvas = canvas;
			this.allocate(width, height);
		}

		void allocate(int width, int height) {
			this.width = Math.max(1, width);
			this.height = Math.max(1, height);
			this.image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
			this.pixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
			this.depth = new float[this.width * this.height];
			java.util.Arrays.fill(this.depth, Float.MAX_VALUE);
		}

		@Override
		boolean activate() {
			this.context.bindTarget(this);
			return true;
		}

		@Override
		boolean activateSurface() {
			return this.activate();
		}

		@Override
		boolean deactivate() {
			return true;
		}

		@Override
		boolean deactivateAlt() {
			return this.deactivate();
		}

		@Override
		int getHeight() {
			return this.height;
		}

		@Override
		int getHeightAlt() {
			return this.height;
		}

		@Override
		int getHeightAlt2() {
			return this.height;
		}

		@Override
		int getHeightAlt3() {
			return this.height;
		}

		@Override
		int getWidth() {
			return this.width;
		}

		@Override
		int getWidthAlt() {
			return this.width;
		}

		@Override
		int getWidthAlt2() {
			return this.width;
		}

		@Override
		int getWidthAlt3() {
			return this.width;
		}

		@Override
		int getWidthAlt4() {
			return this.width;
		}

		/**
		 * Copies the image onto the canvas at x, y; 0 when shown, -1 when the canvas cannot be
		 * drawn on yet.
		 */
		@Override
		int present(int x, int y) {
			if (this.canvas == null)
				return -1;
			Graphics graphics = this.canvas.getGraphics();
			if (graphics == null)
				return -1;
			try {
				graphics.drawImage(this.image, x, y, this.canvas);
			} finally {
				graphics.dispose();
			}
			return 0;
		}

		@Override
		int presentAlt() {
			return this.present(0, 0);
		}

		@Override
		int presentAlt2(int x, int y) {
			return this.present(x, y);
		}

		@Override
		int presentAlt3() {
			return this.present(0, 0);
		}

		@Override
		int presentAlt4() {
			return this.present(0, 0);
		}

		@Override
		int presentAlt5() {
			return this.present(0, 0);
		}

		@Override
		int presentAlt6(int x, int y) {
			return this.present(x, y);
		}

		@Override
		int presentAlt7(int x, int y) {
			return this.present(x, y);
		}

		/**
		 * A new size gives new arrays; the toolkit draws into them at once when this surface is the
		 * one it draws into.
		 */
		@Override
		void onResize(int width, int height) {
			this.allocate(width, height);
			if (this.context.currentTarget == this)
				this.context.bindTarget(this);
		}

		@Override
		void onResizeAlt(int width, int height) {
			this.onResize(width, height);
		}

		@Override
		void onResizeAlt2(int width, int height) {
			this.onResize(width, height);
		}

		@Override
		void releaseBuffers() {
			if (this.image != null)
				this.image.flush();
		}

		@Override
		void releaseBuffersAlt() {
			this.releaseBuffers();
		}

		@Override
		void releaseResources() {
			this.releaseBuffers();
			this.image = null;
		}
	}

	/**
	 * An environment texture of this toolkit: the pixels of a square texture.
	 */
	static class SoftwareEnvironment extends EnvironmentTexture {
		int[] pixels;
		int size;

		SoftwareEnvironment(int[] pixels, int size) {
			this.pixels = pixels;
			this.size = size;
		}
	}
}
