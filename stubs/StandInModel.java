/*
 * A stand-in for the model classes of the software and the native toolkits (what createModel
 * makes), and for the decoder of the model archive's files (ModelData(byte[])), which the tree
 * lacks. A model keeps the data and the flags it is given and draws nothing: it hits no point and
 * has no effects. Its bounds are those of the data's vertices. A model file's byte layout is not in
 * the tree, so a model read from a file keeps nothing of it: no vertices, faces or mappings.
 */
public class StandInModel extends RenderModel {
	ModelData data;
	int flags;

	StandInModel(ModelData data, int flags) {
		this.data = data;
		this.flags = flags;
	}

	static void read(ModelData model, byte[] file) {
		model.allocate(0, 0, 0);
	}

	/**
	 * What the scene keeps of the model between frames: nothing of it.
	 */
	static class Snapshot extends CachedModel {
	}

	public void render(Matrix matrix, ScreenSegment segment, int mode) {
		if (segment != null)
			segment.active = false;
	}

	public RenderModel copy(byte copyMode, int flags, boolean shareData) {
		return new StandInModel(this.data, flags);
	}

	public CachedModel createSnapshot(CachedModel previous) {
		return previous instanceof Snapshot ? previous : new Snapshot();
	}

	public boolean intersects(int x, int y, Matrix matrix, boolean precise, int mode) {
		return false;
	}

	public int getFlags() {
		return this.flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public boolean isValid() {
		return true;
	}

	public boolean isDynamic() {
		return false;
	}

	public boolean hasEffects() {
		return false;
	}

	public boolean isFixed() {
		return false;
	}

	public boolean isEmpty() {
		return this.data.faceCount == 0;
	}

	public boolean isSolid() {
		return false;
	}

	public boolean isBlocking() {
		return false;
	}

	// The extreme of the vertices along one axis (0 x, 1 y, 2 z), the smallest or the largest; 0
	// with no vertices.
	int extreme(int axis, boolean largest) {
		short[] values = axis == 0 ? this.data.vertexX : axis == 1 ? this.data.vertexY : this.data.vertexZ;
		int result = 0;
		for (int i = 0; i < this.data.count; i++) {
			if (i == 0 || (largest ? values[i] > result : values[i] < result))
				result = values[i];
		}
		return result;
	}

	public int getRadius() {
		int radius = 0;
		for (int i = 0; i < this.data.count; i++)
			radius = Math.max(radius, (int) Math.ceil(Math.hypot(this.data.vertexX[i], this.data.vertexZ[i])));
		return radius;
	}

	// Up is -y (BoundingBox puts the model's top at y - height).
	public int getHeight() {
		return -this.extreme(1, false);
	}

	public int getMinX() {
		return this.extreme(0, false);
	}

	public int getMaxX() {
		return this.extreme(0, true);
	}

	public int getMinZ() {
		return this.extreme(2, false);
	}

	public int getMaxZ() {
		return this.extreme(2, true);
	}

	public int getResizeX() {
		return 0;
	}

	public int getResizeY() {
		return 0;
	}

	public void setResizeX(int resizeX) {
	}

	public void setResizeY(int resizeY) {
	}

	public void translate(int x, int y, int z) {
	}

	public void translate(int x, int y, int z, int amount) {
	}

	public void scale(int x, int y, int z) {
	}

	public void scale(int factor) {
	}

	public void resize(int x, int y, int z) {
	}

	public void rotate(int angle) {
	}

	public void rotateX(int angle) {
	}

	public void rotateY(int angle) {
	}

	public void rotateZ(int angle) {
	}

	public void rotateOrient(int angle) {
	}

	public void mirror() {
	}

	public void recolor(short from, short to) {
	}

	public void recolor(int colour) {
	}

	public void retexture(short from, short to) {
	}

	public void retexture(int texture) {
	}

	public void tint(int hue, int saturation, int lightness, int amount) {
	}

	public void setAlpha(int alpha) {
	}

	public byte[] getAlphas() {
		return null;
	}

	public void applyAlpha(byte alpha, byte[] faceAlphas) {
	}

	public void applyColour(int hue, int saturation, int lightness, int amount) {
	}

	public void applyLight(int ambient, int contrast, int specular) {
	}

	public void applyAnimation(byte mode, int frame, CacheFlusherB primary, CacheFlusherB secondary, int frame1, int frame2, int frame3) {
	}

	public void animateBetween(Object frame, int frameOffset, Object nextFrame, int nextFrameOffset, int time, int duration,
			Object otherFrame, int otherFrameOffset, Object otherNextFrame, int otherNextFrameOffset, int otherTime, int otherDuration,
			boolean[] flags, boolean tween) {
	}

	public void drawFrame(Object frame, int frameOffset, Object nextFrame, int nextFrameOffset, int time, int duration, int flags, boolean tween) {
	}

	public void drawFrameOffset(Object frame, int frameOffset, Object nextFrame, int nextFrameOffset, int time, int duration,
			int flags, int offset, boolean tween, boolean[] parts) {
	}

	public void drawFrameBase(Object frame, int frameOffset) {
	}

	public void applyTransform(Matrix matrix) {
	}

	public void applyTransform(Matrix matrix, ScreenSegment segment, int mode) {
	}

	public void applyTransform(Matrix matrix, int mask, boolean additive) {
	}

	public void attach(RenderModel other, int x, int y, int z, boolean merge) {
	}

	public void restart() {
	}

	public void reset() {
	}

	public void finish() {
	}

	public void finishDraw() {
	}

	public SceneNode[] getChildNodes() {
		return null;
	}

	public ChainNode[] getChains() {
		return null;
	}
}
