/**
 * Holds a 3D affine transform as a 3x3 linear part plus a translation, with in-place methods to
 * build, combine, invert and apply it. Points map as in transformPoint, x' = m00*x + m10*y + m20*z
 * + tx, so mIJ is the J component of the image of axis I. Composing methods such as multiply,
 * rotate, scale and translate apply their new step after the existing transform, so the order of
 * calls decides the result. Inversion and inverse point mapping transpose the 3x3 part, which
 * undoes it only when that part is a pure rotation. IDENTITY is a shared, non-final mutable
 * instance, so a mutator called on it changes it for every user.
 */
public class Matrix {

  /**
   * Shared instance, initialised to identity
   */
  public static Matrix IDENTITY = new Matrix();

  /**
   * Matrix components
   */
  float m00, m01, m02, tx;
  /**
   * The first digit picks the axis being mapped and the second the output component, so m10, m11,
   * m12 are where the y axis lands; each translation component is only declared beside them, not
   * part of that column.
   */
  float m10, m11, m12, ty;
  float m20, m21, m22, tz;

  /**
   * Create an identity matrix
   */
  public Matrix() {
    // Float fields start at zero, so without this call a new matrix would be the zero matrix
    // rather than identity.
    setIdentity();
  }

  /**
   * Copy constructor
   */
  public Matrix(Matrix m) {
    // The new matrix gets its own copies of all twelve floats, so later changes to either matrix
    // do not affect the other.
    copyFrom(m);
  }

  /**
   * Copy from another matrix (full 12 fields - rotation + translation)
   */
  public void copyFrom(Matrix m) {
    // Copying from this same matrix is harmless, because each field is only assigned its own
    // value.
    m00 = m.m00; m10 = m.m10; m20 = m.m20; tx = m.tx;
    m01 = m.m01; m11 = m.m11; m21 = m.m21; ty = m.ty;
    m02 = m.m02; m12 = m.m12; m22 = m.m22; tz = m.tz;
  }

  /** Alias for copyFrom */
  public void set(Matrix m) { copyFrom(m); }

  /**
   * Set to identity matrix
   */
  public void setIdentity() {
    m00 = 1; m01 = 0; m02 = 0; tx = 0;
    m10 = 0; m11 = 1; m12 = 0; ty = 0;
    m20 = 0; m21 = 0; m22 = 1; tz = 0;
  }

  /** Alias for setIdentity */
  public void resetToIdentity() { setIdentity(); }

  /** Alias for setIdentity */
  public void reset() { setIdentity(); }

  /** Alias for setIdentity */
  public void loadIdentity() { setIdentity(); }

  /**
   * Set the rotation part from 9 elements and clear the translation
   */
  public void setFromColumns(float c0x, float c0y, float c0z,
                             float c1x, float c1y, float c1z,
                             float c2x, float c2y, float c2z) {
    // Each cN triple becomes the image of axis N, so transformPoint(1,0,0) afterwards yields (c0x,
    // c0y, c0z).
    m00 = c0x; m10 = c1x; m20 = c2x; tx = 0;
    m01 = c0y; m11 = c1y; m21 = c2y; ty = 0;
    m02 = c0z; m12 = c1z; m22 = c2z; tz = 0;
  }

  // ========== PROPERTIES ==========

  /**
   * Get translation as array
   */
  public float[] getTranslation(float[] result) {
    // The caller supplies an array of at least three floats; it is filled and returned for
    // chaining, and a shorter one throws ArrayIndexOutOfBoundsException.
    result[0] = tx;
    result[1] = ty;
    result[2] = tz;
    return result;
  }

  /**
   * Get rotation components as float array
   */
  public float[] getRotationArray(float[] result) {
    // Writes the axis images one after another (x axis image first, in m00, m01, m02), so the
    // array needs at least nine slots.
    result[0] = m00; result[1] = m01; result[2] = m02;
    result[3] = m10; result[4] = m11; result[5] = m12;
    result[6] = m20; result[7] = m21; result[8] = m22;
    return result;
  }

  // ========== TRANSLATION ==========

