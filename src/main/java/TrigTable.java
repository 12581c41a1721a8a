/**
 * Sine and cosine of the 16384 angle steps of a full turn, as unit floats.
 */
public class TrigTable {
   static final float[] SIN = new float[16384];
   static final float[] COS = new float[16384];

   static {
      for (int i = 0; i < 16384; i++) {
         // Step i is i / 8192 pi radians, so i = 4096 is a quarter turn, where sin is 1.
         double angle = (double) i * 3.141592653589793 / 8192.0;
         SIN[i] = (float) Math.sin(angle);
         COS[i] = (float) Math.cos(angle);
      }
   }
}
