/**
 * Abstract base for cache factories: it stores an archive cache and creates a FixedCache of the
 * given capacity. It also supplies static colour arithmetic, brightness scaling on a packed HSL
 * value and alpha blending of packed RGB. There is also a script helper that forwards the active
 * cursor's component data.
 */
public abstract class ColourBlender implements CacheFactory {
   FixedCache cache;
   ArchiveCache archiveCache;
   static int counter;

   ColourBlender(ArchiveCache archiveCache, int capacity) {
      this.archiveCache = archiveCache;
      this.cache = new FixedCache(capacity);
   }

   /**
    * The low 7 bits hold brightness and bits 7-15 are kept unchanged. Brightness 100 with factor
    * 64 gives 50, and factor 128 keeps it as is.
    */
   public static int scaleBrightness(int hsl, int factor, int unused) {
      int brightness = hsl & 127;
      int saturation = hsl & 65408;
      int scaled = factor * brightness >> 7;
      // Clamped to 2..126, so the result never reaches either end of the 7-bit range.
      if (scaled < 2) {
         scaled = 2;
      } else if (scaled > 126) {
         scaled = 126;
      }

      return saturation + scaled;
   }

   /**
    * Picks the secondary or primary cursor by the state's flag and passes its definition and
    * components to setLabelFromStack.
    */
   static final void executeWidgetScript(ScriptState scriptState, int unused) {
      LocationCursor slot = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
      ObjectDefinition definition = slot.definition;
      ComponentArray components = slot.components;
      WidgetHelper.setLabelFromStack(definition, components, scriptState, 121600061);
   }

   /**
    * Mixes color1 weighted by 255 minus alpha with color2 weighted by alpha, each channel shifted
    * down 8 bits. Alpha is expected within 0-255 so the channel products stay inside their masks.
    */
   public static int blendColours(int color1, int color2, int alpha, int unused) {
      int invAlpha = 255 - alpha;
      // red and blue are scaled together in one multiply, green separately
      color2 = (alpha * (color2 & 0xff00ff) & ~0xff00ff | alpha * (color2 & 0xff00) & 0xff0000) >>> 8;
      // With alpha 0, a full 255 channel of color1 comes out as 254 because of the shift by 8.
      return (((color1 & 0xff00ff) * invAlpha & ~0xff00ff | (color1 & 0xff00) * invAlpha & 0xff0000) >>> 8) + color2;
   }
}
