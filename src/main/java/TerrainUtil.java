public abstract class TerrainUtil {
   public static SceneRenderer renderer;
   /** The client var types, by id, that queued var updates are applied through. */
   static CacheSource updateHandlers;
   // The var handlers by index; reads and writes the index/value entries of the var streams.
   public static EntryRegistry entryCodec;

   TerrainUtil() throws Throwable {
      throw new Error();
   }

   // Smallest combined edge sum over the overlapping span of two entries, negated
   static int computeMinShade(byte[][] leftEdges, byte[][] rightEdges, int[] starts, byte[] limits, int[] lengths, int first, int second, int dummy) {
      int firstStart = starts[first];
      int firstEnd = lengths[first] + firstStart;
      int secondStart = starts[second];
      int secondEnd = lengths[second] + secondStart;
      int overlapStart = firstStart;
      if(secondStart > firstStart) {
         overlapStart = secondStart;
      }

      // When the spans do not overlap, the loop is skipped and the result is the negated smaller
      // limit.
      int overlapEnd = firstEnd;
      if(secondEnd < firstEnd) {
         overlapEnd = secondEnd;
      }

      // Starts from the smaller limit, read as unsigned 0 to 255. Edge bytes are signed, so a sum
      // can go below zero. Example: limits 40 and 25 with overlap sums 30 and 18 give minSum 18,
      // returning -18.
      int minSum = limits[first] & 255;
      if((limits[second] & 255) < minSum) {
         minSum = limits[second] & 255;
      }

      byte[] firstRow = rightEdges[first];
      byte[] secondRow = leftEdges[second];
      // Offsets into each row, so both indexes point at the same absolute position.
      int firstIndex = overlapStart - firstStart;
      int secondIndex = overlapStart - secondStart;

      for(int pos = overlapStart; pos < overlapEnd; ++pos) {
         int sum = firstRow[firstIndex++] + secondRow[secondIndex++];
         if(sum < minSum) {
            minSum = sum;
         }
      }

      return -minSum;
   }

   static final void pushZero(ScriptState scriptState, int i) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
   }
}
