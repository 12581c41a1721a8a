/**
 * Short pieces of text joined into menu entries and commands.
 */
public class ChatTextStrings {
   // Between the numbers of a typed command.
   static String separator = ",";
   // Between a chosen item or spell and its target.
   static String arrow = "->";
   static String openBracket = " (";
   static String closeBracket = ")";
   static String loadingPrefix = " ";
}
