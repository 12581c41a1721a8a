/*
 * Builds a GLToolkit on the given canvas: the constructor sets two texture units and eight lights,
 * adds a window surface sized from the canvas's current width and height, makes that canvas active
 * and then calls finishInitialization. Each alias of a creator or query forwards to a single
 * method, so the alias names all give the same result. For example, every index-buffer name goes
 * through createIndexBuffer, every pixel read through readPixels, and every colour mix through
 * blend. blend ignores its target and returns from below 0.5 and to from 0.5 up.
 */
import java.awt.Canvas;

/**
 * Stands in for the OpenGL toolkit's class (toolkit 1), which the tree does not hold: the concrete
 * GLToolkit that RendererFactory makes. It makes the window surface (OpenGLSurface) through the
 * jaggl stand-in and hands out the first commit's GL objects: GLSprite sprites, GlGlyphRenderer
 * fonts, Texture2D textures, ArrayGlBuffer and ElementGlBuffer buffers. Its device has two texture
 * units and no shader programs, so the toolkit draws fixed-function and without post effects. The
 * members that send state to the device, present, capture or read back frames do nothing (the
 * state stays in NativeToolkit's fields; a read-back frame is blank); what it cannot make (render
 * targets, cube and volume textures, vertex declarations, shaders) is null.
 */
public class StandInGLToolkit extends GLToolkit {
	StandInGLToolkit(Canvas canvas, EntryTable colorTable, FrameListener frameListener, TextureSource textureSource,
			SpriteSource spriteSource, FontSource fontSource, ArchiveCache shaderArchive, int multisample) {
		super(colorTable, frameListener, textureSource, spriteSource, fontSource, shaderArchive, multisample);
		maxTextureUnits = 2;
		maxLights = 8;
		addSurface(canvas, createWindowSurface(canvas, canvas.getWidth(), canvas.getHeight()), 0);
		setActiveCanvas(canvas, 0);
		finishInitialization();
	}

