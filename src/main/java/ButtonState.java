/**
 * The value codec of the string data type; also holds the width of the open sub-menu box.
 */
public class ButtonState implements ValueCodec {
   /**
    * One static width shared by every menu, zero until set.
    */
   static int boxWidth;

   // Script op handlers whose code is not part of this program; reaching one aborts the
   // script, as an unknown op does.
   static void method5194(ScriptState state, short dummy) {
      // Each of these three handlers always throws RuntimeException.
      throw new RuntimeException();
   }

   static void method5196(ScriptState state, byte dummy) {
      throw new RuntimeException();
   }

   static void method5195(ScriptState state, byte dummy) {
      throw new RuntimeException();
   }
}
