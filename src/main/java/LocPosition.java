/**
 * A rigid placement: a rotation followed by a translation. A point p maps to rotation(p) + position.
 */
public class LocPosition {
	public Position position = new Position();
	public Matrix4 rotation = new Matrix4();

	public LocPosition() {
	}

	public LocPosition(LocPosition other) {
		this.copyFrom(other);
	}

	public final void copyFrom(LocPosition other) {
		this.position.set(other.position);
		this.rotation.copyFrom(other.rotation);
	}

	/** Places this transform inside parent: the result first applies this, then parent. */
	public final void combine(LocPosition parent) {
		// Order matters: the position is turned by the parent's rotation before the parent's
		// offset is added.
		this.position.rotate(parent.rotation);
		this.position.add(parent.position);
		this.rotation.multiply(parent.rotation);
	}

	/** Turns this transform into its inverse, so that combining the two gives the identity. */
	public final void normalize() {
		// The rotation is conjugated first, so the negated position is turned by the new, inverted
		// rotation.
		this.rotation.conjugate();
		this.position.negate();
		this.position.rotate(this.rotation);
	}

	@Override
	public String toString() {
		return "[" + this.position.toString() + "|" + this.rotation.toString() + "]";
	}
}