	@Override
	Sprite createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha) {
		// GLSprite takes the scan width before the offset.
		return new GLSprite(this, width, height, pixels, scanline, offset);
	}

	@Override
	Sprite createSprite(Glyph glyph, boolean alpha) {
		return new GLSprite(this, glyph.getWidth(), glyph.getHeight(), glyph.getPixels(false), glyph.getWidth(), 0);
	}

	@Override
	Sprite drawPixels(int[] pixels, int offset, int scanline, int width, int height, int dummy) {
		return new GLSprite(this, width, height, pixels, scanline, offset);
	}

	@Override
	GlyphRenderer createGlyphRenderer(Font font, Glyph[] glyphs, boolean alpha) {
		return new GlGlyphRenderer(this, font, glyphs, alpha);
	}

	VertexBuffer createVertexBuffer(boolean dynamic) { return new ArrayGlBuffer(this, dynamic); }
	VertexBuffer newVertexBuffer(boolean dynamic) { return createVertexBuffer(dynamic); }
	IndexBuffer createIndexBuffer(boolean dynamic) { return new ElementGlBuffer(this, TextureFilter.NEAREST, dynamic); }
	IndexBuffer allocateIndexBuffer(boolean dynamic) { return createIndexBuffer(dynamic); }
	IndexBuffer buildIndexBuffer(boolean dynamic) { return createIndexBuffer(dynamic); }
	IndexBuffer makeIndexBuffer(boolean dynamic) { return createIndexBuffer(dynamic); }
	IndexBuffer newIndexBuffer(boolean dynamic) { return createIndexBuffer(dynamic); }
	Texture createTexture(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) { return Texture2D.createFromPixels(this, width, height, mipmap, pixels, offset, stride); }
	Texture createTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) { return createTexture(width, height, mipmap, pixels, offset, stride); }
	Texture newTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) { return createTexture(width, height, mipmap, pixels, offset, stride); }
	Texture makeTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) { return createTexture(width, height, mipmap, pixels, offset, stride); }
	Texture buildTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) { return createTexture(width, height, mipmap, pixels, offset, stride); }
	Texture createTexture(TextureFormat format, TextureFilter type, int width, int height) { return Texture2D.createBlank(this, format, type, width, height); }
	Texture createBlankTexture(TextureFormat format, TextureFilter type, int width, int height) { return createTexture(format, type, width, height); }
	GraphicsSurface createWindowSurface(Canvas canvas, int width, int height) { return new OpenGLSurface(this, canvas); }
	GraphicsSurface createCanvasSurface(Canvas canvas, int width, int height) { return createWindowSurface(canvas, width, height); }
	GraphicsSurface newWindowSurface(Canvas canvas, int width, int height) { return createWindowSurface(canvas, width, height); }
	GraphicsSurface makeWindowSurface(Canvas canvas, int width, int height) { return createWindowSurface(canvas, width, height); }
	GraphicsSurface buildWindowSurface(Canvas canvas, int width, int height) { return createWindowSurface(canvas, width, height); }
	public int[] readPixels(int x, int y, int width, int height) { return new int[width * height]; }
	public int[] getPixels(int x, int y, int width, int height) { return readPixels(x, y, width, height); }
	public int[] grabPixels(int x, int y, int width, int height) { return readPixels(x, y, width, height); }
	public int[] capturePixels(int x, int y, int width, int height) { return readPixels(x, y, width, height); }
	public int[] copyPixels(int x, int y, int width, int height) { return readPixels(x, y, width, height); }
	public CacheFile getCacheFile() { return new CacheFile(0, "OpenGL", 0, "", 0L, true); }
	public CacheFile describeRenderer() { return getCacheFile(); }
	public CacheFile getDriverInfo() { return getCacheFile(); }
	public Colour4 blend(Colour4 from, Colour4 to, float progress, Colour4 target) { return progress < 0.5F ? from : to; }
	public Colour4 mix(Colour4 from, Colour4 to, float progress, Colour4 target) { return blend(from, to, progress, target); }
	public Colour4 lerp(Colour4 from, Colour4 to, float progress, Colour4 target) { return blend(from, to, progress, target); }
	public Colour4 interpolate(Colour4 from, Colour4 to, float progress, Colour4 target) { return blend(from, to, progress, target); }

	// The device hooks of NativeToolkit and RenderContext, several names to a hook as Direct3DToolkit has them.
	void applyAlphaArgument(int index, Alignment argument, boolean complement) {}
	void applyAlphaOperation() {}
	void applyAlphaTest() {}
	void applyAmbient() {}
	void applyBlendMode() {}
	void applyBlending() {}
	void applyColourArgument(int index, Alignment argument, boolean alphaReplicate, boolean complement) {}
	void applyColourOperation() {}
	void applyColourWriteMask(int mask) {}
	void applyDefaultStates() {}
	void applyDepthTest() {}
	void applyDepthWrite() {}
	void applyFillMode(int flags) {}
	void applyFog() {}
	void applyFogEnabled() {}
	void applyIndexBuffer(IndexBuffer buffer) {}
	void applyLightColours() {}
	void applyLightDirections() {}
	void applyLighting() {}
	void applyLights() {}
	public void applyMatrices(Projection world, Projection view, Projection projection) {}
	void applyMultisampling(boolean enabled) {}
	void applyPointLights() {}
	void applyScissorRect() {}
	void applyScissorTest() {}
	void applyTextureFactor() {}
	void applyTextureTransform() {}
	public void applyVertexBuffer(int stream, VertexBuffer buffer) {}
	public void applyVertexDeclaration(VertexDeclaration declaration) {}
	void applyViewport() {}
	void beginFrame() {}
	void bindIndexBuffer(IndexBuffer buffer) {}
	public void bindVertexBuffer(int stream, VertexBuffer buffer) {}
	public void captureFrame(int frameId, int width, int height) {}
	void clearFrame() {}
	public void clearQueries() {}
	public void clearTarget(int flags, int colour) {}
	void close() {}
	public void copyClipMatrix(Projection matrix) {}
	void destroy() {}
	public void destroyCaptureTargets() {}
	public void detachTexture() {}
	public void discardFrame(long address) {}
	public void disposeFrame(long address) {}
	public void downloadCaptureInto(int width, int height, int[] pixels, int[] secondaryPixels) {}
	public void drainReleases(int flags) {}
	public void drawArrays(PrimitiveType type, int start, int count) {}
	void drawBufferPrimitives(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	void drawIndexBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	public void drawIndexed(PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	void drawIndexedBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	void drawIndexedFromBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	public void drawIndexedPrimitives(PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	public void drawPrimitives(PrimitiveType type, int start, int count) {}
	public void dropFrame(long address) {}
	void endFrame() {}
	void finalizeToolkit() {}
	public void finish() {}
	void flipBuffers(int x, int y) {}
	public void flushReleases(int flags) {}
	public void freeCaptureTargets() {}
	public void freeFrame(long address) {}
	public void getClipMatrix(Projection matrix) {}
	void initialiseStates() {}
	public void loadClipMatrix(Projection matrix) {}
	public void loadMatrices(Projection world, Projection view, Projection projection) {}
	void presentFrame(int x, int y) {}
	public void queueCapture(int frameId, int width, int height) {}
	public void readCaptureInto(int width, int height, int[] pixels, int[] secondaryPixels) {}
	void readPixels(int width, int height, int[] pixels, int[] secondaryPixels) {}
	void reapplyStates() {}
	public void recycleFrame(long address) {}
	void refreshAlphaTest() {}
	void refreshDepthWrite() {}
	void refreshLightColours() {}
	void refreshLightDirections() {}
	void refreshLighting() {}
	void refreshLights() {}
	void refreshScissorRect() {}
	void release(long handle) {}
	void releaseAllResources() {}
	public void releaseCaptureTargets() {}
	void releaseGpuResources() {}
	public void removeTexture() {}
	void renderIndexedBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {}
	public void renderPrimitives(PrimitiveType type, int start, int count) {}
	public void requestCapture(int frameId, int width, int height) {}
	void resetDeviceState() {}
	void resetFrame() {}
	void restoreAllResources() {}
	void restoreDefaultStates() {}
	void restoreGpuResources() {}
	void runFinalizer() {}
	void setAlphaArgument(int index, Alignment argument, boolean complement) {}
	void setAlphaOperation() {}
	void setAlphaTest() {}
	void setColourArgument(int index, Alignment argument, boolean alphaReplicate, boolean complement) {}
	void setColourOperation() {}
	void setColourWriteMask(int mask) {}
	void setDepthTest() {}
	void setDepthWrite() {}
	void setFillMode(int flags) {}
	public void setFrameSync(boolean enabled) {}
	void setIndexBuffer(IndexBuffer buffer) {}
	void setLightDirections() {}
	void setLighting() {}
	public void setMatrices(Projection world, Projection view, Projection projection) {}
	void setMultisampling(boolean enabled) {}
	void setPointLights() {}
	public void setPresentSync(boolean enabled) {}
	void setScissorRect() {}
	void setScissorTest() {}
	public void setSwapSync(boolean enabled) {}
	public void setVertexBuffer(int stream, VertexBuffer buffer) {}
	public void setVertexDeclaration(VertexDeclaration declaration) {}
	public void setVerticalSync(boolean enabled) {}
	void setViewport() {}
	void showFrame(int x, int y) {}
	void shutdown() {}
	void swapBuffers(int x, int y) {}
	void syncAlphaTest() {}
	void syncAuxiliaryState() {}
	void syncExtendedState() {}
	void syncLights() {}
	void syncScissorRect() {}
	void syncState() {}
	void toggleLighting() {}
	public void unbindTexture() {}
	void updateAllLights() {}
	void updateAlphaOperation() {}
	void updateAlphaTest() {}
	void updateAmbient() {}
	void updateBlendMode() {}
	void updateBlending() {}
	void updateColourOperation() {}
	void updateColourWriteMask(int mask) {}
	void updateDepthTest() {}
	void updateDepthWrite() {}
	void updateFillMode(int flags) {}
	void updateFog() {}
	void updateFogEnabled() {}
	void updateLightColours() {}
	void updateLightDirections() {}
	void updateLighting() {}
	void updatePointLights() {}
	void updateScissorRect() {}
	void updateScissorTest() {}
	void updateTextureFactor() {}
	void updateTextureTransform() {}
	void updateViewport() {}
	void uploadLights() {}
	public void useVertexBuffer(int stream, VertexBuffer buffer) {}
	public void waitForGpu() {}

	public DepthBuffer allocateDepthBuffer(int width, int height, int samples) { return null; }
	public FramebufferBase allocateFramebuffer() { return null; }
	long allocateHandle(int width, int height) { return 0L; }
	public FramebufferBase buildFramebuffer() { return null; }
	Texture buildTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride) { return null; }
	VertexDeclaration buildVertexDeclaration(PackedNibbleArray[] elements) { return null; }
	public boolean canBlendFloatTargets(boolean halfPrecisionOnly) { return false; }
	boolean canCreateTexture(TextureFormat format, TextureFilter type) { return false; }
	boolean canCreateVolumeTexture(TextureFormat format, TextureFilter type) { return false; }
	public boolean canUseVertexShaders() { return false; }
	boolean captureFrame() { return false; }
	public int checkCapture() { return 0; }
	boolean checkVolumeFormat(TextureFormat format, TextureFilter type) { return false; }
	public ColourBuffer createColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples) { return null; }
	CubeTexture createCubeTexture(int size, boolean mipmap, int[][] faces) { return null; }
	public DepthBuffer createDepthBuffer(int width, int height, int samples) { return null; }
	public DepthBuffer createDepthStencil(int width, int height) { return null; }
	public FramebufferBase createFramebuffer() { return null; }
	RenderTexture createRenderTexture(TextureFormat format, TextureFilter type, int width, int height) { return null; }
	public ShaderProgram createShader(String name) { return null; }
	Texture createTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride) { return null; }
	Texture createTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride) { return null; }
	VertexDeclaration createVertexDeclaration(PackedNibbleArray[] elements) { return null; }
	VolumeTexture createVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap, byte[] data) { return null; }
	public String describeCapabilities() { return null; }
	public long downloadCapture(int width, int height) { return 0L; }
	int frameId() { return -1; }
	public String getCapabilities() { return null; }
	public String getCapsString() { return null; }
	public long getCaptureAddress(int width, int height) { return 0L; }
	public int getCompletedCapture() { return 0; }
	long getHandle() { return 0L; }
	public float getPixelOffset() { return 0.0F; }
	public float getSubpixelOffset() { return 0.0F; }
	public float getTexelOffset() { return 0.0F; }
	public boolean hasFloatTargetBlending(boolean halfPrecisionOnly) { return false; }
	public boolean hasPixelShaders() { return false; }
	public boolean hasVertexShaders() { return false; }
	boolean hasVolumeFormat(TextureFormat format, TextureFilter type) { return false; }
	public boolean isCaptureReady() { return false; }
	boolean isClosed() { return false; }
	boolean isDirect() { return false; }
	public boolean isOpenGl() { return false; }
	public boolean isSoftwareRenderer() { return false; }
	boolean isTextureFormatSupported(TextureFormat format, TextureFilter type) { return false; }
	boolean isVolumeFormatSupported(TextureFormat format, TextureFilter type) { return false; }
	public ShaderProgram loadShaderProgram(String name) { return null; }
	public ColourBuffer makeColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples) { return null; }
	public DepthBuffer makeDepthBuffer(int width, int height, int samples) { return null; }
	public FramebufferBase makeFramebuffer() { return null; }
	RenderTexture makeRenderTexture(TextureFormat format, TextureFilter type, int width, int height) { return null; }
	public ShaderProgram makeShader(String name) { return null; }
	Texture makeTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride) { return null; }
	Texture makeTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride) { return null; }
	VertexDeclaration makeVertexDeclaration(PackedNibbleArray[] elements) { return null; }
	VolumeTexture makeVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap, byte[] data) { return null; }
	public ColourBuffer newColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples) { return null; }
	CubeTexture newCubeTexture(int size, boolean mipmap, int[][] faces) { return null; }
	public DepthBuffer newDepthBuffer(int width, int height, int samples) { return null; }
	public DepthBuffer newDepthStencil(int width, int height) { return null; }
	public FramebufferBase newFramebuffer() { return null; }
	RenderTexture newRenderTexture(TextureFormat format, TextureFilter type, int width, int height) { return null; }
	public ShaderProgram newShader(String name) { return null; }
	Texture newTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride) { return null; }
	Texture newTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride) { return null; }
	VertexDeclaration newVertexDeclaration(PackedNibbleArray[] elements) { return null; }
	VolumeTexture newVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap, byte[] data) { return null; }
	public FramebufferBase obtainFramebuffer() { return null; }
	public long pollCapture(int width, int height) { return 0L; }
	public int pollCaptureResult() { return 0; }
	public long readCapture(int width, int height) { return 0L; }
	public boolean requiresSoftwareFallback() { return false; }
	public boolean supportsFrameCapture() { return false; }
	public boolean supportsMipmapping() { return false; }
	public boolean supportsPixelShaders() { return false; }
	public boolean supportsRenderToTexture() { return false; }
	public boolean supportsSceneCapture() { return false; }
	public boolean supportsScissor() { return false; }
	boolean supportsTextureFormat(TextureFormat format, TextureFilter type) { return false; }
	public boolean supportsVertexShaders() { return false; }
	boolean supportsVolumeFormat(TextureFormat format, TextureFilter type) { return false; }
	boolean supportsVolumeTextureFormat(TextureFormat format, TextureFilter type) { return false; }
	public long takeCapture(int width, int height) { return 0L; }
	public boolean vertexShadersAvailable() { return false; }
}
