/**
 * Builds turbulence from octave samples: each sample is scaled by that octave's fixed-point weight
 * and added to sum. A finish call turns the absolute sum, clamped to 4095, into an 8-bit level,
 * passes it to writeLevel at outputIndex, and then clears sum. The reset methods zero outputIndex
 * and sum, so a new render starts writing at index 0 only after one of them runs.
 */
public class TurbulenceNoiseGenerator extends PerlinNoiseGenerator {
   byte[] levels;
   int[] octaveWeights;
   int sum;
   int outputIndex;

   @Override
   void finishSample() {
      this.sum = Math.abs(this.sum);
      // For a sum of -5000, abs gives 5000, the clamp gives 4095 and >> 4 gives 255; a sum of 2048
      // gives level 128.
      if(this.sum >= 4096) {
         this.sum = 4095;
      }

      this.writeLevel(this.outputIndex++, (byte)(this.sum >> 4));
      this.sum = 0;
   }

   @Override
   void beginRender() {
      this.outputIndex = 0;
      this.sum = 0;
   }

   @Override
   void storeSample(int octave, int value) {
      // Octave 0 has weight 4096, so its value is added unchanged; >> 12 removes the fixed-point
      // scale.
      this.sum += value * this.octaveWeights[octave] >> 12;
   }

   TurbulenceNoiseGenerator(int seed, int octaves, int period, int tileWidth, int tileHeight, float persistence) {
      super(seed, octaves, period, tileWidth, tileHeight);
      this.octaveWeights = new int[this.octaveCount];

      // 12-bit fixed-point weight of each octave: persistence raised to the octave index.
      for(int octave = 0; octave < this.octaveCount; ++octave) {
         // With persistence 0.45, octave 1 gets 1843 and octave 2 gets 829; the short cast wraps
         // any weight above 32767.
         this.octaveWeights[octave] = (short)((int)(Math.pow(persistence, octave) * 4096.0D));
      }

   }

   @Override
   void finishRow() {
      this.sum = Math.abs(this.sum);
      if(this.sum >= 4096) {
         this.sum = 4095;
      }

      this.writeLevel(this.outputIndex++, (byte)(this.sum >> 4));
      this.sum = 0;
   }

   @Override
   void resetState() {
      this.outputIndex = 0;
      this.sum = 0;
   }

   @Override
   void flushSample() {
      this.sum = Math.abs(this.sum);
      if(this.sum >= 4096) {
         this.sum = 4095;
      }

      this.writeLevel(this.outputIndex++, (byte)(this.sum >> 4));
      this.sum = 0;
   }

   void writeHalfLevel(int index, byte level) {
      this.levels[this.outputIndex++] = (byte)(127 + ((level & 255) >> 1));
   }

   @Override
   void writeSample() {
      this.sum = Math.abs(this.sum);
      if(this.sum >= 4096) {
         this.sum = 4095;
      }

      this.writeLevel(this.outputIndex++, (byte)(this.sum >> 4));
      this.sum = 0;
   }

   void writeLevel(int index, byte level) {
      // Maps level 0..255 to 127..254.
      this.levels[this.outputIndex++] = (byte)(127 + ((level & 255) >> 1));
   }

   @Override
   void resetSamples() {
      this.outputIndex = 0;
      this.sum = 0;
   }

   @Override
   void accumulateSample(int octave, int value) {
      this.sum += value * this.octaveWeights[octave] >> 12;
   }

   @Override
   void flush() {
      this.outputIndex = 0;
      this.sum = 0;
   }
}
