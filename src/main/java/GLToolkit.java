import java.util.ArrayList;
import java.util.HashMap;

import belrebex.memory.heap.NativeHeap;
import belrebex.memory.heap.NativeHeapBuffer;
import jaggl.OpenGL;

/**
 * The OpenGL toolkit: the GL side of the fixed-function state kept by NativeToolkit, the texture
 * units and their combine setup, the framebuffers bound over the window, the buffers and native
 * memory of the model pass, and the deletion of GL objects handed back by their owners.
 *
 * Combine modes given as small ints (setTextureMode, setTextureCombineAlpha,
 * resolveCombineSource): 0 modulates, 1 replaces, 2 adds, 3 interpolates. Blend modes
 * (setBlendMode): 0 off, 1 alpha, 2 additive, 3 the opaque replace; a negative mode multiplies the
 * target by the drawn colour, as the ground shadows do.
 */
public abstract class GLToolkit extends NativeToolkit {
	OpenGL openGL;
	NativeHeap nativeHeap;
	/**
	 * Scratch bytes for index lists written in the platform's byte order.
	 */
	PacketBuffer scratchWriter = new PacketBuffer(new byte[98304]);
	/**
	 * Scratch texels of one 128 by 128 single-channel texture, filled before its upload.
	 */
	byte[] textureBuffer = new byte[16384];
	boolean bigEndian = !belrebex.memory.Stream.isLittleEndian();
	boolean sortEnabled;
	TextureProcessor textureProcessor;
	OpenGLModelRenderer activeRenderer;
	Texture2D defaultTexture;
	int bufferMemory;
	int textureMemory;
	int frameCounter;
	/**
	 * Depth fog on the sphere-map unit: the fog runs sphereMapSize units deep and starts
	 * offsetScale units before the far plane.
	 */
	float sphereMapSize;
	float offsetScale;
	boolean supportsBufferObjects;
	boolean supportsRectangleTextures;
	boolean supportsNonPowerOfTwo;
	boolean supportsBlit;
	boolean supportsReadback;
	int translateX;
	int translateY;
	int placementPriority;
	Placement placement;
	ArrayList<OpenGLFramebuffer> boundFramebuffers = new ArrayList<OpenGLFramebuffer>();
	HashMap<Integer, Texture2D> materialTextures = new HashMap<Integer, Texture2D>();
	/**
	 * The size points are drawn at, as last given to setPointSize.
	 */
	float pointSize = 1.0F;
	/**
	 * Scratch turn of one camera-facing quad, followed by the world matrix.
	 */
	Projection rotationMatrix = new Projection();

	GLToolkit(EntryTable colorTable, FrameListener frameListener, TextureSource textureSource,
			SpriteSource spriteSource, FontSource fontSource, ArchiveCache shaderArchive, int multisample) {
		super(colorTable, frameListener, textureSource, spriteSource, fontSource, shaderArchive, multisample, 0);
		// Set after super, so it replaces any value the base constructor chose.
		channelOrder = 0;
		openGL = new OpenGL();
		// A native heap of 0x1000000 bytes (16 MiB) backs the native buffers.
		nativeHeap = new NativeHeap(0x1000000);
		textureProcessor = new TextureProcessor(this);
	}

	/**
	 * The sized internal format of a pixel format stored as the given component type; the type
	 * ids are those of Direct3DToolkit.getD3DFormat.
	 */
	static int getInternalFormat(TextureFormat format, TextureFilter type) {
		// Depth formats depend only on the component type; any type but these two gets the unsized
		// depth format.
		if (format == TextureFormat.FORMAT_E) {
			if (type == TextureFilter.NEAREST)
				return 33189;
			if (type == TextureFilter.MIPMAP)
				return 33190;
			return 6402;
		}
		if (type == TextureFilter.BOX && format == TextureFormat.FORMAT_A)
			return 34836;
		if (type == TextureFilter.SHARP && format == TextureFormat.FORMAT_A)
			return 34842;
		if (type == TextureFilter.POINT) {
			if (format == TextureFormat.FORMAT_A)
				return 32856;
			if (format == TextureFormat.FORMAT_J)
				return 32849;
			if (format == TextureFormat.FORMAT_B || format == TextureFormat.FORMAT_H)
				return 32828;
			if (format == TextureFormat.FORMAT_I)
				return 32832;
			if (format == TextureFormat.FORMAT_D || format == TextureFormat.FORMAT_G)
				return 32837;
		}
		// Any other pairing of format and type throws.
		throw new IllegalArgumentException("");
	}