  /** Reset rotation to identity and set translation */
  public void setTranslation(float x, float y, float z) {
    // Any earlier rotation or scale is discarded, not only the translation.
    m00 = 1; m01 = 0; m02 = 0;
    m10 = 0; m11 = 1; m12 = 0;
    m20 = 0; m21 = 0; m22 = 1;
    tx = x; ty = y; tz = z;
  }

  /** Translate by offset */
  public void translate(float x, float y, float z) {
    // The offset is added in output space, after the existing rotation: after
    // setRotation(0,0,1,PI/2), translate(1,0,0) still moves points along +x.
    tx += x; ty += y; tz += z;
  }

  /** Translate by vector (Position) */
  public void translateByVector(Position v) {
    // Only the x, y and z fields of v are read.
    translate(v.x, v.y, v.z);
  }

  /** Add translation (alias) */
  public void addTranslation(float x, float y, float z) {
    translate(x, y, z);
  }

  // ========== SCALE ==========

  /** Scale by factors */
  public void scale(float x, float y, float z) {
    // Each factor scales one output component, translation included, so this acts after the
    // existing transform; translation (2,0,0) followed by scale(3,1,1) becomes (6,0,0).
    m00 *= x; m10 *= x; m20 *= x;
    m01 *= y; m11 *= y; m21 *= y;
    m02 *= z; m12 *= z; m22 *= z;
    tx *= x; ty *= y; tz *= z;
  }

  /** Set scale only */
  public void setScale(float sx, float sy, float sz) {
    // Replaces every field, so any previous rotation and translation are lost.
    m00 = sx; m01 = 0; m02 = 0; tx = 0;
    m10 = 0; m11 = sy; m12 = 0; ty = 0;
    m20 = 0; m21 = 0; m22 = sz; tz = 0;
  }

  /** Alias for setScale */
  public void scaleTo(float x, float y, float z) {
    setScale(x, y, z);
  }

  /** Alias for setScale */
  public void setScaleMatrix(float x, float y, float z) {
    setScale(x, y, z);
  }

  // ========== ROTATION ==========

  /**
   * Rotate around axis by angle (in radians)
   */
  public void rotate(float x, float y, float z, float angle) {
    // The axis (x,y,z) is used as given, so it must already be unit length or the result is not a
    // pure rotation.
    float c = (float) Math.cos(angle);
    float s = (float) Math.sin(angle);
    float t = 1 - c;

    float nx = x;
    float ny = y;
    float nz = z;

    // Rotation matrix
    float r00 = c + nx * nx * t;
    // With axis (0,0,1) and angle PI/2 we get c=0, s=1, t=1, so r00=0, r01=1, r10=-1, r11=0: the x
    // axis turns to +y, a counter-clockwise turn seen from +z.
    float r01 = nz * s + ny * nx * t;
    float r02 = -ny * s + nz * nx * t;
    float r10 = -nz * s + nx * ny * t;
    float r11 = c + ny * ny * t;
    float r12 = nx * s + nz * ny * t;
    float r20 = ny * s + nx * nz * t;
    float r21 = -nx * s + ny * nz * t;
    float r22 = c + nz * nz * t;

    // Multiply
    float newM00 = m00 * r00 + m01 * r10 + m02 * r20;
    // Same pattern as multiply with r as the right operand, so the rotation is applied after the
    // current transform.
    float newM01 = m00 * r01 + m01 * r11 + m02 * r21;
    float newM02 = m00 * r02 + m01 * r12 + m02 * r22;
    float newM10 = m10 * r00 + m11 * r10 + m12 * r20;
    float newM11 = m10 * r01 + m11 * r11 + m12 * r21;
    float newM12 = m10 * r02 + m11 * r12 + m12 * r22;
    float newM20 = m20 * r00 + m21 * r10 + m22 * r20;
    float newM21 = m20 * r01 + m21 * r11 + m22 * r21;
    float newM22 = m20 * r02 + m21 * r12 + m22 * r22;

    // The translation is rotated as well, since the rotation acts on the already translated point.
    float newTx = tx * r00 + ty * r10 + tz * r20;
    float newTy = tx * r01 + ty * r11 + tz * r21;
    float newTz = tx * r02 + ty * r12 + tz * r22;

    // Every new value reads the old fields, so all results are held in locals until now; writing
    // any field earlier would corrupt the remaining products.
    m00 = newM00; m01 = newM01; m02 = newM02;
    m10 = newM10; m11 = newM11; m12 = newM12;
    m20 = newM20; m21 = newM21; m22 = newM22;
    tx = newTx; ty = newTy; tz = newTz;
  }

