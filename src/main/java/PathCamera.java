/**
 * Places a camera target on a curve: each position query samples curvePath at the parameter
 * returned by tileLayer.getAngle, and readPath, readState and readPathData all rebuild the curve
 * from a packet. The three readiness checks succeed only when both fields are set and tileLayer
 * reports a particular layer, so callers should check before sampling. The four draw methods
 * repeat one routine: take an eye from the dispatcher, shift eye and target by the offsets, flip
 * y, and load a look-at matrix whose up vector is made perpendicular to the view and rolled about
 * it. The frame and tick hooks do nothing.
 */
public class PathCamera extends CameraBase {
    /**
     * Supplies the curve parameter through getAngle and gates readiness through hasLayer; while it
     * is null every readiness check returns false.
     */
    PathTileLayer tileLayer;
    /**
     * Every position query dereferences this directly, so it must be non-null first.
     */
    CurvePath curvePath;
    
    public PathCamera(ActionDispatcher actionDispatcher) {
	super(actionDispatcher);
	curvePath = null;
	tileLayer = null;
    }
    
    @Override
    public void onFrameAdvance(float f) {
	/* empty */
    }
    
    @Override
    public void onTickAdvance(float f, byte i) {
	/* empty */
    }
    
    @Override
    public boolean isTargetSet(int i) {
	// A null field here would make any sampling method throw NullPointerException, which is why
	// both are tested before the layer.
	if (curvePath == null || tileLayer == null
	    || tileLayer.hasLayer(1215499641) == false)
	    return false;
	return true;
    }
    
    double[] computePosition() {
	// Returns an x, y, z array taken from the curve at the tile layer's current parameter.
	return curvePath.getPointAtParameter(tileLayer.getAngle((byte) 1));
    }
    
    double[] computePositionAt(int i) {
	return curvePath.getPointAtParameter(tileLayer.getAngle((byte) 1));
    }
    
    @Override
    public Position getCurrentPosition(int i) {
	return readPosition(-1311869849);
    }
    
    @Override
    public void drawPath(WindowCloser windowCloser, Matrix matrix,
			 int offsetX, int offsetZ, float roll) {
	// The eye and target are moved into one local frame by subtracting the offsets from x and z
	// only; for x = 100 and offsetX = 64 the result is 36.
	double[] eye = actionDispatcher.getPositionArray(-2068987175);
	eye[0] -= (double) offsetX;
	eye[2] -= (double) offsetZ;
	double[] target = computePositionAt(-335007010);
	target[0] -= (double) offsetX;
	target[2] -= (double) offsetZ;
	// Both y values are negated together so their difference keeps a consistent sign: eye y 5 and
	// target y 2 become -5 and -2, and direction y is then -2 - (-5) = 3 before normalizing.
	eye[1] *= -1.0;
	target[1] *= -1.0;
	Position direction = Position.acquire();
	direction.x = (float) (target[0] - eye[0]);
	direction.y = (float) (target[1] - eye[1]);
	direction.z = (float) (target[2] - eye[2]);
	// Must be unit length because it serves as the roll axis and as input to the cross products
	// below.
	direction.normalizeFast();
	Matrix4 rotation = new Matrix4();
	rotation.setFromAxis(direction, roll);
	// Up vector made orthogonal to the view direction, then rolled around it
	Position up = Position.acquireXyz(0.0F, 1.0F, 0.0F);
	Position side
	    = Position.cross(direction, up);
	// Crossing twice replaces world up with one at right angles to the view: for direction
	// (1,0,0), side is (0,0,1) and the new up is (0,1,0).
	up = Position.cross(side, direction);
	// Roll is applied after the up vector is made perpendicular, so it stays perpendicular to the
	// view once rotated about it.
	up.rotate(rotation);
	matrix.lookAt(eye[0], eye[1], eye[2], target[0],
			 target[1], target[2], up.x,
			 up.y, up.z);
	up.free();
    }
    
    @Override
    public void readPath(PacketBuffer packet, int i) {
	// Replaces any earlier curve; tileLayer keeps its current value.
	curvePath = new CurvePath(packet);
    }
    
    @Override
    public Position readPosition(int i) {
	Position position = Position.acquire();
	// Each double coordinate is narrowed to float.
	double[] point = curvePath.getPointAtParameter(tileLayer
						   .getAngle((byte) 1));
	position.x = (float) point[0];
	position.y = (float) point[1];
	position.z = (float) point[2];
	return position;
    }
    
    @Override
    public void onFrameStep(float f) {
	/* empty */
    }
    
