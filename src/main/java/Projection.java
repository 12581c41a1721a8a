/**
 * A 4x4 matrix in column-major order, as GL and the shaders take it: element 4 * column + row, so
 * matrix[12], matrix[13] and matrix[14] hold the translation.
 */
public class Projection {
	/**
	 * Shared by every caller, and the array is public and writable, so anything written into
	 * IDENTITY changes it for all users.
	 */
	public static Projection IDENTITY = new Projection();
	public float[] matrix = new float[16];

	public Projection() {
		this.setIdentity();
	}

	public Projection(Projection other) {
		this.copyFrom(other);
	}

	public final void setIdentity() {
		// Clears all 16 entries first, so no earlier translation or perspective term survives.
		for (int i = 0; i < 16; i++) {
			this.matrix[i] = 0.0F;
		}
		this.matrix[0] = 1.0F;
		this.matrix[5] = 1.0F;
		this.matrix[10] = 1.0F;
		this.matrix[15] = 1.0F;
	}

	public final void copyFrom(Projection other) {
		System.arraycopy(other.matrix, 0, this.matrix, 0, 16);
	}

	/**
	 * Makes this the scale by x, y, z and w along the axes, with no translation.
	 */
	public final void scale(float x, float y, float z, float w) {
		this.setIdentity();
		this.matrix[0] = x;
		this.matrix[5] = y;
		this.matrix[10] = z;
		this.matrix[15] = w;
	}

