/**
 * Holds a rotation quaternion whose vector part is stored in y, z and x, in that order, as the i,
 * j and k parts, with w as the scalar part. Methods build it from an axis and angle or from three
 * angles, compose, normalize, blend and serialize it. A static array acts as a stack of spare
 * instances: acquire, acquireWith and copyOf pop one or allocate, and release, recycle and
 * returnToPool push it back while room remains. Static helpers such as multiplied, scaled and
 * conjugated return pooled copies.
 */
public final class Matrix4 {
	/**
	 * Starts with size 0, so release keeps nothing until initPool, resizePool or resetPool
	 * allocates the array.
	 */
	static Matrix4[] pool = new Matrix4[0];
	static int poolSize;
	public float x;
	public float y;
	public float z;
	/**
	 * Number of spares currently held; slots 0 to poolCount-1 are filled.
	 */
	static int poolCount;
	public float w;

	/**
	 * Replaces the spare array with a new one of i slots and forgets any instances held.
	 */
	public static void initPool(int i) {
		poolSize = i;
		pool = new Matrix4[poolSize];
		poolCount = 0;
	}

	final void reset() {
		this.x = 0.0F;
		this.z = 0.0F;
		this.y = 0.0F;
		this.w = 1.0F;
	}

	public void release() {
		synchronized (pool) {
			// At most poolSize - 1 spares are kept, for example 4 with a size of 5; once the pool
			// is full the instance is simply dropped.
			if (poolCount < poolSize - 1) {
				pool[poolCount++] = this;
			}

		}
	}

	final void negateAll() {
		this.y = -this.y;
		this.z = -this.z;
		this.x = -this.x;
		this.w = -this.w;
	}

	public Matrix4() {
		this.setIdentity();
	}

	/**
	 * Arguments come in stored field order, not x, y, z, w.
	 */
	public Matrix4(float y, float z, float x, float w) {
		this.set(y, z, x, w);
	}

	public Matrix4(Matrix4 other) {
		this.copyFrom(other);
	}

	public Matrix4(float yaw, float pitch, float roll) {
		this.setEuler(yaw, pitch, roll);
	}

	/**
	 * Reads four floats in the order y, z, x, w, the same order the string methods print.
	 */
	public void readFrom(PacketBuffer readablebuffer) {
		this.y = readablebuffer.readFloat(276638887);
		this.z = readablebuffer.readFloat(276638887);
		this.x = readablebuffer.readFloat(276638887);
		this.w = readablebuffer.readFloat(276638887);
	}

	void set(float y, float z, float x, float w) {
		this.y = y;
		this.z = z;
		this.x = x;
		this.w = w;
	}

	/**
	 * A reused spare is reset to identity, so the result never carries old values.
	 */
	public static Matrix4 acquire() {
		synchronized (pool) {
			if (poolCount == 0) {
				Matrix4 created = new Matrix4();
				return created;
			}
			pool[--poolCount].setIdentity();
			Matrix4 reused = pool[poolCount];
			return reused;
		}
	}

	public void setFromAxis(Position position, float f) {
		this.setAxisAngle(position.x, position.y, position.z, f);
	}