    @Override
    public void drawSegment(WindowCloser windowCloser, Matrix matrix,
			    int offsetX, int offsetZ, float roll, int extra) {
	// Builds the same view as drawPath, with its own key for the dispatcher's eye position.
	double[] eye = (actionDispatcher.getPositionArray
		       (-1816435951));
	eye[0] -= (double) offsetX;
	eye[2] -= (double) offsetZ;
	double[] target = computePositionAt(-691271614);
	target[0] -= (double) offsetX;
	target[2] -= (double) offsetZ;
	eye[1] *= -1.0;
	target[1] *= -1.0;
	Position direction = Position.acquire();
	direction.x = (float) (target[0] - eye[0]);
	direction.y = (float) (target[1] - eye[1]);
	direction.z = (float) (target[2] - eye[2]);
	direction.normalizeFast();
	Matrix4 rotation = new Matrix4();
	rotation.setFromAxis(direction, roll);
	Position up = Position.acquireXyz(0.0F, 1.0F, 0.0F);
	Position side
	    = Position.cross(direction, up);
	up = Position.cross(side, direction);
	up.rotate(rotation);
	matrix.lookAt(eye[0], eye[1], eye[2], target[0],
			 target[1], target[2], up.x,
			 up.y, up.z);
	up.free();
    }
    
    @Override
    public boolean isPathReady() {
	if (curvePath == null || tileLayer == null
	    || tileLayer.hasLayer(-700880920) == false)
	    return false;
	return true;
    }
    
    @Override
    public void onFrameLate(float f) {
	/* empty */
    }
    
    @Override
    public Position getStartPosition() {
	Position position = Position.acquire();
	double[] point = curvePath.getPointAtParameter(tileLayer
						   .getAngle((byte) 1));
	position.x = (float) point[0];
	position.y = (float) point[1];
	position.z = (float) point[2];
	return position;
    }
    
    @Override
    public Position getTargetPosition() {
	return readPosition(-1183938408);
    }
    
    @Override
    public void readState(PacketBuffer packet) {
	curvePath = new CurvePath(packet);
    }
    
    @Override
    public void readPathData(PacketBuffer packet) {
	curvePath = new CurvePath(packet);
    }
    
    @Override
    public void drawLine(WindowCloser windowCloser, Matrix matrix,
			 int offsetX, int offsetZ, float roll) {
	double[] eye = actionDispatcher.getPositionArray(-1938872485);
	eye[0] -= (double) offsetX;
	eye[2] -= (double) offsetZ;
	double[] target = computePositionAt(1608593503);
	target[0] -= (double) offsetX;
	target[2] -= (double) offsetZ;
	eye[1] *= -1.0;
	target[1] *= -1.0;
	Position direction = Position.acquire();
	direction.x = (float) (target[0] - eye[0]);
	direction.y = (float) (target[1] - eye[1]);
	direction.z = (float) (target[2] - eye[2]);
	direction.normalizeFast();
	Matrix4 rotation = new Matrix4();
	rotation.setFromAxis(direction, roll);
	Position up = Position.acquireXyz(0.0F, 1.0F, 0.0F);
	Position side
	    = Position.cross(direction, up);
	up = Position.cross(side, direction);
	up.rotate(rotation);
	matrix.lookAt(eye[0], eye[1], eye[2], target[0],
			 target[1], target[2], up.x,
			 up.y, up.z);
	up.free();
    }
    
    @Override
    public void drawArrow(WindowCloser windowCloser, Matrix matrix,
			  int offsetX, int offsetZ, float roll) {
	double[] eye = actionDispatcher.getPositionArray(-2098931440);
	eye[0] -= (double) offsetX;
	eye[2] -= (double) offsetZ;
	double[] target = computePositionAt(-989128742);
	target[0] -= (double) offsetX;
	target[2] -= (double) offsetZ;
	eye[1] *= -1.0;
	target[1] *= -1.0;
	Position direction = Position.acquire();
	direction.x = (float) (target[0] - eye[0]);
	direction.y = (float) (target[1] - eye[1]);
	direction.z = (float) (target[2] - eye[2]);
	direction.normalizeFast();
	Matrix4 rotation = new Matrix4();
	rotation.setFromAxis(direction, roll);
	Position up = Position.acquireXyz(0.0F, 1.0F, 0.0F);
	Position side
	    = Position.cross(direction, up);
	up = Position.cross(side, direction);
	up.rotate(rotation);
	matrix.lookAt(eye[0], eye[1], eye[2], target[0],
			 target[1], target[2], up.x,
			 up.y, up.z);
	up.free();
    }
    
    double[] computePositionCopy() {
	return curvePath.getPointAtParameter(tileLayer.getAngle((byte) 1));
    }
    
    @Override
    public boolean isPathValid() {
	if (curvePath == null || tileLayer == null
	    || tileLayer.hasLayer(-1972254278) == false)
	    return false;
	return true;
    }
}
