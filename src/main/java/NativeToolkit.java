import java.awt.Canvas;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sun.misc.Unsafe;

/**
 * Base of the hardware toolkits. It keeps the fixed-function state (texture stages, blending,
 * depth, fog, lights, viewport and scissor) as plain fields, the surfaces of the canvases drawn
 * into, and a direct transfer buffer for reading pixels back; the update and apply hooks of a
 * subclass send that state to its device.
 */
public abstract class NativeToolkit extends GraphicsToolkit {
	static Unsafe unsafe;
	static long bufferAddressOffset;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (Unsafe) field.get(null);
			bufferAddressOffset = unsafe.objectFieldOffset(java.nio.Buffer.class.getDeclaredField("address"));
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * The colour and texture definitions of the materials, and the archive the shader programs are
	 * read from.
	 */
	EntryTable colorTable;
	FrameListener frameListener;
	TextureSource textureSource;
	SpriteSource spriteSource;
	FontSource fontSource;
	ArchiveCache shaderArchive;
	int multisampleCount;
	/**
	 * Scratch memory meshes are built in before upload: vertices from its start and 2-byte indices
	 * from half of indexOffset on. baseAddress is its native address.
	 */
	ByteBuffer scratchBuffer = ByteBuffer.allocateDirect(0x40000).order(ByteOrder.nativeOrder());
	long baseAddress = getAddress(scratchBuffer);
	int indexOffset = 0x40000;
	/**
	 * Position and colour, 16 bytes a vertex; made once the device is up.
	 */
	VertexDeclaration vertexFormat;
	Hashtable<Canvas, GraphicsSurface> surfaces = new Hashtable<Canvas, GraphicsSurface>();
	/**
	 * Device objects made by this toolkit (textures, buffers, surfaces, shaders), held until they
	 * release themselves.
	 */
	Vector<Object> resources = new Vector<Object>();
	GraphicsSurface windowSurface;
	GraphicsSurface currentTarget;
	int targetOffsetX;
	int targetOffsetY;
	int captureX;
	int captureY;
	int captureWidth;
	int captureHeight;

	int maxTextureUnits;
	int maxLights;
	boolean supportsCubeMaps;
	boolean supportsVolumeTextures;
	boolean supportsRenderTargets;
	boolean renderTargetsEnabled;
	boolean supportsOffscreenTargets;
	boolean supportsMultisample;
	boolean supportsMultisampleTargets;
	boolean supportsSeparateAlphaBlend;

	int activeTextureUnit;
	TextureOperation[] colourOperations;
	TextureOperation[] alphaOperations;
	Rank[] textureTransformModes;
	Projection[] textureMatrices;
	int textureFactor;
	boolean fixedFunctionActive = true;
	boolean depthTestEnabled = true;
	boolean depthWriteEnabled = true;
	boolean depthWriteAllowed = true;
	boolean alphaTestEnabled;
	int alphaReference;
	boolean blendingEnabled;
	CullMode blendMode = CullMode.ALPHA;
	int alphaBlendMode;
	boolean fogAllowed = true;
	boolean fogEnabled;
	int fogColour;
	float fogStart;
	float fogEnd;
	float fogDepth;
	float fogOffset;
	float nearPlane = 50.0F;
	float farPlane = 3500.0F;
	boolean lightingEnabled;
	boolean lightingSuppressed;
	boolean lightsEnabled = true;
	float lightRed = 1.0F;
	float lightGreen = 1.0F;
	float lightBlue = 1.0F;
	float ambientIntensity = 1.0F;
	float sunIntensity = 1.0F;
	float fillIntensity = 1.0F;
	float[] sunDirection = {0.0F, -1.0F, 0.0F};
	float[] fillDirection = {0.0F, 1.0F, 0.0F};
	ColorTransitionNode[] pointLights;
	int pointLightCount;
	int enabledPointLightCount;
	boolean scissorEnabled;
	int scissorX;
	int scissorY;
	int scissorWidth;
	int scissorHeight;
	int viewportX;
	int viewportY;
	int viewportWidth;
	int viewportHeight;
	float viewportMinZ = 0.0F;
	float viewportMaxZ = 1.0F;
	/**
	 * The view and projection last given to setMatrices, for draws that bring their own world
	 * matrix.
	 */
	Projection cameraMatrix = new Projection();
	Projection projectionMatrix = new Projection();
	Projection worldMatrix = new Projection();
	/**
	 * Whether shader programs may be used at all: both shader stages are there.
	 */
	boolean programmableShaders;
	int cullMode;
	/**
	 * Byte order of vertex colours: 0 red first, otherwise blue first as Direct3D keeps them.
	 */
	int channelOrder = 1;
	boolean effectPass;
	TextureFilter[] samplers;
	AddressMode[] addressModes = new AddressMode[3];
	RenderState renderState;
	/**
	 * Framebuffers drawn into over the window surface, innermost last.
	 */
	ArrayList<FramebufferBase> targetStack = new ArrayList<FramebufferBase>();
	Hashtable<String, ShaderProgram> programs = new Hashtable<String, ShaderProgram>();

