/**
 * Turns a camera with a four-component rotation (x, y, z, w) and pans the focused coordinate of a
 * tile layer, applying inputs that setters queue in static fields. Each frame method (tick,
 * advance, step, update) folds queued pitch and yaw into a copy of targetTransform, commits it
 * through applyTransform, then shifts the layer's target by queued pans, clamped to the bounds
 * setBounds fills. Queued amounts are zeroed once applied, so each is used once. Inputs and bounds
 * are static, so every instance shares them. Position getters and marker methods combine a
 * rotation with the dispatcher's position, negating y.
 */
public class TargetCamera extends CameraBase
{
	static float maxX;
	/**
	 * Starts as all NaN and is overwritten only by applyTransform, so getSavedPosition rotates by
	 * NaN until a rotation has been committed.
	 */
	Matrix4 savedTransform;
	static float minZ;
	/**
	 * Current rotation read by the getters and marker methods; frame methods change it only
	 * through applyTransform, while setTransform-style calls and translateTransform replace it
	 * directly.
	 */
	Matrix4 targetTransform = new Matrix4();
	static int pendingPanX;
	static int pendingYaw;
	static int pendingPitch;
	static int pendingPanZ;
	static float minY;
	static float maxY;
	static float minX;
	static float maxZ;
	
	// -1.0 marks an unset bound
	static 
	{
		// A pending value of zero means nothing is queued, since the frame methods compare the
		// decoded value with 0.
		pendingPitch = 0;
		pendingYaw = 0;
		pendingPanX = 0;
		pendingPanZ = 0;
		minX = -1.0F;
		maxX = -1.0F;
		minY = -1.0F;
		maxY = -1.0F;
		minZ = -1.0F;
		maxZ = -1.0F;
	}
	
	public void setPendingPanZ(int _pendingPanZ)
	{
		// Stored multiplied by a constant; the frame methods read it as pendingPanZ * 1961728771.
		pendingPanZ = _pendingPanZ * -1931204693;
	}
	
	/**
	 * Copies the four components rather than keeping the argument's reference, then
	 * targetTransform takes savedTransform's value through copyFrom, so both end with the
	 * committed rotation; the int argument is not read.
	 */
	public void applyTransform(Matrix4 _rotationFrom, int dummy)
	{
		savedTransform.x = _rotationFrom.x;
		savedTransform.y = _rotationFrom.y;
		savedTransform.z = _rotationFrom.z;
		savedTransform.w = _rotationFrom.w;
		targetTransform.copyFrom(savedTransform);
	}
	
