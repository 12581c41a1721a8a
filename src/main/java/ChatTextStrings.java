/**
 * Short pieces of text joined into menu entries and commands.
 */
public class ChatTextStrings {
   // Between the numbers of a typed command.
   static String separator = ",";
   // Between a chosen item or spell and its target.
   static String arrow = "->";
   /**
    * These are not final, so any code may replace them at run time.
    */
   static String openBracket = " (";
   static String closeBracket = ")";
   static String loadingPrefix = " ";

   // Script op handlers whose code is not part of this program; reaching one aborts the
   // script, as an unknown op does.
   static void method745(ScriptState state, int dummy) {
      // Throws unconditionally, before the state is touched.
      throw new RuntimeException();
   }

   static void method746(ScriptState state, int dummy) {
      throw new RuntimeException();
   }
}
