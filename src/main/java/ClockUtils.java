/**
 * Keeps a clock that does not step back when the system time moves backwards. Three synchronized
 * methods share one body: each compares the current system time with the last recorded one and
 * folds any backward jump into ClockDrift.correction. The corrected time is then returned. The
 * class also carries script stack helpers, a radix number validator and a client state refresh.
 */
public final class ClockUtils {
   static long lastMillis;

   // clock that never runs backwards: a backwards jump of the system time is added to the correction
   public static final synchronized long nowMillis() {
      long now = System.currentTimeMillis();
      // Example: last recorded 1000, now 990. The correction grows by 10, so the result equals the
      // previous return instead of dropping by 10.
      if (now < lastMillis * -8558994741966467709L) {
         ClockDrift.correction += -8743240956691385867L * (lastMillis * -8558994741966467709L - now);
      }

      // Records the raw system time, not the corrected one, so the next backward check compares
      // raw values.
      lastMillis = -2953830052092810965L * now;
      return now + 2374470073863565917L * ClockDrift.correction;
   }

   /**
    * Construction always throws, so the class is used only through its static members.
    */
   ClockUtils() throws Throwable {
      throw new Error();
   }

   /**
    * Same computation and shared state as nowMillis; the lock on the class keeps all three methods
    * from interleaving.
    */
   public static final synchronized long nowMillisAdjusted() {
      long now = System.currentTimeMillis();
      if (now < lastMillis * -8558994741966467709L) {
         ClockDrift.correction += -8743240956691385867L * (lastMillis * -8558994741966467709L - now);
      }

      lastMillis = -2953830052092810965L * now;
      return now + 2374470073863565917L * ClockDrift.correction;
   }

   /**
    * The seed argument does not affect the result.
    */
   public static final synchronized long nowMillisWithSeed(int seed) {
      long now = System.currentTimeMillis();
      if (now < lastMillis * -8558994741966467709L) {
         ClockDrift.correction += -8743240956691385867L * (lastMillis * -8558994741966467709L - now);
      }

      lastMillis = -2953830052092810965L * now;
      return now + 2374470073863565917L * ClockDrift.correction;
   }

   /**
    * Pops one int, looks it up and pushes the result, leaving the stack size unchanged.
    */
   static void parseIntFromStack(ScriptState scriptState, byte unused) {
      int input = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
      int result = MouseStateHolder.lookupValue(input, -876389138);
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = result;
   }

   /**
    * Returns true only when the whole sequence parses in the given radix without int overflow. An
    * empty sequence or a lone sign gives false.
    */
   static boolean isValidRadixNumber(CharSequence sequence, int radix, boolean allowWhitespace, int unused) {
      // A radix outside 2 to 36 throws IllegalArgumentException with the radix as its message.
      if (radix < 2 || radix > 36) {
         throw new IllegalArgumentException("" + radix);
      } else {
         boolean started = false;
         boolean inFraction = false;
         int value = 0;
         int length = sequence.length();

         for(int index = 0; index < length; ++index) {
            int char_ = sequence.charAt(index);
            // A sign is only honoured at position 0. A leading '-' makes digits accumulate as
            // negatives, and a leading '+' is skipped only when allowWhitespace is true.
            if (index == 0) {
               if (45 == char_) {
                  inFraction = true;
                  continue;
               }

               if (char_ == 43 && allowWhitespace) {
                  continue;
               }
            }

            // Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35; any other character
            // fails.
            if (char_ >= 48 && char_ <= 57) {
               char_ -= 48;
            } else if (char_ >= 65 && char_ <= 90) {
               char_ -= 55;
            } else {
               if (char_ < 97 || char_ > 122) {
                  return false;
               }

               char_ -= 87;
            }

            if (char_ >= radix) {
               return false;
            }

            // Negative accumulation lets the minimum int fit. In radix 16, "-80000000" passes, but
            // "80000000" overflows and fails.
            if (inFraction) {
               char_ = -char_;
            }

            int next = radix * value + char_;
            // Overflow shows as dividing the new value by the radix not giving back the old one.
            if (value != next / radix) {
               return false;
            }

            value = next;
            started = true;
         }

         return started;
      }
   }

   /**
    * Applies the camera target every call. The login status is refreshed only when the client's
    * last shared count differs from PlaneHolder's; that count is not updated here.
    */
   static final void refreshClientState(int unused) {
      CameraTarget.apply(client.renderer, -1499392802);
      if (client.lastSharedCount * 1042024823 != -705395661 * PlaneHolder.sharedCount) {
         ClientUtils.updateLoginStatus((byte)-89);
      }

   }
}
