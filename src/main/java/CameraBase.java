/**
 * A look-at controller of the camera manager: it gives the point the camera looks at and builds
 * the view matrix from the manager's eye position.
 *
 * Each controller answers under one of three sets of names (AnchoredCamera and the splines,
 * PathCamera and PointCamera, TargetCamera). The manager calls the first set; here each name
 * leads on to the next set, so whichever set a controller overrides is reached.
 */
public abstract class CameraBase {
	public static ArchiveCache archiveP;
	public static boolean fallbackMode;
	public static ArchiveCache buffer;

	ActionDispatcher actionDispatcher;

	CameraBase(ActionDispatcher actionDispatcher) {
		this.actionDispatcher = actionDispatcher;
	}

	// advance by dt seconds
	public void updateTarget(float dt) {
		// dt is passed on unchanged down to tick, which throws, so a controller must override one
		// link of the chain.
		onFrameAdvance(dt);
	}

	public void onFrameAdvance(float dt) {
		tick(dt);
	}

	public void tick(float dt) {
		// Reached only when no override stands in, so a controller that overrides nothing fails on
		// its first update.
		throw new RuntimeException();
	}

	public void updateTargetSecond(float dt) {
		updateTarget(dt);
	}

	public void updateTargetThird(float dt) {
		updateTarget(dt);
	}

	public void updateTargetFourth(float dt, byte dummy) {
		updateTarget(dt);
	}

	public void onTickAdvance(float dt, byte dummy) {
		onFrameAdvance(dt);
	}

	public void onFrameStep(float dt) {
		onFrameAdvance(dt);
	}

	public void onFrameLate(float dt) {
		onFrameAdvance(dt);
	}

	public void advance(float dt) {
		// Goes straight to tick, so advance, step and update skip any override of updateTarget or
		// onFrameAdvance.
		tick(dt);
	}

	public void step(float dt) {
		tick(dt);
	}

	public void update(float dt, byte dummy) {
		tick(dt);
	}

	// read the controller's settings from a stream
	public void readState(PacketBuffer buffer, int dummy) {
		// Leads through readPath to setTransformAt, which throws unless overridden.
		readPath(buffer, dummy);
	}

	public void readPath(PacketBuffer buffer, int dummy) {
		setTransformAt(buffer, dummy);
	}

	public void setTransformAt(PacketBuffer buffer, int dummy) {
		throw new RuntimeException();
	}

	public void readFromStream(PacketBuffer buffer) {
		readState(buffer, 0);
	}

	public void readFromStreamSecond(PacketBuffer buffer) {
		readState(buffer, 0);
	}

	/**
	 * This overload goes to readPath, so an override of readState(buffer, int) is not reached from
	 * here.
	 */
	public void readState(PacketBuffer buffer) {
		readPath(buffer, 0);
	}

	public void readPathData(PacketBuffer buffer) {
		readPath(buffer, 0);
	}

	public void setTransform(PacketBuffer buffer) {
		setTransformAt(buffer, 0);
	}

	public void resetTransform(PacketBuffer buffer) {
		setTransformAt(buffer, 0);
	}

	// build the view matrix for a scene whose origin is (x, z)
	public void renderLine(WindowCloser eye, Matrix view, int x, int z, float roll) {
		// Leads through drawPath to drawMarker, which throws unless overridden.
		drawPath(eye, view, x, z, roll);
	}

	public void drawPath(WindowCloser eye, Matrix view, int x, int z, float roll) {
		drawMarker(eye, view, x, z, roll);
	}

	public void drawMarker(WindowCloser eye, Matrix view, int x, int z, float roll) {
		throw new RuntimeException();
	}

	public void renderBeam(WindowCloser eye, Matrix view, int x, int z, float roll, int dummy) {
		renderLine(eye, view, x, z, roll);
	}

	public void renderLineSecond(WindowCloser eye, Matrix view, int x, int z, float roll) {
		renderLine(eye, view, x, z, roll);
	}

	public void renderLineThird(WindowCloser eye, Matrix view, int x, int z, float roll) {
		renderLine(eye, view, x, z, roll);
	}

	public void drawSegment(WindowCloser eye, Matrix view, int x, int z, float roll, int dummy) {
		drawPath(eye, view, x, z, roll);
	}

	public void drawLine(WindowCloser eye, Matrix view, int x, int z, float roll) {
		drawPath(eye, view, x, z, roll);
	}

	public void drawArrow(WindowCloser eye, Matrix view, int x, int z, float roll) {
		drawPath(eye, view, x, z, roll);
	}

	public void drawMarkerAt(WindowCloser eye, Matrix view, int x, int z, float roll) {
		drawMarker(eye, view, x, z, roll);
	}

	public void drawMarkerScaled(WindowCloser eye, Matrix view, int x, int z, float roll, int dummy) {
		drawMarker(eye, view, x, z, roll);
	}

	public void drawMarkerBlock(WindowCloser eye, Matrix view, int x, int z, float roll) {
		drawMarker(eye, view, x, z, roll);
	}

	// the point looked at now
	public Position getPosition(int dummy) {
		// Leads through readPosition, getTargetPosition and getEndPosition to getSavedPosition,
		// which throws. An override must not call a name earlier in this chain, or the calls never
		// end.
		return readPosition(dummy);
	}

	public Position readPosition(int dummy) {
		return getTargetPosition(dummy);
	}

	public Position getTargetPosition(int dummy) {
		return getEndPosition();
	}

	public Position getCurrentPosition() {
		// Enters at the top of the chain, so any override in it takes effect.
		return getPosition(0);
	}

	public Position getStartPosition() {
		// Starts at readPosition, so an override of getPosition is skipped.
		return readPosition(0);
	}

	// the point being moved towards
	public Position getEndPosition() {
		return getCurrentPosition(0);
	}

	public Position getCurrentPosition(int dummy) {
		return getSavedPosition(dummy);
	}

	public Position getSavedPosition(int dummy) {
		throw new RuntimeException();
	}

	public Position getTargetPosition() {
		return getEndPosition();
	}

	public Position getSavedPosition() {
		return getSavedPosition(0);
	}

	// whether there is a point to look at
	public boolean hasValidPosition(int dummy) {
		// Leads through isTargetSet to hasTarget, which throws unless overridden.
		return isTargetSet(dummy);
	}

	public boolean isTargetSet(int dummy) {
		return hasTarget(dummy);
	}

	public boolean hasTarget(int dummy) {
		throw new RuntimeException();
	}

	public boolean hasPosition() {
		return hasValidPosition(0);
	}

	public boolean hasPositionSecond() {
		return hasValidPosition(0);
	}

	public boolean isPathReady() {
		// Skips hasValidPosition; isTargetReady and isTargetValid also skip isTargetSet.
		return isTargetSet(0);
	}

	public boolean isPathValid() {
		return isTargetSet(0);
	}

	public boolean isTargetReady() {
		return hasTarget(0);
	}

	public boolean isTargetValid() {
		return hasTarget(0);
	}
}
