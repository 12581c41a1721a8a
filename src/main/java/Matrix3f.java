/**
 * Holds a 3x3 float matrix in a nine-element array that starts as the identity, and converts it to
 * a quaternion stored in a Matrix4's x, y, z and w fields. The conversion formulas match a
 * row*3+col layout, so elements[7] minus elements[5] is the row 2, column 1 entry minus the row 1,
 * column 2 entry.
 */
final public class Matrix3f {
   public float[] elements = new float[9];

   public Matrix4 toQuaternion() {
      Matrix4 quaternion = new Matrix4();
      // For a rotation, one plus the trace equals 4w squared. For the identity it is 4, which
      // gives scale 4, w 1 and x, y, z all 0.
      double trace = 1.0F + this.elements[0] + this.elements[4] + this.elements[8];
      if (trace > 1.0E-8) {
         float scale = (float)(Math.sqrt(trace) * 2.0);
         quaternion.x = (this.elements[7] - this.elements[5]) / scale;
         quaternion.y = (this.elements[2] - this.elements[6]) / scale;
         quaternion.z = (this.elements[3] - this.elements[1]) / scale;
         quaternion.w = 0.25F * scale;
      } else if (this.elements[0] > this.elements[4] && this.elements[0] > this.elements[8]) {
         float scale = (float)(Math.sqrt(1.0F + this.elements[0] - this.elements[4] - this.elements[8]) * 2.0);
         quaternion.x = 0.25F * scale;
         quaternion.y = (this.elements[3] + this.elements[1]) / scale;
         quaternion.z = (this.elements[2] + this.elements[6]) / scale;
         quaternion.w = (this.elements[7] - this.elements[5]) / scale;
      } else if (this.elements[4] > this.elements[8]) {
         float scale = (float)(Math.sqrt(1.0F + this.elements[4] - this.elements[0] - this.elements[8]) * 2.0);
         quaternion.x = (this.elements[3] + this.elements[1]) / scale;
         quaternion.y = 0.25F * scale;
         quaternion.z = (this.elements[7] + this.elements[5]) / scale;
         quaternion.w = (this.elements[2] - this.elements[6]) / scale;
      } else {
         float scale = (float)(Math.sqrt(1.0F + this.elements[8] - this.elements[0] - this.elements[4]) * 2.0);
         quaternion.x = (this.elements[2] + this.elements[6]) / scale;
         quaternion.y = (this.elements[7] + this.elements[5]) / scale;
         quaternion.z = 0.25F * scale;
         quaternion.w = (this.elements[3] - this.elements[1]) / scale;
      }

      return quaternion;
   }

   void setIdentity() {
      this.elements[0] = 1.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 1.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 1.0F;
   }

   public Matrix3f() {
      this.setIdentity();
   }
}
