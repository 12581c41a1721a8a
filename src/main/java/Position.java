/**
 * A point or direction of three floats. Temporaries come from a small pool: acquire one, use it and
 * free it once; a freed instance must not be used again.
 */
public final class Position {
	/**
	 * Starts empty with poolSize 0, so with these values release keeps nothing and acquire always
	 * allocates; the array also serves as the lock for both.
	 */
	static Position[] pool = new Position[0];
	/**
	 * Upper bound of the pool: release stores while poolCount is below poolSize - 1, so the array
	 * must hold at least that many entries.
	 */
	static int poolSize;
	/**
	 * Number of stored instances, used as a stack top: release pushes at this index and acquire
	 * pops below it.
	 */
	static int poolCount;
	public float x;
	public float y;
	public float z;

	public Position() {
	}

	public Position(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * A reused instance is zeroed, so both paths give (0, 0, 0).
	 */
	public static Position acquire() {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Position();
			}
			Position reused = pool[--poolCount];
			reused.zero();
			return reused;
		}
	}

	public static Position acquireXyz(float x, float y, float z) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Position(x, y, z);
			}
			Position reused = pool[--poolCount];
			reused.setXyz(x, y, z);
			return reused;
		}
	}

	/**
	 * Copies the three values; the result is a different instance from source.
	 */
	public static Position acquireCopy(Position source) {
		return acquireXyz(source.x, source.y, source.z);
	}

	/** Returns this instance to the pool. At most poolSize - 1 instances are kept. */
	public void release() {
		// With poolSize 8, instances are kept until seven are stored; an eighth release leaves the
		// instance to the garbage collector.
		synchronized (pool) {
			if (poolCount < poolSize - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	public void free() {
		this.release();
	}

	/**
	 * Reads three floats in x, y, z order, so the writer must send them in that order.
	 */
	public void decode(PacketBuffer buffer) {
		this.x = buffer.readFloat(276638887);
		this.y = buffer.readFloat(276638887);
		this.z = buffer.readFloat(276638887);
	}

	public final void set(Position other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	public final void setXyz(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void zero() {
		this.x = 0.0F;
		this.y = 0.0F;
		this.z = 0.0F;
	}

	/**
	 * Exact float comparison: NaN components never match, while 0.0 and -0.0 do.
	 */
	public final boolean sameAs(Position other) {
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	public final void add(Position other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	public final void subtract(Position other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	public final void multiply(Position other) {
		this.x *= other.x;
		this.y *= other.y;
		this.z *= other.z;
	}

	/**
	 * Float division by a zero component gives infinity or NaN instead of an exception.
	 */
	public final void divide(Position other) {
		this.x /= other.x;
		this.y /= other.y;
		this.z /= other.z;
	}

	public final void scale(float f) {
		this.x *= f;
		this.y *= f;
		this.z *= f;
	}

	public final void negate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	public final void abs() {
		this.x = Math.abs(this.x);
		this.y = Math.abs(this.y);
		this.z = Math.abs(this.z);
	}

	public final float dot(Position other) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}

	/**
	 * All three components are computed from the old values before setXyz stores them; (1,0,0)
	 * crossed with (0,1,0) gives (0,0,1).
	 */
	public final void crossWith(Position other) {
		this.setXyz(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x);
	}

	public final float length() {
		return (float) Math.sqrt((double) (this.x * this.x + this.y * this.y + this.z * this.z));
	}

	/** A zero-length vector gives NaN components. */
	public final void normalize() {
		float f = 1.0F / this.length();
		this.x *= f;
		this.y *= f;
		this.z *= f;
	}

	public final void normalizeFast() {
		this.normalize();
	}

	/** Moves toward target by f: 0 keeps this, 1 gives target. */
	public final void lerp(Position target, float f) {
		this.x += (target.x - this.x) * f;
		this.y += (target.y - this.y) * f;
		this.z += (target.z - this.z) * f;
	}

	/**
	 * Rotates by the unit rotation q (vector part y, z, x, scalar w as Matrix4 keeps it): this
	 * becomes q * v * conjugate(q).
	 */
	public final void rotate(Matrix4 q) {
		// Both temporaries come from Matrix4's pool and are released only after their components
		// are copied into this.
		Matrix4 v = Matrix4.acquireWith(this.x, this.y, this.z, 0.0F);
		Matrix4 result = Matrix4.conjugated(q);
		result.multiply(v);
		result.multiply(q);
		this.setXyz(result.y, result.z, result.x);
		v.release();
		result.release();
	}

	/**
	 * The static helpers leave their operands unchanged and return a pooled copy, which the caller
	 * then owns and should release once.
	 */
	public static Position plus(Position a, Position b) {
		Position result = acquireCopy(a);
		result.add(b);
		return result;
	}

	public static Position minus(Position a, Position b) {
		Position result = acquireCopy(a);
		result.subtract(b);
		return result;
	}

	public static Position product(Position a, Position b) {
		Position result = acquireCopy(a);
		result.multiply(b);
		return result;
	}

	public static Position quotient(Position a, Position b) {
		Position result = acquireCopy(a);
		result.divide(b);
		return result;
	}

	public static Position scaled(Position a, float f) {
		Position result = acquireCopy(a);
		result.scale(f);
		return result;
	}

	public static Position cross(Position a, Position b) {
		Position result = acquireCopy(a);
		result.crossWith(b);
		return result;
	}

	public static float dotProduct(Position a, Position b) {
		return a.dot(b);
	}

	@Override
	public String toString() {
		// Values joined by commas with no spaces, e.g. 1.0,2.0,3.0.
		return this.x + "," + this.y + "," + this.z;
	}
}
