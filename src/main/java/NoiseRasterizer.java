/*
 * Fills float intensity buffers with 3D gradient noise scaled by a shade factor. A seeded shuffle
 * builds a permutation of 0 to 255, stored twice across 512 slots so that sums of two lookups stay
 * in range. Each span method hashes the lattice corners around every sample through that table,
 * picks one of eight diagonal gradients, and blends the eight corner dot products with a quintic
 * fade curve and nested lerps. The three draw methods have identical bodies, each writing x2 rows
 * of x1 values starting at offset.
 */
import java.util.Random;

public class NoiseRasterizer extends ShadedRasterizer {
  /**
   * Holds a seed-dependent shuffle of 0 to 255 in both halves, so permutation[k] equals
   * permutation[k + 256] for k below 256.
   */
  int[] permutation;
  /**
   * Eight gradients whose components are all plus or minus one third; a hash masked with & 7 picks
   * one.
   */
  static float[][] gradients = {
    {-0.333333f, -0.333333f, -0.333333f}, {0.333333f, -0.333333f, -0.333333f}, {-0.333333f, 0.333333f, -0.333333f}, {0.333333f, 0.333333f, -0.333333f},
    {-0.333333f, -0.333333f, 0.333333f}, {0.333333f, -0.333333f, 0.333333f}, {-0.333333f, 0.333333f, 0.333333f}, {0.333333f, 0.333333f, 0.333333f}
  };
  
  /**
   * Dot product of gradient i with the offset from its lattice corner; i must be 0 to 7.
   */
  static final float gradientDot(int i, float dx, float dy, float dz) {
    float[] g = gradients[i];
    return g[0] * dx + g[1] * dy + g[2] * dz;
  }
  
  /**
   * The same seed always gives the same table, because java.util.Random produces a fixed sequence
   * for a given seed.
   */
  public NoiseRasterizer(int seed) {
    Random random = new Random(seed);
    permutation = new int[512];
    int i;
    for (i = 0; i < 256; i++) {
      permutation[256 + i] = permutation[i] = i;
    }
    // Swaps slot i with a random slot and writes both halves together, so the two copies stay
    // equal; e.g. i 0 and index 5 exchange their values in slots 0, 5, 256 and 261.
    for (i = 0; i < 256; i++) {
      // The & 255 keeps the index in 0 to 255 even when nextInt returns a negative number.
      int index = random.nextInt() & 255;
      int temp = permutation[index];
      permutation[index + 256] = permutation[index] = permutation[i];
      permutation[i + 256] = permutation[i] = temp;
    }
  }


