/**
 * Decides whether an axis-aligned box, held in the six min/max fields, can appear inside a screen
 * rectangle. isBoxVisible writes the eight corners into static scratch arrays shared by every
 * instance and every call, and multiplies each corner by the projection's 16-element matrix, read
 * in column-major order. It drops corners whose clip z is below -w, then divides the rest by w
 * before applying the offset and scale. The box counts as visible only if some corner survives and
 * the survivors' screen bounds overlap the rectangle.
 */
public class BoundingBoxCuller {
   public float maxZ;
   static float[] cornerZ = new float[8];
   public float minZ;
   public float maxX;
   public float minY;
   static float[] cornerX = new float[8];
   public float minX;
   static float[] cornerY;
   public float maxY;

   // Projects the eight box corners and tests whether their screen bounds overlap the given rectangle.
   public boolean isBoxVisible(int x, int y, int width, int height, Projection projection, float offsetX, float offsetY, float scaleX, float scaleY) {
      boolean anyInFront = false;
      // The bounds start at Float.MAX_VALUE and its negation, so the first surviving corner sets
      // all four.
      float minScreenX = 3.4028235E38F;
      float maxScreenX = -3.4028235E38F;
      float minScreenY = 3.4028235E38F;
      float maxScreenY = -3.4028235E38F;
      // Corner i takes max X when bit 0 of i is set, max Y when bit 1 is set and max Z when bit 2
      // is set.
      cornerX[0] = this.minX;
      cornerY[0] = this.minY;
      cornerZ[0] = this.minZ;
      cornerX[1] = this.maxX;
      cornerY[1] = this.minY;
      cornerZ[1] = this.minZ;
      cornerX[2] = this.minX;
      cornerY[2] = this.maxY;
      cornerZ[2] = this.minZ;
      cornerX[3] = this.maxX;
      cornerY[3] = this.maxY;
      cornerZ[3] = this.minZ;
      cornerX[4] = this.minX;
      cornerY[4] = this.minY;
      cornerZ[4] = this.maxZ;
      cornerX[5] = this.maxX;
      cornerY[5] = this.minY;
      cornerZ[5] = this.maxZ;
      cornerX[6] = this.minX;
      cornerY[6] = this.maxY;
      cornerZ[6] = this.maxZ;
      cornerX[7] = this.maxX;
      cornerY[7] = this.maxY;
      cornerZ[7] = this.maxZ;

      for(int corner = 0; corner < 8; ++corner) {
         float pointX = cornerX[corner];
         float pointY = cornerY[corner];
         float pointZ = cornerZ[corner];
         // Z and w are computed first, so corners that fail the near test skip the x and y work.
         float clipZ = projection.matrix[2] * pointX + projection.matrix[6] * pointY + projection.matrix[10] * pointZ + projection.matrix[14];
         float clipW = projection.matrix[3] * pointX + projection.matrix[7] * pointY + projection.matrix[11] * pointZ + projection.matrix[15];
         // Corners behind the plane are skipped, not clipped, so a box crossing it is bounded only
         // by its front corners.
         if(clipZ >= -clipW) {
            float clipX = projection.matrix[0] * pointX + projection.matrix[4] * pointY + projection.matrix[8] * pointZ + projection.matrix[12];
            float clipY = projection.matrix[1] * pointX + projection.matrix[5] * pointY + projection.matrix[9] * pointZ + projection.matrix[13];
            float screenX = offsetX + scaleX * clipX / clipW;
            float screenY = offsetY + scaleY * clipY / clipW;
            if(screenX < minScreenX) {
               minScreenX = screenX;
            }

            if(screenX > maxScreenX) {
               maxScreenX = screenX;
            }

            if(screenY < minScreenY) {
               minScreenY = screenY;
            }

            if(screenY > maxScreenY) {
               maxScreenY = screenY;
            }

            anyInFront = true;
         }
      }

      // Edges that only touch count as a miss: with x 0, width 100 and minScreenX 100, the test 0
      // + 100 <= 100 rejects the box.
      if(!anyInFront || x + width <= minScreenX || x >= maxScreenX || y + height <= minScreenY || y >= maxScreenY) {
         return false;
      }

      return true;
   }

   static {
      cornerY = new float[8];
   }
}