  /** Alias for rotate */
  public void rotateBy(float x, float y, float z, float angle) {
    rotate(x, y, z, angle);
  }

  /**
   * Set rotation around axis by angle (in radians)
   */
  public void setRotation(float x, float y, float z, float angle) {
    // Same axis-angle formula as rotate, but it overwrites the 3x3 part instead of composing; the
    // axis must be unit length.
    float c = (float) Math.cos(angle);
    float s = (float) Math.sin(angle);
    float t = 1 - c;

    float nx = x;
    float ny = y;
    float nz = z;

    m00 = c + nx * nx * t;
    m01 = nz * s + ny * nx * t;
    m02 = -ny * s + nz * nx * t;
    m10 = -nz * s + nx * ny * t;
    m11 = c + ny * ny * t;
    m12 = nx * s + nz * ny * t;
    m20 = ny * s + nx * nz * t;
    m21 = -nx * s + ny * nz * t;
    m22 = c + nz * nz * t;

    tx = 0; ty = 0; tz = 0;
  }

  /** Alias for setRotation */
  public void setAxisRotation(float x, float y, float z, float angle) {
    setRotation(x, y, z, angle);
  }

  /** Alias for setRotation */
  public void setRotationAxisAngle(float x, float y, float z, float angle) {
    setRotation(x, y, z, angle);
  }

  /**
   * Set rotation from quaternion components
   */
  void setFromQuaternion(float x, float y, float z, float w) {
    // The formulas assume a unit quaternion; for any other length the 3x3 part is not a pure
    // rotation.
    float x2 = x * x;
    float xy = x * y;
    float xz = x * z;
    float wx = x * w;
    float y2 = y * y;
    float yz = y * z;
    float wy = y * w;
    float z2 = z * z;
    float wz = z * w;

    // Each group of three writes the image of one axis; for the identity quaternion (0,0,0,1) this
    // gives the identity matrix.
    m00 = 1.0f - 2.0f * (y2 + z2);
    m10 = 2.0f * (xy - wz);
    m20 = 2.0f * (xz + wy);

    m01 = 2.0f * (xy + wz);
    m11 = 1.0f - 2.0f * (x2 + z2);
    m21 = 2.0f * (yz - wx);

    m02 = 2.0f * (xz - wy);
    m12 = 2.0f * (yz + wx);
    m22 = 1.0f - 2.0f * (x2 + y2);

    // Translation is cleared, so callers that need an offset add it afterwards, as applyTransform
    // does.
    tx = 0; ty = 0; tz = 0;
  }

  /**
   * Set rotation from quaternion
   */
  public void setRotationFromQuaternion(Matrix4 q) {
    // The components of q are passed in the order y, z, x, w, so q.y is treated as the first
    // quaternion component and so on.
    setFromQuaternion(q.y, q.z, q.x, q.w);
  }

  // ========== MATH OPERATIONS ==========

  /**
   * Multiply this matrix by another (this = this * m)
   */
  public void multiply(Matrix m) {
    // The result maps a point through this transform first and then through m, the same order
    // rotate and scale use.
    float newM00 = m00 * m.m00 + m01 * m.m10 + m02 * m.m20;
    float newM01 = m00 * m.m01 + m01 * m.m11 + m02 * m.m21;
    float newM02 = m00 * m.m02 + m01 * m.m12 + m02 * m.m22;
    float newM10 = m10 * m.m00 + m11 * m.m10 + m12 * m.m20;
    float newM11 = m10 * m.m01 + m11 * m.m11 + m12 * m.m21;
    float newM12 = m10 * m.m02 + m11 * m.m12 + m12 * m.m22;
    float newM20 = m20 * m.m00 + m21 * m.m10 + m22 * m.m20;
    float newM21 = m20 * m.m01 + m21 * m.m11 + m22 * m.m21;
    float newM22 = m20 * m.m02 + m21 * m.m12 + m22 * m.m22;

    // This translation is carried through m's 3x3 part, then m's own translation is added.
    float newTx = tx * m.m00 + ty * m.m10 + tz * m.m20 + m.tx;
    float newTy = tx * m.m01 + ty * m.m11 + tz * m.m21 + m.ty;
    float newTz = tx * m.m02 + ty * m.m12 + tz * m.m22 + m.tz;

    // All products read the old fields, so assignment is deferred until every value is computed.
    m00 = newM00; m01 = newM01; m02 = newM02;
    m10 = newM10; m11 = newM11; m12 = newM12;
    m20 = newM20; m21 = newM21; m22 = newM22;
    tx = newTx; ty = newTy; tz = newTz;
  }