	/**
	 * The client pixel format data of the given format is uploaded in.
	 */
	static int getPixelFormat(TextureFormat format) {
		if (format == TextureFormat.FORMAT_A)
			return 6408;
		if (format == TextureFormat.FORMAT_J)
			return 6407;
		if (format == TextureFormat.FORMAT_B || format == TextureFormat.FORMAT_H)
			return 6406;
		if (format == TextureFormat.FORMAT_I)
			return 6409;
		if (format == TextureFormat.FORMAT_D || format == TextureFormat.FORMAT_G)
			return 6410;
		if (format == TextureFormat.FORMAT_E)
			return 6402;
		throw new IllegalArgumentException("");
	}

	NativeHeapBuffer allocateNativeBuffer(int size, boolean trim) {
		return nativeHeap.newBuffer(size, trim);
	}

	/**
	 * A buffer of vertex data with the given stride: a buffer object holding a copy of the data
	 * when buffer objects are supported, else the native buffer itself (allocated when data is
	 * null).
	 */
	StridedDataBuffer createBuffer(int stride, NativeHeapBuffer data, int size, boolean dynamic) {
		if (supportsBufferObjects)
			return new GlPersistentBuffer(this, stride, data, size, dynamic);
		// Without buffer objects a given native buffer is used directly, not copied.
		if (data == null)
			return new NativeStridedData(this, stride, null, size);
		return new NativeStridedData(this, stride, data);
	}

	void releaseBuffer(int id, int size) {
		OpenGL.glDeleteBuffersARB(1, new int[] {id}, 0);
		// The size must match what was counted when the buffer was made, or bufferMemory drifts.
		bufferMemory -= size;
	}

	void releaseTexture(int id, int size) {
		OpenGL.glDeleteTextures(1, new int[] {id}, 0);
		textureMemory -= size;
	}

	void releaseRenderbuffer(int id, int size) {
		OpenGL.glDeleteRenderbuffersEXT(1, new int[] {id}, 0);
		textureMemory -= size;
	}

	void deleteFramebuffer(int id) {
		OpenGL.glDeleteFramebuffersEXT(1, new int[] {id}, 0);
	}

	void deleteProgram(int id) {
		OpenGL.glDeleteProgram(id);
	}

	void deleteShader(int id) {
		OpenGL.glDeleteShader(id);
	}

	byte[] loadShaderSource(String name) {
		return loadShaderBytes("gl", name);
	}

	/**
	 * Selects the unit that the texture and combine calls act on.
	 */
	@Override
	void setActiveTextureUnit(int unit) {
		// The GL call is skipped when the unit is already active. super runs after the check,
		// because it updates activeTextureUnit.
		if (unit != activeTextureUnit)
			OpenGL.glActiveTexture(33984 + unit);
		super.setActiveTextureUnit(unit);
	}

	/**
	 * Binds the texture to the current unit, enabling its target there; null disables the unit.
	 */
	void bindTexture(Texture texture) {
		// Every texture target is disabled first, so only the bound texture's target stays enabled
		// on this unit.
		for (int target : new int[] {3552, 3553, 32879, 34037, 34067})
			OpenGL.glDisable(target);
		if (texture != null) {
			GLTexture glTexture = (GLTexture) texture;
			OpenGL.glEnable(glTexture.target);
			OpenGL.glBindTexture(glTexture.target, glTexture.textureId);
		}
	}

	/**
	 * Binds the texture of material id to the current unit; a negative id binds none.
	 */
	void bindTexture(int id) {
		// Material textures are made on first use through getMaterialTexture.
		bindTexture(id < 0 ? null : getMaterialTexture(id));
	}