	NativeToolkit(EntryTable colorTable, FrameListener frameListener, TextureSource textureSource,
			SpriteSource spriteSource, FontSource fontSource, ArchiveCache shaderArchive, int multisample, int dummy) {
		this.colorTable = colorTable;
		this.frameListener = frameListener;
		this.textureSource = textureSource;
		this.spriteSource = spriteSource;
		this.fontSource = fontSource;
		this.shaderArchive = shaderArchive;
		multisampleCount = multisample;
	}

	/**
	 * Loads the native support shared by the hardware toolkits; the toolkit's own binding is loaded
	 * after it.
	 */
	static void initRenderer() throws LibraryLoadException {
		LibraryHost.getInstance((byte) 0).loadLibrary("hw3d", 0);
	}

	/**
	 * The packed four-character code of a device format or state: the first character in the low
	 * byte.
	 */
	static int fourCC(char a, char b, char c, char d) {
		return a & 0xff | (b & 0xff) << 8 | (c & 0xff) << 16 | (d & 0xff) << 24;
	}

	/**
	 * The compiled shader or program text of the given name, from the group of this toolkit's
	 * kind ("dx" or "gl"); null when the archive has no such file.
	 */
	byte[] loadShaderBytes(String group, String name) {
		return shaderArchive.readFileByName(group, name, (short) 0);
	}

	/**
	 * Decodes a shader program description: its name, uniforms, attributes and passes. A
	 * description that fails to decode gives null, like a missing one.
	 */
	ConfigArchive parseShader(byte[] data) {
		try {
			return new ConfigArchive(data);
		} catch (DecodeException exception) {
			return null;
		}
	}

