/**
 * Renders ridged noise into a buffer of two bytes per texel; each allocate method sizes texels for
 * width*height*depth texels before calling renderNoise, and both output overrides store the same
 * scaled level in both bytes.
 */
public class FractalNoiseTexture extends RidgedNoiseGenerator {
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

   // Two bytes per texel, both set to the scaled level.
   @Override
   void writeOutput(int index, byte value) {
      index *= 2;
      // Masking with 255 reads the byte as 0..255; 3 * level >> 5 then maps 255 to 765 >> 5 = 23,
      // so stored values run 0..23.
      int level = value & 255;
      this.texels[index++] = (byte)(3 * level >> 5);
      this.texels[index] = (byte)(3 * level >> 5);
   }

   @Override
   void storeOutputByte(int index, byte value) {
      index *= 2;
      int level = value & 255;
      this.texels[index++] = (byte)(3 * level >> 5);
      this.texels[index] = (byte)(3 * level >> 5);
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

   FractalNoiseTexture() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }
}