  /**
   * Set to product of two matrices: this = a * b
   */
  public void setProduct(Matrix a, Matrix b) {
    // Maps a point through a first and then b; fields are written while a and b are still being
    // read, so neither argument is expected to be this matrix.
    m00 = a.m00 * b.m00 + a.m01 * b.m10 + a.m02 * b.m20;
    m01 = a.m00 * b.m01 + a.m01 * b.m11 + a.m02 * b.m21;
    m02 = a.m00 * b.m02 + a.m01 * b.m12 + a.m02 * b.m22;
    m10 = a.m10 * b.m00 + a.m11 * b.m10 + a.m12 * b.m20;
    m11 = a.m10 * b.m01 + a.m11 * b.m11 + a.m12 * b.m21;
    m12 = a.m10 * b.m02 + a.m11 * b.m12 + a.m12 * b.m22;
    m20 = a.m20 * b.m00 + a.m21 * b.m10 + a.m22 * b.m20;
    m21 = a.m20 * b.m01 + a.m21 * b.m11 + a.m22 * b.m21;
    m22 = a.m20 * b.m02 + a.m21 * b.m12 + a.m22 * b.m22;
    tx = a.tx * b.m00 + a.ty * b.m10 + a.tz * b.m20 + b.tx;
    ty = a.tx * b.m01 + a.ty * b.m11 + a.tz * b.m21 + b.ty;
    tz = a.tx * b.m02 + a.ty * b.m12 + a.tz * b.m22 + b.tz;
  }

  /**
   * Invert the matrix in place
   */
  public void invert() {
    // For affine matrix: inverse = [R^T, -R^T * t]
    float tx2 = tx, ty2 = ty, tz2 = tz;

    // Transpose rotation part
    float r00 = m00, r01 = m01, r02 = m02;
    // The original values are kept in locals because the transpose swaps pairs such as m01 and m10
    // and the translation below needs them unchanged. Transposing inverts only a pure rotation;
    // example: identity rotation with translation (1,2,3) becomes translation (-1,-2,-3).
    float r10 = m10, r11 = m11, r12 = m12;
    float r20 = m20, r21 = m21, r22 = m22;

    m00 = r00; m01 = r10; m02 = r20;
    m10 = r01; m11 = r11; m12 = r21;
    m20 = r02; m21 = r12; m22 = r22;

    // -R^T * t
    tx = -(tx2 * r00 + ty2 * r01 + tz2 * r02);
    // Each component is the dot product of the old translation with one original axis image, which
    // is R transposed times t, negated.
    ty = -(tx2 * r10 + ty2 * r11 + tz2 * r12);
    tz = -(tx2 * r20 + ty2 * r21 + tz2 * r22);
  }

  /**
   * Set to inverse of another matrix
   */
  public void setInverseOf(Matrix mat) {
    // When mat is this, the branch below would read fields it had just overwritten, so the
    // in-place routine is used.
    if (mat == this) {
      invertAffine();
    } else {
      // Transpose rotation and rotate the negated translation
      m00 = mat.m00; m10 = mat.m01; m20 = mat.m02;
      // The rotation must be written before the translation lines, because those read the freshly
      // transposed fields of this.
      m01 = mat.m10; m11 = mat.m11; m21 = mat.m12;
      m02 = mat.m20; m12 = mat.m21; m22 = mat.m22;
      // Uses the new m00, m10, m20, which equal mat.m00, mat.m01, mat.m02, so this matches
      // invert's translation formula.
      tx = -(mat.tx * m00 + mat.ty * m10 + mat.tz * m20);
      ty = -(mat.tx * m01 + mat.ty * m11 + mat.tz * m21);
      tz = -(mat.tx * m02 + mat.ty * m12 + mat.tz * m22);
    }
  }