	/**
	 * A direct buffer in the platform's byte order, for data handed to the device by address.
	 */
	ByteBuffer allocateBuffer(int size) {
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	/**
	 * The native address of a direct buffer.
	 */
	long getAddress(ByteBuffer buffer) {
		return unsafe.getLong(buffer, bufferAddressOffset);
	}

	/**
	 * Grows the transfer buffer to at least size bytes; the contents are not kept.
	 */
	void ensureTransferBuffer(int size) {
		if (transferBuffer == null || transferBuffer.capacity() < size) {
			transferBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
			transferBufferAddress = getAddress(transferBuffer);
		}
	}

	/**
	 * Frame captures copy the whole current target into a capture of width by height.
	 */
	void setCaptureSize(int width, int height, int dummy) {
		captureX = 0;
		captureY = 0;
		captureWidth = width * 228786001;
		captureHeight = height * 1742902065;
	}

	boolean isFixedFunction() {
		return !supportsVertexShaders();
	}

	void addSurface(Canvas canvas, GraphicsSurface surface, int dummy) {
		surfaces.put(canvas, surface);
	}

	/**
	 * Makes the surface of the canvas the window surface and the current target.
	 */
	void setActiveCanvas(Canvas canvas, int dummy) {
		GraphicsSurface surface = surfaces.get(canvas);
		if (surface == null)
			throw new IllegalArgumentException();
		windowSurface = surface;
		currentTarget = surface;
		surface.activate();
	}

	void registerResource(Object resource) {
		if (!resources.contains(resource))
			resources.add(resource);
	}

	void unregisterResource(Object resource) {
		resources.remove(resource);
	}

	GraphicsSurface getActiveSurface(short dummy) {
		return currentTarget;
	}

	/**
	 * The current target changed size: the viewport and scissor follow it.
	 */
	void onSurfaceChanged() {
		viewportWidth = currentTarget.getWidth();
		viewportHeight = currentTarget.getHeight();
		updateViewport();
		updateScissorRect();
	}

	void setActiveTextureUnit(int unit) {
		activeTextureUnit = unit;
	}

	/**
	 * Sets up the per-stage state once the device has told how many stages it has, then sends
	 * the whole state to the device.
	 */
	void finishInitialization() {
		colourOperations = new TextureOperation[maxTextureUnits];
		alphaOperations = new TextureOperation[maxTextureUnits];
		textureTransformModes = new Rank[maxTextureUnits];
		textureMatrices = new Projection[maxTextureUnits];
		for (int unit = 0; unit < maxTextureUnits; unit++) {
			colourOperations[unit] = TextureOperation.MODULATE;
			alphaOperations[unit] = TextureOperation.MODULATE;
			textureTransformModes[unit] = Rank.NONE;
			textureMatrices[unit] = new Projection();
		}
		pointLights = new ColorTransitionNode[maxLights];
		samplers = new TextureFilter[maxTextureUnits];
		vertexFormat = createVertexDeclaration(new PackedNibbleArray[] {new PackedNibbleArray(new VertexFormat[] {VertexFormat.POSITION, VertexFormat.COLOUR})});
		programmableShaders = supportsVertexShaders() && supportsPixelShaders();
		if (currentTarget != null) {
			viewportWidth = currentTarget.getWidth();
			viewportHeight = currentTarget.getHeight();
		}
		resetState();
	}

	/**
	 * Frees what a failed construction had created.
	 */
	void cleanUp(int dummy) {
		dispose();
	}

	/**
	 * Draws nothing of its own: the base keeps no queued work.
	 */
	void flushRendering() {
	}

	/**
	 * Sends every cached state to the device again.
	 */
	void resetState() {
		if (colourOperations == null)
			return;
		for (int unit = maxTextureUnits - 1; unit >= 0; unit--) {
			setActiveTextureUnit(unit);
			updateColourOperation();
			updateAlphaOperation();
			updateTextureTransform();
		}
		updateTextureFactor();
		updateDepthTest();
		updateDepthWrite();
		updateAlphaTest();
		updateBlending();
		updateBlendMode();
		updateFogEnabled();
		updateFog();
		updateLighting();
		updateAmbient();
		updateLightDirections();
		updateLightColours();
		updateScissorTest();
		updateScissorRect();
		updateViewport();
	}

	void restoreDeviceResources() {
		resetState();
	}

	/**
	 * The base holds nothing on the device.
	 */
	void releaseDeviceResources() {
	}

	void dispose() {
		for (GraphicsSurface surface : surfaces.values())
			surface.releaseResources();
		surfaces.clear();
		windowSurface = null;
		currentTarget = null;
	}

	@Override
	public void finalize() {
	}

	/**
	 * The base queues no releases of its own.
	 */
	public synchronized void processReleases(int flags) {
	}

	abstract void bindTexture(Texture texture);

	/**
	 * Source index (0 or 1) of the colour combine of the current unit.
	 */
	void setColorCombine(int index, Alignment source) {
		setColourArgument(index, source, false, false);
	}

	void setAlphaCombine(int index, Alignment source) {
		setAlphaArgument(index, source, false);
	}

	/**
	 * Blending of the colour and of the alpha channel.
	 */
	void setBlendFactors(CullMode colour, CullMode alpha) {
		blendingEnabled = colour != CullMode.NONE || alpha != CullMode.NONE;
		blendMode = colour;
		alphaBlendMode = alpha.code;
		updateBlending();
		updateBlendMode();
	}

	/**
	 * Draws with the program, or with fixed-function state for null.
	 */
	void bindProgram(ShaderProgram program) {
		fixedFunctionActive = program == null;
		if (program != null)
			program.bindProgram();
	}

	/**
	 * The program of the given name, loaded once; null when there is none.
	 */
	ShaderProgram getProgram(String name) {
		ShaderProgram program = programs.get(name);
		if (program == null) {
			program = createShader(name);
			if (program != null)
				programs.put(name, program);
		}
		return program;
	}

	boolean isPostProcessingSupported() {
		return programmableShaders && supportsRenderTargets;
	}

	/**
	 * The texture coordinate matrix of the current unit; setRank sends it.
	 */
	Projection getTextureMatrix() {
		return textureMatrices[activeTextureUnit];
	}

	void setRank(Rank mode) {
		textureTransformModes[activeTextureUnit] = mode;
		updateTextureTransform();
	}

	void setSampler(int unit, TextureFilter filter) {
		samplers[unit] = filter;
	}

	/**
	 * Addressing of the u, v and w texture coordinates.
	 */
	void setAddressModes(AddressMode u, AddressMode v, AddressMode w) {
		addressModes[0] = u;
		addressModes[1] = v;
		addressModes[2] = w;
	}

	void setRenderState(RenderState state) {
		renderState = state;
	}

	void setDepthEnabled(int enabled) {
		depthTestEnabled = enabled != 0;
		updateDepthTest();
	}

	void setDepthWriteMode(int enabled) {
		depthWriteEnabled = enabled != 0;
		updateDepthWrite();
	}

	void setCullMode(int mode) {
		cullMode = mode;
	}

	/**
	 * Full-screen effect passes draw without fog.
	 */
	void setEffectPass(boolean enabled) {
		effectPass = enabled;
		fogAllowed = !enabled;
		updateFogEnabled();
	}

	void setWorldMatrix(Projection world) {
		worldMatrix.copyFrom(world);
		setMatrices(worldMatrix, cameraMatrix, projectionMatrix);
	}

	void setWidth(int width) {
		viewportWidth = width;
		updateViewport();
	}

	void setHeight(int height) {
		viewportHeight = height;
		updateViewport();
	}

	void setViewportOffset(int x, int y) {
		targetOffsetX = x;
		targetOffsetY = y;
		updateViewport();
	}

	/**
	 * Mode 0 keeps the whole depth range; any other mode flattens drawing onto the near plane.
	 */
	void setViewport(ScreenMode depthMode, int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
		viewportMinZ = 0.0F;
		viewportMaxZ = depthMode.code == 0 ? 1.0F : 0.0F;
		updateViewport();
	}

	/**
	 * Unbinds every texture unit but the first and leaves unit 0 current.
	 */
	void clearState() {
		for (int unit = maxTextureUnits - 1; unit > 0; unit--) {
			setActiveTextureUnit(unit);
			unbindTexture();
		}
		setActiveTextureUnit(0);
	}

	void restoreState() {
		clearState();
		resetState();
	}

	/**
	 * Primitive kinds of the draw code: 0 points, 1 lines, 2 line strips, 3 triangles, 4 strips,
	 * 5 fans.
	 */
	void drawPrimitives(ScreenMode mode, int start, int count) {
		PrimitiveType type;
		switch (mode.code) {
		case 0:
			type = PrimitiveType.POINTS;
			break;
		case 1:
			type = PrimitiveType.LINES;
			break;
		case 2:
			type = PrimitiveType.LINE_STRIP;
			break;
		case 3:
			type = PrimitiveType.TRIANGLES;
			break;
		case 4:
			type = PrimitiveType.TRIANGLE_STRIP;
			break;
		default:
			type = PrimitiveType.TRIANGLE_FAN;
			break;
		}
		drawPrimitives(type, start, count);
	}

	/**
	 * Covers the width by height area at x, y with the one screen triangle the bound program
	 * places.
	 */
	void drawQuad(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
		updateViewport();
		drawPrimitives(PrimitiveType.TRIANGLES, 0, 1);
	}

	/**
	 * Draws into the framebuffer until popTarget; the target beneath is kept.
	 */
	void pushTarget(FramebufferBase target, byte dummy) {
		flushRendering();
		targetStack.add(target);
		target.activateTargets();
		viewportWidth = target.getWidth();
		viewportHeight = target.getHeight();
		updateViewport();
	}

	void popTarget(FramebufferBase target, int dummy) {
		int last = targetStack.size() - 1;
		if (last < 0 || targetStack.get(last) != target)
			throw new RuntimeException();
		flushRendering();
		target.deactivateTargets();
		targetStack.remove(last);
		if (last > 0) {
			FramebufferBase below = targetStack.get(last - 1);
			below.activateTargets();
			viewportWidth = below.getWidth();
			viewportHeight = below.getHeight();
			updateViewport();
		} else if (currentTarget != null) {
			currentTarget.activate();
			onSurfaceChanged();
		}
	}

	public abstract void clear(int flags, int colour);

	public abstract boolean canBlendFloatTargets(boolean halfPrecisionOnly);

	abstract void resetDeviceState();

	abstract void updateTextureTransform();

	public abstract CacheFile getRendererInfo();

	abstract void swapBuffers(int x, int y) throws PresentException;

	public abstract void waitForGpu();

	public abstract long getCaptureAddress(int width, int height);

	public abstract float getPixelOffset();

	abstract boolean supportsVolumeFormat(TextureFormat format, TextureFilter type);

	abstract GraphicsSurface createWindowSurface(Canvas canvas, int width, int height);

	public abstract ColourBuffer createColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples);

