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
		// Reading a direct buffer's native address needs Unsafe and the private Buffer.address
		// field. A failure here stops the class from loading, so no toolkit can be built without
		// them.
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (Unsafe) field.get(null);
			// One field offset serves every direct buffer, since they all inherit Buffer.address.
			bufferAddressOffset = unsafe.objectFieldOffset(java.nio.Buffer.class.getDeclaredField("address"));
		} catch (Exception exception) {
			// The exception is wrapped because a static initializer may not throw checked
			// exceptions.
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
	/**
	 * Fields initialise in declaration order, so this must stay below scratchBuffer; placed above
	 * it, this would read the address of null.
	 */
	long baseAddress = getAddress(scratchBuffer);
	/**
	 * This equals the scratch buffer's size. Indices therefore start at byte 0x20000, leaving the
	 * first 128 KiB for vertices.
	 */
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
	/**
	 * depthWriteAllowed is the toolkit-wide switch set by setRenderState(boolean), while
	 * depthWriteEnabled is the per-draw setting. updateDepthWrite receives both.
	 */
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
	/**
	 * projectPointClipped rejects any depth outside 50 to 3500.
	 */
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
	/**
	 * Both directions are unit vectors, and setSunLight keeps the fill light pointing opposite the
	 * sun.
	 */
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
	/**
	 * Index 0 is u, 1 is v and 2 is w.
	 */
	AddressMode[] addressModes = new AddressMode[3];
	RenderState renderState;
	/**
	 * Framebuffers drawn into over the window surface, innermost last.
	 */
	ArrayList<FramebufferBase> targetStack = new ArrayList<FramebufferBase>();
	Hashtable<String, ShaderProgram> programs = new Hashtable<String, ShaderProgram>();
	/**
	 * 2D drawing. Sprites and text go through the shader pipeline when the sprite program loaded
	 * (renderMode PIPELINE), otherwise through the fixed-function quad batch. drawMode is what the
	 * device is set up for: 0 the quad batch, 1 the pipeline, 2 untextured shapes, -1 the scene with
	 * the camera matrices.
	 */
	QuadRenderMode renderMode = QuadRenderMode.FIXED;
	RenderPipeline pipeline;
	QuadBatch spriteRasterizer;
	RenderState blendState = RenderState.defaultState;
	TextureFilter samplerState = TextureFilter.LINEAR;
	/**
	 * Starts as the scene mode, so the first 2D draw sets the device up in full.
	 */
	int drawMode = -1;
	/**
	 * Position and texture coordinates, 20 bytes a vertex; quadBuffer holds the unit quad in it
	 * that the pipeline places with its model-view matrix.
	 */
	VertexDeclaration vertexLayout;
	VertexBuffer quadBuffer;
	VertexBuffer shapeBuffer;
	/**
	 * Maps pixels of the current target to clip space for the 2D draws; sprites fill it in too.
	 */
	Projection projection = new Projection();
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	/**
	 * Only one level is saved: each setClip overwrites the clip saved before it.
	 */
	int[] savedClip = new int[4];
	/**
	 * The camera as the scene code gives it, kept beside cameraMatrix, which is its device form.
	 */
	Matrix transform = new Matrix();
	Projection projectionBuffer = new Projection();
	/**
	 * The post effects run over the scene: the levels filter (setTextureTransform) and the colour
	 * remapping (setLightTextures); null when post-processing is not supported.
	 */
	LayerRenderer postEffects;
	LevelsPostEffect levels;
	ColourRemappingEffect colourRemapping;
	EnvironmentTexture environmentTexture;

	NativeToolkit(EntryTable colorTable, FrameListener frameListener, TextureSource textureSource,
			SpriteSource spriteSource, FontSource fontSource, ArchiveCache shaderArchive, int multisample, int dummy) {
		// The per-unit arrays are not made here. finishInitialization makes them once the subclass
		// has set maxTextureUnits.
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
		// A load failure reaches the caller as LibraryLoadException, before any toolkit-specific
		// library is tried.
		LibraryHost.getInstance((byte) 0).loadLibrary("hw3d", 0);
	}

	/**
	 * The packed four-character code of a device format or state: the first character in the low
	 * byte.
	 */
	static int fourCC(char a, char b, char c, char d) {
		// Example: ('A', 'B', 'C', 'D') puts 'A' in bits 0 to 7 and 'D' in bits 24 to 31. Only the
		// low 8 bits of each char are kept.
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
	 * Decodes a shader program description: its name, uniforms, attributes and passes.
	 */
	ConfigArchive parseShader(byte[] data) {
		try {
			// A malformed description surfaces unchecked, so callers need not catch
			// DecodeException.
			return new ConfigArchive(data);
		} catch (DecodeException exception) {
			throw new RuntimeException(exception);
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
		// The value is a native address only for a direct buffer.
		return unsafe.getLong(buffer, bufferAddressOffset);
	}

	/**
	 * Grows the transfer buffer to at least size bytes; the contents are not kept.
	 */
	void ensureTransferBuffer(int size) {
		// The buffer never shrinks: a request smaller than the current capacity keeps the larger
		// buffer.
		if (transferBuffer == null || transferBuffer.capacity() < size) {
			transferBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
			// The address is read again for each new buffer, because the old address belongs to
			// the replaced buffer.
			transferBufferAddress = getAddress(transferBuffer);
		}
	}

	/**
	 * Frame captures copy the whole current target into a capture of width by height.
	 */
	void setCaptureSize(int width, int height, int dummy) {
		// The capture always starts at the target's top-left corner.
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
		// Only canvases first given to addSurface can be activated; any other canvas throws.
		if (surface == null)
			throw new IllegalArgumentException();
		windowSurface = surface;
		currentTarget = surface;
		surface.activate();
	}

	void registerResource(Object resource) {
		// Each resource is listed once, however often it registers; Vector.contains compares with
		// equals.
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
		// Every per-unit array is sized by maxTextureUnits, which the subclass must have set
		// before this call.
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
		// This is sized by maxLights, although getSlotCount reports two fewer slots.
		pointLights = new ColorTransitionNode[maxLights];
		samplers = new TextureFilter[maxTextureUnits];
		vertexFormat = createVertexDeclaration(new PackedNibbleArray[] {new PackedNibbleArray(new VertexFormat[] {VertexFormat.POSITION, VertexFormat.COLOUR})});
		programmableShaders = supportsVertexShaders() && supportsPixelShaders();
		// Without a target yet, the viewport keeps its earlier size.
		if (currentTarget != null) {
			viewportWidth = currentTarget.getWidth();
			viewportHeight = currentTarget.getHeight();
		}
		// resetState sends nothing until colourOperations exists, so it must run after the arrays
		// above are made.
		resetState();
		vertexLayout = createVertexDeclaration(new PackedNibbleArray[] {new PackedNibbleArray(new VertexFormat[] {VertexFormat.POSITION, VertexFormat.TEXCOORD})});
		quadBuffer = createVertexBuffer(false);
		// 4 corners of 5 floats each give 4 * 5 * 4 = 80 bytes, 20 per vertex.
		quadBuffer.allocate(80, 20);
		ensureTransferBuffer(80);
		// Clearing rewinds the position so that the corners are written from byte 0.
		transferBuffer.clear();
		// A triangle strip over the corners (0, 0), (1, 0), (0, 1), (1, 1), each its own texture
		// coordinate.
		for (int corner = 0; corner < 4; corner++) {
			float x = corner & 1;
			float y = corner >> 1;
			// x and y serve as both the position and the texture coordinate, and z is 0.
			transferBuffer.putFloat(x).putFloat(y).putFloat(0.0F).putFloat(x).putFloat(y);
		}
		quadBuffer.upload(0, 80, transferBufferAddress);
		shapeBuffer = createVertexBuffer(true);
		spriteRasterizer = new QuadBatch(this);
		// The sprite program is requested only when both shader stages exist. A ShaderException
		// leaves renderMode at FIXED and falls back to the fixed pipeline.
		if (programmableShaders && getProgram("Sprite") != null) {
			try {
				pipeline = new SpritePipeline(this);
				renderMode = QuadRenderMode.PIPELINE;
			} catch (ShaderException exception) {
				pipeline = null;
			}
		}
		if (pipeline == null)
			pipeline = new FixedPipeline(this);
		// The post effects are sized to the target present now.
		if (isPostProcessingSupported() && currentTarget != null) {
			postEffects = new LayerRenderer(this, currentTarget.getWidth(), currentTarget.getHeight());
			levels = new LevelsPostEffect(this);
			colourRemapping = new ColourRemappingEffect(this);
			// An effect the renderer does not accept is dropped, so the matching supports query
			// answers false.
			if (!postEffects.insertSorted(levels))
				levels = null;
			if (!postEffects.insertSorted(colourRemapping))
				colourRemapping = null;
		}
		// resetClip does nothing while there is no target.
		resetClip();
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
		// Units are sent from the highest down, so unit 0 is left current.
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
		// Each surface releases its resources before the map is cleared; the window surface and
		// the current target are then forgotten.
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
		// Blending stays on when either channel blends.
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
		// A null from createShader is not stored, so a missing program is requested again on every
		// call.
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
		// unit must be below maxTextureUnits.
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

	@Override
	void setRenderState(boolean depthWrites) {
		depthWriteAllowed = depthWrites;
		updateDepthWrite();
	}

	@Override
	IndexBuffer createIndexBuffer(int count) {
		// Counted buffers are always made dynamic.
		IndexBuffer buffer = createIndexBuffer(true);
		buffer.resizeBuffer(count);
		return buffer;
	}

	void setDepthEnabled(int enabled) {
		// Any non-zero value enables the depth test.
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
		// Ending the pass allows fog again; fogEnabled itself is left as it was.
		fogAllowed = !enabled;
		updateFogEnabled();
	}

	void setWorldMatrix(Projection world) {
		worldMatrix.copyFrom(world);
		// The camera and projection are reused from the last setMatrices call.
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
		// Mode 0 maps depth to the range 0 to 1. Any other mode gives a maximum of 0, so
		// everything lands at depth 0.
		viewportMaxZ = depthMode.code == 0 ? 1.0F : 0.0F;
		updateViewport();
	}

	/**
	 * Unbinds every texture unit but the first and leaves unit 0 current.
	 */
	void clearState() {
		// Unit 0 keeps its texture. Units are walked downward so that the loop finishes next to
		// unit 0.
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
		// A sprite or glyph drawn through the pipeline comes from the vertices the pipeline holds.
		if (drawMode == 1 && !effectPass && pipeline.vertexBuffer != null) {
			setVertexBuffer(0, pipeline.vertexBuffer);
			setVertexDeclaration(pipeline.vertexLayout);
		}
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
		// Any code above 4 draws a fan.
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
		// The viewport is left at this area afterwards; a caller that needs the old viewport must
		// set it again.
		updateViewport();
		drawPrimitives(PrimitiveType.TRIANGLES, 0, 1);
	}

	/**
	 * Draws into the framebuffer until popTarget; the target beneath is kept.
	 */
	void pushTarget(FramebufferBase target, byte dummy) {
		// Work queued for the old target is flushed before the switch.
		flushRendering();
		targetStack.add(target);
		target.activateTargets();
		viewportWidth = target.getWidth();
		viewportHeight = target.getHeight();
		updateViewport();
	}

	void popTarget(FramebufferBase target, int dummy) {
		int last = targetStack.size() - 1;
		// Only the innermost target may be popped; any other target throws.
		if (last < 0 || targetStack.get(last) != target)
			throw new RuntimeException();
		flushRendering();
		target.deactivateTargets();
		targetStack.remove(last);
		// With a target beneath, that target is reactivated. With none, drawing returns to the
		// current surface at its own size.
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

	/**
	 * Flushes the quad batch, so what it holds is drawn before anything drawn another way.
	 */
	void flushBatch() {
		if (spriteRasterizer != null)
			spriteRasterizer.flush();
	}

	/**
	 * Sets the device up for one kind of drawing (see drawMode). The pipeline is given the unit quad
	 * each time, since a glyph atlas may have left its own vertices there.
	 */
	void setDrawMode(int mode) {
		if (mode == 1) {
			pipeline.vertexBuffer = quadBuffer;
			pipeline.vertexLayout = vertexLayout;
		}
		// Apart from the quad handover above, nothing is redone while the mode stays the same.
		if (drawMode == mode)
			return;
		drawMode = mode;
		if (mode == -1) {
			bindProgram(null);
			setMatrices(worldMatrix, cameraMatrix, projectionMatrix);
			updateDepthTest();
			return;
		}
		GraphicsSurface target = currentTarget;
		float width = target.getWidth();
		float height = target.getHeight();
		projection.setIdentity();
		// Pixel to clip space: with offset 0 on an 800-wide target, x 0 maps to -1 and x 800 maps
		// to 1. y is not flipped.
		projection.matrix[0] = 2.0F / width;
		projection.matrix[5] = 2.0F / height;
		projection.matrix[12] = getPixelOffset() * 2.0F / width - 1.0F;
		projection.matrix[13] = getPixelOffset() * 2.0F / height - 1.0F;
		projection.matrix[14] = -1.0F;
		bindProgram(null);
		// clearState leaves unit 0 current with only its own texture bound.
		clearState();
		// 2D drawing ignores depth; the scene's setting is kept for when the camera is back.
		boolean depthTest = depthTestEnabled;
		setDepthEnabled(0);
		depthTestEnabled = depthTest;
		if (mode == 1) {
			setVertexBuffer(0, quadBuffer);
			setVertexDeclaration(vertexLayout);
			return;
		}
		setMatrices(Projection.IDENTITY, Projection.IDENTITY, projection);
		if (mode == 2)
			unbindTexture();
	}

	QuadRenderMode getRenderMode() {
		return renderMode;
	}

	/**
	 * Ready for a sprite draw through the pipeline.
	 */
	void beginBatch() {
		flushBatch();
		setDrawMode(1);
	}

	/**
	 * An ARGB texture of the given pixels, rows of width pixels.
	 */
	Texture createTexture(int width, int height, boolean mipmap, int[] pixels) {
		// The rows are packed, so the stride equals the width.
		return createTexture(width, height, mipmap, pixels, 0, width);
	}

	@Override
	void dispose(int dummy) {
		dispose();
	}

	/**
	 * Bloom needs the post-processing targets. This toolkit keeps no bloom effect, so it is never
	 * running and switching it off leaves nothing to do.
	 */
	@Override
	boolean isInitialized() {
		return isPostProcessingSupported();
	}

	@Override
	boolean isRunning() {
		return false;
	}

	@Override
	void restart() {
	}

	/**
	 * The device takes commands as they come; a loader waits only while there is no target to draw
	 * into.
	 */
	@Override
	boolean isReady(int dummy) {
		return currentTarget != null;
	}

	@Override
	boolean isHighDetail() {
		return programmableShaders;
	}

	/**
	 * Point lights beside the two lights of the sun.
	 */
	@Override
	int getSlotCount() {
		// Example: maxLights 8 leaves 6 point-light slots.
		return maxLights - 2;
	}

	@Override
	int getPendingCount() {
		return getSlotCount();
	}

	@Override
	GraphicsSurface getSurface(byte dummy) {
		return windowSurface;
	}

	@Override
	int getWidth(int dummy) {
		// Throws while there is no current target.
		return currentTarget.getWidth();
	}

	@Override
	int getHeight(int dummy) {
		return currentTarget.getHeight();
	}

	@Override
	GraphicsSurface getViewport(short dummy) {
		return currentTarget;
	}

	@Override
	void setViewport(int x, int y, int width, int height) {
		flushBatch();
		setViewport(ScreenMode.modeZero, x, y, width, height);
	}

	@Override
	void resetViewport(byte dummy) {
		flushBatch();
		setViewport(ScreenMode.modeZero, 0, 0, currentTarget.getWidth(), currentTarget.getHeight());
	}

	/**
	 * Drops every framebuffer pushed over the window, so drawing goes to the window again.
	 */
	@Override
	void resetCanvas(byte dummy) {
		// Each pass pops the innermost target, so the loop ends. The last pop reactivates the
		// current surface.
		while (!targetStack.isEmpty())
			popTarget(targetStack.get(targetStack.size() - 1), 0);
	}

	@Override
	void resetMatrix(int dummy) {
		setTransform(new Matrix());
	}

	@Override
	void resetDepth(short dummy) {
		depthWriteEnabled = true;
		updateDepthWrite();
		// Flag 2 clears depth only; clearRect's 3 clears colour as well.
		clear(2, 0);
	}

	/**
	 * This toolkit keeps nothing per level of the scene, so the level resets have nothing to do.
	 */
	@Override
	void prepareReset() {
		flushBatch();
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
		// Forgets the device mode, so the next setDrawMode call sets everything up again.
		drawMode = -1;
	}

	@Override
	void flush() {
		flushBatch();
		flushRendering();
	}

	/**
	 * The clip is a scissor rectangle: right and bottom are exclusive.
	 */
	@Override
	void setClip(int left, int top, int right, int bottom) {
		flushBatch();
		// The clip before this call is saved first, so restoreClip can go back one step.
		savedClip[0] = clipLeft;
		savedClip[1] = clipTop;
		savedClip[2] = clipRight;
		savedClip[3] = clipBottom;
		int width = currentTarget.getWidth();
		int height = currentTarget.getHeight();
		// Clamped to the target: on a 640 by 480 target, setClip(-10, 0, 700, 480) keeps 0 to 640.
		clipLeft = left < 0 ? 0 : left;
		clipTop = top < 0 ? 0 : top;
		clipRight = right > width ? width : right;
		clipBottom = bottom > height ? height : bottom;
		scissorEnabled = true;
		scissorX = clipLeft;
		scissorY = clipTop;
		// An empty or inverted clip gives a zero-size scissor, so nothing is drawn.
		scissorWidth = clipRight > clipLeft ? clipRight - clipLeft : 0;
		scissorHeight = clipBottom > clipTop ? clipBottom - clipTop : 0;
		updateScissorTest();
		updateScissorRect();
	}

	@Override
	void getClipBounds(int[] bounds) {
		bounds[0] = clipLeft;
		bounds[1] = clipTop;
		bounds[2] = clipRight;
		bounds[3] = clipBottom;
	}

	@Override
	void resetClip() {
		if (currentTarget != null)
			setClip(0, 0, currentTarget.getWidth(), currentTarget.getHeight());
	}

	/**
	 * Back to the clip before the last setClip.
	 */
	@Override
	void restoreClip() {
		// restoreClip saves the clip it leaves, so two calls in a row swap back and forth.
		setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}

	@Override
	void clearDepth() {
		flushBatch();
		clear(2, 0);
	}

	@Override
	void resetModelState() {
		clearDepth();
	}

	/**
	 * True while the scene is drawn into the post effects' target.
	 */
	@Override
	boolean hasPendingDraw() {
		return postEffects != null && postEffects.rendering;
	}

	/**
	 * Starts a 2D shape of count vertices in the transfer buffer; vertex adds them.
	 */
	void beginShape(int count) {
		flushBatch();
		// 16 bytes per vertex: three floats plus a packed colour.
		ensureTransferBuffer(count * 16);
		transferBuffer.clear();
	}

	void vertex(float x, float y, float z, int colour) {
		transferBuffer.putFloat(x).putFloat(y).putFloat(z);
		// ARGB as Direct3D keeps it; red first swaps the red and blue bytes.
		transferBuffer.putInt(channelOrder == 0 ? colour & 0xff00ff00 | colour >> 16 & 0xff | (colour & 0xff) << 16 : colour);
	}

	void drawShape(PrimitiveType type, int primitives, int mode) {
		// The position is the number of bytes written since beginShape.
		int size = transferBuffer.position();
		shapeBuffer.allocate(size, 16);
		shapeBuffer.upload(0, size, transferBufferAddress);
		setDrawMode(2);
		setBlendMode(mode, 0);
		setVertexBuffer(0, shapeBuffer);
		setVertexDeclaration(vertexFormat);
		drawPrimitives(type, 0, primitives);
	}

	@Override
	void fillRect(int x, int y, int width, int height, int colour, int mode) {
		beginShape(4);
		// Strip order is top-left, top-right, bottom-left, bottom-right, which gives the two
		// triangles.
		vertex(x, y, 0.0F, colour);
		vertex(x + width, y, 0.0F, colour);
		vertex(x, y + height, 0.0F, colour);
		vertex(x + width, y + height, 0.0F, colour);
		drawShape(PrimitiveType.TRIANGLE_STRIP, 2, mode);
	}

	/**
	 * As fillRect, always blended by the colour's alpha (mode 2 adds).
	 */
	@Override
	void fillRectBlended(int x, int y, int width, int height, int colour, int mode) {
		// Mode 2 stays additive; every other mode, 0 included, blends by alpha.
		fillRect(x, y, width, height, colour, mode == 2 ? 2 : 1);
	}

	/**
	 * The outline, one pixel wide, inside the rectangle.
	 */
	@Override
	void drawRect(int x, int y, int width, int height, int colour, int mode) {
		// The half-pixel offsets put each line on pixel centres. A 10-wide rectangle at x 0 runs
		// from 0.5 to 9.5.
		float right = x + width - 1 + 0.5F;
		float bottom = y + height - 1 + 0.5F;
		beginShape(5);
		vertex(x + 0.5F, y + 0.5F, 0.0F, colour);
		vertex(right, y + 0.5F, 0.0F, colour);
		vertex(right, bottom, 0.0F, colour);
		vertex(x + 0.5F, bottom, 0.0F, colour);
		// The fifth vertex repeats the first, closing the loop with four lines.
		vertex(x + 0.5F, y + 0.5F, 0.0F, colour);
		drawShape(PrimitiveType.LINE_STRIP, 4, mode);
	}

	@Override
	void drawRectBlended(int x, int y, int width, int height, int colour, int mode) {
		drawRect(x, y, width, height, colour, mode == 2 ? 2 : 1);
	}

	/**
	 * Clears colour (to colour) and depth inside the rectangle only.
	 */
	@Override
	void clearRect(int x, int y, int width, int height, int colour, int mode) {
		// The rectangle is clamped like any clip, and the earlier clip comes back afterwards.
		setClip(x, y, x + width, y + height);
		clear(3, colour);
		restoreClip();
	}

	@Override
	void drawHorizontalLine(int x, int y, int length, int colour, int mode) {
		beginShape(2);
		vertex(x, y + 0.5F, 0.0F, colour);
		vertex(x + length, y + 0.5F, 0.0F, colour);
		drawShape(PrimitiveType.LINES, 1, mode);
	}

	/**
	 * The text cursor: a vertical line height pixels long.
	 */
	@Override
	void drawCursor(int x, int y, int height, int colour, byte dummy) {
		beginShape(2);
		vertex(x + 0.5F, y, 0.0F, colour);
		vertex(x + 0.5F, y + height, 0.0F, colour);
		// The cursor always blends by alpha.
		drawShape(PrimitiveType.LINES, 1, 1);
	}

	@Override
	void drawTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0,
			int colour1, int colour2, int mode) {
		beginShape(3);
		vertex(x0, y0, z0, colour0);
		vertex(x1, y1, z1, colour1);
		vertex(x2, y2, z2, colour2);
		drawShape(PrimitiveType.TRIANGLES, 1, mode);
	}

	@Override
	Sprite drawPixels(int[] pixels, int offset, int scanline, int width, int height, int dummy) {
		return new SpriteImpl(this, width, height, pixels, offset, scanline);
	}

	@Override
	Sprite createSprite(Glyph glyph, boolean alpha) {
		int[] pixels = glyph.getPixels(false);
		return new SpriteImpl(this, glyph.getWidth(), glyph.getHeight(), pixels, 0, glyph.getWidth());
	}

	@Override
	Sprite createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha) {
		return new SpriteImpl(this, width, height, pixels, offset, scanline);
	}

	@Override
	GlyphRenderer createGlyphRenderer(Font font, Glyph[] glyphs, boolean alpha) {
		return new AtlasGlyphRenderer(this, font, glyphs, alpha);
	}

	/**
	 * A mask of height rows: row y covers spans[y] pixels from starts[y]. The texture holds it as
	 * alpha over white.
	 */
	@Override
	Material createMask(int width, int height, int[] starts, int[] spans) {
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			// Each row's start plus span must stay within width; beyond that, the pixels land in
			// the next row. Pixels outside the spans stay 0.
			int start = row * width + starts[row];
			for (int column = 0; column < spans[row]; column++)
				pixels[start + column] = 0xffffffff;
		}
		GLMaterial mask = new GLMaterial();
		mask.texture = createTexture(width, height, false, pixels);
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

	/**
	 * Loc models are kept animated only where the device transforms them.
	 */
	@Override
	boolean isCacheEnabled() {
		return programmableShaders;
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
		return new Matrix(transform);
	}

	@Override
	void setTransform(Matrix matrix) {
		flushBatch();
		transform.copyFrom(matrix);
		cameraMatrix.setFromTransform(matrix);
		// -2 matches no mode, which forces setDrawMode(-1) to send the new matrices.
		drawMode = -2;
		setDrawMode(-1);
	}

	/**
	 * The screen position of a point of the scene in result[0] and result[1], and its depth from
	 * the camera in result[2].
	 */
	@Override
	void projectPoint(int x, int y, int z, float[] result) {
		// result is overwritten in steps: view space first, then screen space.
		transform.transformPoint(x, y, z, result);
		float[] m = projectionMatrix.matrix;
		float viewX = result[0];
		float viewY = result[1];
		float viewZ = result[2];
		float clipX = m[0] * viewX + m[4] * viewY + m[8] * viewZ + m[12];
		float clipY = m[1] * viewX + m[5] * viewY + m[9] * viewZ + m[13];
		float clipW = m[3] * viewX + m[7] * viewY + m[11] * viewZ + m[15];
		// Clip x from -1 to 1 spans the viewport, so clip x 0 lands at viewportX plus half the
		// width.
		result[0] = viewportX + (clipX / clipW + 1.0F) * viewportWidth / 2.0F;
		result[1] = viewportY + (clipY / clipW + 1.0F) * viewportHeight / 2.0F;
		// The depth is view-space z before projection, the same measure that nearPlane and
		// farPlane use.
		result[2] = viewZ;
	}

	@Override
	void getViewportArea(int[] area) {
		area[0] = viewportX;
		area[1] = viewportY;
		area[2] = viewportWidth;
		area[3] = viewportHeight;
	}

	@Override
	void projectPointClipped(int x, int y, int z, float[] result) {
		projectPoint(x, y, z, result);
		// Points in front of the near plane, beyond the far plane or outside the viewport give -1,
		// -1. result[2] still holds the depth.
		if (result[2] < nearPlane || result[2] > farPlane || result[0] < viewportX || result[1] < viewportY
				|| result[0] >= viewportX + viewportWidth || result[1] >= viewportY + viewportHeight)
			result[0] = result[1] = -1.0F;
	}

	@Override
	Projection getProjection() {
		return new Projection(projectionMatrix);
	}

	/**
	 * A projection the caller may fill and pass to setProjection.
	 */
	@Override
	Projection getProjectionBuffer() {
		// The same object is returned on every call; filling it changes nothing until
		// setProjection copies it in.
		return projectionBuffer;
	}

	@Override
	void setProjection(Projection projection) {
		flushBatch();
		projectionMatrix.copyFrom(projection);
		// -2 matches no mode, which forces setDrawMode(-1) to send the new projection.
		drawMode = -2;
		setDrawMode(-1);
	}

	/**
	 * Moves what is drawn by x, y pixels within the target.
	 */
	@Override
	void setOffset(int x, int y) {
		flushBatch();
		setViewportOffset(x, y);
	}

	/**
	 * The constant colour the texture stages combine with, the alpha test reference (alpha-tested
	 * drawing when above 0) and the blend mode.
	 */
	@Override
	void setBlend(int source, int colour, int mode) {
		textureFactor = colour;
		updateTextureFactor();
		// source is both the switch and the reference: 0 or below turns alpha testing off.
		alphaTestEnabled = source > 0;
		alphaReference = source;
		updateAlphaTest();
		setBlendMode(mode, colour);
	}

	/**
	 * Mode 0 draws opaque, 1 blends by alpha, 2 adds, a negative mode multiplies the target, any
	 * other replaces it. colour is the constant colour the texture stages combine with.
	 */
	@Override
	void setBlendMode(int mode, int colour) {
		flushBatch();
		textureFactor = colour;
		updateTextureFactor();
		if (mode == 0)
			setBlendFactors(CullMode.NONE, CullMode.NONE);
		else if (mode == 1)
			setBlendFactors(CullMode.ALPHA, CullMode.ALPHA);
		else if (mode == 2)
			setBlendFactors(CullMode.BLEND_SRC, CullMode.BLEND_SRC);
		else if (mode < 0)
			setBlendFactors(CullMode.NORMAL, CullMode.NORMAL);
		else
			setBlendFactors(CullMode.NONE, CullMode.NONE);
	}

	/**
	 * One switch of the device: 0 depth test, 1 depth write, 2 alpha test (value the reference), 3
	 * fog; a value of 0 turns the switch off.
	 */
	@Override
	void setState(int state, int value) {
		flushBatch();
		switch (state) {
		case 0:
			setDepthEnabled(value);
			break;
		case 1:
			setDepthWriteMode(value);
			break;
		case 2:
			alphaTestEnabled = value != 0;
			alphaReference = value;
			updateAlphaTest();
			break;
		case 3:
			fogEnabled = value != 0;
			updateFogEnabled();
			break;
		// An unknown state is ignored after the flush.
		default:
			break;
		}
	}

	@Override
	void setDepthTest(boolean enabled) {
		flushBatch();
		depthTestEnabled = enabled;
		updateDepthTest();
	}

	@Override
	void setAmbientIntensity(float intensity) {
		ambientIntensity = intensity;
		updateAmbient();
	}

	/**
	 * The sun shines from (x, y, z) with intensity; the fill light, from the opposite side, with
	 * shadowIntensity.
	 */
	@Override
	void setSunLight(int colour, float intensity, float shadowIntensity, float x, float y, float z) {
		// colour is 0xRRGGBB. For example, 0xff8000 gives 1.0, about 0.5, and 0.0.
		lightRed = (colour >> 16 & 0xff) / 255.0F;
		lightGreen = (colour >> 8 & 0xff) / 255.0F;
		lightBlue = (colour & 0xff) / 255.0F;
		sunIntensity = intensity;
		fillIntensity = shadowIntensity;
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		// A zero vector leaves both directions as they were, while the colour and intensities
		// still change.
		if (length > 0.0F) {
			sunDirection[0] = x / length;
			sunDirection[1] = y / length;
			sunDirection[2] = z / length;
			fillDirection[0] = -sunDirection[0];
			fillDirection[1] = -sunDirection[1];
			fillDirection[2] = -sunDirection[2];
		}
		updateAmbient();
		updateLightColours();
		updateLightDirections();
	}

	/**
	 * Fog of colour runs start units deep and ends end units before the far plane; a negative
	 * start turns it off.
	 */
	@Override
	void setFog(int colour, int start, int end) {
		fogColour = colour;
		fogDepth = start;
		fogOffset = end;
		fogEnabled = true;
		updateFog();
		updateFogEnabled();
	}

	@Override
	ColorTransitionNode createLight(int x, int y, int z, int radius, int colour, float intensity) {
		return new ColorTransitionNode(x, y, z, radius, colour, intensity);
	}

	/**
	 * The environment map of a sky: a cube map with the texture of the given id on each face.
	 */
	@Override
	EnvironmentTexture createEnvironmentTexture(int id) {
		int size = textureSource.getSize(id);
		int[] pixels = textureSource.getPixels(id);
		int[][] faces = new int[6][];
		// All six faces share one pixel array, so the sky looks the same from every side.
		for (int face = 0; face < 6; face++)
			faces[face] = pixels;
		return new CubeEnvironmentTexture(createCubeTexture(size, true, faces));
	}

	@Override
	void setEnvironmentTexture(EnvironmentTexture texture) {
		environmentTexture = texture;
	}

	@Override
	boolean supportsLightTextures() {
		return colourRemapping != null;
	}

	/**
	 * A colour remapping table: 16 by 256 pixels.
	 */
	@Override
	ScriptCameraOps createLightTexture(int[] pixels) {
		// pixels must hold 16 * 256 = 4096 values.
		return new RemapTexture(createTexture(16, 256, false, pixels));
	}

	/**
	 * Blends up to three remapping tables into the scene, each by its intensity; the scene keeps
	 * what is left.
	 */
	@Override
	void setLightTextures(ScriptCameraOps first, float firstIntensity, ScriptCameraOps second, float secondIntensity,
			ScriptCameraOps third, float thirdIntensity) {
		// The casts require tables made by createLightTexture; any other kind throws
		// ClassCastException.
		ColourRemappingEffect.remapTextures[0] = (RemapTexture) first;
		ColourRemappingEffect.remapTextures[1] = (RemapTexture) second;
		ColourRemappingEffect.remapTextures[2] = (RemapTexture) third;
		ColourRemappingEffect.weightings[0] = first != null ? firstIntensity : 0.0F;
		ColourRemappingEffect.weightings[1] = second != null ? secondIntensity : 0.0F;
		ColourRemappingEffect.weightings[2] = third != null ? thirdIntensity : 0.0F;
		// The scene keeps whatever weight the tables leave: 0.3 and 0.2 leave 0.5. Weights that
		// sum above 1 make this negative.
		ColourRemappingEffect.weighting = 1.0F - ColourRemappingEffect.weightings[0] - ColourRemappingEffect.weightings[1]
				- ColourRemappingEffect.weightings[2];
		// Passes count up to the last table given. With third null and second set, the count is 2,
		// even when first is null.
		ColourRemappingEffect.passCount = third != null ? 3 : second != null ? 2 : 1;
	}

	@Override
	boolean supportsTextureTransform() {
		return levels != null;
	}

	/**
	 * The levels of the scene: gamma, then the input black and white points and the output black
	 * and white points.
	 */
	@Override
	void setTextureTransform(float gamma, float inputBlack, float inputWhite, float outputBlack, float outputWhite) {
		// These are static fields, so every toolkit's levels effect sees the same values.
		LevelsPostEffect.gamma = gamma;
		LevelsPostEffect.inputBlack = inputBlack;
		LevelsPostEffect.inputWhite = inputWhite;
		LevelsPostEffect.outputBlack = outputBlack;
		LevelsPostEffect.outputWhite = outputWhite;
	}

	/**
	 * The ground kind of this toolkit is not in the tree: its stand-in (stubs/) keeps the heights.
	 */
	@Override
	CacheFlusherB buildLightmap(int width, int height, int[][] heights, int[][] source, int scale, int flags,
			int extra) {
		return new StandInGround(width, height, scale, heights);
	}

	public abstract void clear(int flags, int colour);

	public abstract boolean canBlendFloatTargets(boolean halfPrecisionOnly);

	abstract void resetDeviceState();

	abstract void updateTextureTransform();

	public abstract CacheFile getCacheFile();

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

	public abstract int[] readPixels(int x, int y, int width, int height);

	public abstract boolean supportsFrameCapture();

	public abstract boolean requiresSoftwareFallback();

	abstract void uploadLights();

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

	public abstract float getSubpixelOffset();

	abstract void applyDepthTest();

	public abstract int[] getPixels(int x, int y, int width, int height);

	abstract void applyDepthWrite();

	abstract void setDepthWrite();

	abstract void refreshDepthWrite();

	abstract void applyLighting();

	abstract void setLighting();

	@Override
	void setLighting(boolean enabled) {
		lightingEnabled = enabled;
		updateLighting();
	}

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

	abstract Texture createBlankTexture(TextureFormat format, TextureFilter type, int width, int height);

	abstract Texture newTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	abstract Texture makeTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	abstract Texture buildTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	abstract Texture makeTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride);

	abstract Texture buildTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

	abstract VertexDeclaration newVertexDeclaration(PackedNibbleArray[] elements);

	abstract Texture createTexture(int width, int height, boolean mipmap, int[] pixels, int offset, int stride);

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