  /**
   * Invert affine transformation
   */
  public void invertAffine() {
    // Does the same computation as invert, line for line, with the same pure-rotation
    // precondition.
    float tx2 = tx, ty2 = ty, tz2 = tz;

    float r00 = m00, r01 = m01, r02 = m02;
    float r10 = m10, r11 = m11, r12 = m12;
    float r20 = m20, r21 = m21, r22 = m22;

    m00 = r00; m01 = r10; m02 = r20;
    m10 = r01; m11 = r11; m12 = r21;
    m20 = r02; m21 = r12; m22 = r22;

    tx = -(tx2 * r00 + ty2 * r01 + tz2 * r02);
    ty = -(tx2 * r10 + ty2 * r11 + tz2 * r12);
    tz = -(tx2 * r20 + ty2 * r21 + tz2 * r22);
  }

  /**
   * Alias for invert
   */
  public void inverse() {
    // Delegates to invert, so the 3x3 part must be a pure rotation for the result to be the true
    // inverse.
    invert();
  }

  // ========== VECTOR TRANSFORMATIONS ==========

  /**
   * Transform a point (applies full transformation including translation)
   */
  public void transformPoint(float x, float y, float z, float[] result) {
    // The result array needs at least three slots; the inputs are primitives, so result cannot
    // overlap them.
    result[0] = m00 * x + m10 * y + m20 * z + tx;
    result[1] = m01 * x + m11 * y + m21 * z + ty;
    result[2] = m02 * x + m12 * y + m22 * z + tz;
  }

  /**
   * Rotate a vector (only applies rotation, no translation)
   */
  public void rotateVector(float[] vec) {
    // Inputs are copied first because vec is both source and destination; writing vec[0] early
    // would change the later rows.
    float x = vec[0];
    float y = vec[1];
    float z = vec[2];
    vec[0] = m00 * x + m10 * y + m20 * z;
    vec[1] = m01 * x + m11 * y + m21 * z;
    vec[2] = m02 * x + m12 * y + m22 * z;
  }

  /**
   * Inverse transform a point in place (subtract translation, then rotate by inverse),
   * truncating the results to whole numbers
   */
  public void inverseTransformPoint(float[] point) {
    // Subtracting the translation and then multiplying by the transpose undoes transformPoint when
    // the 3x3 part is a pure rotation.
    float x = point[0] - tx;
    float y = point[1] - ty;
    float z = point[2] - tz;
    // The int cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; values beyond the
    // int range clamp to its limits and NaN becomes 0.
    point[0] = (int)(m00 * x + m01 * y + m02 * z);
    point[1] = (int)(m10 * x + m11 * y + m12 * z);
    point[2] = (int)(m20 * x + m21 * y + m22 * z);
  }

  /**
   * Inverse transform a point into result, truncated to whole numbers
   */
  public void inverseTransformToInt(float x0, float y0, float z0, float[] result) {
    // Same computation as inverseTransformPoint, but the inputs come as separate values and the
    // result goes to another array, leaving the source untouched.
    float x = x0 - tx;
    float y = y0 - ty;
    float z = z0 - tz;
    result[0] = (int)(m00 * x + m01 * y + m02 * z);
    result[1] = (int)(m10 * x + m11 * y + m12 * z);
    result[2] = (int)(m20 * x + m21 * y + m22 * z);
  }

  // ========== SPECIAL FORMS ==========