	@Override
	public void tick(float dt)
	{
		// Works on a new Matrix4 so targetTransform changes only when applyTransform commits rot.
		Matrix4 rot = copyTransform((byte) -47);
		if (pendingPitch * 1963692431 != 0 || pendingYaw * -150189359 != 0)
		{
			Matrix4 newPitch = Matrix4.acquire();
			// Pitch is in units of 16384 per full turn about the x axis: a decoded pitch of 4096
			// gives 4096 * 2π / 16384 = π/2, a quarter turn.
			newPitch.setAxisAngle(1.0f, 0.0f, 0.0f, (float)(pendingPitch * 1963692431 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newPitch);
			// The yaw axis is (0, 1, 0) rotated by the already-pitched rotation, so yaw turns
			// about that rotated up vector rather than the fixed y axis; this needs pitch applied
			// first.
			Position v = Position.acquireXyz(0.0f, 1.0f, 0.0f);
			v.rotate(rot);
			Matrix4 newYaw = Matrix4.acquire();
			v.normalizeFast();
			// Yaw uses the same scale: a decoded yaw of 8192 gives π, a half turn.
			newYaw.setFromAxis(v, (float)(pendingYaw * -150189359 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newYaw);
			applyTransform(rot, -723803720);
			// Cleared only after committing, so one queued turn is applied once.
			pendingPitch = 0;
			pendingYaw = 0;
		}
		// panning moves the focused entity's coordinate, clamped to the bounds
		if (actionDispatcher.getKind(1599185525) == MembershipKind.membershipKind0
				&& (pendingPanX * -673592853 != 0 || pendingPanZ * 1961728771 != 0))
		{
			// rot is reset to identity here, so the pan offsets are not turned by the camera
			// rotation and move the anchor along the x and z axes.
			rot.setIdentity();
			TargetTileLayer camera = (TargetTileLayer) actionDispatcher.getLayer((byte) 101);
			Coordinate model = camera.getModelAt(648231539);
			Position anchor = model.getPosition(-1740282534);
			// Example: a decoded pan Z of 512 and pan X of -512 move an anchor at (1000, 0, 2000)
			// to (488, 0, 2512) before clamping.
			Position rotZ = Position.acquireXyz(0.0f, 0.0f, (float)(pendingPanZ * 1961728771));
			rotZ.rotate(rot);
			rotZ.y *= -1.0f;
			anchor.add(rotZ);
			Position rotX = Position.acquireXyz((float)(pendingPanX * -673592853), 0.0f, 0.0f);
			rotX.rotate(rot);
			rotX.y *= -1.0f;
			anchor.add(rotX);
			clampToBounds(anchor, (byte)35);
			// Float coordinates are truncated by the int casts, and the plane comes from the old
			// model, so panning never changes plane.
			Coordinate newModel = new Coordinate(418489373 * model.plane, (int) anchor.x, (int) anchor.y, (int) anchor.z);
			camera.setTarget(newModel, -1633046203);
			// Pans are reset only inside this branch, so while the dispatcher's kind is not
			// membershipKind0 they stay queued and apply once it is.
			pendingPanX = 0;
			pendingPanZ = 0;
		}
	}
	
	/**
	 * Clamps each axis on its own and skips any bound equal to -1.0; the minimum is checked before
	 * the maximum, so if min exceeds max the max wins. Example: minX 0, maxX 1024, x 1500 becomes
	 * 1024.
	 */
	void clampToBounds(Position vec, byte i)
	{
		if (minX != -1.0f && vec.x < minX)
			vec.x = minX;
		if (-1.0f != maxX && vec.x > maxX)
			vec.x = maxX;
		if (minY != -1.0f && vec.y < minY)
			vec.y = minY;
		if (maxY != -1.0f && vec.y > maxY)
			vec.y = maxY;
		if (minZ != -1.0f && vec.z < minZ)
			vec.z = minZ;
		if (-1.0f != maxZ && vec.z > maxZ)
			vec.z = maxZ;
	}
	
	public TargetCamera(ActionDispatcher dispatcher)
	{
		super(dispatcher);
		savedTransform = new Matrix4(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
	}
	
	public void setPendingPanZOverload(int _pendingPanZ, int dummy)
	{
		pendingPanZ = _pendingPanZ * -1931204693;
	}
	
	@Override
	public Position getTargetPosition(int dummy)
	{
		// The result is the point 1000 units along z, turned by targetTransform, with y negated,
		// then offset by the dispatcher's position.
		Position position = new Position(0.0F, 0.0F, 1000.0F);
		position.rotate(Matrix4.copyOf(targetTransform));
		position.y *= -1;
		position.add(actionDispatcher.getPosition((byte) -13));
		return position;
	}
	
	@Override
	public Position getSavedPosition(int dummy)
	{
		Position position = new Position(0.0F, 0.0F, 1000.0F);
		position.rotate(Matrix4.copyOf(savedTransform));
		position.y *= -1;
		position.add(actionDispatcher.getPosition((byte) -55));
		return position;
	}
	
	@Override
	public void drawMarker(WindowCloser event, Matrix vp, int x, int y, float command)
	{
		// Works on the position from acquireCopy and releases it with free before returning; x is
		// subtracted from x and y from z.
		Position position = Position.acquireCopy(actionDispatcher.getPosition((byte) 83));
		position.x -= x;
		position.z -= y;
		position.y *= -1;
		// vp gets the rotation, then the translation, and is then inverted, so it ends as the
		// inverse of that rotate-and-translate transform.
		vp.setRotationFromQuaternion(Matrix4.copyOf(targetTransform));
		vp.translateByVector(position);
		vp.invertAffine();
		position.free();
	}
	
	public void setPendingYaw(int _pendingYaw, int dummy)
	{
		pendingYaw = _pendingYaw * -591770063;
	}
	
	@Override
	public void drawMarkerAt(WindowCloser event, Matrix vp, int x, int y, float command)
	{
		Position position = Position.acquireCopy(actionDispatcher.getPosition((byte) 21));
		position.x -= x;
		position.z -= y;
		position.y *= -1;
		vp.setRotationFromQuaternion(Matrix4.copyOf(targetTransform));
		vp.translateByVector(position);
		vp.invertAffine();
		position.free();
	}
	
	// bounds are given in tiles of 512 units around the center; -1 leaves a bound unset
	public void setBounds(Position center, int minX, int maxX, int minZ, int maxZ, int minY, int maxY, byte i)
	{
		// Parameters shadow the static bounds, so this. is what writes the shared statics.
		// Example: center.x 3000 with minX 2 and maxX 2 gives bounds 1976 and 4024.
		this.minX = minX == -1 ? -1.0f : center.x - minX * 512;
		this.maxX = -1 == maxX ? -1.0f : maxX * 512 + center.x;
		// Y bounds are built around -center.y, matching the y negation used elsewhere; center.y
		// 100 with minY 1 gives -612.
		this.minY = -1 == minY ? -1.0f : -center.y - minY * 512;
		this.maxY = -1 == maxY ? -1.0f : maxY * 512 + -center.y;
		this.minZ = minZ == -1 ? -1.0f : center.z - minZ * 512;
		this.maxZ = maxZ == -1 ? -1.0f : maxZ * 512 + center.z;
	}
	
	@Override
	public boolean hasTarget(int dummy)
	{
		// Reports no target while targetTransform.x is NaN or the dispatcher returns no position;
		// isTargetValid and isTargetReady test the same two conditions.
		if (Float.isNaN(targetTransform.x) || actionDispatcher.getPosition((byte) -109) == null)
			return false;
		return true;
	}
	
	public Matrix4 copyTransform(byte i)
	{
		// Callers may change the returned matrix without affecting targetTransform until they pass
		// it to applyTransform.
		return new Matrix4(targetTransform);
	}
	
	@Override
	public void advance(float f)
	{
		// Runs the same steps as tick and differs only in the tag arguments, so a change to one
		// frame method should be made in tick, step and update too.
		Matrix4 rot = copyTransform((byte) 61);
		if (pendingPitch * 1963692431 != 0 || pendingYaw * -150189359 != 0)
		{
			Matrix4 newPitch = Matrix4.acquire();
			newPitch.setAxisAngle(1.0f, 0.0f, 0.0f,
					(float) (pendingPitch * 1963692431 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newPitch);
			Position v = Position.acquireXyz(0.0f, 1.0f, 0.0f);
			v.rotate(rot);
			Matrix4 newYaw = Matrix4.acquire();
			v.normalizeFast();
			newYaw.setFromAxis(v, (float) (pendingYaw * -150189359 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newYaw);
			applyTransform(rot, -674976668);
			pendingPitch = 0;
			pendingYaw = 0;
		}
		if (actionDispatcher.getKind(1840733523) == MembershipKind.membershipKind0
				&& (pendingPanX * -673592853 != 0 || pendingPanZ * 1961728771 != 0))
		{
			rot.setIdentity();
			TargetTileLayer camera = (TargetTileLayer) actionDispatcher.getLayer((byte) 92);
			Coordinate model = camera.getModelAt(648231539);
			Position anchor = model.getPosition(-35138208);
			Position rotZ = Position.acquireXyz(0.0f, 0.0f, (float) (pendingPanZ * 1961728771));
			rotZ.rotate(rot);
			rotZ.y *= -1.0f;
			anchor.add(rotZ);
			Position rotX = Position.acquireXyz((float) (pendingPanX * -673592853), 0.0f, 0.0f);
			rotX.rotate(rot);
			rotX.y *= -1.0f;
			anchor.add(rotX);
			clampToBounds(anchor, (byte)82);
			Coordinate newModel = new Coordinate(418489373 * model.plane, (int) anchor.x, (int) anchor.y, (int) anchor.z);
			camera.setTarget(newModel, -1633046203);
			pendingPanX = 0;
			pendingPanZ = 0;
		}
	}
	
	@Override
	public void setTransformAt(PacketBuffer sourceRot, int dummy)
	{
		// Only targetTransform is replaced from the buffer; savedTransform keeps the last
		// committed rotation, so getTargetPosition and getSavedPosition can then differ.
		targetTransform.decode(sourceRot);
	}
	
	@Override
	public void drawMarkerScaled(WindowCloser event, Matrix vp, int x, int y, float command, int dummy)
	{
		Position position = Position.acquireCopy(actionDispatcher.getPosition((byte) -45));
		position.x -= x;
		position.z -= y;
		position.y *= -1;
		vp.setRotationFromQuaternion(Matrix4.copyOf(targetTransform));
		vp.translateByVector(position);
		vp.invertAffine();
		position.free();
	}
	
	@Override
	public boolean isTargetValid()
	{
		if (Float.isNaN(targetTransform.x) || actionDispatcher.getPosition((byte) 95) == null)
			return false;
		return true;
	}
	
	@Override
	public void step(float f)
	{
		Matrix4 rot = copyTransform((byte) -18);
		if (pendingPitch * 1963692431 != 0 || pendingYaw * -150189359 != 0)
		{
			Matrix4 newPitch = Matrix4.acquire();
			newPitch.setAxisAngle(1.0f, 0.0f, 0.0f,
					(float) (pendingPitch * 1963692431 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newPitch);
			Position v = Position.acquireXyz(0.0f, 1.0f, 0.0f);
			v.rotate(rot);
			Matrix4 newYaw = Matrix4.acquire();
			v.normalizeFast();
			newYaw.setFromAxis(v, (float) (pendingYaw * -150189359 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newYaw);
			applyTransform(rot, -1039682919);
			pendingPitch = 0;
			pendingYaw = 0;
		}
		if (actionDispatcher.getKind(552523526) == MembershipKind.membershipKind0
				&& (pendingPanX * -673592853 != 0 || pendingPanZ * 1961728771 != 0))
		{
			rot.setIdentity();
			TargetTileLayer camera = (TargetTileLayer) actionDispatcher.getLayer((byte) 61);
			Coordinate model = camera.getModelAt(648231539);
			Position anchor = model.getPosition(-695424731);
			Position rotZ = Position.acquireXyz(0.0f, 0.0f, (float) (pendingPanZ * 1961728771));
			rotZ.rotate(rot);
			rotZ.y *= -1.0f;
			anchor.add(rotZ);
			Position rotX = Position.acquireXyz((float) (pendingPanX * -673592853), 0.0f, 0.0f);
			rotX.rotate(rot);
			rotX.y *= -1.0f;
			anchor.add(rotX);
			clampToBounds(anchor, (byte) 62);
			Coordinate newModel = new Coordinate(418489373 * model.plane, (int) anchor.x, (int) anchor.y, (int) anchor.z);
			camera.setTarget(newModel, -1633046203);
			pendingPanX = 0;
			pendingPanZ = 0;
		}
	}
	
	@Override
	public boolean isTargetReady()
	{
		if (Float.isNaN(targetTransform.x) || actionDispatcher.getPosition((byte) -3) == null)
			return false;
		return true;
	}
	
	@Override
	public Position getSavedPosition()
	{
		Position position = new Position(0.0F, 0.0F, 1000.0F);
		position.rotate(Matrix4.copyOf(savedTransform));
		position.y *= -1;
		position.add(actionDispatcher.getPosition((byte) -19));
		return position;
	}
	
	@Override
	public void setTransform(PacketBuffer sourceRot)
	{
		targetTransform.decode(sourceRot);
	}
	
	@Override
	public void resetTransform(PacketBuffer sourceRot)
	{
		targetTransform.decode(sourceRot);
	}
	
	public void setPendingPitch(int pitch)
	{
		// Stored multiplied by a constant; the frame methods read it back and treat it as 16384
		// units per turn.
		pendingPitch = pitch * -673288849;
	}
	
	public void setPendingPitchWith(int pitch, byte i)
	{
		pendingPitch = pitch * -673288849;
	}
	
	public void setPitchDelta(int pitch)
	{
		pendingPitch = pitch * -673288849;
	}
	
	public void setYawOffset(int yaw)
	{
		pendingYaw = yaw * -591770063;
	}
	
	public void setYawDelta(int yaw)
	{
		pendingYaw = yaw * -591770063;
	}
	
	public void setYawAmount(int yaw)
	{
		pendingYaw = yaw * -591770063;
	}
	
	public void setPendingPanX(int dx)
	{
		// Stored multiplied by a constant and read as pendingPanX * -673592853 in the frame
		// methods.
		pendingPanX = -2147281213 * dx;
	}
	
	public void setPanXOffset(int dx)
	{
		pendingPanX = -2147281213 * dx;
	}
	
	public void setPanXDelta(int dx)
	{
		pendingPanX = -2147281213 * dx;
	}
	
	public void setPanZOffset(int dz)
	{
		pendingPanZ = dz * -1931204693;
	}
	
	@Override
	public Position getTargetPosition()
	{
		Position position = new Position(0.0F, 0.0F, 1000.0F);
		position.rotate(Matrix4.copyOf(targetTransform));
		position.y *= -1;
		position.add(actionDispatcher.getPosition((byte) 32));
		return position;
	}
	
	public void setPanZDelta(int dz)
	{
		pendingPanZ = dz * -1931204693;
	}
	
	public void translateTransform(int x, int y, int z)
	{
		Matrix vp = new Matrix();
		// Looks from the origin toward (x, -y, z) with up (0, 1, 0); y is negated in line with the
		// flip applied to positions.
		vp.lookAt(0.0, 0.0, 0.0, x, -y, z, 0.0f, 1.0f, 0.0f);
		Matrix3f m = new Matrix3f();
		// The rotation part of vp is copied into the 3x3 elements and turned into a four-component
		// rotation.
		vp.getRotationArray(m.elements);
		Matrix4 rot = m.toQuaternion();
		// Only targetTransform changes; savedTransform and any queued inputs are left as they
		// were.
		targetTransform.copyFrom(rot);
	}
	
	@Override
	public void update(float f, byte i)
	{
		Matrix4 rot = copyTransform((byte) 3);
		if (pendingPitch * 1963692431 != 0 || pendingYaw * -150189359 != 0)
		{
			Matrix4 newPitch = Matrix4.acquire();
			newPitch.setAxisAngle(1.0f, 0.0f, 0.0f, (float)(pendingPitch * 1963692431 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newPitch);
			Position v = Position.acquireXyz(0.0f, 1.0f, 0.0f);
			v.rotate(rot);
			Matrix4 newYaw = Matrix4.acquire();
			v.normalizeFast();
			newYaw.setFromAxis(v, (float) (pendingYaw * -150189359 * Math.PI * 2.0) / 16384.0f);
			rot.multiply(newYaw);
			applyTransform(rot, -1916234217);
			pendingPitch = 0;
			pendingYaw = 0;
		}
		if (actionDispatcher.getKind(1159583688) == MembershipKind.membershipKind0
				&& (pendingPanX * -673592853 != 0 || pendingPanZ * 1961728771 != 0))
		{
			rot.setIdentity();
			TargetTileLayer camera = (TargetTileLayer) actionDispatcher.getLayer((byte) 106);
			Coordinate model = camera.getModelAt(648231539);
			Position anchor = model.getPosition(-1422017466);
			Position rotZ = Position.acquireXyz(0.0f, 0.0f, (float) (pendingPanZ * 1961728771));
			rotZ.rotate(rot);
			rotZ.y *= -1.0f;
			anchor.add(rotZ);
			Position rotX = Position.acquireXyz((float) (pendingPanX * -673592853), 0.0f, 0.0f);
			rotX.rotate(rot);
			rotX.y *= -1.0f;
			anchor.add(rotX);
			clampToBounds(anchor, (byte) 61);
			Coordinate newModel = new Coordinate(418489373 * model.plane, (int) anchor.x, (int) anchor.y, (int) anchor.z);
			camera.setTarget(newModel, -1633046203);
			pendingPanX = 0;
			pendingPanZ = 0;
		}
	}
	
	public void setPendingPanXOverload(int dx, int dummy)
	{
		pendingPanX = -2147281213 * dx;
	}
	
	public void setPitchOffset(int pitch)
	{
		pendingPitch = pitch * -673288849;
	}
	
	public void translateTransformFull(int x, int y, int z, int dummy)
	{
		Matrix vp = new Matrix();
		vp.lookAt(0.0, 0.0, 0.0, x, -y, z, 0.0f, 1.0f, 0.0f);
		Matrix3f m = new Matrix3f();
		vp.getRotationArray(m.elements);
		Matrix4 rot = m.toQuaternion();
		targetTransform.copyFrom(rot);
	}
	
	@Override
	public void drawMarkerBlock(WindowCloser event, Matrix vp, int x, int y, float command)
	{
		Position position = Position.acquireCopy(actionDispatcher.getPosition((byte) -107));
		position.x -= x;
		position.z -= y;
		position.y *= -1;
		vp.setRotationFromQuaternion(Matrix4.copyOf(targetTransform));
		vp.translateByVector(position);
		vp.invertAffine();
		position.free();
	}
	
	// pops four ints off the script stack and pushes one result
	static void execBoolOp(ScriptState thisScript, int opcode)
	{
		// The subtracted constant equals four times the push increment, so it undoes four pushes
		// and the reads take the four slots from the new decoded size upward, engineRef deepest
		// and boolVar2 on top.
		thisScript.intStackSize -= 804364036;
		int engineRef = thisScript.intStack[-40654783 * thisScript.intStackSize];
		int cullMode = thisScript.intStack[1 + -40654783 * thisScript.intStackSize];
		int boolVar = thisScript.intStack[2 + -40654783 * thisScript.intStackSize];
		int boolVar2 = thisScript.intStack[3 + -40654783 * thisScript.intStackSize];
		// Growing the size by one increment and writing at the decoded size minus one lands the
		// result on engineRef's old slot; boolVar2 is passed as a boolean, any nonzero value
		// meaning true.
		thisScript.intStack[-1 + (thisScript.intStackSize += 201091009) * -40654783]
			= LibraryGroup.startStreaming(engineRef, cullMode, boolVar, boolVar2 != 0, -695350947);
	}
}