	abstract void updateAlphaOperation();

	public abstract Colour4 interpolate(Colour4 from, Colour4 to, float progress, Colour4 target);

	abstract void restoreAllResources();

	public abstract boolean supportsAsyncReadback();

	public abstract int[] readPixels(int x, int y, int width, int height);

	public abstract void refresh();

	public abstract boolean supportsPixelReadback();

	public abstract boolean canCapture();

	public abstract boolean supportsFrameCapture();

	public abstract boolean requiresSoftwareFallback();

	abstract void uploadLights();

	public abstract int getCaptureResult();

	public abstract void resetQueries();

	public abstract long fetchCapture(int width, int height);

	public abstract void copyCapture(int width, int height, int[] pixels, int[] secondaryPixels);

	public abstract void releaseFrame(long address);

	public abstract void releaseCaptureTargets();

	public abstract Colour4 blend(Colour4 from, Colour4 to, float progress, Colour4 target);

	public abstract void clearTarget(int flags, int colour);

	public abstract DepthBuffer createDepthBuffer(int width, int height, int samples);

	abstract void finalizeToolkit();

	abstract void updateScissorTest();

	public abstract void setMatrices(Projection world, Projection view, Projection projection);

	public abstract void getClipMatrix(Projection matrix);

	abstract void updateDepthTest();