  /**
   * Set a scaled rotation with offset; rotation indexes the trig tables
   */
  public void setIsometricTransform(int rotation, int scaleX, int scaleY, float offsetX, float offsetY, float z) {
    // Rotation index zero skips the table lookup and builds an axis-aligned scale of 2*scaleX by
    // 2*scaleY.
    if (rotation == 0) {
      m00 = 2*scaleX; m01 = 0; m02 = 0; tx = 0;
      m10 = 0; m11 = 2*scaleY; m12 = 0; ty = 0;
      m20 = 0; m21 = 0; m22 = 1; tz = 0;
      // With these offsets the local point (0.5, 0.5) maps to (offsetX, offsetY); for example
      // scaleX=3 and offsetX=10 give m00=6 and tx=7, so x=0.5 becomes 10.
      tx = offsetX - scaleX;
      ty = offsetY - scaleY;
      tz = z;
    } else {
      // The mask keeps the index in 0..16383, so negative or large rotation values wrap and both
      // tables need at least 16384 entries.
      float sin = TrigTable.SIN[rotation & 0x3fff];
      float cos = TrigTable.COS[rotation & 0x3fff];

      // The 3x3 part is filled before tx and ty are recomputed below; z passes through unscaled
      // and tz simply adds z.
      m00 = 2 * sin * scaleX; m01 = 2 * cos * scaleX; m02 = 0; tx = 0;
      m10 = -2*cos*scaleY; m11 = 2 * sin * scaleY; m12 = 0; ty = 0;
      m20 = 0; m21 = 0; m22 = 1; tz = 0;
      tx = 2 * scaleX * (cos * 0.5f - sin * 0.5f) + offsetX;
      ty = 2 * scaleY * (-cos * 0.5f - sin * 0.5f) + offsetY;
      tz = z;
    }
  }

  /**
   * Setup for looking at a target
   */
  public void lookAt(double eyeX, double eyeY, double eyeZ,
                     double centerX, double centerY, double centerZ,
                     float upX, float upY, float upZ) {
    // The forward vector is computed in double and then narrowed to float.
    float fx = (float)(centerX - eyeX);
    float fy = (float)(centerY - eyeY);
    float fz = (float)(centerZ - eyeZ);
    float ux = upX;
    float uy = upY;
    float uz = upZ;
    // The right vector is up cross forward; if up is parallel to forward, or eye equals center, a
    // length is zero and the reciprocal becomes infinity, filling the matrix with NaN.
    float sx = uy * fz - uz * fy;
    float sy = uz * fx - ux * fz;
    float sz = ux * fy - uy * fx;
    // Inverse lengths for normalizing
    float invSlen = (float)(1.0 / Math.sqrt(sx * sx + sy * sy + sz * sz));
    // Example: eye at the origin, center (0,0,-1), up (0,1,0) give right (-1,0,0), forward
    // (0,0,-1) and up (0,1,0), so world point (0,0,-5) maps to (0,0,5).
    float invFlen = (float)(1.0 / Math.sqrt(fx * fx + fy * fy + fz * fz));
    // right vector
    m00 = sx * invSlen; m10 = sy * invSlen; m20 = sz * invSlen;
    // forward vector
    m02 = fx * invFlen; m12 = fy * invFlen; m22 = fz * invFlen;
    // up vector = forward x right
    m01 = m12 * m20 - m22 * m10;
    // Forward cross right is already unit length because both inputs are unit and perpendicular,
    // so it is not normalised again.
    m11 = m22 * m00 - m02 * m20;
    m21 = m02 * m10 - m12 * m00;
    // translate
    tx = -(float)(eyeX * m00 + eyeY * m10 + eyeZ * m20);
    // These dot products of the eye with each basis row make transformPoint send the eye to the
    // origin; they are computed in double before narrowing.
    ty = -(float)(eyeX * m01 + eyeY * m11 + eyeZ * m21);
    tz = -(float)(eyeX * m02 + eyeY * m12 + eyeZ * m22);
  }

  // ========== LocPosition INTEGRATION ==========