	/**
	 * Yields a unit quaternion only for a unit axis. Example: angle π about (0, 1, 0) gives
	 * halfSin 1 and halfCos about 0, so y=0, z=1, x=0 and w is about 0.
	 */
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float halfSin = (float) Math.sin((double) (angle * 0.5F));
		float halfCos = (float) Math.cos((double) (angle * 0.5F));
		this.y = axisX * halfSin;
		this.z = axisY * halfSin;
		this.x = axisZ * halfSin;
		this.w = halfCos;
	}

	/**
	 * Yaw turns about the axis stored in z, pitch about the one stored in y and roll about the one
	 * stored in x. Each multiply puts the new turn on the left, and the temporary goes back to the
	 * pool at the end.
	 */
	public void setEuler(float yaw, float pitch, float roll) {
		this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Matrix4 rotation = acquire();
		rotation.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		this.multiply(rotation);
		rotation.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		this.multiply(rotation);
		rotation.release();
	}

	final void setIdentity() {
		this.x = 0.0F;
		this.z = 0.0F;
		this.y = 0.0F;
		this.w = 1.0F;
	}

	final void negate() {
		this.y = -this.y;
		this.z = -this.z;
		this.x = -this.x;
		this.w = -this.w;
	}

	/**
	 * Flipping only the vector part gives the inverse rotation of a unit quaternion.
	 */
	public final void conjugate() {
		this.y = -this.y;
		this.z = -this.z;
		this.x = -this.x;
	}

	public static final Matrix4 conjugated(Matrix4 source) {
		Matrix4 result = copyOf(source);
		result.conjugate();
		return result;
	}

	/**
	 * A zero-length value makes f infinite and turns the components into NaN.
	 */
	public final void normalizeSelf() {
		float f = 1.0F / length(this);
		this.y *= f;
		this.z *= f;
		this.x *= f;
		this.w *= f;
	}

	final void add(Matrix4 other) {
		this.y += other.y;
		this.z += other.z;
		this.x += other.x;
		this.w += other.w;
	}

	final float dot(Matrix4 other) {
		return (this.y * other.y + this.z * other.z
				+ this.x * other.x + this.w * other.w);
	}

	final void flipSign() {
		this.y = -this.y;
		this.z = -this.z;
		this.x = -this.x;
		this.w = -this.w;
	}

	/**
	 * Returns a pooled instance equal to right × left under multiply's ordering; neither argument
	 * changes.
	 */
	static final Matrix4 multiplied(Matrix4 left, Matrix4 right) {
		Matrix4 result = copyOf(left);
		result.multiply(right);
		return result;
	}

	final void scale(float f) {
		this.y *= f;
		this.z *= f;
		this.x *= f;
		this.w *= f;
	}

	/**
	 * Normalized linear blend in which f=0 keeps this and f=1 yields target. Halfway between
	 * identity and a 90° turn, (0, 0.707, 0, 0.707), gives (0, 0.383, 0, 0.924), which is a 45°
	 * turn.
	 */
	public final void interpolate(Matrix4 target, float f) {
		// Take the shorter path between the two rotations
		if (this.dot(target) < 0.0F) {
			// q and -q are the same rotation, so negating this avoids blending the long way round.
			this.negate();
		}
		this.scale(1.0F - f);
		Matrix4 weighted = scaled(target, f);
		this.add(weighted);
		// The weighted copy came from the pool and is handed back before normalizing.
		weighted.release();
		this.normalizeSelf();
	}

	public void recycle() {
		synchronized (pool) {
			if (poolCount < poolSize - 1) {
				pool[poolCount++] = this;
			}

		}
	}

	public String asString() {
		return this.y + "," + this.z + "," + this.x + "," + this.w;
	}

	public String describe() {
		return this.y + "," + this.z + "," + this.x + "," + this.w;
	}

	final void loadIdentity() {
		this.x = 0.0F;
		this.z = 0.0F;
		this.y = 0.0F;
		this.w = 1.0F;
	}

	public String format() {
		return this.y + "," + this.z + "," + this.x + "," + this.w;
	}

	static final float dotProduct(Matrix4 left, Matrix4 right) {
		return left.dot(right);
	}

	public static void resizePool(int i) {
		poolSize = i;
		pool = new Matrix4[poolSize];
		poolCount = 0;
	}

	public void returnToPool() {
		synchronized (pool) {
			if (poolCount < poolSize - 1) {
				pool[poolCount++] = this;
			}

		}
	}

	public void decode(PacketBuffer readablebuffer) {
		this.y = readablebuffer.readFloat(276638887);
		this.z = readablebuffer.readFloat(276638887);
		this.x = readablebuffer.readFloat(276638887);
		this.w = readablebuffer.readFloat(276638887);
	}

	public void load(PacketBuffer readablebuffer) {
		this.y = readablebuffer.readFloat(276638887);
		this.z = readablebuffer.readFloat(276638887);
		this.x = readablebuffer.readFloat(276638887);
		this.w = readablebuffer.readFloat(276638887);
	}

	public String toCommaString() {
		return this.y + "," + this.z + "," + this.x + "," + this.w;
	}

	static final Matrix4 scaled(Matrix4 source, float f) {
		Matrix4 result = copyOf(source);
		result.scale(f);
		return result;
	}

	static final float length(Matrix4 source) {
		return (float) Math.sqrt((double) dotProduct(source, source));
	}

	public void copyFrom(Matrix4 other) {
		this.y = other.y;
		this.z = other.z;
		this.x = other.x;
		this.w = other.w;
	}

	public static void resetPool(int i) {
		poolSize = i;
		pool = new Matrix4[poolSize];
		poolCount = 0;
	}

	/**
	 * Like acquire, but fills the instance with the given values instead of identity.
	 */
	static Matrix4 acquireWith(float y, float z, float x, float w) {
		synchronized (pool) {
			if (poolCount == 0) {
				Matrix4 created = new Matrix4(y, z, x, w);
				return created;
			}
			pool[--poolCount].set(y, z, x, w);
			Matrix4 reused = pool[poolCount];
			return reused;
		}
	}

	public final void normalize() {
		float f = 1.0F / length(this);
		this.y *= f;
		this.z *= f;
		this.x *= f;
		this.w *= f;
	}

	public final void negateVector() {
		this.y = -this.y;
		this.z = -this.z;
		this.x = -this.x;
	}

	final void invertAll() {
		this.y = -this.y;
		this.z = -this.z;
		this.x = -this.x;
		this.w = -this.w;
	}

	/**
	 * Stores the Hamilton product other × this, with y, z and x as i, j and k. All four values are
	 * computed before set runs, so passing this as other still works.
	 */
	public final void multiply(Matrix4 other) {
		this.set(other.w * this.y + other.y * this.w
				+ other.z * this.x - other.x * this.z,
				other.w * this.z - other.y * this.x
						+ other.z * this.w + other.x * this.y,
				other.w * this.x + other.y * this.z
						- other.z * this.y + other.x * this.w,
				other.w * this.w - other.y * this.y
						- other.z * this.z - other.x * this.x);
	}

	public final void makeUnit() {
		float f = 1.0F / length(this);
		this.y *= f;
		this.z *= f;
		this.x *= f;
		this.w *= f;
	}

	@Override
	public String toString() {
		return "" + this.y + "," + this.z + "," + this.x + "," + this.w;
	}

	/**
	 * Returns a pooled or new instance holding the same four values; source is only read.
	 */
	public static Matrix4 copyOf(Matrix4 source) {
		synchronized (pool) {
			if (poolCount == 0) {
				Matrix4 created = new Matrix4(source);
				return created;
			}
			pool[--poolCount].copyFrom(source);
			Matrix4 reused = pool[poolCount];
			return reused;
		}
	}

	static {
		new Matrix4();
	}
}
