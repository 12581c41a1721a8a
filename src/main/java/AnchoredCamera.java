/**
 * Aims a camera at a point that follows an anchor entity, adding an offset that can turn with the
 * anchor's rotation. The update methods copy the anchor's world position into smoothTarget and
 * pass it, with targetPosition and smoothPosition, to the dispatcher's smoothFollow. The position
 * getters return targetPosition or smoothTarget plus the offset as a newly acquired Position. The
 * render methods call lookAt from the dispatcher's position to that point, after subtracting x and
 * z and negating y on both ends. The anchor is set by attach or decoded from a buffer, and the
 * reattach and relink methods look it up again by type and index.
 */
public class AnchoredCamera extends CameraBase {

	/**
	 * While null, the update and reattach methods do nothing; the position getters dereference it
	 * without a check when relative is true, so relative needs a non-null anchor.
	 */
	PathingEntity anchor;

	Position offset = new Position();

	Position smoothPosition;

	/**
	 * Starts as NaN in all components, which the hasPosition checks read as no position yet.
	 */
	Position targetPosition = new Position(Float.NaN, Float.NaN, Float.NaN);

	/**
	 * When true, the offset is rotated by the anchor's rotation before being added, so it turns
	 * with the anchor.
	 */
	boolean relative;

	/**
	 * Overwritten with the anchor's world position on each update, before smoothFollow runs.
	 */
	Position smoothTarget = new Position(Float.NaN, Float.NaN, Float.NaN);

