/**
 * Produces a turbulence noise texture at two bytes per texel, with the generator parameters fixed
 * by the constructor; both allocate methods size texels for width*height*depth texels and fill it
 * through renderNoise.
 */
public class DualTurbulenceNoiseTexture extends TurbulenceNoiseGenerator {
   byte[] texels;

   byte[] allocateDualBuffer(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   byte[] allocateDualSamples(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   DualTurbulenceNoiseTexture() {
      super(12, 5, 16, 2, 2, 0.45F);
   }

   @Override
   void writeLevel(int index, byte level) {
      index *= 2;
      // Level 0 becomes 127 and 255 becomes 254, and the result is written to both bytes.
      level = (byte)(127 + ((level & 255) >> 1));
      this.texels[index++] = level;
      this.texels[index] = level;
   }

   @Override
   void writeHalfLevel(int index, byte level) {
      index *= 2;
      level = (byte)(127 + ((level & 255) >> 1));
      this.texels[index++] = level;
      this.texels[index] = level;
   }
}
