/**
 * The key the active server's resolver is asked for the download addresses with.
 */
public class GlyphBatch {
   /**
    * Static, so one key is shared by every request that reads it.
    */
   static String resolveKey;
}
