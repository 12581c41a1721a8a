/**
 * One webcam frame as filled in by the stream library: width by height pixels, row by row.
 */
public class TwitchWebcamFrameData {
   public int width;
   public int height;
   /**
    * Must hold at least width * height ints; pixel (x, y) sits at y * width + x.
    */
   public int[] buffer;

   // Mirrors the frame left to right.
   void mirrorFrameHorizontally() {
      // Each row is reversed in place by swapping from both ends inward; the middle pixel of an
      // odd width stays put.
      for(int y = 0; y < this.height; ++y) {
         int left = y * this.width;
         int right = left + this.width - 1;
         while(left < right) {
            int pixel = this.buffer[left];
            this.buffer[left++] = this.buffer[right];
            this.buffer[right--] = pixel;
         }
      }
   }

   // Turns the frame upside down.
   void flipFrameVertically() {
      // One row of scratch space, reused for every swap; with an odd height the middle row is left
      // as it is.
      int[] row = new int[this.width];
      for(int top = 0, bottom = this.height - 1; top < bottom; ++top, --bottom) {
         System.arraycopy(this.buffer, top * this.width, row, 0, this.width);
         System.arraycopy(this.buffer, bottom * this.width, this.buffer, top * this.width, this.width);
         System.arraycopy(row, 0, this.buffer, bottom * this.width, this.width);
      }
   }
}
