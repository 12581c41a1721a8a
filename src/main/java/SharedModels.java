/**
 * Models shared between callers: the flat quads fitted under other models, keyed by colour and
 * transparency.
 */
public class SharedModels {
   /**
    * Fixed at 64 entries and shared by every caller.
    */
   static FixedCache quadModelCache = new FixedCache(64);
   static int lightingAmbient;
}