  /**
   * Here s, t and u are lattice steps per sample along x, y and z; y picks the z slice, x1 is the
   * number of samples per row, x2 the number of rows, and z only sets the z wrap mask.
   */
  @Override
  void drawSpanShaded(int y, int x1, int x2, int z, float s, float t, float u, float shade, float[] intensities, int offset) {
    // Each wrap mask comes from the span size; e.g. s 0.25 with x1 64 gives (int)(16 - 1) & 0xff =
    // 15, so x corners repeat every 16 cells, and every corner index stays within 0 to 255.
    int iu = ((int) (s * (float) (x1) - 1.0f)) & 0xff;
    int iv = ((int) (t * (float) (x2) - 1.0f)) & 0xff;
    int iw = ((int) (u * (float) (z) - 1.0f)) & 0xff;
    // fw is this slice's z position in lattice units; its integer part picks the two z corners and
    // its fraction drives the z blend.
    float fw = y * u;
    int idz0 = (int) fw;
    int idz1 = idz0 + 1;
    float fdz1 = fw - idz0;
    float fdz0 = 1.0f - fdz1;
    // The fade curve smooths the fraction so the blend changes gently near lattice points.
    float dz = fade(fdz1);
    idz0 &= iw;
    idz1 &= iw;
    // Hashing z once per span lets the row and column loops add one axis per lookup; each sum is
    // at most 255 + 255, inside the 512 slots.
    int gz0 = permutation[idz0];
    int gz1 = permutation[idz1];
    for (int i = 0; i < x2; i++) {
      float fv = i * t;
      int idy0 = (int) fv;
      int idy1 = idy0 + 1;
      float fdy1 = fv - idy0;
      float fdy0 = 1.0f - fdy1;
      float dy = fade(fdy1);
      idy0 &= iv;
      idy1 &= iv;
      int gy0 = permutation[idy0 + gz0];
      int gy1 = permutation[idy1 + gz0];
      int gy0z1 = permutation[idy0 + gz1];
      int gy1z1 = permutation[idy1 + gz1];
      for (int j = 0; j < x1; j++) {
        float fu = j * s;
        int idx0 = (int) fu;
        int idx1 = idx0 + 1;
        float fdx1 = fu - idx0;
        float fdx0 = 1.0f - fdx1;
        float dx = fade(fdx1);
        idx0 &= iu;
        idx1 &= iu;
        
        // Blends x pairs with dx, then the two y results with dy, then the two z layers with dz,
        // and scales the result by shade.
        intensities[offset++] = shade * lerp(lerp(lerp(gradientDot(permutation[idx0 + gy0] & 7, fdx0, fdy0, fdz0), gradientDot(permutation[idx1 + gy0] & 7, fdx1, fdy0, fdz0), dx), lerp(gradientDot(permutation[idx0 + gy1] & 7, fdx0, fdy1, fdz0), gradientDot(permutation[idx1 + gy1] & 7, fdx1, fdy1, fdz0), dx), dy), lerp(lerp(gradientDot(permutation[idx0 + gy0z1] & 7, fdx0, fdy0, fdz1), gradientDot(permutation[idx1 + gy0z1] & 7, fdx1, fdy0, fdz1), dx), lerp(gradientDot(permutation[idx0 + gy1z1] & 7, fdx0, fdy1, fdz1), gradientDot(permutation[idx1 + gy1z1] & 7, fdx1, fdy1, fdz1), dx), dy), dz);
      }
    }
  }
  
  /**
   * Same computation as drawSpanShaded, so the output is the same whichever draw method is called.
   */
  @Override
  void drawSpanFlat(int y, int x1, int x2, int z, float s, float t, float u, float shade, float[] intensities, int offset) {
    int iu = ((int) (s * (float) (x1) - 1.0f)) & 0xff;
    int iv = ((int) (t * (float) (x2) - 1.0f)) & 0xff;
    int iw = ((int) (u * (float) (z) - 1.0f)) & 0xff;
    float fw = y * u;
    int idz0 = (int) fw;
    int idz1 = idz0 + 1;
    float fdz1 = fw - idz0;
    float fdz0 = 1.0f - fdz1;
    float dz = fade(fdz1);
    idz0 &= iw;
    idz1 &= iw;
    int gz0 = permutation[idz0];
    int gz1 = permutation[idz1];
    for (int i = 0; i < x2; i++) {
      float fv = i * t;
      int idy0 = (int) fv;
      int idy1 = idy0 + 1;
      float fdy1 = fv - idy0;
      float fdy0 = 1.0f - fdy1;
      float dy = fade(fdy1);
      idy0 &= iv;
      idy1 &= iv;
      int gy0 = permutation[idy0 + gz0];
      int gy1 = permutation[idy1 + gz0];
      int gy0z1 = permutation[idy0 + gz1];
      int gy1z1 = permutation[idy1 + gz1];
      for (int j = 0; j < x1; j++) {
        float fu = j * s;
        int idx0 = (int) fu;
        int idx1 = idx0 + 1;
        float fdx1 = fu - idx0;
        float fdx0 = 1.0f - fdx1;
        float dx = fade(fdx1);
        idx0 &= iu;
        idx1 &= iu;
        
        intensities[offset++] = shade * lerp(lerp(lerp(gradientDot(permutation[idx0 + gy0] & 7, fdx0, fdy0, fdz0), gradientDot(permutation[idx1 + gy0] & 7, fdx1, fdy0, fdz0), dx), lerp(gradientDot(permutation[idx0 + gy1] & 7, fdx0, fdy1, fdz0), gradientDot(permutation[idx1 + gy1] & 7, fdx1, fdy1, fdz0), dx), dy), lerp(lerp(gradientDot(permutation[idx0 + gy0z1] & 7, fdx0, fdy0, fdz1), gradientDot(permutation[idx1 + gy0z1] & 7, fdx1, fdy0, fdz1), dx), lerp(gradientDot(permutation[idx0 + gy1z1] & 7, fdx0, fdy1, fdz1), gradientDot(permutation[idx1 + gy1z1] & 7, fdx1, fdy1, fdz1), dx), dy), dz);
      }
    }
  }
  