	abstract void updateDepthWrite();

	abstract void updateLighting();

	public abstract boolean supportsPixelShaders();

	abstract void refreshLights();

	public abstract boolean isSoftwareRenderer();

	abstract void updatePointLights();

	abstract boolean supportsTextureFormat(TextureFormat format, TextureFilter type);

	abstract Texture createTexture(TextureFormat format, TextureFilter type, int width, int height);

	public abstract void freeFrame(long address);

	public abstract long readCapture(int width, int height);

	abstract RenderTexture createRenderTexture(TextureFormat format, TextureFilter type, int width, int height);

	abstract CubeTexture createCubeTexture(int size, boolean mipmap, int[][] faces);

	abstract void syncState();

	abstract CubeTexture newCubeTexture(int size, boolean mipmap, int[][] faces);

	abstract void applyScissorTest();

	abstract void updateFillMode(int flags);

	abstract void setAlphaArgument(int index, Alignment argument, boolean complement);

	abstract void updateTextureFactor();

	abstract void applyTextureTransform();

	abstract void syncExtendedState();

	abstract void setColourWriteMask(int mask);

	public abstract float getTexelOffset();

	abstract void applyLightColours();

	public abstract void setVerticalSync(boolean enabled);

	abstract void updateFogEnabled();

	abstract void updateFog();

