import java.util.ArrayList;
import java.util.Iterator;

/**
 * The camera manager. A position controller (a TileLayer, of a MembershipKind) gives the eye and a
 * look-at controller (a CameraBase, of an OverlayMode) gives the point looked at; both ease
 * towards their goals with the speeds set here. Timed effects move the eye offsets and the view
 * angles on top of that.
 */
public class ActionDispatcher {
	EntityLookup entities;
	TileLayer layer;
	MembershipKind kind;
	CameraBase camera;
	OverlayMode mode;

	// acceleration per axis of the splines (infinite: at once) and their cruising speed
	Position acceleration = new Position(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
	Position cruiseSpeed = new Position();
	// how long the controllers take to close on their goals, in seconds; 0 jumps at once
	float smoothing = 0.0F;
	// speed limit per axis and acceleration of the eye and of the look-at point; 0 is no limit
	Position eyeSpeed = new Position();
	float eyeAcceleration = 0.0F;
	Position lookSpeed = new Position();
	float lookAcceleration = 0.0F;
	/**
	 * Both flags are only stored here and read back through isMoving and hasTarget.
	 */
	boolean followPlane;
	boolean followGround;
	/**
	 * Stays PLAIN until setCursorMode runs; cursorModeSet records whether a mode was chosen.
	 */
	AlphaMode cursorMode = AlphaMode.PLAIN;
	boolean cursorModeSet;

	/**
	 * Both default to 2*atan(0.5), about 0.927 rad or 53 degrees. That is the view whose
	 * half-width at distance 1 is 0.5.
	 */
	float fovX = (float) (2.0D * Math.atan(0.5D));
	float fovY = (float) (2.0D * Math.atan(0.5D));
	/**
	 * Divides the tangent of the half field of view. For example, zoom 2 halves the visible width
	 * and doubles both focal lengths.
	 */
	float zoom = 1.0F;
	/**
	 * dt of the last update, kept for getBlendFactor.
	 */
	float lastDelta;
	/**
	 * Scene origin of the last update, handed back by getOffsetX and getOffsetY.
	 */
	int originX;
	int originZ;

	/**
	 * The last handle given out; the first nextHandle call returns 1.
	 */
	int handles;
	/**
	 * TimedEffect objects, run on each update and dropped once advance reports them finished.
	 */
	ArrayList effects = new ArrayList();
	/**
	 * CameraShakeEffect objects, kept and cleared here; update and render do not read them.
	 */
	ArrayList shakes = new ArrayList();
	// eye x, y, z offsets, then yaw, pitch and roll in radians, as moved by the timed effects
	float[] channels = new float[6];

	/**
	 * True while a login handshake is running (its state is neither 0 nor 101).
	 */
	static boolean isLoginBlocked(int dummy) {
		return LoginState.state * -826346875 != 0 && LoginState.state * -826346875 != 101;
	}

	// drops the frames waiting to be streamed and the one held on the canvas
	static void dispose(RenderContext context, byte dummy) {
		context.clearFrame();
		WebcamState.pendingFrames.clear();
		WebcamState.pendingRaw.clear();
	}

	public ActionDispatcher(EntityLookup entities) {
		this.entities = entities;
		// Starts with a full reset, so a new dispatcher already has both controllers and the
		// default speeds.
		reset(true, 0);
	}

	void setLayer(TileLayer layer, MembershipKind kind) {
		this.layer = layer;
		this.kind = kind;
		// Relinks on every change, so a path camera follows the new layer or lets go of a layer
		// that is not a path.
		linkPath();
	}

	void setCamera(CameraBase camera, OverlayMode mode) {
		this.camera = camera;
		this.mode = mode;
		linkPath();
	}

	// a camera on a path is sampled at the same point of its path as the eye is on its own
	void linkPath() {
		if (this.camera instanceof PathCamera) {
			((PathCamera) this.camera).tileLayer = this.layer instanceof PathTileLayer ? (PathTileLayer) this.layer : null;
		}
	}

	/**
	 * A full reset puts back an empty fixed eye and a freely turned look-at; any reset drops the
	 * effects and the speed settings.
	 */
	public void reset(boolean full, int dummy) {
		// A partial reset keeps the current controllers.
		if (full) {
			// The layer is set before the camera, so the linkPath call in setCamera sees the new
			// layer.
			setLayer(new TargetTileLayer(this), MembershipKind.membershipKind0);
			setCamera(new TargetCamera(this), OverlayMode.CONTROLLED);
		}
		this.effects.clear();
		this.shakes.clear();
		for (int i = 0; i < this.channels.length; i++) {
			this.channels[i] = 0.0F;
		}
		// Infinite acceleration lets the splines reach cruising speed at once.
		this.acceleration.setXyz(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.cruiseSpeed.zero();
		this.eyeSpeed.zero();
		this.lookSpeed.zero();
		this.eyeAcceleration = 0.0F;
		this.lookAcceleration = 0.0F;
		this.smoothing = 0.0F;
		// fovX and fovY survive a reset; only the zoom goes back to 1.
		this.zoom = 1.0F;
	}

	public TileLayer getLayer(byte dummy) {
		return this.layer;
	}

	public CameraBase getCamera(int dummy) {
		return this.camera;
	}

	public MembershipKind getKind(int dummy) {
		return this.kind;
	}

	public OverlayMode getMode(int dummy) {
		return this.mode;
	}

	public EntityLookup getAnchorFactory(int dummy) {
		return this.entities;
	}

	/**
	 * Moves both controllers on by dt seconds; heights and collision let the eye keep above the
	 * ground of the scene whose origin is (originX, originZ).
	 */
	public void update(float dt, int[][][] heights, CollisionMap collisionMap, int originX, int originZ, byte dummy) {
		this.lastDelta = dt;
		this.originX = originX;
		this.originZ = originZ;
		// Finished effects are removed through the iterator, which keeps removal during the loop
		// legal.
		for (Iterator iterator = this.effects.iterator(); iterator.hasNext();) {
			TimedEffect effect = (TimedEffect) iterator.next();
			if (effect.advance(dt, this.channels)) {
				iterator.remove();
			}
		}
		// A path layer is only moved once its path is loaded; any other layer is moved on every
		// update.
		if (this.layer != null && (!(this.layer instanceof PathTileLayer) || this.layer.hasLayer(0))) {
			this.layer.renderTile(dt, heights, collisionMap, originX, originZ, 0);
		}
		if (this.camera != null) {
			this.camera.updateTarget(dt);
		}
	}

	public boolean isReady(int dummy) {
		return this.layer != null && this.layer.hasLayer(0) && this.camera != null && this.camera.hasValidPosition(0);
	}

	/**
	 * Puts the eye, relative to the origin, into eye, the view into view and the perspective of the
	 * field of view into projection.
	 */
	public void render(WindowCloser eye, Matrix view, Projection projection, int originX, int originZ, int dummy) {
		// Needs both controllers set; a null layer or camera throws here.
		this.layer.paintAt(eye, originX, originZ);
		// The camera receives the layer's getOpacity value plus channel 5 as its last argument.
		this.camera.renderLine(eye, view, originX, originZ, this.layer.getOpacity(0) + this.channels[5]);
		// The x and z offsets are negated, while the y offset is not.
		view.translate(-this.channels[0], this.channels[1], -this.channels[2]);
		view.rotate(0.0F, 1.0F, 0.0F, this.channels[3]);
		view.rotate(1.0F, 0.0F, 0.0F, this.channels[4]);
		// The viewport sizes are stored multiplied by keys.
		int width = 1642857143 * client.viewportWidth;
		int height = client.viewportHeight * -1489593473;
		// focal = (size / 2) / tan(fov / 2). For example, width 800 with the default field of view
		// and zoom 1 gives 400 / 0.5 = 800.
		int focalX = (int) ((float) width / 2.0F / Math.tan(getFov(0) / 2.0F));
		int focalY = (int) ((float) height / 2.0F / Math.tan(this.fovY / 2.0F) * this.zoom);
		// The projection is centred on the middle of the viewport.
		ProjectionRenderer.renderOverlay(projection, true, width / 2, height / 2, focalX, focalY, width, height, (byte) 0);
	}

	/**
	 * The eye, or null while there is no position controller.
	 */
	public Position getPosition(byte dummy) {
		return this.layer == null ? null : this.layer.getLayerInfo(0);
	}

	public double[] getPositionArray(int dummy) {
		return this.layer.getWeightsAt(0);
	}

	public Position getLookPosition(int dummy) {
		return this.camera.getPosition(0);
	}

	/**
	 * The heading from the eye to the point looked at, in radians.
	 */
	public float getYaw(int dummy) {
		// Without both controllers, only the yaw added by effects is returned.
		if (!isReady(0)) {
			return this.channels[3];
		}
		Position eye = getPosition((byte) 0);
		Position look = this.camera.getPosition(0);
		float yaw = EntityListener.atan2Positive(look.x - eye.x, look.z - eye.z, (byte) 6);
		// Both positions are released with free once their coordinates have been read, so keep no
		// reference to them.
		eye.free();
		look.free();
		return yaw + this.channels[3];
	}

	/**
	 * How far the view looks down, in radians.
	 */
	public float getPitch(byte dummy) {
		if (!isReady(0)) {
			return this.channels[4];
		}
		Position eye = getPosition((byte) 0);
		Position look = this.camera.getPosition(0);
		float dx = look.x - eye.x;
		float dz = look.z - eye.z;
		// A positive height difference gives a positive pitch. For example, 1 up over a level
		// distance of 1 gives pi/4.
		float pitch = (float) Math.atan2((double) (look.y - eye.y), Math.sqrt((double) (dx * dx + dz * dz)));
		eye.free();
		look.free();
		return pitch + this.channels[4];
	}

	public float getFov(int dummy) {
		// For example, the default fovX with zoom 2 gives 2*atan(0.25), about 0.49 rad.
		return (float) (2.0D * Math.atan(Math.tan((double) (this.fovX / 2.0F)) / (double) this.zoom));
	}

	public void setFov(float fovX, float fovY, byte dummy) {
		// Each angle must lie strictly between 0 and pi. NaN fails every comparison, so it throws
		// too.
		if (!(fovX > 0.0F && fovX < 3.1415927F && fovY > 0.0F && fovY < 3.1415927F)) {
			throw new CameraException();
		}
		this.fovX = fovX;
		this.fovY = fovY;
	}

	public void setZoom(float zoom, byte dummy) {
		// Written as a negated test so that NaN is rejected along with zero and negative values.
		if (!(zoom > 0.0F)) {
			throw new CameraException();
		}
		this.zoom = zoom;
	}

	public int getOffsetX(int dummy) {
		return this.originX;
	}

	public int getOffsetY(byte dummy) {
		// Returns originZ, the scene origin on the z axis.
		return this.originZ;
	}

	public void moveTo(Position speed, float acceleration, int dummy) {
		this.eyeSpeed.set(speed);
		this.eyeAcceleration = acceleration;
	}

	public void lookAt(Position speed, float acceleration, byte dummy) {
		this.lookSpeed.set(speed);
		this.lookAcceleration = acceleration;
	}

	public void setTarget(Position acceleration, int dummy) {
		this.acceleration.set(acceleration);
	}

	public void setDuration(float smoothing, int dummy) {
		this.smoothing = smoothing;
	}

	public void applyShade(Position speed, short dummy) {
		this.cruiseSpeed.set(speed);
	}

	/**
	 * Returns the acceleration field itself, so changes made through the result reach the splines.
	 */
	public Position getMaxSpeed(byte dummy) {
		return this.acceleration;
	}

	public Position getTargetLength(byte dummy) {
		return this.cruiseSpeed;
	}

	public float getSmoothing(byte dummy) {
		return this.smoothing;
	}

	/**
	 * The share of the way a rotation turns towards its goal in the last update.
	 */
	public float getBlendFactor(int dummy) {
		// Zero or negative smoothing turns the whole way in one step.
		if (this.smoothing <= 0.0F) {
			return 1.0F;
		}
		// For example, dt 0.02 with smoothing 0.1 gives 0.2; a dt longer than the smoothing caps
		// the share at 1.
		return Math.min(1.0F, this.lastDelta / this.smoothing);
	}

	public void setLocks(boolean followPlane, boolean followGround, short dummy) {
		this.followPlane = followPlane;
		this.followGround = followGround;
	}

	public boolean isMoving(byte dummy) {
		return this.followPlane;
	}

	public boolean hasTarget(int dummy) {
		return this.followGround;
	}

	public void setCursorMode(AlphaMode mode, boolean set, byte dummy) {
		this.cursorMode = mode;
		this.cursorModeSet = set;
	}

	/**
	 * Turns the view to look at a fixed point.
	 */
	public void focusOn(Position point, short dummy) {
		PointCamera pointCamera = new PointCamera(this);
		// The int casts cut the point's fractions off towards zero.
		pointCamera.applyPacket(new Coordinate(0, (int) point.x, (int) point.y, (int) point.z), 0);
		setCamera(pointCamera, OverlayMode.LOBBY);
	}

	/**
	 * Moves current towards goal over dt seconds, taking about smoothing seconds to close the gap,
	 * within the speed and acceleration set for the eye (eye true) or the look-at point. A current
	 * with no value yet jumps to the goal.
	 */
	public void smoothFollow(boolean eye, float dt, Position current, float smoothing, Position goal, Position velocity, int dummy) {
		// A NaN goal means there is no goal yet; current and velocity are left as they are.
		if (Float.isNaN(goal.x)) {
			return;
		}
		// A NaN current has never been set. Like a non-positive smoothing or dt, it snaps to the
		// goal with the velocity zeroed.
		if (Float.isNaN(current.x) || smoothing <= 0.0F || dt <= 0.0F) {
			current.set(goal);
			velocity.zero();
			return;
		}
		Position speed = eye ? this.eyeSpeed : this.lookSpeed;
		float accelerationLimit = eye ? this.eyeAcceleration : this.lookAcceleration;
		current.x = follow(current.x, goal.x, dt, smoothing, speed.x, accelerationLimit, velocity, 0);
		current.y = follow(current.y, goal.y, dt, smoothing, speed.y, accelerationLimit, velocity, 1);
		current.z = follow(current.z, goal.z, dt, smoothing, speed.z, accelerationLimit, velocity, 2);
	}

	static float follow(float current, float goal, float dt, float smoothing, float speedLimit, float accelerationLimit, Position velocity, int axis) {
		float speed = axis == 0 ? velocity.x : axis == 1 ? velocity.y : velocity.z;
		// This is the speed that closes the gap in smoothing seconds. For example, a gap of 10
		// with smoothing 0.5 gives 20.
		float wanted = (goal - current) / Math.max(smoothing, dt);
		if (speedLimit > 0.0F) {
			// Clamped to plus or minus speedLimit only when a limit is set.
			wanted = Math.max(-speedLimit, Math.min(speedLimit, wanted));
		}
		if (accelerationLimit > 0.0F) {
			float change = accelerationLimit * dt;
			// The speed may differ from the previous step's speed by at most accelerationLimit *
			// dt.
			wanted = Math.max(speed - change, Math.min(speed + change, wanted));
		}
		float next = current + wanted * dt;
		// never past the goal
		if ((goal - current) * (goal - next) <= 0.0F) {
			// Reaching or crossing the goal stops there with the axis speed zeroed, so the next
			// step starts from rest.
			next = goal;
			wanted = 0.0F;
		}
		// Axis 0 is x and axis 1 is y; any other axis writes z.
		if (axis == 0) {
			velocity.x = wanted;
		} else if (axis == 1) {
			velocity.y = wanted;
		} else {
			velocity.z = wanted;
		}
		return next;
	}

	public int nextHandle(int dummy) {
		// Pre-increment, so the first handle is 1; the count wraps negative after
		// Integer.MAX_VALUE calls.
		return ++this.handles;
	}

	public void submit(TimedEffect effect, int dummy) {
		// start sees the channels before the effect joins the list; its first advance comes with
		// the next update.
		effect.start(this.channels);
		this.effects.add(effect);
	}

	public void addShake(CameraShakeEffect shake, int dummy) {
		this.shakes.add(shake);
	}

	public void clearShake(int dummy) {
		this.shakes.clear();
	}

	// Sets the volume of a camera sound for a script op; the program does not show its work, so
	// reaching it aborts the script, as an unknown op does.
	public void setVolume(int soundId, float volume, int dummy) {
		throw new RuntimeException();
	}
}