  /**
   * Same computation as drawSpanShaded and drawSpanFlat.
   */
  @Override
  void drawSpanTextured(int y, int x1, int x2, int z, float s, float t, float u, float shade, float[] intensities, int offset) {
    int iu = ((int) (s * (float) (x1) - 1.0f)) & 0xff;
    int iv = ((int) (t * (float) (x2) - 1.0f)) & 0xff;
    int iw = ((int) (u * (float) (z) - 1.0f)) & 0xff;
    float fw = y * u;
    int idz0 = (int) fw;
    int idz1 = idz0 + 1;
    float fdz1 = fw - idz0;
    float fdz0 = 1.0f - fdz1;
    float dz = fade(fdz1);
    idz0 &= iw;
    idz1 &= iw;
    int gz0 = permutation[idz0];
    int gz1 = permutation[idz1];
    for (int i = 0; i < x2; i++) {
      float fv = i * t;
      int idy0 = (int) fv;
      int idy1 = idy0 + 1;
      float fdy1 = fv - idy0;
      float fdy0 = 1.0f - fdy1;
      float dy = fade(fdy1);
      idy0 &= iv;
      idy1 &= iv;
      int gy0 = permutation[idy0 + gz0];
      int gy1 = permutation[idy1 + gz0];
      int gy0z1 = permutation[idy0 + gz1];
      int gy1z1 = permutation[idy1 + gz1];
      for (int j = 0; j < x1; j++) {
        float fu = j * s;
        int idx0 = (int) fu;
        int idx1 = idx0 + 1;
        float fdx1 = fu - idx0;
        float fdx0 = 1.0f - fdx1;
        float dx = fade(fdx1);
        idx0 &= iu;
        idx1 &= iu;
        
        intensities[offset++] = shade * lerp(lerp(lerp(gradientDot(permutation[idx0 + gy0] & 7, fdx0, fdy0, fdz0), gradientDot(permutation[idx1 + gy0] & 7, fdx1, fdy0, fdz0), dx), lerp(gradientDot(permutation[idx0 + gy1] & 7, fdx0, fdy1, fdz0), gradientDot(permutation[idx1 + gy1] & 7, fdx1, fdy1, fdz0), dx), dy), lerp(lerp(gradientDot(permutation[idx0 + gy0z1] & 7, fdx0, fdy0, fdz1), gradientDot(permutation[idx1 + gy0z1] & 7, fdx1, fdy0, fdz1), dx), lerp(gradientDot(permutation[idx0 + gy1z1] & 7, fdx0, fdy1, fdz1), gradientDot(permutation[idx1 + gy1z1] & 7, fdx1, fdy1, fdz1), dx), dy), dz);
      }
    }
  }
  
  /**
   * For example, a 2, b 6 and t 0.5 give 4.
   */
  static final float lerp(float a, float b, float t) {
    // linear interpolation from point a to point b as t goes from 0 to 1
    return (a + t * (b - a));
  }
  
  /**
   * Same quintic curve as fade, as is fadeB.
   */
  static final float fadeA(float t) {
    return t * t * t * (10.0f + (t * 6.0f - 15.0f) * t);
  }
  
  static final float fadeB(float t) {
    return t * t * t * (10.0f + (t * 6.0f - 15.0f) * t);
  }
  
  /**
   * Maps 0 to 0, 0.5 to 0.5 and 1 to 1, and 0.25 to about 0.104, flattening the curve near both
   * ends.
   */
  static final float fade(float t) {
    // t*t*t*(t*(t*6-15)+10)
    return t * t * t * (10.0f + (t * 6.0f - 15.0f) * t);
  }
}
