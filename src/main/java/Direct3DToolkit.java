/*
 * Drives a Direct3D device through the jagdx native bindings for a toolkit that reports itself as
 * Direct3D version 9. The static create method checks the adapter's capability bits, picks
 * back-buffer and depth formats, builds the device and then the toolkit, whose constructor turns
 * the capabilities into feature flags. The many state methods translate the inherited toolkit
 * fields into render, sampler and texture-stage states; most of the lighting, fog and
 * texture-stage work happens only while fixedFunctionActive is set. Device resources live in
 * sceneObjects; they are released before a device reset and restored after it. Frame capture
 * cycles through three readback surfaces, each paired with an event query and a frame id, using
 * separate write and read indexes. Native handles queued from any thread wait in pendingReleases
 * until a synchronized flush releases them.
 */
import jagdx.D3DADAPTER_IDENTIFIER;
import jagdx.D3DCAPS;
import jagdx.D3DDISPLAYMODE;
import jagdx.D3DLIGHT;
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DEventQuery;
import jagdx.IDirect3DSurface;
import jagdx.IUnknown;

import java.awt.Canvas;

public class Direct3DToolkit extends NativeToolkit {
	/**
	 * Length of pendingReleases; queueRelease doubles it when the array is full, starting from
	 * 128.
	 */
	int pendingReleaseCapacity;
	/**
	 * Device type passed to every IDirect3D capability and format check; create always uses 1.
	 */
	int deviceType;
	boolean supportsMipVolumeMaps;
	/**
	 * Native device handle that every IDirect3DDevice call uses; the dispose paths set it back to
	 * 0 after destroying it.
	 */
	long device;
	boolean supportsSsaa;
	/**
	 * When set, its constants are committed before every draw call, so shader constants reach the
	 * device before the primitives that read them.
	 */
	DirectXShaderProgram preDrawHook;
	/**
	 * List of DeviceResource nodes whose native buffers are dropped before a device reset and
	 * rebuilt after it; addSceneObject keeps each resource in it at most once.
	 */
	EventQueue sceneObjects;
	/**
	 * Set when a present fails; while it is set, the present methods try resetDevice instead of
	 * ending a scene, and captures are refused.
	 */
	boolean deviceLost;
	/**
	 * Device light slot 0. Its diffuse colour comes from sunIntensity, its direction from
	 * sunDirection and its ambient term from ambientIntensity.
	 */
	long ambientLight;
	/**
	 * Device light slot 1. Its diffuse colour comes from the negated fillIntensity and its
	 * direction from fillDirection.
	 */
	long sunLight;
	/**
	 * Display mode that selectFormats filled at creation; resetDevice passes it back in so formats
	 * are chosen against the same mode.
	 */
	D3DDISPLAYMODE displayMode;
	/**
	 * True once lights 0 and 1 match ambientLight and sunLight on the device; every light setter
	 * clears it, so uploadLights writes the lights again only after a change.
	 */
	boolean lightsUploaded;
	/**
	 * Cached last value written to sampler state 1 for each texture unit: true means 1 was
	 * written, false means 3. bindPlanarTexture compares against it to skip redundant writes.
	 */
	boolean[] samplerMinLinear;
	/**
	 * Sixteen-float buffer reused for each texture matrix upload so no array is allocated per
	 * call.
	 */
	float[] transformScratch;
	/**
	 * Per unit, whether a texture is bound. In fixed-function mode an unbound unit gets stage
	 * operation 1 instead of its configured alpha or colour operation.
	 */
	boolean[] textureBound;
	boolean[] samplerDirty;
	TextureFilter[] stageStates;
	/**
	 * Last value written to texture stage state 24 for each unit; the texture-transform methods
	 * skip the write when the new value matches.
	 */
	int[] stageTransformIndex;
	/**
	 * Render target that captured frames are scaled into; 0 until the first capture creates it at
	 * the requested size.
	 */
	long captureTarget;
	/**
	 * Candidate back-buffer formats, tried in array order by selectFormats.
	 */
	static int[] backBufferFormats;
	/**
	 * Vertex shader handle last set through setVertexShader; texture transforms are uploaded only
	 * while it is 0.
	 */
	long currentVertexShader;
	/**
	 * Capabilities read in create; the constructor derives the feature flags from it, and the
	 * shader-version checks read it afterwards.
	 */
	D3DCAPS caps;
	boolean supportsAlphaToCoverage;
	boolean supportsMipMaps;
	boolean supportsMipCubeMaps;
	// event queries marking when each readback surface is ready
	long[] queryHandles;
	/**
	 * Number of handles waiting in pendingReleases; always at most pendingReleaseCapacity.
	 */
	int pendingReleaseCount;
	boolean supportsAlphaToMask;
	/**
	 * Presentation parameters shared with the device; resetDevice rewrites the back-buffer size
	 * and formats in place before calling Reset.
	 */
	D3DPRESENT_PARAMETERS presentParams;
	boolean supportsHalfFloatBlending;
	boolean supportsFloatBlending;
	/**
	 * While true, the fill-mode methods leave render state 8 untouched.
	 */
	boolean renderStateLocked;
	/**
	 * Handle of the Direct3D object used for adapter queries; released last in the dispose paths.
	 */
	long d3dHandle = 0L;
	/**
	 * Matrix built once in the constructor from a scale of (1, -1, 0.5) followed by a translation
	 * of 0.5 along z; the clip-matrix getters copy it out.
	 */
	Projection clipMatrix;
	/**
	 * True when bit 0x2 of TextureCaps is clear.
	 */
	boolean supportsNonPowerOfTwo;
	/**
	 * Native handles queued for release, filled by queueRelease and emptied under the same lock by
	 * the release-processing methods.
	 */
	long[] pendingReleases;
	/**
	 * Number of slots in the capture ring, matching the three query handles, readback surfaces and
	 * frame ids.
	 */
	static final int queryBufferCount = 3;
	/**
	 * Single light structure refilled for each point light before it is written to a device light
	 * slot.
	 */
	long pointLight;
	/**
	 * Frame id recorded for each capture slot, reported once that slot's query succeeds.
	 */
	int[] queryValues;
	/**
	 * Three system-memory copies of the capture target, one per ring slot.
	 */
	long[] readbackSurfaces;
	/**
	 * Cached last value written to sampler state 2 per unit, with the same meaning as
	 * samplerMinLinear has for state 1.
	 */
	boolean[] samplerMinFilterSet;
	/**
	 * Slot the next download reads; it advances by one modulo 3 after each download.
	 */
	int queryReadIndex;
	/**
	 * Slot the next capture writes; it advances by one modulo 3 after each capture, and a slot
	 * whose query is still held blocks captureFrame.
	 */
	int queryWriteIndex;
	/**
	 * Candidate depth-stencil formats, tried in array order by selectFormats for each accepted
	 * back-buffer format; getDepthFormat returns one of these two values.
	 */
	static int[] depthStencilFormats = {77, 80};

	/**
	 * Adapter ordinal used for every IDirect3D query; create always uses adapter 0.
	 */
	int adapterIndex;

	static {
		// Filled in a static block, so selectFormats can read the array before any toolkit exists.
		backBufferFormats = new int[] {22, 23};
	}

