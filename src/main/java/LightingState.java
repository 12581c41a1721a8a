/**
 * Holds six integer values as a mutable record: a base level, pitch, zoom, two offsets and
 * rotation. The one-argument constructor leaves pitch and zoom at 128 and the rest at zero. copy
 * returns a new instance with the same values, while copyFrom overwrites every field of this one
 * in place.
 */
public class LightingState {
   int baseLevel;
   int pitch = 128;
   int zoom = 128;
   int offsetX;
   int offsetY;
   int rotation;

   LightingState copy() {
      return new LightingState(this.baseLevel, this.pitch, this.zoom, this.offsetX, this.offsetY, this.rotation);
   }

   LightingState(int baseLevel, int pitch, int zoom, int offsetX, int offsetY, int rotation) {
      this.baseLevel = baseLevel;
      this.pitch = pitch;
      this.zoom = zoom;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.rotation = rotation;
   }

   LightingState(int baseLevel) {
      this.baseLevel = baseLevel;
   }

   void copyFrom(LightingState other) {
      this.pitch = other.pitch;
      this.zoom = other.zoom;
      this.offsetX = other.offsetX;
      this.offsetY = other.offsetY;
      this.baseLevel = other.baseLevel;
      this.rotation = other.rotation;
   }
}