	abstract void updateAlphaTest();

	public abstract int[] grabPixels(int x, int y, int width, int height);

	public abstract FramebufferBase createFramebuffer();

	abstract VertexDeclaration createVertexDeclaration(PackedNibbleArray[] elements);

	public abstract void setVertexDeclaration(VertexDeclaration declaration);

	public abstract void setVertexBuffer(int stream, VertexBuffer buffer);

	public abstract DepthBuffer newDepthBuffer(int width, int height, int samples);

	public abstract void drawPrimitives(PrimitiveType type, int start, int count);

	abstract Texture createTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

	public abstract void drawIndexedPrimitives(PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);

	public abstract ShaderProgram createShader(String name);

	public abstract int[] capturePixels(int x, int y, int width, int height);

	abstract void applyFillMode(int flags);

	public abstract String getCapabilities();

	abstract Texture newTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

	public abstract void captureFrame(int frameId, int width, int height);

	public abstract CacheFile describeRenderer();

	abstract void presentFrame(int x, int y) throws PresentException;

	abstract void showFrame(int x, int y) throws PresentException;

	abstract void flipBuffers(int x, int y) throws PresentException;

	public abstract void finish();

	public abstract void flushReleases(int flags);

	public abstract String describeCapabilities();

	public abstract void setSwapSync(boolean enabled);

	abstract void updateLightDirections();

	public abstract void setFrameSync(boolean enabled);

	abstract void updateBlendMode();

	public abstract void tick();

	public abstract boolean supportsRenderToTexture();

	public abstract boolean supportsMipmapping();