	void setPointSize(float size) {
		pointSize = size;
		OpenGL.glPointSize(size);
	}

	/**
	 * The GL combine function of a small-int combine mode.
	 */
	int resolveCombineSource(int mode) {
		switch (mode) {
		case 1:
			return 7681;
		case 2:
			return 260;
		case 3:
			return 34165;
		default:
			return 8448;
		}
	}

	void setTextureCombineModes(int rgb, int alpha) {
		// Each combine setter switches the unit to combine mode first, so they can be called in
		// any order.
		OpenGL.glTexEnvi(8960, 8704, 34160);
		OpenGL.glTexEnvi(8960, 34161, rgb);
		OpenGL.glTexEnvi(8960, 34162, alpha);
	}

	void setTextureMode(int mode) {
		OpenGL.glTexEnvi(8960, 8704, 34160);
		OpenGL.glTexEnvi(8960, 34161, resolveCombineSource(mode));
	}

	void setTextureCombineAlpha(int mode) {
		OpenGL.glTexEnvi(8960, 8704, 34160);
		OpenGL.glTexEnvi(8960, 34162, resolveCombineSource(mode));
	}

	/**
	 * Sets the source and operand of combine argument index (0 to 2) of the colour.
	 */
	void setCombineRgbSource(int index, int source, int operand) {
		// Sources and operands are consecutive per index: index 2 sets the third argument.
		OpenGL.glTexEnvi(8960, 34176 + index, source);
		OpenGL.glTexEnvi(8960, 34192 + index, operand);
	}

	void setCombineAlphaSource(int index, int source, int operand) {
		OpenGL.glTexEnvi(8960, 34184 + index, source);
		OpenGL.glTexEnvi(8960, 34200 + index, operand);
	}

	void setTexEnvColor(float red, float green, float blue, float alpha) {
		OpenGL.glTexEnvfv(8960, 8705, new float[] {red, green, blue, alpha}, 0);
	}

	/**
	 * Scales the texture coordinates of the current unit; a depth of 0 restores the identity.
	 */
	void setTexScale(float scale, float depth) {
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		// The scale leaves the third coordinate unchanged.
		if (depth != 0.0F)
			OpenGL.glScalef(scale, scale, 1.0F);
		// Goes back to the model-view matrix, which the other calls expect to be current.
		OpenGL.glMatrixMode(5888);
	}

	void setBlendMode(int mode) {
		if (mode == 0) {
			OpenGL.glDisable(3042);
			return;
		}
		OpenGL.glEnable(3042);
		// Negative modes multiply the target by the drawn colour and add nothing.
		if (mode < 0)
			OpenGL.glBlendFunc(774, 0);
		else if (mode == 1)
			OpenGL.glBlendFunc(770, 771);
		else if (mode == 2)
			OpenGL.glBlendFunc(770, 1);
		else
			OpenGL.glBlendFunc(1, 0);
	}

	void setDepthTestEnabled(boolean enabled) {
		depthTestEnabled = enabled;
		if (enabled)
			OpenGL.glEnable(2929);
		else
			OpenGL.glDisable(2929);
	}

	void setDepthWriteEnabled(boolean enabled) {
		depthWriteEnabled = enabled;
		// Writes happen only while both the request and depthWriteAllowed hold. The request is
		// stored on its own.
		OpenGL.glDepthMask(enabled && depthWriteAllowed);
	}

	void setTranslation(int x, int y) {
		translateX = x;
		translateY = y;
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
		OpenGL.glTranslatef(x, y, 0.0F);
	}

