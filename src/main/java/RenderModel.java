/**
 * A model ready to draw with one renderer: each renderer provides its own kind.
 */
public abstract class RenderModel {
	/** Whether the model can be picked with the mouse. */
	public boolean pickable;

	/**
	 * The one drawing entry each renderer's kind must supply. draw and setTransform reach the
	 * drawing only through here.
	 */
	public abstract void render(Matrix matrix, ScreenSegment segment, int mode);

	public abstract RenderModel copy(byte copyMode, int flags, boolean shareData);

	public abstract CachedModel createSnapshot(CachedModel previous);

	/**
	 * The one hit test each renderer's kind must supply. The public hit-test methods above add no
	 * checks of their own.
	 */
	public abstract boolean intersects(int x, int y, Matrix matrix, boolean precise, int mode);

	/**
	 * draw and setTransform only forward to render. Overriding render changes both, and neither
	 * sets a transform of its own.
	 */
	public void draw(Matrix matrix, ScreenSegment segment, int mode) {
		this.render(matrix, segment, mode);
	}

	public void setTransform(Matrix matrix, ScreenSegment segment, int mode) {
		this.render(matrix, segment, mode);
	}

	/**
	 * hitTest and containsPoint both pass their arguments unchanged to intersects. A renderer's
	 * kind only needs to implement intersects to support both.
	 */
	public boolean hitTest(int x, int y, Matrix matrix, boolean precise, int mode) {
		return this.intersects(x, y, matrix, precise, mode);
	}

	public boolean containsPoint(int x, int y, Matrix matrix, boolean precise, int mode) {
		return this.intersects(x, y, matrix, precise, mode);
	}

	public abstract int getFlags();

	public abstract void setFlags(int flags);

	public abstract boolean isValid();

	public abstract boolean isDynamic();

	public abstract boolean hasEffects();

	public abstract boolean isFixed();

	public abstract boolean isEmpty();

	public abstract boolean isSolid();

	public abstract boolean isBlocking();

	public abstract int getRadius();

	public abstract int getHeight();

	public abstract int getMinX();

	public abstract int getMaxX();

	public abstract int getMinZ();

	public abstract int getMaxZ();

	public abstract int getResizeX();

	public abstract int getResizeY();

	public abstract void setResizeX(int resizeX);

	public abstract void setResizeY(int resizeY);

	public abstract void translate(int x, int y, int z);

	public abstract void translate(int x, int y, int z, int amount);

	public abstract void scale(int x, int y, int z);

	public abstract void scale(int factor);

	public abstract void resize(int x, int y, int z);

	public abstract void rotate(int angle);

	public abstract void rotateX(int angle);

	public abstract void rotateY(int angle);

	public abstract void rotateZ(int angle);

	public abstract void rotateOrient(int angle);

	public abstract void mirror();

	public abstract void recolor(short from, short to);

	public abstract void recolor(int colour);

	public abstract void retexture(short from, short to);

	public abstract void retexture(int texture);

	public abstract void tint(int hue, int saturation, int lightness, int amount);

	public abstract void setAlpha(int alpha);

	public abstract byte[] getAlphas();

	public abstract void applyAlpha(byte alpha, byte[] faceAlphas);

	public abstract void applyColour(int hue, int saturation, int lightness, int amount);

	public abstract void applyLight(int ambient, int contrast, int specular);

	public abstract void applyAnimation(byte mode, int frame, CacheFlusherB primary, CacheFlusherB secondary, int frame1, int frame2, int frame3);

	/**
	 * Poses the model between two frames of each of two sequences at once: a frame group and
	 * offset for the current and the next frame, the time into the current frame and its length.
	 * flags picks the parts the first sequence moves.
	 */
	public abstract void animateBetween(Object frame, int frameOffset, Object nextFrame, int nextFrameOffset, int time, int duration,
			Object otherFrame, int otherFrameOffset, Object otherNextFrame, int otherNextFrameOffset, int otherTime, int otherDuration,
			boolean[] flags, boolean tween);

	/**
	 * Poses the model between the current and the next frame of a sequence, time into a frame
	 * of length duration.
	 */
	public abstract void drawFrame(Object frame, int frameOffset, Object nextFrame, int nextFrameOffset, int time, int duration,
			int flags, boolean tween);

	/**
	 * As drawFrame, for the parts picked by parts (all when null), the frame shifted by offset.
	 */
	public abstract void drawFrameOffset(Object frame, int frameOffset, Object nextFrame, int nextFrameOffset, int time, int duration,
			int flags, int offset, boolean tween, boolean[] parts);

	/**
	 * Poses the model in one frame.
	 */
	public abstract void drawFrameBase(Object frame, int frameOffset);

	public abstract void applyTransform(Matrix matrix);

	/**
	 * This overload takes the same matrix, segment and mode arguments as render.
	 */
	public abstract void applyTransform(Matrix matrix, ScreenSegment segment, int mode);

	public abstract void applyTransform(Matrix matrix, int mask, boolean additive);

	public abstract void attach(RenderModel other, int x, int y, int z, boolean merge);

	public abstract void restart();

	public abstract void reset();

	public abstract void finish();

	public abstract void finishDraw();

	public abstract SceneNode[] getChildNodes();

	public abstract ChainNode[] getChains();
}