	/**
	 * Clears the buffers chosen by flags to colour, with depth 1.0 and stencil 0.
	 */
	@Override
	public void clear(int flags, int colour) {
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	/**
	 * With halfPrecisionOnly true, only half-float blending is required; otherwise both half and
	 * full float blending must be supported. For example, half-float support without full-float
	 * support gives true for true and false for false.
	 */
	@Override
	public boolean canBlendFloatTargets(boolean halfPrecisionOnly) {
		if (halfPrecisionOnly)
			return supportsHalfFloatBlending;
		if (supportsHalfFloatBlending && supportsFloatBlending)
			return true;
		return false;
	}

	/**
	 * Builds a toolkit for the canvas, or throws RuntimeException if the adapter lacks a required
	 * capability or no format combination works. multisample is unboxed when it is passed to
	 * selectFormats, so a null value throws NullPointerException before any device is created. A
	 * failure after the toolkit exists disposes that toolkit before the exception is rethrown.
	 */
	static GraphicsToolkit create(Canvas canvas, EntryTable context, FrameListener frameListener,
			TextureSource textureSource, SpriteSource spriteSource, FontSource fontSource,
			ArchiveCache options, Integer multisample) {
		Direct3DToolkit toolkit = null;
		try {
			int adapter = 0;
			int type = 1;
			long direct3d = IDirect3D.Direct3DCreate();
			D3DCAPS d3dcaps = new D3DCAPS();
			// Capabilities come from adapter 0 with device type 1; the same pair is used for
			// format selection and for device creation below.
			IDirect3D.GetDeviceCaps(direct3d, adapter, type, d3dcaps);
			// Each check rejects the adapter when one required capability bit or count is missing;
			// the blend checks AND the source and destination masks, so both sides must support
			// the factor.
			if ((d3dcaps.RasterCaps & 16777216) == 0)
				throw new RuntimeException("");
			if (d3dcaps.MaxSimultaneousTextures < 2)
				throw new RuntimeException("");
			if ((d3dcaps.TextureOpCaps & 2) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.TextureOpCaps & 8) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.TextureOpCaps & 64) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.TextureOpCaps & 512) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.TextureOpCaps & 33554432) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.SrcBlendCaps & d3dcaps.DestBlendCaps & 16) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.SrcBlendCaps & d3dcaps.DestBlendCaps & 32) == 0)
				throw new RuntimeException("");
			if ((d3dcaps.SrcBlendCaps & d3dcaps.DestBlendCaps & 2) == 0)
				throw new RuntimeException("");
			// A light count of 0 passes here, and the constructor then treats it as 8 lights; only
			// a count of exactly 1 is rejected.
			if (d3dcaps.MaxActiveLights > 0 && d3dcaps.MaxActiveLights < 2)
				throw new RuntimeException("");
			if (d3dcaps.MaxStreams < 5)
				throw new RuntimeException("");
			// Windowed presentation with an automatic depth-stencil buffer and a single back
			// buffer sized to the canvas; selectFormats fills in the formats and multisample type.
			D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
			parameters.Windowed = true;
			parameters.EnableAutoDepthStencil = true;
			parameters.BackBufferWidth = canvas.getWidth();
			parameters.BackBufferHeight = canvas.getHeight();
			parameters.BackBufferCount = 1;
			parameters.PresentationInterval = Integer.MIN_VALUE;
			D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
			if (!selectFormats(adapter, type, direct3d, multisample, mode, parameters))
				throw new RuntimeException("");
			int flags = 0;
			// Flag 16 is added only when DevCaps has bit 1048576 set.
			if ((d3dcaps.DevCaps & 1048576) != 0)
				flags |= 16;
			long deviceContext = 0L;
			// First attempt adds 0x40 to the flags; if the bindings throw DeviceCreationException,
			// a second attempt clears 0x100000 and adds 0x20 instead. A failure on the second
			// attempt propagates.
			try {
				deviceContext = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas, flags | 0x40,
						parameters);
			} catch (DeviceCreationException exception) {
				deviceContext = IDirect3D.CreateDeviceContext(direct3d, adapter, type, canvas,
						flags & ~0x100000 | 0x20, parameters);
			}
			toolkit = new Direct3DToolkit(adapter, type, direct3d, deviceContext, mode, parameters, d3dcaps,
					context, frameListener, textureSource, spriteSource, fontSource, options, multisample);
			// Registers a surface for the canvas only when none exists yet, then makes the canvas
			// active before the remaining initialisation runs.
			if (!toolkit.surfaces.containsKey(canvas)) {
				CanvasUtils.prepareCanvas(canvas, (byte) 19);
				toolkit.addSurface(canvas,
						new D3DSurface(toolkit, canvas, canvas.getWidth(), canvas.getHeight(), true),
						-829972221);
			}
			toolkit.setActiveCanvas(canvas, 1526072774);
			toolkit.finishInitialization();
			return toolkit;
		} catch (RuntimeException exception) {
			if (toolkit != null)
				toolkit.dispose();
			throw exception;
		}
	}

	/**
	 * Writes a fixed starting set of sampler, stage and render states and resets the per-unit
	 * caches to match, so later bind and transform calls compare against known values.
	 */
	@Override
	void resetDeviceState() {
		// For each unit, sampler states 7, 6 and 5 are set to 2, and states 1 and 2 are set to 1.
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageStates[i] = TextureFilter.LINEAR;
			// Both caches become true because value 1 was just written to sampler states 1 and 2;
			// bindPlanarTexture relies on this to decide when it must write.
			samplerMinLinear[i] = samplerMinFilterSet[i] = true;
			samplerDirty[i] = false;
			stageTransformIndex[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		// Separate alpha blending, render state 206, is switched on only when the capabilities
		// reported it.
		IDirect3DDevice.SetRenderStateBoolean(device, 206, supportsSeparateAlphaBlend);
		IDirect3DDevice.SetRenderState(device, 181, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.SetRenderStateFloat(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
		// Light types are fixed here: the two directional slots use type 3 and the shared
		// point-light structure uses type 1.
		D3DLIGHT.SetType(ambientLight, 3);
		D3DLIGHT.SetType(sunLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		// Forces the next uploadLights call to write lights 0 and 1 again.
		lightsUploaded = false;
		super.resetState();
	}

	/**
	 * Rebuilds native buffers for every tracked resource after a reset and re-activates the one
	 * that is the current target, so drawing resumes on the same target.
	 */
	@Override
	void restoreDeviceResources() {
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) -2547); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) -19)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.ensureBuffers();
			if (resource == currentTarget)
				resource.activate();
		}
		super.restoreDeviceResources();
	}

	/**
	 * Uploads the active unit's texture matrix only when no vertex shader is set and the unit's
	 * mode is not NONE; otherwise it sets stage state 24 to 0. A PROJECTED mode uses the
	 * projective layout and other modes use the plain 4x4 copy. The matrix goes to transform slot
	 * 16 plus the unit, so unit 1 uses slot 17. Stage state 24 is rewritten only when
	 * textureTransformFlags gives a new value; for example, mode value 2 gives 2.
	 */
	@Override
	void updateTextureTransform() {
		if (currentVertexShader == 0L && textureTransformModes[activeTextureUnit] != Rank.NONE) {
			if (textureTransformModes[activeTextureUnit] == Rank.PROJECTED)
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toProjectiveArray(transformScratch));
			else
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].copyTo4x4(transformScratch));
			int flags = textureTransformFlags(textureTransformModes[activeTextureUnit]);
			if (flags != stageTransformIndex[activeTextureUnit]) {
				IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
				stageTransformIndex[activeTextureUnit] = flags;
			}
		} else {
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
			stageTransformIndex[activeTextureUnit] = 0;
		}
	}

	/**
	 * Tries to restore a lost device at the given back-buffer size. It returns false, leaving
	 * deviceLost set, when the cooperative level is neither 0 nor the single other result listed,
	 * when format selection fails, or when Reset fails; the present methods then try again on the
	 * next frame.
	 */
	boolean resetDevice(int width, int height) {
		int level = IDirect3DDevice.TestCooperativeLevel(device);
		if (level == 0 || level == -2005530519) {
			// Unbinds the depth surface, render targets 1 to 3, streams 0 to 3, texture stages 0
			// to 3 and the index buffer, so no device binding still refers to a resource that is
			// about to be released.
			IDirect3DDevice.SetDepthStencilSurface(device, 0L);
			for (int target = 1; target < 4; target++)
				IDirect3DDevice.SetRenderTarget(device, target, 0L);
			for (int stream = 0; stream < 4; stream++)
				IDirect3DDevice.SetStreamSource(device, stream, 0L, 0, 0);
			for (int stage = 0; stage < 4; stage++)
				IDirect3DDevice.SetTexture(device, stage, 0L);
			IDirect3DDevice.SetIndices(device, 0L);
			// Device resources are released before Reset, and deviceLost is cleared only after
			// Reset succeeds; if Reset fails, the resources stay released until a later attempt
			// succeeds.
			releaseDeviceResources();
			presentParams.BackBufferWidth = width;
			presentParams.BackBufferHeight = height;
			presentParams.BackBufferCount = 1;
			// Formats are chosen again because the stored parameters are updated in place and
			// reused; on success the resources are restored first and the default states are
			// written afterwards.
			if (selectFormats(adapterIndex, deviceType, d3dHandle, multisampleCount, displayMode, presentParams)) {
				int result = IDirect3DDevice.Reset(device, presentParams);
				if (D3DResultUtil.succeeded(result)) {
					deviceLost = false;
					restoreDeviceResources();
					resetState();
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Reports adapter identity and driver details; the renderer name is "Direct3D FF" when
	 * isFixedFunction returns true and "Direct3D" otherwise, with version 9.
	 */
	@Override
	public CacheFile getCacheFile() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(d3dHandle, adapterIndex, 0, identifier);
		return new CacheFile(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion, isFixedFunction());
	}

	/**
	 * Ends the open scene, presents the window surface and begins the next scene. While the device
	 * is lost, it first tries resetDevice and returns without presenting if that fails. EndScene
	 * is skipped in that case because a failed present never began a new scene.
	 */
	@Override
	void swapBuffers(int x, int y) throws PresentException {
		if (deviceLost) {
			if (!resetDevice(windowSurface.getWidth(), windowSurface.getHeight()))
				return;
			((D3DSurface) windowSurface).ensureBuffers();
		} else
			IDirect3DDevice.EndScene(device);
		// A failed present marks the device lost and releases the window's buffers; only a
		// successful present opens the next scene and notifies the frame listener.
		int result = windowSurface.presentAlt();
		if (D3DResultUtil.failed(result)) {
			deviceLost = true;
			windowSurface.releaseBuffers();
		} else {
			IDirect3DDevice.BeginScene(device);
			if (frameListener != null)
				frameListener.onSceneBegin(682260641);
		}
	}

	/**
	 * Issues an event query and spins with Thread.yield while IsSignaled returns 1, stopping on
	 * any other value. If Issue fails there is no wait, and the query is released either way.
	 */
	@Override
	public void waitForGpu() {
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResultUtil.succeeded(IDirect3DEventQuery.Issue(query))) {
			for (;;) {
				int signaled = IDirect3DEventQuery.IsSignaled(query);
				if (signaled != 1)
					break;
				Thread.yield();
			}
		}
		IUnknown.Release(query);
	}

	/**
	 * Runs the inherited disposal first, then destroys the three lights, the device and finally
	 * the Direct3D object. Each handle is zeroed after it is freed, so a repeated call skips it.
	 */
	@Override
	void dispose() {
		super.dispose();
		if (ambientLight != 0L) {
			D3DLIGHT.Destroy(ambientLight);
			ambientLight = 0L;
		}
		if (sunLight != 0L) {
			D3DLIGHT.Destroy(sunLight);
			sunLight = 0L;
		}
		if (pointLight != 0L) {
			D3DLIGHT.Destroy(pointLight);
			pointLight = 0L;
		}
		if (device != 0L) {
			IDirect3DDevice.Destroy(device);
			device = 0L;
		}
		if (d3dHandle != 0L) {
			IUnknown.Release(d3dHandle);
			d3dHandle = 0L;
		}
	}

	/**
	 * Downloads the next capture slot into the shared transfer buffer and returns that buffer's
	 * address.
	 */
	@Override
	public long getCaptureAddress(int width, int height) {
		return downloadFrame(width, height, null, null);
	}

	/**
	 * Constant -0.5 offset used to align pixel centres.
	 */
	@Override
	public float getPixelOffset() {
		return -0.5F;
	}

	/**
	 * Checks the format with resource type 4 and usage 0 against the adapter's current display
	 * mode, and returns false if that mode cannot be read. A format and type pair that
	 * getD3DFormat does not map throws IllegalArgumentException rather than returning false.
	 */
	@Override
	boolean supportsVolumeFormat(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 4, getD3DFormat(format, type))))
			return true;
		return false;
	}

	/**
	 * Passes false as the surface's last constructor argument; create passes true for the canvas
	 * surface it registers.
	 */
	@Override
	GraphicsSurface createWindowSurface(Canvas canvas, int width, int height) {
		return new D3DSurface(this, canvas, width, height, false);
	}

	@Override
	public ColourBuffer createColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples) {
		return new Direct3DColourBuffer(this, format, type, width, height, samples);
	}

	/**
	 * In fixed-function mode, sets alpha stage state 4 on the active unit; a bound unit gets its
	 * mapped alpha operation and an unbound unit gets 1. For example, a bound unit with operation
	 * id 1 gets 4.
	 */
	@Override
	void updateAlphaOperation() {
		if (fixedFunctionActive) {
			int operation = textureBound[activeTextureUnit] ? textureOpCode(alphaOperations[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, operation);
		}
	}

	/**
	 * Steps rather than blends: it returns one of the two inputs itself and never writes target.
	 * For example, progress 0.49 gives from, and 0.5 gives to.
	 */
	@Override
	public Colour4 interpolate(Colour4 from, Colour4 to, float progress, Colour4 target) {
		return progress < 0.5F ? from : to;
	}

	/**
	 * Walks every tracked resource, rebuilds its buffers and re-activates the current target, then
	 * finishes with the inherited restore.
	 */
	@Override
	void restoreAllResources() {
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) -10203); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) 0)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.ensureBuffers();
			if (resource == currentTarget)
				resource.activate();
		}
		super.restoreDeviceResources();
	}

	@Override
	public void finalize() {
		super.finalize();
	}

	/**
	 * Returns true in every case.
	 */
	@Override
	public boolean isClosed() {
		return true;
	}

	/**
	 * Copies a screen rectangle into a new int array, or returns null if the copy fails. Pending
	 * rendering is flushed first so the read sees finished drawing.
	 */
	@Override
	public int[] readPixels(int x, int y, int width, int height) {
		flushRendering();
		int[] pixels = null;
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		// Creates a temporary lockable render target of the requested size in format 21 and scales
		// the source rectangle into it with filter 1.
		long copyTarget = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		int result = IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copyTarget, 0, 0, width,
				height, 1);
		// The transfer buffer needs 4 bytes per pixel; for example, a 4 by 2 region needs 32
		// bytes, which then yield 8 ints.
		ensureTransferBuffer(width * height * 4);
		if (D3DResultUtil.succeeded(result)) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(copyTarget, 0, 0, width, height, width * 4, 16, transferBufferAddress);
			transferBuffer.clear();
			transferBuffer.asIntBuffer().get(pixels);
		}
		// Both surfaces are released on success and on failure; GetRenderTarget hands back a
		// reference that must be released as well.
		IUnknown.Release(renderTarget);
		IUnknown.Release(copyTarget);
		return pixels;
	}

	@Override
	public void beginFrame() {
		/* empty */
	}

	/**
	 * Returns true in every case.
	 */
	@Override
	public boolean isDirect() {
		return true;
	}

	/**
	 * Sizes the capture resources for width by height. Old capture objects are released first,
	 * which also empties the query ring and resets both indexes. Then it creates one render target
	 * and three offscreen readback surfaces, all in the FORMAT_A/POINT format. The transfer buffer
	 * is sized at 4 bytes per pixel, so 640 by 480 needs 1,228,800 bytes.
	 */
	void createRenderTargets(int width, int height) {
		releaseCaptureTargets();
		setCaptureSize(width, height, 370517870);
		captureTarget = IDirect3DDevice.CreateRenderTarget(device, width, height,
				getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.POINT), 0, 0, false);
		for (int i = 0; i < 3; i++)
			readbackSurfaces[i] = IDirect3DDevice.CreateOffscreenPlainSurface(device, width, height,
					getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.POINT), 2);
		ensureTransferBuffer(width * height * 4);
	}

	/**
	 * False while the device is lost or while the write slot still holds a query, which means the
	 * slot's data has not been downloaded yet. For example, three captures with no download
	 * between them fill the ring, so the fourth check sees slot 0 occupied.
	 */
	@Override
	public boolean captureFrame() {
		if (deviceLost)
			return false;
		if (queryHandles[queryWriteIndex] != 0L)
			return false;
		return true;
	}

	@Override
	public boolean supportsFrameCapture() {
		return true;
	}

	@Override
	public boolean requiresSoftwareFallback() {
		return false;
	}

	/**
	 * Writes lights 0 and 1 from ambientLight and sunLight, then sets lightsUploaded so later
	 * calls do nothing until a colour or direction setter clears it. Outside fixed-function mode
	 * nothing is written.
	 */
	@Override
	void uploadLights() {
		if (fixedFunctionActive && !lightsUploaded) {
			// Both lights are switched off, rewritten and switched back on, in that order.
			IDirect3DDevice.LightEnable(device, 0, false);
			IDirect3DDevice.LightEnable(device, 1, false);
			IDirect3DDevice.SetLight(device, 0, ambientLight);
			IDirect3DDevice.SetLight(device, 1, sunLight);
			IDirect3DDevice.LightEnable(device, 0, true);
			IDirect3DDevice.LightEnable(device, 1, true);
			lightsUploaded = true;
		}
	}

	/**
	 * Returns the frame id of the read slot once its query reports success, or -1 if the slot
	 * holds no query or the query has not succeeded. The read index is not advanced here;
	 * downloadFrame advances it.
	 */
	@Override
	public int frameId() {
		if (queryHandles[queryReadIndex] == 0L)
			return -1;
		return D3DResultUtil.succeeded(IDirect3DEventQuery.IsSignaled(queryHandles[queryReadIndex]))
			? queryValues[queryReadIndex] : -1;
	}

	/**
	 * Releases every pending query and restarts both indexes at slot 0. Readback surfaces and the
	 * capture target are kept, so later captures reuse them.
	 */
	@Override
	public void clearFrame() {
		for (int i = 0; i < 3; i++) {
			if (queryHandles[i] != 0L) {
				IUnknown.Release(queryHandles[i]);
				queryHandles[i] = 0L;
			}
		}
		queryWriteIndex = 0;
		queryReadIndex = 0;
	}

	/**
	 * Same download as getCaptureAddress: it returns the address of the shared transfer buffer.
	 */
	@Override
	public long allocateHandle(int width, int height) {
		return downloadFrame(width, height, null, null);
	}

	/**
	 * The device, which a stream takes frames from beside their pixels.
	 */
	@Override
	public long getHandle() {
		return device;
	}

	/**
	 * Copies the next capture slot into pixels through downloadFrame.
	 */
	@Override
	public void readPixels(int width, int height, int[] pixels, int[] secondaryPixels) {
		downloadFrame(width, height, pixels, secondaryPixels);
	}

	/**
	 * Releases the read slot's query without testing it, downloads that slot's surface into the
	 * shared transfer buffer and advances the read index. For example, read index 2 downloads slot
	 * 2 and wraps to 0. With pixels set, the data is copied into it as ints and the method returns
	 * 0. Without pixels, it returns the buffer address, whose contents the next transfer
	 * overwrites.
	 */
	long downloadFrame(int width, int height, int[] pixels, int[] secondaryPixels) {
		// Freeing the query marks the slot empty, which is what lets captureFrame accept this slot
		// again once the write index reaches it.
		if (queryHandles[queryReadIndex] != 0L) {
			IUnknown.Release(queryHandles[queryReadIndex]);
			queryHandles[queryReadIndex] = 0L;
		}
		transferBuffer.clear();
		IDirect3DSurface.Download(readbackSurfaces[queryReadIndex], 0, 0, width, height, width * 4, 0,
				transferBufferAddress);
		if (++queryReadIndex >= 3)
			queryReadIndex = 0;
		if (pixels != null) {
			transferBuffer.asIntBuffer().get(pixels);
			return 0L;
		}
		return transferBufferAddress;
	}

	@Override
	public void release(long address) {
		/* empty */
	}

	/**
	 * Releases the capture target and, for all three slots, the query and readback surface, then
	 * resets both indexes. Zeroed handles make a repeated call do nothing.
	 */
	@Override
	public void releaseCaptureTargets() {
		if (captureTarget != 0L) {
			IUnknown.Release(captureTarget);
			captureTarget = 0L;
		}
		for (int i = 0; i < 3; i++) {
			if (queryHandles[i] != 0L) {
				IUnknown.Release(queryHandles[i]);
				queryHandles[i] = 0L;
			}
			if (readbackSurfaces[i] != 0L) {
				IUnknown.Release(readbackSurfaces[i]);
				readbackSurfaces[i] = 0L;
			}
		}
		queryWriteIndex = 0;
		queryReadIndex = 0;
	}

	/**
	 * Same step choice as interpolate: progress below 0.5 returns from, and any other value,
	 * including NaN, returns to.
	 */
	@Override
	public Colour4 blend(Colour4 from, Colour4 to, float progress, Colour4 target) {
		return progress < 0.5F ? from : to;
	}

	/**
	 * Same clear as clear: depth is reset to 1.0 and stencil to 0.
	 */
	@Override
	public void clearTarget(int flags, int colour) {
		IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
	}

	/**
	 * Passes TextureFilter.MIPMAP as the type, as every depth-buffer factory here does.
	 */
	@Override
	public DepthBuffer createDepthBuffer(int width, int height, int samples) {
		return new DepthStencilSurface(this, TextureFilter.MIPMAP, width, height, samples);
	}

	@Override
	void finalizeToolkit() {
		super.finalize();
	}

	/**
	 * Render state 174 follows scissorEnabled directly.
	 */
	@Override
	void updateScissorTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 174, scissorEnabled);
	}

	/**
	 * Records the handle before binding it so the texture-transform methods can tell whether the
	 * fixed pipeline is in use; 0 means no vertex shader.
	 */
	final void setVertexShader(long shader) {
		currentVertexShader = shader;
		IDirect3DDevice.SetVertexShader(device, shader);
	}

	/**
	 * Unlike setVertexShader, the pixel shader handle is not recorded anywhere.
	 */
	final void setPixelShader(long shader) {
		IDirect3DDevice.SetPixelShader(device, shader);
	}

	/**
	 * World goes to transform slot 256, view to 2 and projection to 3, passing each matrix array
	 * as it stands.
	 */
	@Override
	public void setMatrices(Projection world, Projection view, Projection projection) {
		IDirect3DDevice.SetTransform(device, 256, world.matrix);
		IDirect3DDevice.SetTransform(device, 2, view.matrix);
		IDirect3DDevice.SetTransform(device, 3, projection.matrix);
	}

	/**
	 * Copies the fixed clip matrix into the caller's projection.
	 */
	@Override
	public void getClipMatrix(Projection matrix) {
		matrix.copyFrom(clipMatrix);
	}

	/**
	 * Render state 7 follows depthTestEnabled directly.
	 */
	@Override
	void updateDepthTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 7, depthTestEnabled);
	}

	/**
	 * Depth writes are on only when both depthWriteEnabled and depthWriteAllowed are true; either
	 * flag alone turns them off.
	 */
	@Override
	void updateDepthWrite() {
		IDirect3DDevice.SetRenderStateBoolean(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	/**
	 * In fixed-function mode, lighting is on when lightingEnabled is true and lightingSuppressed
	 * is false.
	 */
	@Override
	void updateLighting() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 137, lightingEnabled && !lightingSuppressed);
	}

	/**
	 * Compares the low 16 bits of the pixel shader version with 257 (0x0101); a low half of 0x0100
	 * fails and 0x0200 passes.
	 */
	@Override
	public boolean supportsPixelShaders() {
		if ((caps.PixelShaderVersion & 0xffff) >= 257)
			return true;
		return false;
	}

	/**
	 * Unlinks the node holding this exact resource; a resource that is not in the list is ignored.
	 */
	void removeSceneObject(DeviceResource resource) {
		ObjectNode node = findSceneObject(resource);
		if (node != null)
			node.unlink((short) -10870);
	}

	/**
	 * Recomputes both light colours and then uploads the lights if they changed.
	 */
	@Override
	void refreshLights() {
		updateLightColours();
		uploadLights();
	}

	/**
	 * Returns false in every case.
	 */
	@Override
	public boolean isSoftwareRenderer() {
		return false;
	}

	/**
	 * Fills the shared point-light structure for each active light and writes it to device slot i
	 * plus 2, since slots 0 and 1 hold the directional lights. It then switches off slots up to
	 * enabledPointLightCount plus 1 that are no longer used.
	 */
	@Override
	void updatePointLights() {
		int i;
		for (i = 0; i < pointLightCount; i++) {
			ColorTransitionNode light = pointLights[i];
			int index = i + 2;
			int colour = light.getCurrentValue(-584524867);
			// Intensity is alpha divided by 255, and each byte of the packed colour is scaled by
			// it. For example, colour 0xFF8000 with alpha 255 gives diffuse (255, 128, 0).
			float intensity = light.getAlpha((byte) 119) / 255.0F;
			D3DLIGHT.SetPosition(pointLight, light.getPositionX(1663137988), light.getPositionY(-973792760), light.getPositionZ(-64375987));
			D3DLIGHT.SetDiffuse(pointLight, (colour >> 16 & 0xff) * intensity, (colour >> 8 & 0xff) * intensity,
					(colour & 0xff) * intensity, 0.0F);
			// Quadratic attenuation is 1 divided by r times r, where r is the value from
			// getLayerIndex, which also sets the range. For example, r of 4 gives 0.0625, and r of
			// 0 gives float infinity.
			D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
					1.0F / (light.getLayerIndex((byte) 37) * light.getLayerIndex((byte) 57)));
			D3DLIGHT.SetRange(pointLight, light.getLayerIndex((byte) 19));
			IDirect3DDevice.SetLight(device, index, pointLight);
			IDirect3DDevice.LightEnable(device, index, true);
		}
		// Turns off leftover slots; for example, 2 active lights with enabledPointLightCount 5
		// switches off slots 4, 5 and 6.
		while (i < enabledPointLightCount) {
			IDirect3DDevice.LightEnable(device, i + 2, false);
			i++;
		}
	}

	/**
	 * Checks the format with resource type 3 and usage 0 against the current display mode. It
	 * returns false if the mode cannot be read, and throws for a pair that getD3DFormat does not
	 * map.
	 */
	@Override
	boolean supportsTextureFormat(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 3, getD3DFormat(format, type))))
			return true;
		return false;
	}

	@Override
	Texture createTexture(TextureFormat format, TextureFilter type, int width, int height) {
		return new Direct3DTexture(this, format, type, width, height);
	}

	@Override
	public void freeFrame(long address) {
		/* empty */
	}

	/**
	 * Returns the transfer buffer address after downloading the next capture slot.
	 */
	@Override
	public long readCapture(int width, int height) {
		return downloadFrame(width, height, null, null);
	}

	@Override
	RenderTexture createRenderTexture(TextureFormat format, TextureFilter type, int width, int height) {
		return new Direct3DRenderTexture(this, format, type, width, height);
	}

	@Override
	CubeTexture createCubeTexture(int size, boolean mipmap, int[][] faces) {
		return new CubeTexture(this, size, mipmap, faces);
	}

	/**
	 * Maps operation ids 0 to 4 to stage operation codes 7, 4, 2, 26 and 10; any other id throws
	 * IllegalArgumentException.
	 */
	static final int textureOpCode(TextureOperation operation) {
		switch (operation.id) {
		case 0:
			return 7;
		case 1:
			return 4;
		case 2:
			return 2;
		case 3:
			return 26;
		case 4:
			return 10;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Binds the texture handle to the active unit. In fixed-function mode, the first bind on a
	 * unit marks it bound and recomputes its alpha and colour operations, since an unbound unit
	 * uses operation 1 instead.
	 */
	final void bindTexture(Texture texture) {
		IDirect3DDevice.SetTexture(device, activeTextureUnit, texture.getHandle());
		if (fixedFunctionActive && !textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = true;
			setAlphaOperation();
			setColourOperation();
		}
	}

	/**
	 * After binding, it writes sampler states 1 and 2 only when a repeat flag differs from its
	 * cache: true writes 1 and false writes 3. For example, repeatX false on a unit caching true
	 * writes 3 to state 1 and caches false.
	 */
	final void bindPlanarTexture(Direct3DTexture texture) {
		bindTexture(texture);
		if (samplerMinLinear[activeTextureUnit] != texture.repeatX) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.repeatX ? 1 : 3);
			samplerMinLinear[activeTextureUnit] = texture.repeatX;
		}
		if (samplerMinFilterSet[activeTextureUnit] != texture.repeatY) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.repeatY ? 1 : 3);
			samplerMinFilterSet[activeTextureUnit] = texture.repeatY;
		}
	}

	/**
	 * Volume textures always use value 1 for sampler states 1 and 2, and the write happens only
	 * when a cache shows 3 was last written.
	 */
	final void bindVolumeTexture(VolumeTexture texture) {
		bindTexture(texture);
		if (!samplerMinLinear[activeTextureUnit]) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
			samplerMinLinear[activeTextureUnit] = true;
		}
		if (!samplerMinFilterSet[activeTextureUnit]) {
			IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
			samplerMinFilterSet[activeTextureUnit] = true;
		}
	}

	/**
	 * Linear scan of the list comparing by identity, not equals; returns null when the resource is
	 * absent.
	 */
	ObjectNode findSceneObject(DeviceResource resource) {
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) -7515); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) -5)) {
			if (node.value == resource)
				return node;
		}
		return null;
	}

	@Override
	void syncState() {
		/* empty */
	}

	@Override
	CubeTexture newCubeTexture(int size, boolean mipmap, int[][] faces) {
		return new CubeTexture(this, size, mipmap, faces);
	}

	/**
	 * Render state 174 follows scissorEnabled.
	 */
	@Override
	void applyScissorTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 174, scissorEnabled);
	}

	/**
	 * Unless renderStateLocked is set, flags with bit 0x2 set give fill mode 2 and any other flags
	 * give 3. For example, flags 3 give 2 and flags 4 give 3.
	 */
	@Override
	void updateFillMode(int flags) {
		if (!renderStateLocked) {
			int fillMode = (flags & 0x2) != 0 ? 2 : 3;
			IDirect3DDevice.SetRenderState(device, 8, fillMode);
		}
	}

	/**
	 * In fixed-function mode, argument index 1 selects stage state 6, index 2 selects 27 and any
	 * other index selects 5. A complemented argument adds 0x10. For example, index 2 with argument
	 * id 0 and complement writes 3 | 0x10 = 19 to state 27.
	 */
	@Override
	final void setAlphaArgument(int index, Alignment argument, boolean complement) {
		if (fixedFunctionActive) {
			int modifiers = 0;
			int state;
			switch (index) {
			case 1:
				state = 6;
				break;
			case 2:
				state = 27;
				break;
			default:
				state = 5;
			}
			if (complement)
				modifiers |= 0x10;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state,
					textureArgumentCode(argument) | modifiers);
		}
	}

	/**
	 * In fixed-function mode, the packed textureFactor goes to render state 60 unchanged.
	 */
	@Override
	final void updateTextureFactor() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
	}

	/**
	 * Same rules as updateTextureTransform. Stage state 24 is rewritten only on change while a
	 * transform applies, but it is forced to 0 on every call that has no transform.
	 */
	@Override
	void applyTextureTransform() {
		if (currentVertexShader == 0L && textureTransformModes[activeTextureUnit] != Rank.NONE) {
			if (textureTransformModes[activeTextureUnit] == Rank.PROJECTED)
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].toProjectiveArray(transformScratch));
			else
				IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
						textureMatrices[activeTextureUnit].copyTo4x4(transformScratch));
			int flags = textureTransformFlags(textureTransformModes[activeTextureUnit]);
			if (flags != stageTransformIndex[activeTextureUnit]) {
				IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
				stageTransformIndex[activeTextureUnit] = flags;
			}
		} else {
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
			stageTransformIndex[activeTextureUnit] = 0;
		}
	}

	/**
	 * Maps argument ids 0 to 3 to codes in reverse order, 3 down to 0; any other id throws
	 * IllegalArgumentException.
	 */
	static final int textureArgumentCode(Alignment argument) {
		switch (argument.id) {
		case 0:
			return 3;
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 0;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	void syncExtendedState() {
		/* empty */
	}

	/**
	 * The mask goes to render state 168 unchanged.
	 */
	@Override
	void setColourWriteMask(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	/**
	 * Constant -0.5 texel offset, the same value as the pixel offset.
	 */
	@Override
	public float getTexelOffset() {
		return -0.5F;
	}

	/**
	 * In fixed-function mode, sets the diffuse colours: light 0 gets sunIntensity times the light
	 * colour, and light 1 gets the negated fillIntensity times it. Both become zero when
	 * lightsEnabled is false. For example, fillIntensity 0.5 with lightRed 1 gives light 1 a red
	 * value of -0.5. Clearing lightsUploaded makes the next upload send the change.
	 */
	@Override
	void applyLightColours() {
		if (fixedFunctionActive) {
			float sun = lightsEnabled ? sunIntensity : 0.0F;
			float fill = lightsEnabled ? -fillIntensity : 0.0F;
			D3DLIGHT.SetDiffuse(ambientLight, sun * lightRed, sun * lightGreen, sun * lightBlue, 0.0F);
			D3DLIGHT.SetDiffuse(sunLight, fill * lightRed, fill * lightGreen, fill * lightBlue, 0.0F);
			lightsUploaded = false;
		}
	}

	@Override
	public void setVerticalSync(boolean enabled) {
		/* empty */
	}

	/**
	 * In fixed-function mode, fog needs fogAllowed, fogEnabled and a non-negative fogDepth; a
	 * negative depth switches fog off even when both flags are set.
	 */
	@Override
	void updateFogEnabled() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 28, fogAllowed && fogEnabled && fogDepth >= 0);
	}

	/**
	 * Recomputes the fog range on every call, even outside fixed-function mode, but writes device
	 * states only in that mode. For example, far 1000, offset 100 and depth 300 give end 900 and
	 * start 600. A depth of 880 gives start 20, which is raised to a near plane of 50.
	 */
	@Override
	void updateFog() {
		fogEnd = farPlane - fogOffset;
		fogStart = fogEnd - fogDepth;
		if (fogStart < nearPlane)
			fogStart = nearPlane;
		if (fixedFunctionActive) {
			IDirect3DDevice.SetRenderStateFloat(device, 36, fogStart);
			IDirect3DDevice.SetRenderStateFloat(device, 37, fogEnd);
			IDirect3DDevice.SetRenderState(device, 34, fogColour);
		}
	}

	/**
	 * Enables the alpha test and writes the low 8 bits of the reference, so 0x1FF becomes 0xFF.
	 * The rest runs only with multisampling. An active test with a non-zero reference picks the
	 * first supported code among SSAA and ATOC, both written to state 181, and A2M1, written to
	 * state 154. Otherwise, when neither SSAA nor ATOC is supported, state 154 gets float 1.0 if
	 * A2M1 is; when either is supported, state 181 is reset to 0.
	 */
	@Override
	void updateAlphaTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 15, alphaTestEnabled);
		IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
		if (presentParams.MultiSampleType > 0) {
			if (alphaTestEnabled && alphaReference != 0) {
				if (supportsSsaa)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('S', 'S', 'A', 'A'));
				else if (supportsAlphaToCoverage)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('A', 'T', 'O', 'C'));
				else if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderState(device, 154, fourCC('A', '2', 'M', '1'));
			} else if (!supportsSsaa && !supportsAlphaToCoverage) {
				if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
			} else
				IDirect3DDevice.SetRenderState(device, 181, 0);
		}
	}

	/**
	 * Same read as readPixels: it flushes, scales into a temporary lockable target, copies 4 bytes
	 * per pixel and returns null if the scaling copy fails.
	 */
	@Override
	public int[] grabPixels(int x, int y, int width, int height) {
		flushRendering();
		int[] pixels = null;
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		long copyTarget = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		int result = IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copyTarget, 0, 0, width,
				height, 1);
		ensureTransferBuffer(width * height * 4);
		if (D3DResultUtil.succeeded(result)) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(copyTarget, 0, 0, width, height, width * 4, 16, transferBufferAddress);
			transferBuffer.clear();
			transferBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(renderTarget);
		IUnknown.Release(copyTarget);
		return pixels;
	}

	/**
	 * Each call returns a new framebuffer object bound to this toolkit.
	 */
	@Override
	public FramebufferBase createFramebuffer() {
		return new D3DFramebuffer(this);
	}

	@Override
	VertexDeclaration createVertexDeclaration(PackedNibbleArray[] elements) {
		return new Direct3DVertexDeclaration(this, elements);
	}

	/**
	 * The declaration must be a Direct3DVertexDeclaration; any other implementation fails the cast
	 * with ClassCastException.
	 */
	@Override
	public void setVertexDeclaration(VertexDeclaration declaration) {
		Direct3DVertexDeclaration direct3dDeclaration = (Direct3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, direct3dDeclaration.handle);
	}

	/**
	 * Binds the buffer to the stream at offset 0 with the buffer's own stride; the buffer must be
	 * a DynamicVertexBuffer.
	 */
	@Override
	public void setVertexBuffer(int stream, VertexBuffer buffer) {
		DynamicVertexBuffer vertexBuffer = (DynamicVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, vertexBuffer.bufferPointer, 0, vertexBuffer.getStride());
	}

	@Override
	public DepthBuffer newDepthBuffer(int width, int height, int samples) {
		return new DepthStencilSurface(this, TextureFilter.MIPMAP, width, height, samples);
	}

	/**
	 * Shader constants are committed before the draw so the primitives see the latest values; the
	 * primitive type is converted through getPrimitiveType.
	 */
	@Override
	public final void drawPrimitives(PrimitiveType type, int start, int count) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawPrimitive(device, getPrimitiveType(type), start, count);
	}

	@Override
	Texture createTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		return new Direct3DTexture(this, width, height, mipmap, pixels, offset, stride);
	}

	/**
	 * Draws indexed primitives with base vertex 0, after committing any shader constants.
	 */
	@Override
	public final void drawIndexedPrimitives(PrimitiveType type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitive(device, getPrimitiveType(type), 0, minIndex, vertexCount, startIndex,
				primitiveCount);
	}

	/**
	 * Loads shader bytes under the "dx" category.
	 */
	byte[] loadShader(String name) {
		return loadShaderBytes("dx", name);
	}

	/**
	 * Returns null when no bytecode exists for the name; otherwise it parses the bytes and wraps
	 * them in a Direct3D shader.
	 */
	@Override
	public ShaderProgram createShader(String name) {
		byte[] data = loadShader(name);
		if (data == null)
			return null;
		ConfigArchive shaderData = parseShader(data);
		return new Direct3DShader(this, shaderData);
	}

	/**
	 * Same read as readPixels, returning a new array or null.
	 */
	@Override
	public int[] capturePixels(int x, int y, int width, int height) {
		flushRendering();
		int[] pixels = null;
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		long copyTarget = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		int result = IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copyTarget, 0, 0, width,
				height, 1);
		ensureTransferBuffer(width * height * 4);
		if (D3DResultUtil.succeeded(result)) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(copyTarget, 0, 0, width, height, width * 4, 16, transferBufferAddress);
			transferBuffer.clear();
			transferBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(renderTarget);
		IUnknown.Release(copyTarget);
		return pixels;
	}

	/**
	 * The switch keys are the type id and the format code multiplied by fixed constants. Two of
	 * the type cases accept only FORMAT_A, and the third maps format codes to native formats, with
	 * two codes read from FormatTable. Any pair not listed falls through to
	 * IllegalArgumentException.
	 */
	static final int getD3DFormat(TextureFormat format, TextureFilter type) {
		switch (type.id * 623902933) {
		case 1:
			if (format == TextureFormat.FORMAT_A)
				return 116;
			break;
		case 4:
			switch (format.code * 770769135) {
			case 0:
				return FormatTable.alphaFormat * -740970381;
			case 2:
				return 51;
			case 3:
				return 28;
			case 4:
				return 50;
			case 5:
				return 77;
			case 6:
				return FormatTable.luminanceAlphaFormat * -1794468981;
			case 7:
				return 22;
			case 9:
				return 21;
			default:
				break;
			}
			break;
		case 7:
			if (format == TextureFormat.FORMAT_A)
				return 113;
			break;
		default:
			break;
		}
		throw new IllegalArgumentException("");
	}

	/**
	 * NEAREST gives 80 and MIPMAP gives 77, the two values in depthStencilFormats; any other type
	 * throws IllegalArgumentException.
	 */
	static final int getDepthFormat(TextureFilter type) {
		if (type == TextureFilter.NEAREST)
			return 80;
		if (type == TextureFilter.MIPMAP)
			return 77;
		throw new IllegalArgumentException("");
	}

	/**
	 * Maps primitive ids 0 to 5 to native primitive codes 5, 3, 4, 1, 2 and 6; any other id throws
	 * IllegalArgumentException.
	 */
	static final int getPrimitiveType(PrimitiveType type) {
		switch (type.id) {
		case 0:
			return 5;
		case 1:
			return 3;
		case 2:
			return 4;
		case 3:
			return 1;
		case 4:
			return 2;
		case 5:
			return 6;
		default:
			throw new IllegalArgumentException("");
		}
	}

	/**
	 * Capture targets go first, then every tracked resource drops its native buffers, then the
	 * inherited release runs. resetDevice calls this before Reset.
	 */
	@Override
	void releaseDeviceResources() {
		releaseCaptureTargets();
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) -24988); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) -86)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.releaseBuffers();
		}
		super.releaseDeviceResources();
	}

	// picks back buffer and depth formats, lowering the sample count until a combination is accepted
	static boolean selectFormats(int adapter, int type, long direct3d, int samples, D3DDISPLAYMODE mode,
			D3DPRESENT_PARAMETERS parameters) {
		// A value of 0 means no match was found yet; the format arrays hold no zero entries.
		int depthFormat = 0;
		int backBufferFormat = 0;
		int multisampleType = 0;
		try {
			if (D3DResultUtil.failed(IDirect3D.GetAdapterDisplayMode(direct3d, adapter, mode)))
				return false;
			// Tries sample counts from the request down to 0, skipping 1. For example, a request
			// of 4 tries 4, 3, 2 and then 0. Within each count, back-buffer formats are tried in
			// array order and depth formats inside them; the first full match ends the labelled
			// loop. When no count matches, samples ends at -1.
			search: for (; samples >= 0; samples--) {
				if (samples != 1) {
					multisampleType = 0 + samples;
					for (int backIndex = 0; backIndex < backBufferFormats.length; backIndex++) {
						// The back buffer must pass the windowed device-type check, a usage 1 and
						// resource type 1 format check, and, for a non-zero count, the multisample
						// check.
						if (IDirect3D.CheckDeviceType(direct3d, adapter, type, mode.Format,
								backBufferFormats[backIndex], true) == 0
						    && IDirect3D.CheckDeviceFormat(direct3d, adapter, type, mode.Format, 1, 1,
								backBufferFormats[backIndex]) == 0
						    && (samples == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, type,
								backBufferFormats[backIndex], true, multisampleType) == 0)) {
							for (int depthIndex = 0; depthIndex < depthStencilFormats.length; depthIndex++) {
								// A depth format must pass a usage 2 format check, match the
								// chosen back buffer, and support the same multisample type when
								// the count is non-zero.
								if (IDirect3D.CheckDeviceFormat(direct3d, adapter, type, mode.Format, 2, 1,
										depthStencilFormats[depthIndex]) == 0
								    && IDirect3D.CheckDepthStencilMatch(direct3d, adapter, type, mode.Format,
										backBufferFormats[backIndex], depthStencilFormats[depthIndex]) == 0
								    && (samples == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter,
										type, depthStencilFormats[depthIndex], true, multisampleType) == 0)) {
									backBufferFormat = backBufferFormats[backIndex];
									depthFormat = depthStencilFormats[depthIndex];
									break search;
								}
							}
						}
					}
				}
			}
			// The parameters change only on success; on failure, including any Throwable from the
			// bindings, they are left as they were and false is returned.
			if (samples >= 0 && backBufferFormat != 0 && depthFormat != 0) {
				parameters.BackBufferFormat = backBufferFormat;
				parameters.AutoDepthStencilFormat = depthFormat;
				parameters.MultiSampleType = multisampleType;
				parameters.MultiSampleQuality = 0;
				return true;
			}
			return false;
		} catch (Throwable throwable) {
			return false;
		}
	}

	/**
	 * Unless renderStateLocked is set, flags with bit 0x2 set give fill mode 2 and any other flags
	 * give 3.
	 */
	@Override
	void applyFillMode(int flags) {
		if (!renderStateLocked) {
			int fillMode = (flags & 0x2) != 0 ? 2 : 3;
			IDirect3DDevice.SetRenderState(device, 8, fillMode);
		}
	}

	/**
	 * Builds a colon-separated summary: "Caps: 4:", then the multisample count, texture units and
	 * light count, then 1 or 0 for each feature flag in a fixed order. The last flag has no
	 * trailing separator. For example, the string could begin "Caps: 4:4:8:8:1:".
	 */
	@Override
	public String getCapabilities() {
		String string = "Caps: 4:";
		String separator = ":";
		string = string + multisampleCount + separator;
		string = string + maxTextureUnits + separator;
		string = string + maxLights + separator;
		string = string + (supportsMultisample ? 1 : 0) + separator;
		string = string + (supportsVertexShaders() ? 1 : 0) + separator;
		string = string + (supportsPixelShaders() ? 1 : 0) + separator;
		string = string + (supportsVolumeTextures ? 1 : 0) + separator;
		string = string + (supportsCubeMaps ? 1 : 0) + separator;
		string = string + (supportsNonPowerOfTwo ? 1 : 0) + separator;
		string = string + (supportsMipVolumeMaps ? 1 : 0) + separator;
		string = string + (supportsMipCubeMaps ? 1 : 0) + separator;
		string = string + (supportsMipMaps ? 1 : 0) + separator;
		string = string + (supportsRenderTargets ? 1 : 0) + separator;
		string = string + (supportsOffscreenTargets ? 1 : 0) + separator;
		string = string + (supportsMultisampleTargets ? 1 : 0) + separator;
		string = string + (supportsAlphaToCoverage ? 1 : 0) + separator;
		string = string + (supportsAlphaToMask ? 1 : 0) + separator;
		string = string + (supportsSsaa ? 1 : 0) + separator;
		string = string + (supportsSeparateAlphaBlend ? 1 : 0) + separator;
		string = string + (supportsHalfFloatBlending ? 1 : 0) + separator;
		string = string + (supportsFloatBlending ? 1 : 0);
		return string;
	}

	@Override
	Texture newTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		return new Direct3DTexture(this, width, height, mipmap, pixels, offset, stride);
	}

	/**
	 * Copies the whole current target into the capture target's capture rectangle with filter 2,
	 * then into the write slot's readback surface. The capture target is created on the first call
	 * at this size; later calls reuse it at whatever size it has.
	 */
	@Override
	public void captureFrame(int frameId, int width, int height) {
		if (captureTarget == 0L)
			createRenderTargets(width, height);
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		D3DResultUtil.failed(IDirect3DDevice.StretchRect(device, renderTarget, 0, 0, currentTarget.getWidth(),
				currentTarget.getHeight(), captureTarget, captureX * 1882172349, captureY * 503204773,
				captureWidth * -1250842191, captureHeight * -750000687, 2));
		IUnknown.Release(renderTarget);
		IDirect3DDevice.GetRenderTargetData(device, captureTarget, readbackSurfaces[queryWriteIndex]);
		// The query is stored only if Issue succeeds; otherwise the slot stays empty, so frameId
		// reports -1 for it and captureFrame still treats it as free. The frame id is recorded in
		// both cases before the write index advances modulo 3.
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResultUtil.succeeded(IDirect3DEventQuery.Issue(query)))
			queryHandles[queryWriteIndex] = query;
		queryValues[queryWriteIndex] = frameId;
		if (++queryWriteIndex >= 3)
			queryWriteIndex = 0;
	}

	/**
	 * Same adapter report as getCacheFile: vendor id, name, version 9, description, driver version
	 * and the fixed-function flag.
	 */
	@Override
	public CacheFile describeRenderer() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(d3dHandle, adapterIndex, 0, identifier);
		return new CacheFile(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion, isFixedFunction());
	}

	/**
	 * Same present flow as swapBuffers: try a reset while the device is lost, otherwise end the
	 * scene; on a failed present mark the device lost, otherwise begin the next scene.
	 */
	@Override
	void presentFrame(int x, int y) throws PresentException {
		if (deviceLost) {
			if (!resetDevice(windowSurface.getWidth(), windowSurface.getHeight()))
				return;
			((D3DSurface) windowSurface).ensureBuffers();
		} else
			IDirect3DDevice.EndScene(device);
		int result = windowSurface.presentAlt();
		if (D3DResultUtil.failed(result)) {
			deviceLost = true;
			windowSurface.releaseBuffers();
		} else {
			IDirect3DDevice.BeginScene(device);
			if (frameListener != null)
				frameListener.onSceneBegin(-860202545);
		}
	}

	/**
	 * Same present flow as swapBuffers; a failed reset returns without presenting or notifying the
	 * listener.
	 */
	@Override
	void showFrame(int x, int y) throws PresentException {
		if (deviceLost) {
			if (!resetDevice(windowSurface.getWidth(), windowSurface.getHeight()))
				return;
			((D3DSurface) windowSurface).ensureBuffers();
		} else
			IDirect3DDevice.EndScene(device);
		int result = windowSurface.presentAlt();
		if (D3DResultUtil.failed(result)) {
			deviceLost = true;
			windowSurface.releaseBuffers();
		} else {
			IDirect3DDevice.BeginScene(device);
			if (frameListener != null)
				frameListener.onSceneBegin(-1524979527);
		}
	}

	/**
	 * Same present flow as swapBuffers; the frame listener is notified only after a successful
	 * present.
	 */
	@Override
	void flipBuffers(int x, int y) throws PresentException {
		if (deviceLost) {
			if (!resetDevice(windowSurface.getWidth(), windowSurface.getHeight()))
				return;
			((D3DSurface) windowSurface).ensureBuffers();
		} else
			IDirect3DDevice.EndScene(device);
		int result = windowSurface.presentAlt();
		if (D3DResultUtil.failed(result)) {
			deviceLost = true;
			windowSurface.releaseBuffers();
		} else {
			IDirect3DDevice.BeginScene(device);
			if (frameListener != null)
				frameListener.onSceneBegin(-820909588);
		}
	}

	/**
	 * Same wait as waitForGpu: spin while IsSignaled returns 1, then release the query.
	 */
	@Override
	public void finish() {
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResultUtil.succeeded(IDirect3DEventQuery.Issue(query))) {
			for (;;) {
				int signaled = IDirect3DEventQuery.IsSignaled(query);
				if (signaled != 1)
					break;
				Thread.yield();
			}
		}
		IUnknown.Release(query);
	}

	/**
	 * Synchronized on the toolkit, like queueRelease, so no handle is queued while the array is
	 * being drained. Every queued handle is released before the count is reset and the inherited
	 * processing runs.
	 */
	@Override
	public final synchronized void flushReleases(int flags) {
		for (int i = 0; i < pendingReleaseCount; i++)
			IUnknown.Release(pendingReleases[i]);
		pendingReleaseCount = 0;
		super.processReleases(flags);
	}

	/**
	 * Same summary layout as getCapabilities, with 21 values after the prefix.
	 */
	@Override
	public String describeCapabilities() {
		String string = "Caps: 4:";
		String separator = ":";
		string = string + multisampleCount + separator;
		string = string + maxTextureUnits + separator;
		string = string + maxLights + separator;
		string = string + (supportsMultisample ? 1 : 0) + separator;
		string = string + (supportsVertexShaders() ? 1 : 0) + separator;
		string = string + (supportsPixelShaders() ? 1 : 0) + separator;
		string = string + (supportsVolumeTextures ? 1 : 0) + separator;
		string = string + (supportsCubeMaps ? 1 : 0) + separator;
		string = string + (supportsNonPowerOfTwo ? 1 : 0) + separator;
		string = string + (supportsMipVolumeMaps ? 1 : 0) + separator;
		string = string + (supportsMipCubeMaps ? 1 : 0) + separator;
		string = string + (supportsMipMaps ? 1 : 0) + separator;
		string = string + (supportsRenderTargets ? 1 : 0) + separator;
		string = string + (supportsOffscreenTargets ? 1 : 0) + separator;
		string = string + (supportsMultisampleTargets ? 1 : 0) + separator;
		string = string + (supportsAlphaToCoverage ? 1 : 0) + separator;
		string = string + (supportsAlphaToMask ? 1 : 0) + separator;
		string = string + (supportsSsaa ? 1 : 0) + separator;
		string = string + (supportsSeparateAlphaBlend ? 1 : 0) + separator;
		string = string + (supportsHalfFloatBlending ? 1 : 0) + separator;
		string = string + (supportsFloatBlending ? 1 : 0);
		return string;
	}

	@Override
	public void setSwapSync(boolean enabled) {
		/* empty */
	}

	/**
	 * In fixed-function mode, both light directions are the negated inputs: sunDirection for light
	 * 0 and fillDirection for light 1. For example, (0, 1, 0) becomes (0, -1, 0).
	 */
	@Override
	void updateLightDirections() {
		if (fixedFunctionActive) {
			D3DLIGHT.SetDirection(ambientLight, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
			D3DLIGHT.SetDirection(sunLight, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
			lightsUploaded = false;
		}
	}

	@Override
	public void setFrameSync(boolean enabled) {
		/* empty */
	}

	/**
	 * Blend modes 0 to 3 each write one pair of values to render states 19 and 20, and
	 * alphaBlendMode 0 to 3 writes a pair to states 207 and 208. Any other code leaves its pair
	 * unchanged.
	 */
	@Override
	void updateBlendMode() {
		switch (blendMode.code) {
		case 0:
			IDirect3DDevice.SetRenderState(device, 19, 9);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		case 1:
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 1);
			break;
		case 2:
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		case 3:
			IDirect3DDevice.SetRenderState(device, 19, 5);
			IDirect3DDevice.SetRenderState(device, 20, 6);
			break;
		default:
			break;
		}
		switch (alphaBlendMode) {
		case 0:
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		case 1:
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		case 2:
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		case 3:
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the same fixed starting states and cache values as resetDeviceState, then runs the
	 * inherited reset; resetDevice calls it after restoring resources.
	 */
	@Override
	void resetState() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageStates[i] = TextureFilter.LINEAR;
			samplerMinLinear[i] = samplerMinFilterSet[i] = true;
			samplerDirty[i] = false;
			stageTransformIndex[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderStateBoolean(device, 206, supportsSeparateAlphaBlend);
		IDirect3DDevice.SetRenderState(device, 181, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.SetRenderStateFloat(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
		D3DLIGHT.SetType(ambientLight, 3);
		D3DLIGHT.SetType(sunLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		lightsUploaded = false;
		super.resetState();
	}

	@Override
	public void endFrame() {
		/* empty */
	}

	/**
	 * Returns true in every case.
	 */
	@Override
	public boolean supportsRenderToTexture() {
		return true;
	}

	/**
	 * Returns true in every case.
	 */
	@Override
	public boolean supportsMipmapping() {
		return true;
	}

	@Override
	Texture createTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data,
			int offset, int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	/**
	 * Returns true in every case.
	 */
	@Override
	public boolean supportsSceneCapture() {
		return true;
	}

	/**
	 * Returns false in every case.
	 */
	@Override
	public boolean isOpenGl() {
		return false;
	}

	/**
	 * Same teardown order as dispose: inherited disposal, then the lights, the device and the
	 * Direct3D object, each zeroed after it is freed.
	 */
	@Override
	void destroy() {
		super.dispose();
		if (ambientLight != 0L) {
			D3DLIGHT.Destroy(ambientLight);
			ambientLight = 0L;
		}
		if (sunLight != 0L) {
			D3DLIGHT.Destroy(sunLight);
			sunLight = 0L;
		}
		if (pointLight != 0L) {
			D3DLIGHT.Destroy(pointLight);
			pointLight = 0L;
		}
		if (device != 0L) {
			IDirect3DDevice.Destroy(device);
			device = 0L;
		}
		if (d3dHandle != 0L) {
			IUnknown.Release(d3dHandle);
			d3dHandle = 0L;
		}
	}

	/**
	 * Same poll as frameId: -1 for an empty or unfinished slot, otherwise the frame id stored for
	 * the read slot.
	 */
	@Override
	public int pollCaptureResult() {
		if (queryHandles[queryReadIndex] == 0L)
			return -1;
		return D3DResultUtil.succeeded(IDirect3DEventQuery.IsSignaled(queryHandles[queryReadIndex]))
			? queryValues[queryReadIndex] : -1;
	}

	/**
	 * Same poll as frameId; the read index stays where it is until a download.
	 */
	@Override
	public int getCompletedCapture() {
		if (queryHandles[queryReadIndex] == 0L)
			return -1;
		return D3DResultUtil.succeeded(IDirect3DEventQuery.IsSignaled(queryHandles[queryReadIndex]))
			? queryValues[queryReadIndex] : -1;
	}

	/**
	 * Compares the low 16 bits of the vertex shader version with 257 (0x0101).
	 */
	@Override
	public boolean hasVertexShaders() {
		if ((caps.VertexShaderVersion & 0xffff) >= 257)
			return true;
		return false;
	}

	/**
	 * Same capture as captureFrame(int, int, int): it scales into the capture target, fetches into
	 * the write slot, issues a query and advances the write index.
	 */
	@Override
	public void queueCapture(int frameId, int width, int height) {
		if (captureTarget == 0L)
			createRenderTargets(width, height);
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		D3DResultUtil.failed(IDirect3DDevice.StretchRect(device, renderTarget, 0, 0, currentTarget.getWidth(),
				currentTarget.getHeight(), captureTarget, captureX * 1882172349, captureY * 503204773,
				captureWidth * -1250842191, captureHeight * -750000687, 2));
		IUnknown.Release(renderTarget);
		IDirect3DDevice.GetRenderTargetData(device, captureTarget, readbackSurfaces[queryWriteIndex]);
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResultUtil.succeeded(IDirect3DEventQuery.Issue(query)))
			queryHandles[queryWriteIndex] = query;
		queryValues[queryWriteIndex] = frameId;
		if (++queryWriteIndex >= 3)
			queryWriteIndex = 0;
	}

	/**
	 * In fixed-function mode, light 0's ambient term is the light colour times ambientIntensity,
	 * and the lights are marked for re-upload.
	 */
	@Override
	void updateAmbient() {
		if (fixedFunctionActive) {
			D3DLIGHT.SetAmbient(ambientLight, lightRed * ambientIntensity, lightGreen * ambientIntensity,
					lightBlue * ambientIntensity, 0.0F);
			lightsUploaded = false;
		}
	}

	/**
	 * Render state 27 follows blendingEnabled.
	 */
	@Override
	void updateBlending() {
		IDirect3DDevice.SetRenderStateBoolean(device, 27, blendingEnabled);
	}

	/**
	 * Downloads the next capture slot and returns the transfer buffer address.
	 */
	@Override
	public long pollCapture(int width, int height) {
		return downloadFrame(width, height, null, null);
	}

	@Override
	Texture makeTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		return new Direct3DTexture(this, width, height, mipmap, pixels, offset, stride);
	}

	@Override
	void setIndexBuffer(IndexBuffer buffer) {
		IDirect3DDevice.SetIndices(device, ((Direct3DIndexBuffer) buffer).handle);
	}

	/**
	 * Downloads the next capture slot and returns the transfer buffer address.
	 */
	@Override
	public long takeCapture(int width, int height) {
		return downloadFrame(width, height, null, null);
	}

	/**
	 * Returns from when progress is below 0.5 and to otherwise; target is never written.
	 */
	@Override
	public Colour4 mix(Colour4 from, Colour4 to, float progress, Colour4 target) {
		return progress < 0.5F ? from : to;
	}

	/**
	 * Synchronized so queueing from any thread cannot race a drain. When full, the array doubles:
	 * 128 queued handles grow it to 256, with the 128 copied across before the new handle is
	 * added.
	 */
	synchronized void queueRelease(long handle) {
		if (pendingReleaseCount == pendingReleaseCapacity) {
			pendingReleaseCapacity *= 2;
			long[] handles = new long[pendingReleaseCapacity];
			System.arraycopy(pendingReleases, 0, handles, 0, pendingReleaseCount);
			pendingReleases = handles;
		}
		pendingReleases[pendingReleaseCount] = handle;
		pendingReleaseCount++;
	}

	/**
	 * Step selection like interpolate: no new colour is computed.
	 */
	@Override
	public Colour4 lerp(Colour4 from, Colour4 to, float progress, Colour4 target) {
		return progress < 0.5F ? from : to;
	}

	@Override
	public FramebufferBase newFramebuffer() {
		return new D3DFramebuffer(this);
	}

	/**
	 * Stores the device handles and derives the feature flags from the capabilities. The fields
	 * set before the try keep the handles at 0, so cleanup after a failure frees only what was
	 * actually created. Any failure prints the stack trace, runs cleanUp and throws
	 * RuntimeException; create's own handler then finds no toolkit to dispose.
	 */
	Direct3DToolkit(int adapter, int type, long direct3d, long deviceContext, D3DDISPLAYMODE mode,
			D3DPRESENT_PARAMETERS parameters, D3DCAPS d3dcaps, EntryTable context, FrameListener frameListener,
			TextureSource textureSource, SpriteSource spriteSource, FontSource fontSource, ArchiveCache options,
			int multisample) {
		super(context, frameListener, textureSource, spriteSource, fontSource, options, multisample, 0);
		device = 0L;
		sceneObjects = new EventQueue();
		deviceLost = false;
		ambientLight = 0L;
		sunLight = 0L;
		pointLight = 0L;
		lightsUploaded = false;
		transformScratch = new float[16];
		pendingReleaseCapacity = 128;
		pendingReleaseCount = 0;
		pendingReleases = new long[pendingReleaseCapacity];
		captureTarget = 0L;
		queryHandles = new long[3];
		readbackSurfaces = new long[3];
		queryValues = new int[3];
		queryReadIndex = 0;
		queryWriteIndex = 0;
		try {
			adapterIndex = adapter;
			deviceType = type;
			d3dHandle = direct3d;
			device = deviceContext;
			displayMode = mode;
			presentParams = parameters;
			caps = d3dcaps;
			ambientLight = D3DLIGHT.Create();
			sunLight = D3DLIGHT.Create();
			pointLight = D3DLIGHT.Create();
			maxTextureUnits = caps.MaxSimultaneousTextures;
			// A reported light count of 0 is replaced by 8.
			maxLights = caps.MaxActiveLights > 0 ? caps.MaxActiveLights : 8;
			supportsNonPowerOfTwo = (caps.TextureCaps & 0x2) == 0;
			supportsCubeMaps = (caps.TextureCaps & 0x800) != 0;
			supportsVolumeTextures = (caps.TextureCaps & 0x2000) != 0;
			supportsMipVolumeMaps = (caps.TextureCaps & 0x8000) != 0;
			supportsMipCubeMaps = (caps.TextureCaps & 0x10000) != 0;
			supportsMipMaps = (caps.TextureCaps & 0x4000) != 0;
			supportsRenderTargets = caps.NumSimultaneousRTs > 0;
			renderTargetsEnabled = supportsRenderTargets;
			supportsOffscreenTargets = caps.NumSimultaneousRTs > 0;
			// Multisampling counts as supported when a multisample count is already set or when 2
			// samples pass the check on the back-buffer format.
			supportsMultisample = multisampleCount > 0 || IDirect3D.CheckDeviceMultiSampleType(d3dHandle,
					adapterIndex, deviceType, presentParams.BackBufferFormat, true, 2) == 0;
			supportsMultisampleTargets = caps.NumSimultaneousRTs > 0 && multisampleCount > 0
					|| IDirect3D.CheckDeviceMultiSampleType(d3dHandle, adapterIndex, deviceType, 113, true, 2) == 0;
			// The ATOC, A2M1 and SSAA codes are probed as format checks against the back-buffer
			// format, and the alpha-test methods later choose among them.
			supportsAlphaToCoverage = IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
					presentParams.BackBufferFormat, 0, 1, fourCC('A', 'T', 'O', 'C')) == 0;
			supportsAlphaToMask = IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
					presentParams.BackBufferFormat, 0, 1, fourCC('A', '2', 'M', '1')) == 0;
			supportsSsaa = IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
					presentParams.BackBufferFormat, 0, 1, fourCC('S', 'S', 'A', 'A')) == 0;
			supportsSeparateAlphaBlend = (caps.PrimitiveMiscCaps & 0x20000) != 0;
			// Float blending is tested with usage 524288 on formats 113 and 116, the two values
			// getD3DFormat returns for FORMAT_A under its two single-format type cases.
			supportsHalfFloatBlending = IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
					displayMode.Format, 524288, 3, 113) == 0;
			supportsFloatBlending = IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
					displayMode.Format, 524288, 3, 116) == 0;
			// Every per-unit array has one entry per texture unit, so activeTextureUnit must stay
			// below maxTextureUnits.
			samplerMinLinear = new boolean[maxTextureUnits];
			samplerMinFilterSet = new boolean[maxTextureUnits];
			textureBound = new boolean[maxTextureUnits];
			stageStates = new TextureFilter[maxTextureUnits];
			samplerDirty = new boolean[maxTextureUnits];
			stageTransformIndex = new int[maxTextureUnits];
			Matrix transform = new Matrix();
			transform.setScale(1.0F, -1.0F, 0.5F);
			transform.translate(0.0F, 0.0F, 0.5F);
			clipMatrix = new Projection();
			clipMatrix.setFromTransform(transform);
			// Opens the first scene so the first present has a scene to end.
			IDirect3DDevice.BeginScene(device);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			cleanUp(-2008818111);
			throw new RuntimeException("");
		}
	}

	/**
	 * The scissor rectangle is shifted by the target offset; for example, targetOffsetX 10 with
	 * scissorX 5 gives x 15, while width and height are passed unchanged.
	 */
	@Override
	void updateScissorRect() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	@Override
	public FramebufferBase makeFramebuffer() {
		return new D3DFramebuffer(this);
	}

	@Override
	public FramebufferBase allocateFramebuffer() {
		return new D3DFramebuffer(this);
	}

	/**
	 * Index buffers are created with TextureFilter.NEAREST as the type argument.
	 */
	@Override
	final IndexBuffer createIndexBuffer(boolean dynamic) {
		return new Direct3DIndexBuffer(this, TextureFilter.NEAREST, dynamic);
	}

	@Override
	public ColourBuffer newColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples) {
		return new Direct3DColourBuffer(this, format, type, width, height, samples);
	}

	/**
	 * Same alpha-test logic as updateAlphaTest, including the multisample coverage choice.
	 */
	@Override
	void applyAlphaTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 15, alphaTestEnabled);
		IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
		if (presentParams.MultiSampleType > 0) {
			if (alphaTestEnabled && alphaReference != 0) {
				if (supportsSsaa)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('S', 'S', 'A', 'A'));
				else if (supportsAlphaToCoverage)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('A', 'T', 'O', 'C'));
				else if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderState(device, 154, fourCC('A', '2', 'M', '1'));
			} else if (!supportsSsaa && !supportsAlphaToCoverage) {
				if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
			} else
				IDirect3DDevice.SetRenderState(device, 181, 0);
		}
	}

	/**
	 * Same synchronized drain as flushReleases.
	 */
	@Override
	public final synchronized void drainReleases(int flags) {
		for (int i = 0; i < pendingReleaseCount; i++)
			IUnknown.Release(pendingReleases[i]);
		pendingReleaseCount = 0;
		super.processReleases(flags);
	}

	@Override
	void runFinalizer() {
		super.finalize();
	}

	/**
	 * Same teardown as dispose.
	 */
	@Override
	void shutdown() {
		super.dispose();
		if (ambientLight != 0L) {
			D3DLIGHT.Destroy(ambientLight);
			ambientLight = 0L;
		}
		if (sunLight != 0L) {
			D3DLIGHT.Destroy(sunLight);
			sunLight = 0L;
		}
		if (pointLight != 0L) {
			D3DLIGHT.Destroy(pointLight);
			pointLight = 0L;
		}
		if (device != 0L) {
			IDirect3DDevice.Destroy(device);
			device = 0L;
		}
		if (d3dHandle != 0L) {
			IUnknown.Release(d3dHandle);
			d3dHandle = 0L;
		}
	}

	/**
	 * Same read as readPixels: a new int array, or null when the scaling copy fails.
	 */
	@Override
	public int[] copyPixels(int x, int y, int width, int height) {
		flushRendering();
		int[] pixels = null;
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		long copyTarget = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		int result = IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copyTarget, 0, 0, width,
				height, 1);
		ensureTransferBuffer(width * height * 4);
		if (D3DResultUtil.succeeded(result)) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(copyTarget, 0, 0, width, height, width * 4, 16, transferBufferAddress);
			transferBuffer.clear();
			transferBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(renderTarget);
		IUnknown.Release(copyTarget);
		return pixels;
	}

	@Override
	final IndexBuffer newIndexBuffer(boolean dynamic) {
		return new Direct3DIndexBuffer(this, TextureFilter.NEAREST, dynamic);
	}

	/**
	 * Same poll as frameId.
	 */
	@Override
	public int checkCapture() {
		if (queryHandles[queryReadIndex] == 0L)
			return -1;
		return D3DResultUtil.succeeded(IDirect3DEventQuery.IsSignaled(queryHandles[queryReadIndex]))
			? queryValues[queryReadIndex] : -1;
	}

	@Override
	GraphicsSurface createCanvasSurface(Canvas canvas, int width, int height) {
		return new D3DSurface(this, canvas, width, height, false);
	}

	/**
	 * Same release order as releaseDeviceResources: capture targets, then tracked resources, then
	 * the inherited release.
	 */
	@Override
	void releaseAllResources() {
		releaseCaptureTargets();
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) 1577); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) -117)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.releaseBuffers();
		}
		super.releaseDeviceResources();
	}

	/**
	 * Same fog switch as updateFogEnabled.
	 */
	@Override
	void applyFogEnabled() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 28, fogAllowed && fogEnabled && fogDepth >= 0);
	}

	/**
	 * Same readiness test as captureFrame(): false while the device is lost or while the write
	 * slot still holds a query.
	 */
	@Override
	public boolean isCaptureReady() {
		if (deviceLost)
			return false;
		if (queryHandles[queryWriteIndex] != 0L)
			return false;
		return true;
	}

	/**
	 * Copies the next capture slot into pixels.
	 */
	@Override
	public void readCaptureInto(int width, int height, int[] pixels, int[] secondaryPixels) {
		downloadFrame(width, height, pixels, secondaryPixels);
	}

	/**
	 * Copies the next capture slot into pixels.
	 */
	@Override
	public void downloadCaptureInto(int width, int height, int[] pixels, int[] secondaryPixels) {
		downloadFrame(width, height, pixels, secondaryPixels);
	}

	@Override
	public void discardFrame(long address) {
		/* empty */
	}

	@Override
	final IndexBuffer makeIndexBuffer(boolean dynamic) {
		return new Direct3DIndexBuffer(this, TextureFilter.NEAREST, dynamic);
	}

	/**
	 * Same alpha-test logic as updateAlphaTest.
	 */
	@Override
	void setAlphaTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 15, alphaTestEnabled);
		IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
		if (presentParams.MultiSampleType > 0) {
			if (alphaTestEnabled && alphaReference != 0) {
				if (supportsSsaa)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('S', 'S', 'A', 'A'));
				else if (supportsAlphaToCoverage)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('A', 'T', 'O', 'C'));
				else if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderState(device, 154, fourCC('A', '2', 'M', '1'));
			} else if (!supportsSsaa && !supportsAlphaToCoverage) {
				if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
			} else
				IDirect3DDevice.SetRenderState(device, 181, 0);
		}
	}

	@Override
	public void disposeFrame(long address) {
		/* empty */
	}

	/**
	 * Binds the declaration's native handle; the declaration must be a Direct3DVertexDeclaration.
	 */
	@Override
	public void applyVertexDeclaration(VertexDeclaration declaration) {
		Direct3DVertexDeclaration direct3dDeclaration = (Direct3DVertexDeclaration) declaration;
		IDirect3DDevice.SetVertexDeclaration(device, direct3dDeclaration.handle);
	}

	/**
	 * Same release as releaseCaptureTargets.
	 */
	@Override
	public void destroyCaptureTargets() {
		if (captureTarget != 0L) {
			IUnknown.Release(captureTarget);
			captureTarget = 0L;
		}
		for (int i = 0; i < 3; i++) {
			if (queryHandles[i] != 0L) {
				IUnknown.Release(queryHandles[i]);
				queryHandles[i] = 0L;
			}
			if (readbackSurfaces[i] != 0L) {
				IUnknown.Release(readbackSurfaces[i]);
				readbackSurfaces[i] = 0L;
			}
		}
		queryWriteIndex = 0;
		queryReadIndex = 0;
	}

	/**
	 * Same release as releaseCaptureTargets; both indexes restart at slot 0.
	 */
	@Override
	public void freeCaptureTargets() {
		if (captureTarget != 0L) {
			IUnknown.Release(captureTarget);
			captureTarget = 0L;
		}
		for (int i = 0; i < 3; i++) {
			if (queryHandles[i] != 0L) {
				IUnknown.Release(queryHandles[i]);
				queryHandles[i] = 0L;
			}
			if (readbackSurfaces[i] != 0L) {
				IUnknown.Release(readbackSurfaces[i]);
				readbackSurfaces[i] = 0L;
			}
		}
		queryWriteIndex = 0;
		queryReadIndex = 0;
	}

	/**
	 * Same release as releaseCaptureTargets, freeing the queries, surfaces and capture target.
	 */
	@Override
	public void resetFrame() {
		if (captureTarget != 0L) {
			IUnknown.Release(captureTarget);
			captureTarget = 0L;
		}
		for (int i = 0; i < 3; i++) {
			if (queryHandles[i] != 0L) {
				IUnknown.Release(queryHandles[i]);
				queryHandles[i] = 0L;
			}
			if (readbackSurfaces[i] != 0L) {
				IUnknown.Release(readbackSurfaces[i]);
				readbackSurfaces[i] = 0L;
			}
		}
		queryWriteIndex = 0;
		queryReadIndex = 0;
	}

	@Override
	public DepthBuffer makeDepthBuffer(int width, int height, int samples) {
		return new DepthStencilSurface(this, TextureFilter.MIPMAP, width, height, samples);
	}

	@Override
	public void setPresentSync(boolean enabled) {
		/* empty */
	}

	@Override
	public DepthBuffer allocateDepthBuffer(int width, int height, int samples) {
		return new DepthStencilSurface(this, TextureFilter.MIPMAP, width, height, samples);
	}

	/**
	 * Compares the low 16 bits of the pixel shader version with 257.
	 */
	@Override
	public boolean hasPixelShaders() {
		if ((caps.PixelShaderVersion & 0xffff) >= 257)
			return true;
		return false;
	}

	/**
	 * Same rule as canBlendFloatTargets.
	 */
	@Override
	public boolean hasFloatTargetBlending(boolean halfPrecisionOnly) {
		if (halfPrecisionOnly)
			return supportsHalfFloatBlending;
		if (supportsHalfFloatBlending && supportsFloatBlending)
			return true;
		return false;
	}

	/**
	 * Returns null when no bytecode exists for the name.
	 */
	@Override
	public ShaderProgram newShader(String name) {
		byte[] data = loadShader(name);
		if (data == null)
			return null;
		ConfigArchive shaderData = parseShader(data);
		return new Direct3DShader(this, shaderData);
	}

	/**
	 * Returns null when no bytecode exists for the name.
	 */
	@Override
	public ShaderProgram makeShader(String name) {
		byte[] data = loadShader(name);
		if (data == null)
			return null;
		ConfigArchive shaderData = parseShader(data);
		return new Direct3DShader(this, shaderData);
	}

	/**
	 * Returns null when no bytecode exists for the name.
	 */
	@Override
	public ShaderProgram loadShaderProgram(String name) {
		byte[] data = loadShader(name);
		if (data == null)
			return null;
		ConfigArchive shaderData = parseShader(data);
		return new Direct3DShader(this, shaderData);
	}

	/**
	 * Same slot assignment as setMatrices: world 256, view 2, projection 3.
	 */
	@Override
	public void applyMatrices(Projection world, Projection view, Projection projection) {
		IDirect3DDevice.SetTransform(device, 256, world.matrix);
		IDirect3DDevice.SetTransform(device, 2, view.matrix);
		IDirect3DDevice.SetTransform(device, 3, projection.matrix);
	}

	/**
	 * Same slot assignment as setMatrices.
	 */
	@Override
	public void loadMatrices(Projection world, Projection view, Projection projection) {
		IDirect3DDevice.SetTransform(device, 256, world.matrix);
		IDirect3DDevice.SetTransform(device, 2, view.matrix);
		IDirect3DDevice.SetTransform(device, 3, projection.matrix);
	}

	/**
	 * Render state 161 follows the argument directly.
	 */
	@Override
	void setMultisampling(boolean enabled) {
		IDirect3DDevice.SetRenderStateBoolean(device, 161, enabled);
	}

	/**
	 * Same fixed defaults and cache reset as resetState.
	 */
	@Override
	void restoreDefaultStates() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageStates[i] = TextureFilter.LINEAR;
			samplerMinLinear[i] = samplerMinFilterSet[i] = true;
			samplerDirty[i] = false;
			stageTransformIndex[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderStateBoolean(device, 206, supportsSeparateAlphaBlend);
		IDirect3DDevice.SetRenderState(device, 181, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.SetRenderStateFloat(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
		D3DLIGHT.SetType(ambientLight, 3);
		D3DLIGHT.SetType(sunLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		lightsUploaded = false;
		super.resetState();
	}

	/**
	 * Same fixed defaults and cache reset as resetState.
	 */
	@Override
	void applyDefaultStates() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageStates[i] = TextureFilter.LINEAR;
			samplerMinLinear[i] = samplerMinFilterSet[i] = true;
			samplerDirty[i] = false;
			stageTransformIndex[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderStateBoolean(device, 206, supportsSeparateAlphaBlend);
		IDirect3DDevice.SetRenderState(device, 181, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.SetRenderStateFloat(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
		D3DLIGHT.SetType(ambientLight, 3);
		D3DLIGHT.SetType(sunLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		lightsUploaded = false;
		super.resetState();
	}

	/**
	 * Same fixed defaults and cache reset as resetState, ending with the inherited reset.
	 */
	@Override
	void initialiseStates() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageStates[i] = TextureFilter.LINEAR;
			samplerMinLinear[i] = samplerMinFilterSet[i] = true;
			samplerDirty[i] = false;
			stageTransformIndex[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderStateBoolean(device, 206, supportsSeparateAlphaBlend);
		IDirect3DDevice.SetRenderState(device, 181, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.SetRenderStateFloat(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
		D3DLIGHT.SetType(ambientLight, 3);
		D3DLIGHT.SetType(sunLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		lightsUploaded = false;
		super.resetState();
	}

	/**
	 * Same fixed defaults and cache reset as resetState.
	 */
	@Override
	void reapplyStates() {
		for (int i = 0; i < maxTextureUnits; i++) {
			IDirect3DDevice.SetSamplerState(device, i, 7, 2);
			IDirect3DDevice.SetSamplerState(device, i, 6, 2);
			IDirect3DDevice.SetSamplerState(device, i, 5, 2);
			IDirect3DDevice.SetSamplerState(device, i, 1, 1);
			IDirect3DDevice.SetSamplerState(device, i, 2, 1);
			stageStates[i] = TextureFilter.LINEAR;
			samplerMinLinear[i] = samplerMinFilterSet[i] = true;
			samplerDirty[i] = false;
			stageTransformIndex[i] = 0;
		}
		IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
		IDirect3DDevice.SetRenderState(device, 9, 2);
		IDirect3DDevice.SetRenderState(device, 23, 4);
		IDirect3DDevice.SetRenderState(device, 25, 5);
		IDirect3DDevice.SetRenderState(device, 24, 0);
		IDirect3DDevice.SetRenderStateBoolean(device, 206, supportsSeparateAlphaBlend);
		IDirect3DDevice.SetRenderState(device, 181, 0);
		IDirect3DDevice.SetRenderState(device, 22, 2);
		IDirect3DDevice.SetRenderState(device, 147, 1);
		IDirect3DDevice.SetRenderState(device, 145, 1);
		IDirect3DDevice.SetRenderStateFloat(device, 38, 0.95F);
		IDirect3DDevice.SetRenderState(device, 35, 3);
		IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
		D3DLIGHT.SetType(ambientLight, 3);
		D3DLIGHT.SetType(sunLight, 3);
		D3DLIGHT.SetType(pointLight, 1);
		lightsUploaded = false;
		super.resetState();
	}

	/**
	 * Same release order as releaseDeviceResources.
	 */
	@Override
	void releaseGpuResources() {
		releaseCaptureTargets();
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) 11644); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) -1)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.releaseBuffers();
		}
		super.releaseDeviceResources();
	}

	/**
	 * Render state 27 follows blendingEnabled.
	 */
	@Override
	void applyBlending() {
		IDirect3DDevice.SetRenderStateBoolean(device, 27, blendingEnabled);
	}

	@Override
	final VertexBuffer createVertexBuffer(boolean dynamic) {
		return new DynamicVertexBuffer(this, dynamic);
	}

	/**
	 * Same restore as restoreDeviceResources: rebuild the buffers, then re-activate the current
	 * target.
	 */
	@Override
	void restoreGpuResources() {
		for (ObjectNode node = (ObjectNode) sceneObjects.first((short) 12565); node != null;
		     node = (ObjectNode) sceneObjects.next((byte) -83)) {
			DeviceResource resource = (DeviceResource) node.value;
			resource.ensureBuffers();
			if (resource == currentTarget)
				resource.activate();
		}
		super.restoreDeviceResources();
	}

	/**
	 * Depth-stencil buffer with 0 samples.
	 */
	@Override
	public DepthBuffer createDepthStencil(int width, int height) {
		return new DepthStencilSurface(this, TextureFilter.MIPMAP, width, height, 0);
	}

	/**
	 * Skipped while no target is current; otherwise the viewport origin is shifted by the target
	 * offset.
	 */
	@Override
	void updateViewport() {
		if (currentTarget != null)
			IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth,
					viewportHeight, viewportMinZ, viewportMaxZ);
	}

	/**
	 * Same viewport rule as updateViewport.
	 */
	@Override
	void applyViewport() {
		if (currentTarget != null)
			IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth,
					viewportHeight, viewportMinZ, viewportMaxZ);
	}

	/**
	 * Same offset scissor rectangle as updateScissorRect.
	 */
	@Override
	void applyScissorRect() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	/**
	 * Same offset scissor rectangle as updateScissorRect.
	 */
	@Override
	void setScissorRect() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	/**
	 * In fixed-function mode, the texture factor goes to render state 60.
	 */
	@Override
	final void applyTextureFactor() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderState(device, 60, textureFactor);
	}

	/**
	 * In fixed-function mode, argument index 1 selects stage state 3, index 2 selects 26 and any
	 * other index selects 2. Alpha replication adds 0x20 and complement adds 0x10. For example,
	 * index 1 with argument id 1 and both modifiers writes 2 | 0x30 = 50 to state 3.
	 */
	@Override
	final void setColourArgument(int index, Alignment argument, boolean alphaReplicate, boolean complement) {
		if (fixedFunctionActive) {
			int modifiers = 0;
			int state;
			switch (index) {
			case 1:
				state = 3;
				break;
			case 2:
				state = 26;
				break;
			default:
				state = 2;
			}
			if (alphaReplicate)
				modifiers |= 0x20;
			if (complement)
				modifiers |= 0x10;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state,
					textureArgumentCode(argument) | modifiers);
		}
	}

	@Override
	Texture createTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data,
			int offset, int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	/**
	 * Constant -0.5 offset, the same as the pixel and texel offsets.
	 */
	@Override
	public float getSubpixelOffset() {
		return -0.5F;
	}

	/**
	 * Render state 7 follows depthTestEnabled.
	 */
	@Override
	void applyDepthTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 7, depthTestEnabled);
	}

	/**
	 * Same read as readPixels.
	 */
	@Override
	public int[] getPixels(int x, int y, int width, int height) {
		flushRendering();
		int[] pixels = null;
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		long copyTarget = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
		int result = IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copyTarget, 0, 0, width,
				height, 1);
		ensureTransferBuffer(width * height * 4);
		if (D3DResultUtil.succeeded(result)) {
			pixels = new int[width * height];
			IDirect3DSurface.Download(copyTarget, 0, 0, width, height, width * 4, 16, transferBufferAddress);
			transferBuffer.clear();
			transferBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(renderTarget);
		IUnknown.Release(copyTarget);
		return pixels;
	}

	/**
	 * Depth writes need both depthWriteEnabled and depthWriteAllowed.
	 */
	@Override
	void applyDepthWrite() {
		IDirect3DDevice.SetRenderStateBoolean(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	/**
	 * Same depth-write rule as updateDepthWrite.
	 */
	@Override
	void setDepthWrite() {
		IDirect3DDevice.SetRenderStateBoolean(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	/**
	 * Same depth-write rule as updateDepthWrite.
	 */
	@Override
	void refreshDepthWrite() {
		IDirect3DDevice.SetRenderStateBoolean(device, 14, depthWriteEnabled && depthWriteAllowed);
	}

	/**
	 * Same lighting rule as updateLighting, applied only in fixed-function mode.
	 */
	@Override
	void applyLighting() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 137, lightingEnabled && !lightingSuppressed);
	}

	/**
	 * Same lighting rule as updateLighting.
	 */
	@Override
	void setLighting() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 137, lightingEnabled && !lightingSuppressed);
	}

	/**
	 * Same lighting rule as updateLighting.
	 */
	@Override
	void refreshLighting() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 137, lightingEnabled && !lightingSuppressed);
	}

	/**
	 * Sets lighting from the current flags rather than flipping it, following the same rule as
	 * updateLighting.
	 */
	@Override
	void toggleLighting() {
		if (fixedFunctionActive)
			IDirect3DDevice.SetRenderStateBoolean(device, 137, lightingEnabled && !lightingSuppressed);
	}

	@Override
	Texture newTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data,
			int offset, int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	/**
	 * Same diffuse calculation as applyLightColours.
	 */
	@Override
	void refreshLightColours() {
		if (fixedFunctionActive) {
			float sun = lightsEnabled ? sunIntensity : 0.0F;
			float fill = lightsEnabled ? -fillIntensity : 0.0F;
			D3DLIGHT.SetDiffuse(ambientLight, sun * lightRed, sun * lightGreen, sun * lightBlue, 0.0F);
			D3DLIGHT.SetDiffuse(sunLight, fill * lightRed, fill * lightGreen, fill * lightBlue, 0.0F);
			lightsUploaded = false;
		}
	}

	/**
	 * Same diffuse calculation as applyLightColours; refreshLights and syncLights call it before
	 * uploading.
	 */
	@Override
	void updateLightColours() {
		if (fixedFunctionActive) {
			float sun = lightsEnabled ? sunIntensity : 0.0F;
			float fill = lightsEnabled ? -fillIntensity : 0.0F;
			D3DLIGHT.SetDiffuse(ambientLight, sun * lightRed, sun * lightGreen, sun * lightBlue, 0.0F);
			D3DLIGHT.SetDiffuse(sunLight, fill * lightRed, fill * lightGreen, fill * lightBlue, 0.0F);
			lightsUploaded = false;
		}
	}

	/**
	 * Same negated directions as updateLightDirections.
	 */
	@Override
	void applyLightDirections() {
		if (fixedFunctionActive) {
			D3DLIGHT.SetDirection(ambientLight, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
			D3DLIGHT.SetDirection(sunLight, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
			lightsUploaded = false;
		}
	}

	/**
	 * Same negated directions as updateLightDirections.
	 */
	@Override
	void setLightDirections() {
		if (fixedFunctionActive) {
			D3DLIGHT.SetDirection(ambientLight, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
			D3DLIGHT.SetDirection(sunLight, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
			lightsUploaded = false;
		}
	}

	/**
	 * Same negated directions as updateLightDirections.
	 */
	@Override
	void refreshLightDirections() {
		if (fixedFunctionActive) {
			D3DLIGHT.SetDirection(ambientLight, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
			D3DLIGHT.SetDirection(sunLight, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
			lightsUploaded = false;
		}
	}

	/**
	 * Same dirty-checked upload as uploadLights.
	 */
	@Override
	void applyLights() {
		if (fixedFunctionActive && !lightsUploaded) {
			IDirect3DDevice.LightEnable(device, 0, false);
			IDirect3DDevice.LightEnable(device, 1, false);
			IDirect3DDevice.SetLight(device, 0, ambientLight);
			IDirect3DDevice.SetLight(device, 1, sunLight);
			IDirect3DDevice.LightEnable(device, 0, true);
			IDirect3DDevice.LightEnable(device, 1, true);
			lightsUploaded = true;
		}
	}

	/**
	 * Colours first, so the upload that follows sends the fresh values.
	 */
	@Override
	void updateAllLights() {
		updateLightColours();
		uploadLights();
	}

	/**
	 * Colours first, then the dirty-checked upload.
	 */
	@Override
	void syncLights() {
		updateLightColours();
		uploadLights();
	}

	/**
	 * Same point-light fill as updatePointLights, slots starting at 2.
	 */
	@Override
	void applyPointLights() {
		int i;
		for (i = 0; i < pointLightCount; i++) {
			ColorTransitionNode light = pointLights[i];
			int index = i + 2;
			int colour = light.getCurrentValue(1818702975);
			float intensity = light.getAlpha((byte) 96) / 255.0F;
			D3DLIGHT.SetPosition(pointLight, light.getPositionX(1841259843), light.getPositionY(-596115194), light.getPositionZ(-64375987));
			D3DLIGHT.SetDiffuse(pointLight, (colour >> 16 & 0xff) * intensity, (colour >> 8 & 0xff) * intensity,
					(colour & 0xff) * intensity, 0.0F);
			D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
					1.0F / (light.getLayerIndex((byte) 70) * light.getLayerIndex((byte) 5)));
			D3DLIGHT.SetRange(pointLight, light.getLayerIndex((byte) 113));
			IDirect3DDevice.SetLight(device, index, pointLight);
			IDirect3DDevice.LightEnable(device, index, true);
		}
		while (i < enabledPointLightCount) {
			IDirect3DDevice.LightEnable(device, i + 2, false);
			i++;
		}
	}

	/**
	 * Same point-light fill as updatePointLights, including the attenuation of 1 divided by r
	 * times r.
	 */
	@Override
	void setPointLights() {
		int i;
		for (i = 0; i < pointLightCount; i++) {
			ColorTransitionNode light = pointLights[i];
			int index = i + 2;
			int colour = light.getCurrentValue(-1352417984);
			float intensity = light.getAlpha((byte) 82) / 255.0F;
			D3DLIGHT.SetPosition(pointLight, light.getPositionX(1608152874), light.getPositionY(-1982837245), light.getPositionZ(-64375987));
			D3DLIGHT.SetDiffuse(pointLight, (colour >> 16 & 0xff) * intensity, (colour >> 8 & 0xff) * intensity,
					(colour & 0xff) * intensity, 0.0F);
			D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
					1.0F / (light.getLayerIndex((byte) 84) * light.getLayerIndex((byte) 28)));
			D3DLIGHT.SetRange(pointLight, light.getLayerIndex((byte) 113));
			IDirect3DDevice.SetLight(device, index, pointLight);
			IDirect3DDevice.LightEnable(device, index, true);
		}
		while (i < enabledPointLightCount) {
			IDirect3DDevice.LightEnable(device, i + 2, false);
			i++;
		}
	}

	/**
	 * Same resource-type 3 check as supportsTextureFormat.
	 */
	@Override
	boolean isTextureFormatSupported(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 3, getD3DFormat(format, type))))
			return true;
		return false;
	}

	@Override
	final VertexBuffer newVertexBuffer(boolean dynamic) {
		return new DynamicVertexBuffer(this, dynamic);
	}

	/**
	 * Same resource-type 4 check as supportsVolumeFormat.
	 */
	@Override
	boolean isVolumeFormatSupported(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 4, getD3DFormat(format, type))))
			return true;
		return false;
	}

	/**
	 * Same resource-type 4 check as supportsVolumeFormat.
	 */
	@Override
	boolean canCreateVolumeTexture(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 4, getD3DFormat(format, type))))
			return true;
		return false;
	}

	/**
	 * Same resource-type 4 check as supportsVolumeFormat.
	 */
	@Override
	boolean supportsVolumeTextureFormat(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 4, getD3DFormat(format, type))))
			return true;
		return false;
	}

	/**
	 * Same resource-type 4 check as supportsVolumeFormat.
	 */
	@Override
	boolean hasVolumeFormat(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 4, getD3DFormat(format, type))))
			return true;
		return false;
	}

	/**
	 * Same resource-type 4 check as supportsVolumeFormat.
	 */
	@Override
	boolean checkVolumeFormat(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 4, getD3DFormat(format, type))))
			return true;
		return false;
	}

	@Override
	Texture createBlankTexture(TextureFormat format, TextureFilter type, int width, int height) {
		return new Direct3DTexture(this, format, type, width, height);
	}

	@Override
	Texture newTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset,
			int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	@Override
	Texture makeTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data,
			int offset, int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	@Override
	Texture buildTextureFromBytes(TextureFormat format, int width, int height, boolean mipmap, byte[] data,
			int offset, int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	@Override
	Texture makeTextureFromFloats(TextureFormat format, int width, int height, boolean mipmap, float[] data,
			int offset, int stride) {
		return new Direct3DTexture(this, format, width, height, mipmap, data, offset, stride);
	}

	/**
	 * Maps mode value 0 to 256, values 1 and 2 to themselves, 4 to 3 and 5 to 4; every other
	 * value, including 3, gives 0.
	 */
	static final int textureTransformFlags(Rank mode) {
		switch (mode.value) {
		case 0:
			return 256;
		case 1:
			return 1;
		case 2:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		default:
			return 0;
		}
	}

	@Override
	Texture buildTextureFromPixels(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		return new Direct3DTexture(this, width, height, mipmap, pixels, offset, stride);
	}

	@Override
	VertexDeclaration newVertexDeclaration(PackedNibbleArray[] elements) {
		return new Direct3DVertexDeclaration(this, elements);
	}

	@Override
	Texture createTexture(int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		return new Direct3DTexture(this, width, height, mipmap, pixels, offset, stride);
	}

	/**
	 * Same alpha-operation rule as updateAlphaOperation: a bound unit uses its mapped operation
	 * and an unbound unit uses 1.
	 */
	@Override
	void applyAlphaOperation() {
		if (fixedFunctionActive) {
			int operation = textureBound[activeTextureUnit] ? textureOpCode(alphaOperations[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, operation);
		}
	}

	/**
	 * Same synchronized drain as flushReleases.
	 */
	@Override
	public final synchronized void processReleases(int flags) {
		for (int i = 0; i < pendingReleaseCount; i++)
			IUnknown.Release(pendingReleases[i]);
		pendingReleaseCount = 0;
		super.processReleases(flags);
	}

	@Override
	VolumeTexture createVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap,
			byte[] data) {
		return new VolumeTexture(this, format, width, height, depth, mipmap, data);
	}

	/**
	 * Same offset scissor rectangle as updateScissorRect.
	 */
	@Override
	void refreshScissorRect() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	@Override
	RenderTexture newRenderTexture(TextureFormat format, TextureFilter type, int width, int height) {
		return new Direct3DRenderTexture(this, format, type, width, height);
	}

	@Override
	RenderTexture makeRenderTexture(TextureFormat format, TextureFilter type, int width, int height) {
		return new Direct3DRenderTexture(this, format, type, width, height);
	}

	/**
	 * Does nothing when the unit has no texture. Otherwise the bound flag is cleared before the
	 * operations are recomputed, so they fall back to operation 1.
	 */
	@Override
	public void unbindTexture() {
		if (textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = false;
			IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
			setAlphaOperation();
			setColourOperation();
		}
	}

	/**
	 * Same unbinding as unbindTexture.
	 */
	@Override
	public void detachTexture() {
		if (textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = false;
			IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
			setAlphaOperation();
			setColourOperation();
		}
	}

	/**
	 * Same stage-argument mapping as setColourArgument.
	 */
	@Override
	final void applyColourArgument(int index, Alignment argument, boolean alphaReplicate,
			boolean complement) {
		if (fixedFunctionActive) {
			int modifiers = 0;
			int state;
			switch (index) {
			case 1:
				state = 3;
				break;
			case 2:
				state = 26;
				break;
			default:
				state = 2;
			}
			if (alphaReplicate)
				modifiers |= 0x20;
			if (complement)
				modifiers |= 0x10;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state,
					textureArgumentCode(argument) | modifiers);
		}
	}

	/**
	 * Depth-stencil buffer with 0 samples.
	 */
	@Override
	public DepthBuffer newDepthStencil(int width, int height) {
		return new DepthStencilSurface(this, TextureFilter.MIPMAP, width, height, 0);
	}

	/**
	 * Same ambient term as updateAmbient.
	 */
	@Override
	void applyAmbient() {
		if (fixedFunctionActive) {
			D3DLIGHT.SetAmbient(ambientLight, lightRed * ambientIntensity, lightGreen * ambientIntensity,
					lightBlue * ambientIntensity, 0.0F);
			lightsUploaded = false;
		}
	}

	@Override
	void syncAuxiliaryState() {
		/* empty */
	}

	@Override
	VolumeTexture newVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap,
			byte[] data) {
		return new VolumeTexture(this, format, width, height, depth, mipmap, data);
	}

	/**
	 * In fixed-function mode, sets colour stage state 1: a bound unit gets its mapped colour
	 * operation and an unbound unit gets 1.
	 */
	@Override
	void updateColourOperation() {
		if (fixedFunctionActive) {
			int operation = textureBound[activeTextureUnit] ? textureOpCode(colourOperations[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, operation);
		}
	}

	/**
	 * Same colour-operation rule as updateColourOperation.
	 */
	@Override
	void applyColourOperation() {
		if (fixedFunctionActive) {
			int operation = textureBound[activeTextureUnit] ? textureOpCode(colourOperations[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, operation);
		}
	}

	@Override
	public FramebufferBase buildFramebuffer() {
		return new D3DFramebuffer(this);
	}

	/**
	 * Compares the low 16 bits of the vertex shader version with 257; a low half of 0x0200 passes.
	 */
	@Override
	public boolean supportsVertexShaders() {
		if ((caps.VertexShaderVersion & 0xffff) >= 257)
			return true;
		return false;
	}

	@Override
	GraphicsSurface newWindowSurface(Canvas canvas, int width, int height) {
		return new D3DSurface(this, canvas, width, height, false);
	}

	/**
	 * Same alpha-test logic as updateAlphaTest.
	 */
	@Override
	void refreshAlphaTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 15, alphaTestEnabled);
		IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
		if (presentParams.MultiSampleType > 0) {
			if (alphaTestEnabled && alphaReference != 0) {
				if (supportsSsaa)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('S', 'S', 'A', 'A'));
				else if (supportsAlphaToCoverage)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('A', 'T', 'O', 'C'));
				else if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderState(device, 154, fourCC('A', '2', 'M', '1'));
			} else if (!supportsSsaa && !supportsAlphaToCoverage) {
				if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
			} else
				IDirect3DDevice.SetRenderState(device, 181, 0);
		}
	}

	/**
	 * Same blend pairs as updateBlendMode.
	 */
	@Override
	void applyBlendMode() {
		switch (blendMode.code) {
		case 0:
			IDirect3DDevice.SetRenderState(device, 19, 9);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		case 1:
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 1);
			break;
		case 2:
			IDirect3DDevice.SetRenderState(device, 19, 2);
			IDirect3DDevice.SetRenderState(device, 20, 2);
			break;
		case 3:
			IDirect3DDevice.SetRenderState(device, 19, 5);
			IDirect3DDevice.SetRenderState(device, 20, 6);
			break;
		default:
			break;
		}
		switch (alphaBlendMode) {
		case 0:
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		case 1:
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 1);
			break;
		case 2:
			IDirect3DDevice.SetRenderState(device, 207, 2);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		case 3:
			IDirect3DDevice.SetRenderState(device, 207, 1);
			IDirect3DDevice.SetRenderState(device, 208, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Same capture as captureFrame(int, int, int).
	 */
	@Override
	public void requestCapture(int frameId, int width, int height) {
		if (captureTarget == 0L)
			createRenderTargets(width, height);
		long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
		D3DResultUtil.failed(IDirect3DDevice.StretchRect(device, renderTarget, 0, 0, currentTarget.getWidth(),
				currentTarget.getHeight(), captureTarget, captureX * 1882172349, captureY * 503204773,
				captureWidth * -1250842191, captureHeight * -750000687, 2));
		IUnknown.Release(renderTarget);
		IDirect3DDevice.GetRenderTargetData(device, captureTarget, readbackSurfaces[queryWriteIndex]);
		long query = IDirect3DDevice.CreateEventQuery(device);
		if (D3DResultUtil.succeeded(IDirect3DEventQuery.Issue(query)))
			queryHandles[queryWriteIndex] = query;
		queryValues[queryWriteIndex] = frameId;
		if (++queryWriteIndex >= 3)
			queryWriteIndex = 0;
	}

	/**
	 * Same offset scissor rectangle as updateScissorRect.
	 */
	@Override
	void syncScissorRect() {
		IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth,
				scissorHeight);
	}

	/**
	 * Same fog range calculation as updateFog, with the start clamped to the near plane.
	 */
	@Override
	void applyFog() {
		fogEnd = farPlane - fogOffset;
		fogStart = fogEnd - fogDepth;
		if (fogStart < nearPlane)
			fogStart = nearPlane;
		if (fixedFunctionActive) {
			IDirect3DDevice.SetRenderStateFloat(device, 36, fogStart);
			IDirect3DDevice.SetRenderStateFloat(device, 37, fogEnd);
			IDirect3DDevice.SetRenderState(device, 34, fogColour);
		}
	}

	/**
	 * Render state 161 follows the argument.
	 */
	@Override
	void applyMultisampling(boolean enabled) {
		IDirect3DDevice.SetRenderStateBoolean(device, 161, enabled);
	}

	/**
	 * Binds the stream at offset 0 with the buffer's stride.
	 */
	@Override
	public void bindVertexBuffer(int stream, VertexBuffer buffer) {
		DynamicVertexBuffer vertexBuffer = (DynamicVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, vertexBuffer.bufferPointer, 0, vertexBuffer.getStride());
	}

	@Override
	VertexDeclaration makeVertexDeclaration(PackedNibbleArray[] elements) {
		return new Direct3DVertexDeclaration(this, elements);
	}

	@Override
	public boolean supportsScissor() {
		return true;
	}

	@Override
	public void dropFrame(long address) {
		/* empty */
	}

	/**
	 * Same alpha-test logic as updateAlphaTest.
	 */
	@Override
	void syncAlphaTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 15, alphaTestEnabled);
		IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
		if (presentParams.MultiSampleType > 0) {
			if (alphaTestEnabled && alphaReference != 0) {
				if (supportsSsaa)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('S', 'S', 'A', 'A'));
				else if (supportsAlphaToCoverage)
					IDirect3DDevice.SetRenderState(device, 181, fourCC('A', 'T', 'O', 'C'));
				else if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderState(device, 154, fourCC('A', '2', 'M', '1'));
			} else if (!supportsSsaa && !supportsAlphaToCoverage) {
				if (supportsAlphaToMask)
					IDirect3DDevice.SetRenderStateFloat(device, 154, 1.0F);
			} else
				IDirect3DDevice.SetRenderState(device, 181, 0);
		}
	}

	/**
	 * Binds the stream at offset 0 with the buffer's stride.
	 */
	@Override
	public void applyVertexBuffer(int stream, VertexBuffer buffer) {
		DynamicVertexBuffer vertexBuffer = (DynamicVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, vertexBuffer.bufferPointer, 0, vertexBuffer.getStride());
	}

	/**
	 * Binds the stream at offset 0 with the buffer's stride.
	 */
	@Override
	public void useVertexBuffer(int stream, VertexBuffer buffer) {
		DynamicVertexBuffer vertexBuffer = (DynamicVertexBuffer) buffer;
		IDirect3DDevice.SetStreamSource(device, stream, vertexBuffer.bufferPointer, 0, vertexBuffer.getStride());
	}

	/**
	 * Same teardown as dispose.
	 */
	@Override
	void close() {
		super.dispose();
		if (ambientLight != 0L) {
			D3DLIGHT.Destroy(ambientLight);
			ambientLight = 0L;
		}
		if (sunLight != 0L) {
			D3DLIGHT.Destroy(sunLight);
			sunLight = 0L;
		}
		if (pointLight != 0L) {
			D3DLIGHT.Destroy(pointLight);
			pointLight = 0L;
		}
		if (device != 0L) {
			IDirect3DDevice.Destroy(device);
			device = 0L;
		}
		if (d3dHandle != 0L) {
			IUnknown.Release(d3dHandle);
			d3dHandle = 0L;
		}
	}

	/**
	 * Binds the index buffer's native handle; the buffer must be a Direct3DIndexBuffer.
	 */
	@Override
	void bindIndexBuffer(IndexBuffer buffer) {
		IDirect3DDevice.SetIndices(device, ((Direct3DIndexBuffer) buffer).handle);
	}

	/**
	 * Commits shader constants, then draws with the converted primitive type.
	 */
	@Override
	public final void drawArrays(PrimitiveType type, int start, int count) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawPrimitive(device, getPrimitiveType(type), start, count);
	}

	/**
	 * Commits shader constants, then draws with the converted primitive type.
	 */
	@Override
	public final void renderPrimitives(PrimitiveType type, int start, int count) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawPrimitive(device, getPrimitiveType(type), start, count);
	}

	@Override
	public void recycleFrame(long address) {
		/* empty */
	}

	/**
	 * Commits shader constants, then draws from the index buffer's handle with primitive code 4
	 * and base vertex 0.
	 */
	@Override
	final void drawIndexedBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((Direct3DIndexBuffer) buffer).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}

	/**
	 * Same draw call as drawIndexedBuffer.
	 */
	@Override
	final void drawIndexedFromBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((Direct3DIndexBuffer) buffer).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}

	/**
	 * Same draw call as drawIndexedBuffer.
	 */
	@Override
	final void renderIndexedBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((Direct3DIndexBuffer) buffer).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}

	/**
	 * Same fill-mode rule as updateFillMode: 2 when bit 0x2 is set, otherwise 3, unless
	 * renderStateLocked is set.
	 */
	@Override
	void setFillMode(int flags) {
		if (!renderStateLocked) {
			int fillMode = (flags & 0x2) != 0 ? 2 : 3;
			IDirect3DDevice.SetRenderState(device, 8, fillMode);
		}
	}

	/**
	 * Same resource-type 3 check as supportsTextureFormat.
	 */
	@Override
	boolean canCreateTexture(TextureFormat format, TextureFilter type) {
		D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
		if (D3DResultUtil.succeeded(IDirect3D.GetAdapterDisplayMode(d3dHandle, adapterIndex, mode))
		    && D3DResultUtil.succeeded(IDirect3D.CheckDeviceFormat(d3dHandle, adapterIndex, deviceType,
				mode.Format, 0, 3, getD3DFormat(format, type))))
			return true;
		return false;
	}

	@Override
	public ColourBuffer makeColourBuffer(int width, int height, TextureFormat format, TextureFilter type, int samples) {
		return new Direct3DColourBuffer(this, format, type, width, height, samples);
	}

	/**
	 * Compares the low 16 bits of the vertex shader version with 257.
	 */
	@Override
	public boolean canUseVertexShaders() {
		if ((caps.VertexShaderVersion & 0xffff) >= 257)
			return true;
		return false;
	}

	/**
	 * Compares the low 16 bits of the vertex shader version with 257.
	 */
	@Override
	public boolean vertexShadersAvailable() {
		if ((caps.VertexShaderVersion & 0xffff) >= 257)
			return true;
		return false;
	}

	@Override
	VertexDeclaration buildVertexDeclaration(PackedNibbleArray[] elements) {
		return new Direct3DVertexDeclaration(this, elements);
	}

	/**
	 * Binds the index buffer's native handle.
	 */
	@Override
	void applyIndexBuffer(IndexBuffer buffer) {
		IDirect3DDevice.SetIndices(device, ((Direct3DIndexBuffer) buffer).handle);
	}

	/**
	 * Same capability summary as getCapabilities.
	 */
	@Override
	public String getCapsString() {
		String string = "Caps: 4:";
		String separator = ":";
		string = string + multisampleCount + separator;
		string = string + maxTextureUnits + separator;
		string = string + maxLights + separator;
		string = string + (supportsMultisample ? 1 : 0) + separator;
		string = string + (supportsVertexShaders() ? 1 : 0) + separator;
		string = string + (supportsPixelShaders() ? 1 : 0) + separator;
		string = string + (supportsVolumeTextures ? 1 : 0) + separator;
		string = string + (supportsCubeMaps ? 1 : 0) + separator;
		string = string + (supportsNonPowerOfTwo ? 1 : 0) + separator;
		string = string + (supportsMipVolumeMaps ? 1 : 0) + separator;
		string = string + (supportsMipCubeMaps ? 1 : 0) + separator;
		string = string + (supportsMipMaps ? 1 : 0) + separator;
		string = string + (supportsRenderTargets ? 1 : 0) + separator;
		string = string + (supportsOffscreenTargets ? 1 : 0) + separator;
		string = string + (supportsMultisampleTargets ? 1 : 0) + separator;
		string = string + (supportsAlphaToCoverage ? 1 : 0) + separator;
		string = string + (supportsAlphaToMask ? 1 : 0) + separator;
		string = string + (supportsSsaa ? 1 : 0) + separator;
		string = string + (supportsSeparateAlphaBlend ? 1 : 0) + separator;
		string = string + (supportsHalfFloatBlending ? 1 : 0) + separator;
		string = string + (supportsFloatBlending ? 1 : 0);
		return string;
	}

	/**
	 * Same alpha-operation rule as updateAlphaOperation; bindTexture and the unbinding methods
	 * call it after changing the bound flag.
	 */
	@Override
	void setAlphaOperation() {
		if (fixedFunctionActive) {
			int operation = textureBound[activeTextureUnit] ? textureOpCode(alphaOperations[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, operation);
		}
	}

	@Override
	VolumeTexture makeVolumeTexture(TextureFormat format, int width, int height, int depth, boolean mipmap,
			byte[] data) {
		return new VolumeTexture(this, format, width, height, depth, mipmap, data);
	}

	/**
	 * Same adapter report as getCacheFile.
	 */
	@Override
	public CacheFile getDriverInfo() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		IDirect3D.GetAdapterIdentifier(d3dHandle, adapterIndex, 0, identifier);
		return new CacheFile(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9,
				identifier.Description, identifier.DriverVersion, isFixedFunction());
	}

	/**
	 * Adds the resource only when it is not already listed, compared by identity, so resets
	 * rebuild and release each resource once.
	 */
	void addSceneObject(DeviceResource resource) {
		if (findSceneObject(resource) == null)
			sceneObjects.add(new ObjectNode(resource), (byte) 3);
	}

	@Override
	GraphicsSurface makeWindowSurface(Canvas canvas, int width, int height) {
		return new D3DSurface(this, canvas, width, height, false);
	}

	/**
	 * Same stage-argument mapping as setAlphaArgument.
	 */
	@Override
	final void applyAlphaArgument(int index, Alignment argument, boolean complement) {
		if (fixedFunctionActive) {
			int modifiers = 0;
			int state;
			switch (index) {
			case 1:
				state = 6;
				break;
			case 2:
				state = 27;
				break;
			default:
				state = 5;
			}
			if (complement)
				modifiers |= 0x10;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, state,
					textureArgumentCode(argument) | modifiers);
		}
	}

	/**
	 * Same draw call as drawIndexedBuffer.
	 */
	@Override
	final void drawBufferPrimitives(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((Direct3DIndexBuffer) buffer).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}

	/**
	 * Same colour-operation rule as updateColourOperation.
	 */
	@Override
	void setColourOperation() {
		if (fixedFunctionActive) {
			int operation = textureBound[activeTextureUnit] ? textureOpCode(colourOperations[activeTextureUnit]) : 1;
			IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, operation);
		}
	}

	@Override
	public FramebufferBase obtainFramebuffer() {
		return new D3DFramebuffer(this);
	}

	/**
	 * Copies the fixed clip matrix into the caller's projection.
	 */
	@Override
	public void copyClipMatrix(Projection matrix) {
		matrix.copyFrom(clipMatrix);
	}

	/**
	 * Render state 7 follows depthTestEnabled.
	 */
	@Override
	void setDepthTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 7, depthTestEnabled);
	}

	/**
	 * Same viewport rule as updateViewport.
	 */
	@Override
	void setViewport() {
		if (currentTarget != null)
			IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth,
					viewportHeight, viewportMinZ, viewportMaxZ);
	}

	/**
	 * Same unbinding as unbindTexture.
	 */
	@Override
	public void removeTexture() {
		if (textureBound[activeTextureUnit]) {
			textureBound[activeTextureUnit] = false;
			IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
			setAlphaOperation();
			setColourOperation();
		}
	}

	/**
	 * Render state 174 follows scissorEnabled.
	 */
	@Override
	void setScissorTest() {
		IDirect3DDevice.SetRenderStateBoolean(device, 174, scissorEnabled);
	}

	/**
	 * Downloads the next capture slot and returns the transfer buffer address.
	 */
	@Override
	public long downloadCapture(int width, int height) {
		return downloadFrame(width, height, null, null);
	}

	/**
	 * The mask goes to render state 168 unchanged.
	 */
	@Override
	void applyColourWriteMask(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	/**
	 * The mask goes to render state 168 unchanged.
	 */
	@Override
	void updateColourWriteMask(int mask) {
		IDirect3DDevice.SetRenderState(device, 168, mask);
	}

	@Override
	GraphicsSurface buildWindowSurface(Canvas canvas, int width, int height) {
		return new D3DSurface(this, canvas, width, height, false);
	}

	@Override
	final IndexBuffer allocateIndexBuffer(boolean dynamic) {
		return new Direct3DIndexBuffer(this, TextureFilter.NEAREST, dynamic);
	}

	@Override
	final IndexBuffer buildIndexBuffer(boolean dynamic) {
		return new Direct3DIndexBuffer(this, TextureFilter.NEAREST, dynamic);
	}

	/**
	 * Same indexed draw as drawIndexedPrimitives, with base vertex 0.
	 */
	@Override
	public final void drawIndexed(PrimitiveType type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitive(device, getPrimitiveType(type), 0, minIndex, vertexCount, startIndex,
				primitiveCount);
	}

	/**
	 * Same query reset as clearFrame: the readback surfaces and capture target are kept.
	 */
	@Override
	public void clearQueries() {
		for (int i = 0; i < 3; i++) {
			if (queryHandles[i] != 0L) {
				IUnknown.Release(queryHandles[i]);
				queryHandles[i] = 0L;
			}
		}
		queryWriteIndex = 0;
		queryReadIndex = 0;
	}

	/**
	 * Copies the fixed clip matrix into the caller's projection.
	 */
	@Override
	public void loadClipMatrix(Projection matrix) {
		matrix.copyFrom(clipMatrix);
	}

	/**
	 * Same draw call as drawIndexedBuffer.
	 */
	@Override
	final void drawIndexBuffer(IndexBuffer buffer, PrimitiveType type, int minIndex, int vertexCount,
			int startIndex, int primitiveCount) {
		if (preDrawHook != null)
			preDrawHook.commitConstants();
		IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((Direct3DIndexBuffer) buffer).handle, 4, 0, minIndex,
				vertexCount, startIndex, primitiveCount);
	}
}