	/**
	 * Sets up flat drawing over the current target: a pixel projection with y down, no depth,
	 * fog or lighting, and the translation of setTranslation.
	 */
	void prepare2D() {
		GraphicsSurface target = getActiveSurface((short) 0);
		OpenGLFramebuffer framebuffer = getBoundFramebuffer((short) 0);
		// The top bound framebuffer sets the size, else the active surface; with neither the
		// viewport is 0 by 0.
		int width = framebuffer != null ? framebuffer.getWidth() : target != null ? target.getWidth() : 0;
		int height = framebuffer != null ? framebuffer.getHeight() : target != null ? target.getHeight() : 0;
		OpenGL.glViewport(0, 0, width, height);
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadIdentity();
		// Top at 0 and bottom at height puts y down, as screen pixels run.
		OpenGL.glOrtho(0.0, width, height, 0.0, -1.0, 1.0);
		setDepthTestEnabled(false);
		OpenGL.glDisable(2896);
		OpenGL.glDisable(2912);
		// Reapplies the stored translation, since setTranslation rebuilds the model-view matrix.
		setTranslation(translateX, translateY);
	}

	/**
	 * Drops the shader program and every texture unit but the first, leaving unit 0 selected.
	 */
	void resetRenderState() {
		if (activeRenderer != null) {
			OpenGL.glUseProgram(0);
			activeRenderer = null;
		}
		// Unit 0 keeps its texture and combine setup.
		for (int unit = maxTextureUnits - 1; unit > 0; unit--) {
			setActiveTextureUnit(unit);
			bindTexture(null);
			setTextureCombineModes(8448, 8448);
		}
		setActiveTextureUnit(0);
	}

	@Override
	public void clear(int flags, int colour) {
		int mask = 0;
		if ((flags & 1) != 0) {
			OpenGL.glClearColor((colour >> 16 & 0xff) / 255.0F, (colour >> 8 & 0xff) / 255.0F, (colour & 0xff) / 255.0F,
					(colour >>> 24) / 255.0F);
			mask |= 16384;
		}
		if ((flags & 2) != 0)
			mask |= 256;
		if ((flags & 4) != 0)
			mask |= 1024;
		// Each flag bit adds its own buffer to the mask; flags 0 clears nothing.
		OpenGL.glClear(mask);
	}

	/**
	 * Binds the framebuffer over whatever target is current; unbindFrameBuffer goes back to that
	 * target.
	 */
	void bindFrameBuffer(OpenGLFramebuffer framebuffer, byte dummy) {
		// Framebuffers stack: the newest is bound, and the one below is bound again when it is
		// removed.
		boundFramebuffers.add(framebuffer);
		framebuffer.flush();
	}

	void unbindFrameBuffer(OpenGLFramebuffer framebuffer, int dummy) {
		int last = boundFramebuffers.size() - 1;
		// Unbinding must go in reverse order; any framebuffer but the top one throws.
		if (last < 0 || boundFramebuffers.get(last) != framebuffer)
			throw new RuntimeException();
		boundFramebuffers.remove(last);
		// Emptying the stack goes back to the window target and sizes the viewport to it.
		if (last == 0) {
			framebuffer.unbind();
			onFramebufferBound();
		} else
			boundFramebuffers.get(last - 1).flush();
	}

	OpenGLFramebuffer getBoundFramebuffer(short dummy) {
		return boundFramebuffers.isEmpty() ? null : boundFramebuffers.get(boundFramebuffers.size() - 1);
	}

	/**
	 * A framebuffer was bound: the viewport follows the size of what is now drawn into.
	 */
	void onFramebufferBound() {
		OpenGLFramebuffer framebuffer = getBoundFramebuffer((short) 0);
		if (framebuffer != null) {
			viewportWidth = framebuffer.getWidth();
			viewportHeight = framebuffer.getHeight();
		} else if (currentTarget != null) {
			viewportWidth = currentTarget.getWidth();
			viewportHeight = currentTarget.getHeight();
		}
		// With no framebuffer and no target the previous size is kept.
		OpenGL.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
	}

	void onTargetResized() {
		onFramebufferBound();
	}

	/**
	 * The richer ground effects take a third texture unit.
	 */
	boolean supportsAdvancedEffects() {
		return maxTextureUnits > 2;
	}

	/**
	 * Draws count indices of the given primitive mode, unsigned shorts from index offset of the
	 * native index data.
	 */
	void drawElements(NativePlainData indices, int mode, int offset, int count) {
		// Binding buffer 0 first makes GL read the indices from the native address.
		OpenGL.glBindBufferARB(34963, 0);
		// offset counts indices, two bytes each, so index 10 starts 20 bytes in.
		OpenGL.glDrawElements(mode, count, 5123, indices.getAddress() + offset * 2);
	}

