/**
 * Renders ridged noise with the same constructor parameters as FractalNoiseTexture into two bytes
 * per texel; the allocate methods size texels to width*height*depth*2 before calling renderNoise.
 */
public class OpaqueFractalNoiseTexture extends RidgedNoiseGenerator {
   byte[] texels;

   OpaqueFractalNoiseTexture() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }

   byte[] allocateChannelBuffer(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   // Two bytes per texel: the first is always 0xFF, the second is the scaled level.
   @Override
   void writeOutput(int index, byte value) {
      index *= 2;
      int level = value & 255;
      this.texels[index++] = -1;
      // Level 255 gives 3 * 255 >> 5 = 23, so the second byte ranges 0..23.
      this.texels[index] = (byte)(3 * level >> 5);
   }

   @Override
   void storeOutputByte(int index, byte value) {
      index *= 2;
      int level = value & 255;
      // storeOutputByte writes the same layout as writeOutput.
      this.texels[index++] = -1;
      this.texels[index] = (byte)(3 * level >> 5);
   }

   byte[] allocateChannelSamples(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }

   byte[] allocateChannelFrames(int width, int height, int depth) {
      this.texels = new byte[width * height * depth * 2];
      this.renderNoise(width, height, depth);
      return this.texels;
   }
}
