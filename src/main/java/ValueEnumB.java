/**
 * Wraps an int for the ZERO, ONE and TWO constants, stored multiplied by -823916029 and read back
 * by getValue and getIndex multiplied by 1975808171. The script operations push display width and
 * height, or a webcam device id or -1. Another pops a key and a flag, adding a ParamNode when the
 * flag is 1 and none exists, and unlinking an existing node when the flag isn't 1.
 * rotateCoordinate keeps the low two bits of rotation and returns x, y, 7 - x or 7 - y, so
 * rotation 6 gives 7 - x.
 */
public class ValueEnumB implements Identifiable {
   static ValueEnumB ONE;
   static ValueEnumB ZERO = new ValueEnumB(0);
   static ValueEnumB TWO;
   int modeValue;

   static {
      ONE = new ValueEnumB(1);
      TWO = new ValueEnumB(2);
   }

   @Override
   public int getValue() {
      return modeValue * 1975808171;
   }

   ValueEnumB(int value) {
      modeValue = value * -823916029;
   }

   @Override
   public int getIndex() {
      return modeValue * 1975808171;
   }

   static final void pushClientSizes(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.displayWidth * -664881731;
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1984318427 * client.displayHeight;
   }

   static final void setMapEntryFlag(ScriptState state, byte unused) {
      state.intStackSize -= 402182018;
      int key = state.intStack[-40654783 * state.intStackSize];
      boolean enabled =
         1
               == state.intStack[
                    state.intStackSize * -40654783
                        + 1];
      if (ParamHolder.paramMap != null) {
         ParamNode node = ParamHolder.paramMap.get(key);
         if (node != null && !enabled)
            node.unlink((short) -23301);
         else if (node == null && enabled) {
            node = new ParamNode();
            ParamHolder.paramMap.put(node, key);
         }
      }
   }

   public static int rotateCoordinate(int x, int y, int rotation, int unused) {
      rotation &= 3;
      if (rotation == 0)
         return x;
      if (1 == rotation)
         return y;
      if (2 == rotation)
         return 7 - x;
      return 7 - y;
   }

   static void pushWebcamIndex(ScriptState state, byte unused) {
      int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      TwitchWebcamDevice device = WebcamRegistry.findDevice(index, -673942267);
      if (device == null)
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
      else
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.getId();
   }
}