	/**
	 * An index buffer holding the first size bytes of data, indices of GL type type (5123:
	 * unsigned shorts, two bytes each).
	 */
	IndexBuffer createIndexBuffer(int type, byte[] data, int size, boolean dynamic) {
		ElementGlBuffer buffer = new ElementGlBuffer(this, TextureFilter.NEAREST, dynamic);
		// Sized in indices: size bytes hold size / 2 of them.
		buffer.resizeBuffer(size / 2);
		// The data goes through the transfer buffer, which must hold size bytes first.
		ensureTransferBuffer(size);
		transferBuffer.clear();
		transferBuffer.put(data, 0, size);
		buffer.writeBufferData(0, size, transferBufferAddress);
		return buffer;
	}

	/**
	 * Draws count indices of the given primitive mode from index offset of an index buffer.
	 */
	void drawIndexed(IndexBuffer indices, int mode, int offset, int count) {
		GlBuffer buffer = (GlBuffer) indices;
		// A buffer without an id (0 or less) draws from its native address instead.
		OpenGL.glBindBufferARB(34963, buffer.glBufferId > 0 ? buffer.glBufferId : 0);
		OpenGL.glDrawElements(mode, count, 5123, buffer.getNativeAddress() + offset * 2);
	}

	/**
	 * Draws count vertices of the bound arrays as the given primitive mode, from vertex start.
	 */
	void drawPrimitives(int mode, int start, int count) {
		OpenGL.glDrawArrays(mode, start, count);
	}

	/**
	 * Points the position, normal, colour and texture coordinate arrays at their buffers; a null
	 * reference turns that array off.
	 */
	void bindBuffers(BufferRef position, BufferRef normal, BufferRef colour, BufferRef texCoord) {
		bindArray(32884, position);
		bindArray(32885, normal);
		bindArray(32886, colour);
		bindArray(32888, texCoord);
	}

	void bindArray(int array, BufferRef ref) {
		if (ref == null) {
			OpenGL.glDisableClientState(array);
			return;
		}
		OpenGL.glEnableClientState(array);
		OpenGL.glBindBufferARB(34962, ref.buffer.getType());
		long pointer = ref.buffer.getPointer() + ref.offset;
		int stride = ref.buffer.getDataSize();
		// The normal pointer takes no size argument, so ref.size is not used for normals.
		if (array == 32884)
			OpenGL.glVertexPointer(ref.size, ref.type, stride, pointer);
		else if (array == 32885)
			OpenGL.glNormalPointer(ref.type, stride, pointer);
		else if (array == 32886)
			OpenGL.glColorPointer(ref.size, ref.type, stride, pointer);
		else
			OpenGL.glTexCoordPointer(ref.size, ref.type, stride, pointer);
	}

	/**
	 * Binds the texture of material stateIndex (-1 for none), clamped or repeating, with alpha
	 * blending for translucent materials.
	 */
	void setState(int stateIndex, boolean translucent, boolean clamped) {
		Texture2D texture = stateIndex == -1 ? null : getMaterialTexture(stateIndex);
		bindTexture(texture);
		// The wrap mode is set on every bind because all uses of a material id share one texture.
		if (texture != null)
			texture.setWrapMode(!clamped, !clamped);
		setBlendMode(translucent ? 1 : 0);
	}

	Texture2D getMaterialTexture(int id) {
		Texture2D texture = materialTextures.get(id);
		if (texture == null) {
			int size = textureSource.getSize(id);
			// Textures are square, size by size, and kept in materialTextures after first use.
			texture = Texture2D.createFromPixels(this, size, size, true, textureSource.getPixels(id), 0, size);
			materialTextures.put(id, texture);
		}
		return texture;
	}

	/**
	 * The faces drawn next are sorted by the given placement when sorting is on.
	 */
	void setPlacement(int priority, Placement placement) {
		placementPriority = priority;
		this.placement = placement;
	}
}
