/**
 * Produces a turbulence noise texture at two bytes per texel, passing 12, 5, 16, 2, 2 and 0.45 as
 * seed, octaves, period, tileWidth, tileHeight and persistence. Each allocate method sizes texels
 * for width*height*depth texels and fills it through renderNoise.
 */
public class TurbulenceNoiseTexture extends TurbulenceNoiseGenerator {
   byte[] texels;

   byte[] allocateBuffer(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   byte[] allocateSizedBuffer(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   TurbulenceNoiseTexture() {
      super(12, 5, 16, 2, 2, 0.45F);
   }

   byte[] allocateSamples(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   byte[] allocateFrames(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   // Maps the level into the upper half of the byte range and writes it to both bytes of the texel.
   @Override
   void writeLevel(int index, byte level) {
      index *= 2;
      // Level 0 becomes 127 and 255 becomes 254.
      level = (byte)(127 + ((level & 255) >> 1));
      this.texels[index++] = level;
      this.texels[index] = level;
   }

   @Override
   void writeHalfLevel(int index, byte level) {
      // Identical to writeLevel, so either callback yields the same texel bytes.
      index *= 2;
      level = (byte)(127 + ((level & 255) >> 1));
      this.texels[index++] = level;
      this.texels[index] = level;
   }
}