	abstract Texture createTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride);

	public abstract boolean supportsSceneCapture();

	public abstract boolean isOpenGl();

	abstract void destroy();

	public abstract int pollCaptureResult();

	public abstract int getCompletedCapture();

	public abstract boolean hasVertexShaders();

	public abstract void queueCapture(int frameId, int width, int height);

	abstract void updateAmbient();

	abstract void updateBlending();

	public abstract long pollCapture(int width, int height);

	abstract Texture makeTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

	abstract void setIndexBuffer(IndexBuffer buffer);

	public abstract long takeCapture(int width, int height);

	public abstract Colour4 mix(Colour4 from, Colour4 to, float progress, Colour4 target);

	public abstract Colour4 lerp(Colour4 from, Colour4 to, float progress, Colour4 target);

	public abstract FramebufferBase newFramebuffer();

	abstract void updateScissorRect();

	public abstract FramebufferBase makeFramebuffer();

	public abstract FramebufferBase allocateFramebuffer();

	abstract IndexBuffer createIndexBuffer(boolean dynamic);

	public abstract ColourBuffer newColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples);

	abstract void applyAlphaTest();

	public abstract void drainReleases(int flags);

	abstract void runFinalizer();

	abstract void shutdown();

	public abstract int[] copyPixels(int x, int y, int width, int height);

	abstract IndexBuffer newIndexBuffer(boolean dynamic);

	public abstract int checkCapture();

	abstract GraphicsSurface createCanvasSurface(Canvas canvas, int width, int height);

	abstract void releaseAllResources();

	abstract void applyFogEnabled();

	public abstract boolean isCaptureReady();

	public abstract void readCaptureInto(int width, int height, int[] pixels, int[] secondaryPixels);

	public abstract void downloadCaptureInto(int width, int height, int[] pixels, int[] secondaryPixels);

	public abstract void discardFrame(long address);

	abstract IndexBuffer makeIndexBuffer(boolean dynamic);

	abstract void setAlphaTest();

	public abstract void disposeFrame(long address);

	public abstract void applyVertexDeclaration(VertexDeclaration declaration);

	public abstract void destroyCaptureTargets();

	public abstract void freeCaptureTargets();

	public abstract void disposeCaptureTargets();

	public abstract DepthBuffer makeDepthBuffer(int width, int height, int samples);

	public abstract void setPresentSync(boolean enabled);

	public abstract DepthBuffer allocateDepthBuffer(int width, int height, int samples);

	public abstract boolean hasPixelShaders();

	public abstract boolean hasFloatTargetBlending(boolean halfPrecisionOnly);

	public abstract ShaderProgram newShader(String name);

	public abstract ShaderProgram makeShader(String name);

	public abstract ShaderProgram loadShaderProgram(String name);

	public abstract void applyMatrices(Projection world, Projection view, Projection projection);

	public abstract void loadMatrices(Projection world, Projection view, Projection projection);

	abstract void setMultisampling(boolean enabled);

	abstract void restoreDefaultStates();

	abstract void applyDefaultStates();

	abstract void initialiseStates();

	abstract void reapplyStates();

	abstract void releaseGpuResources();

	abstract void applyBlending();

	abstract VertexBuffer createVertexBuffer(boolean dynamic);

	abstract void restoreGpuResources();

	public abstract DepthBuffer createDepthStencil(int width, int height);

	abstract void updateViewport();

	abstract void applyViewport();

	abstract void applyScissorRect();

	abstract void setScissorRect();

	abstract void applyTextureFactor();

	abstract void setColourArgument(int index, Alignment argument, boolean alphaReplicate, boolean complement);

	abstract Texture createTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	public abstract float getHalfPixelOffset();

	abstract void applyDepthTest();

	public abstract int[] getPixels(int x, int y, int width, int height);

	abstract void applyDepthWrite();

	abstract void setDepthWrite();

	abstract void refreshDepthWrite();

	abstract void applyLighting();

	abstract void setLighting();

	abstract void refreshLighting();

	abstract void toggleLighting();

	abstract Texture newTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride);

	abstract void refreshLightColours();

	abstract void updateLightColours();

	abstract void applyLightDirections();

	abstract void setLightDirections();

	abstract void refreshLightDirections();

	abstract void applyLights();

	abstract void updateAllLights();

	abstract void syncLights();

	abstract void applyPointLights();

	abstract void setPointLights();

	abstract boolean isTextureFormatSupported(TextureFormat format, TextureFilter type);

	abstract VertexBuffer newVertexBuffer(boolean dynamic);

	abstract boolean isVolumeFormatSupported(TextureFormat format, TextureFilter type);

	abstract boolean canCreateVolumeTexture(TextureFormat format, TextureFilter type);

	abstract boolean supportsVolumeTextureFormat(TextureFormat format, TextureFilter type);

	abstract boolean hasVolumeFormat(TextureFormat format, TextureFilter type);

	abstract boolean checkVolumeFormat(TextureFormat format, TextureFilter type);

	abstract Texture newTexture(TextureFormat format, TextureFilter type, int width, int height);

	abstract Texture newTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	abstract Texture makeTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	abstract Texture buildTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	abstract Texture makeTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride);

	abstract Texture buildTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

	abstract VertexDeclaration newVertexDeclaration(PackedNibbleArray[] elements);

	abstract Texture loadTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

	abstract void applyAlphaOperation();

	abstract VolumeTexture createVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap, byte[] data);

	abstract void refreshScissorRect();

	abstract RenderTexture newRenderTexture(TextureFormat format, TextureFilter type, int width, int height);

	abstract RenderTexture makeRenderTexture(TextureFormat format, TextureFilter type, int width, int height);

	public abstract void unbindTexture();

	public abstract void detachTexture();

	abstract void applyColourArgument(int index, Alignment argument, boolean alphaReplicate, boolean complement);

	public abstract DepthBuffer newDepthStencil(int width, int height);

	abstract void applyAmbient();

	abstract void syncAuxiliaryState();

	abstract VolumeTexture newVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap, byte[] data);

	abstract void updateColourOperation();

	abstract void applyColourOperation();

	public abstract FramebufferBase buildFramebuffer();

	public abstract boolean supportsVertexShaders();

	abstract GraphicsSurface newWindowSurface(Canvas canvas, int width, int height);

	abstract void refreshAlphaTest();

	abstract void applyBlendMode();

	public abstract void requestCapture(int frameId, int width, int height);

	abstract void syncScissorRect();

	abstract void applyFog();

	abstract void applyMultisampling(boolean enabled);

	public abstract void bindVertexBuffer(int stream, VertexBuffer buffer);

	abstract VertexDeclaration makeVertexDeclaration(PackedNibbleArray[] elements);

	public abstract boolean supportsScissor();

	public abstract void dropFrame(long address);

	abstract void syncAlphaTest();

	public abstract void applyVertexBuffer(int stream, VertexBuffer buffer);

	public abstract void useVertexBuffer(int stream, VertexBuffer buffer);

	abstract void close();

	abstract void bindIndexBuffer(IndexBuffer buffer);

	public abstract void drawArrays(PrimitiveType type, int start, int count);

	public abstract void renderPrimitives(PrimitiveType type, int start, int count);

	public abstract void recycleFrame(long address);

	abstract void drawIndexedBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);

	abstract void drawIndexedFromBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);

	abstract void renderIndexedBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);

	abstract void setFillMode(int flags);

	abstract boolean canCreateTexture(TextureFormat format, TextureFilter type);

	public abstract ColourBuffer makeColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples);

	public abstract boolean canUseVertexShaders();

	public abstract boolean vertexShadersAvailable();

	abstract VertexDeclaration buildVertexDeclaration(PackedNibbleArray[] elements);

	abstract void applyIndexBuffer(IndexBuffer buffer);

	public abstract String getCapsString();

	abstract void setAlphaOperation();

	abstract VolumeTexture makeVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap, byte[] data);

	public abstract CacheFile getDriverInfo();

	abstract GraphicsSurface makeWindowSurface(Canvas canvas, int width, int height);

	abstract void applyAlphaArgument(int index, Alignment argument, boolean complement);

	abstract void drawBufferPrimitives(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);

	abstract void setColourOperation();

	public abstract FramebufferBase obtainFramebuffer();

	public abstract void copyClipMatrix(Projection matrix);

	abstract void setDepthTest();

	abstract void setViewport();

	public abstract void removeTexture();

	abstract void setScissorTest();

	public abstract long downloadCapture(int width, int height);

	abstract void applyColourWriteMask(int mask);

	abstract void updateColourWriteMask(int mask);

	abstract GraphicsSurface buildWindowSurface(Canvas canvas, int width, int height);

	abstract IndexBuffer allocateIndexBuffer(boolean dynamic);

	abstract IndexBuffer buildIndexBuffer(boolean dynamic);

	public abstract void drawIndexed(PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);

	public abstract void clearQueries();

	public abstract void loadClipMatrix(Projection matrix);

	abstract void drawIndexBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
}
