/**
 * Tracks a point in space with two positions: livePosition, filled by packet decoding or by
 * applyPacket, and targetPosition, which the frame and tick hooks pass to the dispatcher's
 * smoothFollow together with livePosition and a shared velocity. targetPosition starts as NaN and
 * is seeded by the first applyPacket call, and every readiness check reads that NaN state. The
 * draw methods aim the view matrix from a dispatcher-supplied eye at targetPosition with a fixed
 * up vector, while the getters return acquireCopy results of one position or the other.
 */
public class PointCamera extends CameraBase {
    /**
     * NaN on every axis until a packet is decoded into it or applyPacket writes it.
     */
    Position livePosition = new Position(Float.NaN, Float.NaN, Float.NaN);
    Position velocity = new Position();
    /**
     * A NaN x marks that no position has been applied yet; isTargetSet, isPathReady and
     * isPathValid each test only x.
     */
    Position targetPosition
	= new Position(Float.NaN, Float.NaN, Float.NaN);
    
    public PointCamera(ActionDispatcher actionDispatcher) {
	super(actionDispatcher);
    }
    
    @Override
    public Position getCurrentPosition(int i) {
	return Position.acquireCopy(livePosition);
    }
    
    @Override
    public void readPath(PacketBuffer packet, int i) {
	livePosition.decode(packet);
    }
    
    @Override
    public void readState(PacketBuffer packet) {
	livePosition.decode(packet);
    }
    
    @Override
    public void readPathData(PacketBuffer packet) {
	livePosition.decode(packet);
    }
    
    @Override
    public void onFrameAdvance(float f) {
	// Each frame and tick hook passes the same target, live position and shared velocity to
	// smoothFollow, differing only in the step value f and the final key.
	actionDispatcher.smoothFollow(false, f, targetPosition,
				      actionDispatcher.getSmoothing((byte) 1),
				      livePosition, velocity, -959650661);
    }
    
    @Override
    public void onTickAdvance(float f, byte i) {
	actionDispatcher.smoothFollow(false, f, targetPosition,
				      actionDispatcher.getSmoothing((byte) 1),
				      livePosition, velocity, 720317551);
    }
    
    @Override
    public boolean isTargetSet(int i) {
	if (Float.isNaN(targetPosition.x))
	    return false;
	return true;
    }
    
    @Override
    public Position readPosition(int i) {
	return Position.acquireCopy(targetPosition);
    }
    
    public void applyPacket(Coordinate coordinates, int i) {
	// Each coordinate is scaled by its own fixed multiplier before storage; targetPosition changes
	// here only while it is still unset.
	livePosition.x = -1871098091 * coordinates.x;
	livePosition.y
	    = -1104460365 * coordinates.y;
	livePosition.z
	    = 290496665 * coordinates.z;
	// First position received: start there without smoothing
	if (Float.isNaN(targetPosition.x)) {
	    targetPosition.set(livePosition);
	    // Zeroing velocity keeps smoothFollow from carrying over motion from before the first
	    // position.
	    velocity.zero();
	}
    }
    
    @Override
    public Position getTargetPosition() {
	return Position.acquireCopy(livePosition);
    }
    
    @Override
    public void drawSegment(WindowCloser windowCloser, Matrix matrix,
			    int offsetX, int offsetZ, float roll, int extra) {
	// Eye and target enter the local frame by subtracting the offsets from x and z and negating y;
	// with eye z 50 and offsetZ 32 the eye z becomes 18.
	Position eye
	    = Position.acquireCopy(actionDispatcher.getPosition((byte) -56));
	eye.x -= (float) offsetX;
	eye.z -= (float) offsetZ;
	eye.y *= -1.0F;
	Position target = Position.acquireCopy(targetPosition);
	target.x -= (float) offsetX;
	target.z -= (float) offsetZ;
	target.y *= -1.0F;
	// Up is the fixed world vector (0,1,0), not rolled about the view direction as in PathCamera.
	matrix.lookAt(eye.x, eye.y, eye.z,
			 target.x, target.y, target.z,
			 0.0F, 1.0F, 0.0F);
	// Both acquired copies are freed only after lookAt has read their components.
	eye.free();
	target.free();
    }
    
    @Override
    public void drawPath(WindowCloser windowCloser, Matrix matrix, int offsetX,
			 int offsetZ, float roll) {
	Position eye
	    = Position.acquireCopy(actionDispatcher.getPosition((byte) -81));
	eye.x -= (float) offsetX;
	eye.z -= (float) offsetZ;
	eye.y *= -1.0F;
	Position target = Position.acquireCopy(targetPosition);
	target.x -= (float) offsetX;
	target.z -= (float) offsetZ;
	target.y *= -1.0F;
	matrix.lookAt(eye.x, eye.y, eye.z,
			 target.x, target.y, target.z,
			 0.0F, 1.0F, 0.0F);
	eye.free();
	target.free();
    }
    
    @Override
    public void onFrameStep(float f) {
	actionDispatcher.smoothFollow(false, f, targetPosition,
				      actionDispatcher.getSmoothing((byte) 1),
				      livePosition, velocity, -1619607030);
    }
    
    @Override
    public void onFrameLate(float f) {
	actionDispatcher.smoothFollow(false, f, targetPosition,
				      actionDispatcher.getSmoothing((byte) 1),
				      livePosition, velocity, -330572567);
    }
    
    @Override
    public boolean isPathReady() {
	if (Float.isNaN(targetPosition.x))
	    return false;
	return true;
    }
    
    @Override
    public boolean isPathValid() {
	if (Float.isNaN(targetPosition.x))
	    return false;
	return true;
    }
    
    @Override
    public Position getStartPosition() {
	return Position.acquireCopy(targetPosition);
    }
    
    @Override
    public void drawLine(WindowCloser windowCloser, Matrix matrix,
			 int offsetX, int offsetZ, float roll) {
	Position eye
	    = Position.acquireCopy(actionDispatcher.getPosition((byte) -18));
	eye.x -= (float) offsetX;
	eye.z -= (float) offsetZ;
	eye.y *= -1.0F;
	Position target = Position.acquireCopy(targetPosition);
	target.x -= (float) offsetX;
	target.z -= (float) offsetZ;
	target.y *= -1.0F;
	matrix.lookAt(eye.x, eye.y, eye.z,
			 target.x, target.y, target.z,
			 0.0F, 1.0F, 0.0F);
	eye.free();
	target.free();
    }
    
    @Override
    public void drawArrow(WindowCloser windowCloser, Matrix matrix,
			  int offsetX, int offsetZ, float roll) {
	Position eye
	    = Position.acquireCopy(actionDispatcher.getPosition((byte) 108));
	eye.x -= (float) offsetX;
	eye.z -= (float) offsetZ;
	eye.y *= -1.0F;
	Position target = Position.acquireCopy(targetPosition);
	target.x -= (float) offsetX;
	target.z -= (float) offsetZ;
	target.y *= -1.0F;
	matrix.lookAt(eye.x, eye.y, eye.z,
			 target.x, target.y, target.z,
			 0.0F, 1.0F, 0.0F);
	eye.free();
	target.free();
    }
    
    static final void pushTime(ScriptState scriptState, int i) {
	long time = ClockUtils.nowMillisWithSeed(2132736866);
	// Stores the current time, passed through CameraState.convertTime, in the int stack slot one
	// below the stack size as updated in this same expression.
	scriptState.intStack[((scriptState.intStackSize += 201091009)
			      * -40654783) - 1]
	    = CameraState.convertTime(time);
    }
}