  /**
   * Set this matrix from LocPosition
   */
  public void setFromTransform(LocPosition loc) {
    // Reads the quaternion components in x, y, z order, unlike applyTransform, which goes through
    // setRotationFromQuaternion and its reordering.
    float ww = loc.rotation.w * loc.rotation.w;
    float wx = loc.rotation.w * loc.rotation.x;
    float wy = loc.rotation.w * loc.rotation.y;
    float wz = loc.rotation.w * loc.rotation.z;
    float xx = loc.rotation.x * loc.rotation.x;
    float xy = loc.rotation.x * loc.rotation.y;
    float xz = loc.rotation.x * loc.rotation.z;
    float yy = loc.rotation.y * loc.rotation.y;
    float yz = loc.rotation.y * loc.rotation.z;
    float zz = loc.rotation.z * loc.rotation.z;

    // This homogeneous form equals 1 - 2(y*y + z*z) for a unit quaternion; for any other length
    // the 3x3 part is scaled by the squared length.
    m00 = xx + ww - zz - yy;
    // Each term is written twice instead of multiplied by 2, giving 2(xy + wz).
    m01 = xy + wz + xy + wz;
    m02 = xz - wy - wy + xz;
    m10 = xy - wz - wz + xy;
    m11 = yy + ww - xx - zz;
    m12 = yz + wx + yz + wx;
    m20 = xz + wy + xz + wy;
    m21 = yz - wx - wx + yz;
    m22 = zz + ww - yy - xx;

    // The position is stored as the translation directly, so it is applied after the rotation.
    tx = loc.position.x;
    ty = loc.position.y;
    tz = loc.position.z;
  }

  /**
   * Apply full transform from LocPosition
   */
  public void applyTransform(LocPosition loc) {
    // setRotationFromQuaternion clears the translation first, so after this call the translation
    // equals loc.position rather than being added to an old value.
    setRotationFromQuaternion(loc.rotation);
    translateByVector(loc.position);
  }

  /**
   * Set rotation from the LocPosition's quaternion, then add its position
   */
  public void applyLocPosition(LocPosition loc) {
    // Same two calls as applyTransform, so both methods give identical results.
    setRotationFromQuaternion(loc.rotation);
    translateByVector(loc.position);
  }

  /**
   * Load transform from LocPosition
   */
  public void loadTransform(LocPosition loc) {
    // Same computation as setFromTransform, including the x, y, z component order.
    float ww = loc.rotation.w * loc.rotation.w;
    float wx = loc.rotation.w * loc.rotation.x;
    float wy = loc.rotation.w * loc.rotation.y;
    float wz = loc.rotation.w * loc.rotation.z;
    float xx = loc.rotation.x * loc.rotation.x;
    float xy = loc.rotation.x * loc.rotation.y;
    float xz = loc.rotation.x * loc.rotation.z;
    float yy = loc.rotation.y * loc.rotation.y;
    float yz = loc.rotation.y * loc.rotation.z;
    float zz = loc.rotation.z * loc.rotation.z;

    m00 = xx + ww - zz - yy;
    m01 = xy + wz + xy + wz;
    m02 = xz - wy - wy + xz;
    m10 = xy - wz - wz + xy;
    m11 = yy + ww - xx - zz;
    m12 = yz + wx + yz + wx;
    m20 = xz + wy + xz + wy;
    m21 = yz - wx - wx + yz;
    m22 = zz + ww - yy - xx;

    tx = loc.position.x;
    ty = loc.position.y;
    tz = loc.position.z;
  }

  // ========== DISPLAY/DEBUG ==========

  /**
   * Debug string of the matrix components
   */
  public String toLogString() {
    // Each dash-separated group is one output row of transformPoint: the x, y and z coefficients
    // and then the translation; the identity prints as 1.0,0.0,0.0,0.0 - 0.0,1.0,0.0,0.0 -
    // 0.0,0.0,1.0,0.0.
    return m00 + "," + m10 + "," + m20 + "," + tx + " - " +
           m01 + "," + m11 + "," + m21 + "," + ty + " - " +
           m02 + "," + m12 + "," + m22 + "," + tz;
  }

  /**
   * Debug string of the matrix components
   */
  public String toDisplayString() {
    // Builds the same string as toLogString from its own copy of the concatenation, so the two
    // must be edited together to stay identical.
    return m00 + "," + m10 + "," + m20 + "," + tx + " - " +
           m01 + "," + m11 + "," + m21 + "," + ty + " - " +
           m02 + "," + m12 + "," + m22 + "," + tz;
  }

  /**
   * Alias for toLogString
   */
  public String toStringCompact() {
    // Delegates to toLogString.
    return toLogString();
  }

  /**
   * Alias for toLogString
   */
  public String toDebugString() {
    // Delegates to toLogString.
    return toLogString();
  }

  /**
   * Override toString
   */
  @Override
  public String toString() {
    // Delegates to toLogString, so string concatenation and printing show the dash-separated row
    // format.
    return toLogString();
  }
}