	@Override
	public void renderLine(WindowCloser eye, Matrix view, int x, int z, float roll) {
		// Both Positions acquired here are released with free after lookAt, keeping acquire and
		// free calls paired.
		Position source = Position.acquireCopy(this.actionDispatcher.getPosition((byte) 37));
		// Both ends are shifted by x and z and get y negated the same way, so the look
		// direction stays consistent. The up vector is +y.
		source.x -= x;
		source.z -= z;
		source.y *= -1;
		Position target = getPosition(-1748916968);
		target.x -= x;
		target.z -= z;
		target.y *= -1;
		view.lookAt(source.x, source.y, source.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		source.free();
		target.free();
	}

	public void attach(PathingEntity anchor, Position offset, boolean relative, int dummy) {
		this.anchor = anchor;
		this.offset.set(offset);
		this.relative = relative;
		anchor.getWorldPosition((byte) 115);
	}

	public void relink(short dummy) {
		// Looks the anchor up again by its type and entity index through the dispatcher's anchor
		// factory, and replaces the held reference with whatever the factory returns.
		if (this.anchor != null) {
			this.anchor = this.actionDispatcher.getAnchorFactory(1643660992).getEntityAt(this.anchor.getType(1663661803),
					this.anchor.getEntityIndex(-1758317092), -391181613);
		}
	}

	public AnchoredCamera(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
		this.smoothPosition = new Position();
	}

	@Override
	public void updateTarget(float dt) {
		if (this.anchor != null) {
			// Copies the anchor's current world position in, then hands targetPosition,
			// smoothTarget and smoothPosition, with the dispatcher's smoothing value, to
			// smoothFollow.
			this.smoothTarget.set(this.anchor.getWorldPosition((byte) 26).getPosition(-1416658850));
			this.actionDispatcher.smoothFollow(false, dt, this.targetPosition,
					this.actionDispatcher.getSmoothing((byte) 1), this.smoothTarget, this.smoothPosition, -982278927);
		}
	}

	@Override
	public void renderBeam(WindowCloser eye, Matrix view, int x, int z, float roll, int dummy) {
		Position source = Position.acquireCopy(this.actionDispatcher.getPosition((byte) -70));
		source.x -= x;
		source.z -= z;
		source.y *= -1;
		Position target = getPosition(-760418352);
		target.x -= x;
		target.z -= z;
		target.y *= -1;
		view.lookAt(source.x, source.y, source.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		source.free();
		target.free();
	}

	@Override
	public Position getTargetPosition(int dummy) {
		// Built from smoothTarget rather than targetPosition: smoothTarget (10, 0, 5) with offset
		// (0, 2, -3) and relative false gives (10, 2, 2).
		Position result = Position.acquireCopy(this.smoothTarget);
		Position offsetCopy = Position.acquireCopy(this.offset);
		// Rotation is applied to offsetCopy and not to the offset field, so the stored offset
		// keeps its unrotated value between calls.
		if (this.relative) {
			offsetCopy.rotate(this.anchor.getRotation(-605281610));
		}
		result.add(offsetCopy);
		offsetCopy.free();
		return result;
	}

	public void reattach() {
		if (this.anchor != null) {
			this.anchor = this.actionDispatcher.getAnchorFactory(778673048).getEntityAt(this.anchor.getType(1663661803),
					this.anchor.getEntityIndex(-1851844471), 1869889973);
		}
	}

	@Override
	public void readState(PacketBuffer buffer, int dummy) {
		// Stream layout: an unsigned byte for the actor kind, an unsigned short entity index, the
		// encoded offset, then a flag byte. Only a flag of 1 sets relative, so a flag of 2 clears
		// it.
		ActorKind kind = CacheNodeIterator.forValue(buffer.readUnsignedByte(-806972730), -463261125);
		int index = buffer.readUnsignedShort((byte) -98);
		this.anchor = this.actionDispatcher.getAnchorFactory(1897221160).getEntityAt(kind, index, -95603333);
		this.offset.decode(buffer);
		if (buffer.readUnsignedByte(-1001032318) == 1) {
			this.relative = true;
		} else {
			this.relative = false;
		}
	}

	@Override
	public void readFromStream(PacketBuffer buffer) {
		// Reads the same layout as readState and resolves the anchor the same way.
		ActorKind kind = CacheNodeIterator.forValue(buffer.readUnsignedByte(-1531440268), 884268410);
		int index = buffer.readUnsignedShort((byte) -2);
		this.anchor = this.actionDispatcher.getAnchorFactory(1056782918).getEntityAt(kind, index, 279078733);
		this.offset.decode(buffer);
		if (buffer.readUnsignedByte(-1934296568) == 1) {
			this.relative = true;
		} else {
			this.relative = false;
		}
	}

	@Override
	public void updateTargetSecond(float dt) {
		if (this.anchor != null) {
			this.smoothTarget.set(this.anchor.getWorldPosition((byte) 63).getPosition(-1100848386));
			this.actionDispatcher.smoothFollow(false, dt, this.targetPosition,
					this.actionDispatcher.getSmoothing((byte) 1), this.smoothTarget, this.smoothPosition, -1136720871);
		}
	}

	@Override
	public void updateTargetThird(float dt) {
		if (this.anchor != null) {
			this.smoothTarget.set(this.anchor.getWorldPosition((byte) 82).getPosition(-1368828595));
			this.actionDispatcher.smoothFollow(false, dt, this.targetPosition,
					this.actionDispatcher.getSmoothing((byte) 1), this.smoothTarget, this.smoothPosition, 570799878);
		}
	}

	@Override
	public Position getPosition(int dummy) {
		// The caller gets a newly acquired Position and is responsible for freeing it, as the
		// render methods do.
		Position result = Position.acquireCopy(this.targetPosition);
		Position offsetCopy = Position.acquireCopy(this.offset);
		if (this.relative) {
			offsetCopy.rotate(this.anchor.getRotation(360411221));
		}
		result.add(offsetCopy);
		offsetCopy.free();
		return result;
	}

	@Override
	public boolean hasPosition() {
		// Only x is tested; the NaN start values make this false until targetPosition.x holds a
		// number.
		return !Float.isNaN(this.targetPosition.x);
	}

	@Override
	public Position getCurrentPosition() {
		Position result = Position.acquireCopy(this.targetPosition);
		Position offsetCopy = Position.acquireCopy(this.offset);
		if (this.relative) {
			offsetCopy.rotate(this.anchor.getRotation(-664124435));
		}
		result.add(offsetCopy);
		offsetCopy.free();
		return result;
	}

	public void reattachSecond() {
		if (this.anchor != null) {
			this.anchor = this.actionDispatcher.getAnchorFactory(1576149706).getEntityAt(this.anchor.getType(1663661803),
					this.anchor.getEntityIndex(-1770998603), 326721253);
		}
	}

	public Position getAnchor(byte dummy) {
		// Returns the targetPosition field itself, not an acquired copy, so changes made by a
		// caller alter this camera's state.
		return this.targetPosition;
	}

	@Override
	public void readFromStreamSecond(PacketBuffer buffer) {
		ActorKind kind = CacheNodeIterator.forValue(buffer.readUnsignedByte(-1180893753), -1509850250);
		int index = buffer.readUnsignedShort((byte) -22);
		this.anchor = this.actionDispatcher.getAnchorFactory(-2000581742).getEntityAt(kind, index, -578268338);
		this.offset.decode(buffer);
		if (buffer.readUnsignedByte(-1015348480) == 1) {
			this.relative = true;
		} else {
			this.relative = false;
		}
	}

	@Override
	public void updateTargetFourth(float dt, byte dummy) {
		if (this.anchor != null) {
			this.smoothTarget.set(this.anchor.getWorldPosition((byte) 20).getPosition(-1155775022));
			this.actionDispatcher.smoothFollow(false, dt, this.targetPosition,
					this.actionDispatcher.getSmoothing((byte) 1), this.smoothTarget, this.smoothPosition, 1640667050);
		}
	}

	@Override
	public void renderLineSecond(WindowCloser eye, Matrix view, int x, int z, float roll) {
		Position source = Position.acquireCopy(this.actionDispatcher.getPosition((byte) 84));
		source.x -= x;
		source.z -= z;
		source.y *= -1;
		Position target = getPosition(-1209660545);
		target.x -= x;
		target.z -= z;
		target.y *= -1;
		view.lookAt(source.x, source.y, source.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		source.free();
		target.free();
	}

	@Override
	public void renderLineThird(WindowCloser eye, Matrix view, int x, int z, float roll) {
		Position source = Position.acquireCopy(this.actionDispatcher.getPosition((byte) -54));
		source.x -= x;
		source.z -= z;
		source.y *= -1;
		Position target = getPosition(-1188042062);
		target.x -= x;
		target.z -= z;
		target.y *= -1;
		view.lookAt(source.x, source.y, source.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		source.free();
		target.free();
	}

	public void reattachThird() {
		if (this.anchor != null) {
			this.anchor = this.actionDispatcher.getAnchorFactory(895730406).getEntityAt(this.anchor.getType(1663661803),
					this.anchor.getEntityIndex(-2066553712), -211118926);
		}
	}

	@Override
	public boolean hasValidPosition(int dummy) {
		return !Float.isNaN(this.targetPosition.x);
	}

	public void reattachFourth() {
		if (this.anchor != null) {
			this.anchor = this.actionDispatcher.getAnchorFactory(-203656773).getEntityAt(this.anchor.getType(1663661803),
					this.anchor.getEntityIndex(-1938227694), -60281883);
		}
	}

	@Override
	public boolean hasPositionSecond() {
		return !Float.isNaN(this.targetPosition.x);
	}

	@Override
	public Position getEndPosition() {
		// Same computation as getTargetPosition, based on smoothTarget.
		Position result = Position.acquireCopy(this.smoothTarget);
		Position offsetCopy = Position.acquireCopy(this.offset);
		if (this.relative) {
			offsetCopy.rotate(this.anchor.getRotation(-165030868));
		}
		result.add(offsetCopy);
		offsetCopy.free();
		return result;
	}

}