	/**
	 * Follows this transform by other: a point goes through this first, then through other.
	 */
	public final void multiply(Projection other) {
		float[] a = other.matrix;
		// Reads the old values from this copy while this.matrix is overwritten. other must be a
		// different Projection, because a is read from other.matrix while this.matrix is written.
		float[] b = this.matrix.clone();
		for (int column = 0; column < 4; column++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0.0F;
				for (int k = 0; k < 4; k++) {
					// Result = other × this, column-major. For example, this scaling by 2 and
					// other moving by 5 maps x = 1 to 2 * 1 + 5 = 7.
					sum += a[k * 4 + row] * b[column * 4 + k];
				}
				this.matrix[column * 4 + row] = sum;
			}
		}
	}

	/**
	 * The matrix with its fourth row in place of the third, for texture coordinates divided by
	 * their last component: (u, v, q) rather than (u, v, r, q).
	 */
	public final float[] toProjectiveArray(float[] out) {
		// out must hold at least 16 floats. Columns are copied whole, and rows 2 and 3 are then
		// rewritten.
		System.arraycopy(this.matrix, 0, out, 0, 16);
		for (int column = 0; column < 4; column++) {
			out[column * 4 + 2] = this.matrix[column * 4 + 3];
			// Row 3 is zeroed, so the moved q is not applied twice.
			out[column * 4 + 3] = 0.0F;
		}
		return out;
	}

	Matrix viewMatrix;
	Projection projectionMatrix;
	float[] inverse = new float[16];

	/**
	 * An off-centre perspective: a point at depth z lands at cx + fx * x / z, cy + fy * y / z on a
	 * width by height screen, and the depth runs from -1 at near to 1 at far.
	 */
	public final void setPerspective(float cx, float cy, float fx, float fy, float near, float far, float width, float height) {
		this.setIdentity();
		// With cx = width / 2, matrix[8] is 0 and the view is centred. For example, width 512 and
		// cx 256 give 2 * 256 / 512 - 1 = 0.
		this.matrix[0] = 2.0F * fx / width;
		this.matrix[5] = 2.0F * fy / height;
		this.matrix[8] = 2.0F * cx / width - 1.0F;
		this.matrix[9] = 2.0F * cy / height - 1.0F;
		this.matrix[10] = (far + near) / (far - near);
		// Copies view depth z into w, so the divide by w gives the /z of the class comment.
		this.matrix[11] = 1.0F;
		// Check with near 50 and far 1000: at z = 50, (1050 / 950) * 50 - 100000 / 950 = -50.
		// Dividing by w = 50 gives -1.
		this.matrix[14] = -2.0F * far * near / (far - near);
		this.matrix[15] = 0.0F;
	}

	/**
	 * The orthographic counterpart of setPerspective for a model drawn in an interface component:
	 * every point is placed as if it lay at depth zoom, so (x, y) lands at cx + fx * x / zoom,
	 * cy + fy * y / zoom, and the depth still runs from -1 at near to 1 at far.
	 */
	public final void drawTextured(int cx, int cy, int fx, int fy, int near, int far, int width, int height, int zoom) {
		this.setIdentity();
		// A zoom of 0 is taken as 1, so matrix[0] and matrix[5] never divide by zero.
		float depth = zoom == 0 ? 1.0F : (float) zoom;
		this.matrix[0] = 2.0F * fx / (depth * width);
		this.matrix[5] = 2.0F * fy / (depth * height);
		// z = near gives (2 * near - far - near) / (far - near) = -1, and z = far gives 1. far
		// equal to near yields infinities, not an exception.
		this.matrix[10] = 2.0F / (far - near);
		this.matrix[12] = 2.0F * cx / width - 1.0F;
		this.matrix[13] = 2.0F * cy / height - 1.0F;
		this.matrix[14] = -(far + near) / (float) (far - near);
	}

	/** Loads the affine transform m, which maps (x, y, z) to x * row0 + y * row1 + z * row2 + t. */
	public final void setFromTransform(Matrix m) {
		this.matrix[0] = m.m00;
		this.matrix[1] = m.m01;
		this.matrix[2] = m.m02;
		this.matrix[3] = 0.0F;
		this.matrix[4] = m.m10;
		this.matrix[5] = m.m11;
		this.matrix[6] = m.m12;
		this.matrix[7] = 0.0F;
		this.matrix[8] = m.m20;
		this.matrix[9] = m.m21;
		this.matrix[10] = m.m22;
		this.matrix[11] = 0.0F;
		// The translation goes in column 3, and row 3 is fixed at 0, 0, 0, 1.
		this.matrix[12] = m.tx;
		this.matrix[13] = m.ty;
		this.matrix[14] = m.tz;
		this.matrix[15] = 1.0F;
	}

	/**
	 * Makes this the turn by rotation (16384 steps a circle) about z, with the x axis scaled by
	 * scaleX and the y axis by scaleY, then the move to (x, y, z).
	 */
	public final void setRotationScale(int rotation, int scaleX, int scaleY, float x, float y, float z) {
		// The mask wraps any int into 0..16383, negatives too. For example, -1 gives 16383, 16384
		// gives 0, and 4096 is a quarter turn.
		float sin = TrigTable.SIN[rotation & 0x3fff];
		float cos = TrigTable.COS[rotation & 0x3fff];
		this.setIdentity();
		this.matrix[0] = cos * scaleX;
		this.matrix[1] = sin * scaleX;
		this.matrix[4] = -sin * scaleY;
		this.matrix[5] = cos * scaleY;
		this.matrix[12] = x;
		this.matrix[13] = y;
		this.matrix[14] = z;
	}

	/**
	 * The direction (x, y, z) through this matrix, without the translation, into out.
	 */
	public final void transformAxis(float x, float y, float z, float[] out) {
		out[0] = this.matrix[0] * x + this.matrix[4] * y + this.matrix[8] * z;
		out[1] = this.matrix[1] * x + this.matrix[5] * y + this.matrix[9] * z;
		out[2] = this.matrix[2] * x + this.matrix[6] * y + this.matrix[10] * z;
	}

	/**
	 * The point (x, y, z) through this matrix, translation included, into out.
	 */
	public final void projectPoint(int x, int y, int z, float[] out) {
		// The int coordinates are widened to float before the matrix is applied.
		this.transformAxis(x, y, z, out);
		out[0] += this.matrix[12];
		out[1] += this.matrix[13];
		out[2] += this.matrix[14];
	}

	public final float[] copyTo4x4(float[] out) {
		System.arraycopy(this.matrix, 0, out, 0, 16);
		return out;
	}

	/** The first two rows of each of the four columns: what a two-component texture transform needs. */
	public final float[] copyTo4x2(float[] out) {
		for (int column = 0; column < 4; column++) {
			// out must hold at least 8 floats.
			out[column * 2] = this.matrix[column * 4];
			out[column * 2 + 1] = this.matrix[column * 4 + 1];
		}
		return out;
	}

	public final float[] copyTo3x3(float[] out) {
		for (int column = 0; column < 3; column++) {
			for (int row = 0; row < 3; row++) {
				// out must hold at least 9 floats. The translation column and row 3 are dropped.
				out[column * 3 + row] = this.matrix[column * 4 + row];
			}
		}
		return out;
	}

	/** Row by row, as shader constant registers take it. */
	public final float[] toMatrix4x4(float[] out) {
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				// Transposes: out[1] is column 1 of row 0, which is matrix[4].
				out[row * 4 + column] = this.matrix[column * 4 + row];
			}
		}
		return out;
	}

	/** The first two rows. */
	public final float[] toMatrix2x4(float[] out) {
		for (int row = 0; row < 2; row++) {
			for (int column = 0; column < 4; column++) {
				out[row * 4 + column] = this.matrix[column * 4 + row];
			}
		}
		return out;
	}

	public final void setViewMatrix(Matrix view) {
		// Keeps the reference, so later changes to view show in the next update.
		this.viewMatrix = view;
	}

	public final void setProjectionMatrix(Projection projection) {
		this.projectionMatrix = projection;
	}

	/** Inverts projection * view so that unproject can map screen points back into the world. */
	public final void update() {
		// setViewMatrix and setProjectionMatrix must both have been called before, or this throws
		// a NullPointerException.
		Projection view = new Projection();
		view.setFromTransform(this.viewMatrix);
		float[] a = this.projectionMatrix.matrix;
		float[] b = view.matrix;
		float[] product = new float[16];
		for (int column = 0; column < 4; column++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0.0F;
				for (int k = 0; k < 4; k++) {
					// Same order as multiply: product = projection × view, so a point goes through
					// the view first.
					sum += a[k * 4 + row] * b[column * 4 + k];
				}
				product[column * 4 + row] = sum;
			}
		}
		// For a singular product the inverse is all zeros, and unproject then gives (0, 0, 0, 0).
		invert(product, this.inverse);
	}

	/** Maps the normalised device point (x, y, z) back to homogeneous world coordinates in out[0..3]. */
	public final void unproject(float x, float y, float z, float[] out) {
		for (int row = 0; row < 4; row++) {
			// out[3] is w. The world point is out[0..2] divided by out[3].
			out[row] = this.inverse[row] * x + this.inverse[4 + row] * y + this.inverse[8 + row] * z + this.inverse[12 + row];
		}
	}

	static void invert(float[] m, float[] out) {
		// The cofactors go into a fresh array first, so out may be the same array as m.
		float[] inv = new float[16];
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
		// A zero determinant gives a zero factor instead of an infinite one.
		float f = det == 0.0F ? 0.0F : 1.0F / det;
		for (int i = 0; i < 16; i++) {
			out[i] = inv[i] * f;
		}
	}
}
