/**
 * A piece of interface text with one entry per language. getText gives the entry for a language,
 * and the English entry when that language has none. The program's texts are not in the tree: only
 * a text that its name spells out is set here; the others have no entry.
 */
public class OptionText {
   public static OptionText walkHereOption = new OptionText("Walk here");
   public static OptionText examineOption = new OptionText("Examine");
   public static OptionText cancelOption = new OptionText("Cancel");
   public static OptionText optionCancel = cancelOption;
   public static OptionText optionUse = new OptionText("Use");
   public static OptionText MORE_OPTIONS = new OptionText(" more options");
   public static OptionText TARGET_SEPARATOR = new OptionText(" -> ");
   public static OptionText selfTargetText = new OptionText("Yourself");
   public static OptionText primaryOptionText = new OptionText(null);
   public static OptionText levelText = new OptionText("level: ");
   public static OptionText alternateLevelText = new OptionText(null);
   public static OptionText levelLabel = new OptionText("level: ");
   public static OptionText levelLabelAlt = new OptionText(null);
   public static OptionText skillText = new OptionText("skill: ");
   public static OptionText thousandSuffix = new OptionText("K");
   public static OptionText millionSuffix = new OptionText("M");
   public static OptionText loadingText = new OptionText("Loading");
   public static OptionText textOption = new OptionText(null);
   public static OptionText benchmarkMessage = new OptionText(null);
   public static OptionText defaultOption = new OptionText(null);
   public static OptionText defaultText = new OptionText(null);
   public static OptionText optionText = new OptionText(null);
   public static OptionText instance = new OptionText(null);
   public static OptionText unknownText = new OptionText(null);
   public static OptionText ALREADY_FRIEND = new OptionText(null);
   public static OptionText CANNOT_ADD_SELF = new OptionText(null);
   public static OptionText FRIENDS_FULL = new OptionText(null);
   public static OptionText FRIENDS_FULL_MEMBERS = new OptionText(null);
   public static OptionText IGNORE_CONFLICT_PREFIX = new OptionText(null);
   public static OptionText IGNORE_CONFLICT_SUFFIX = new OptionText(null);
   public static OptionText OPTION_212 = new OptionText(null);
   public static OptionText OPTION_180 = new OptionText(null);
   // Chat message prefixes: the style prefixes choose codes 0 to 11 and the effect prefixes codes
   // 1 to 5. Their words are not known here, so none is set and no prefix is ever stripped.
   public static OptionText stylePrefix0 = new OptionText(null);
   public static OptionText stylePrefix1 = new OptionText(null);
   public static OptionText stylePrefix2 = new OptionText(null);
   public static OptionText stylePrefix3 = new OptionText(null);
   public static OptionText stylePrefix4 = new OptionText(null);
   public static OptionText stylePrefix5 = new OptionText(null);
   public static OptionText stylePrefix6 = new OptionText(null);
   public static OptionText stylePrefix7 = new OptionText(null);
   public static OptionText stylePrefix8 = new OptionText(null);
   public static OptionText stylePrefix9 = new OptionText(null);
   public static OptionText stylePrefix10 = new OptionText(null);
   public static OptionText stylePrefix11 = new OptionText(null);
   public static OptionText effectPrefix1 = new OptionText(null);
   public static OptionText effectPrefix2 = new OptionText(null);
   public static OptionText effectPrefix3 = new OptionText(null);
   public static OptionText effectPrefix4 = new OptionText(null);
   public static OptionText effectPrefix5 = new OptionText(null);
   public static OptionText ONLINE_NOTICE = new OptionText(null);
   public static OptionText OFFLINE_NOTICE = new OptionText(null);
   // Joins the parts of a display name.
   public static OptionText SEPARATOR = new OptionText(" - ");
   // The ground options of converted item copies; their words are not known here, so none is set.
   public static OptionText TRADE_FIRST_OPTION = new OptionText(null);
   public static OptionText TRADE_OPTION = new OptionText(null);
   public static OptionText PLACEHOLDER_OPTION = new OptionText(null);
   public static OptionText DEFAULT_OPTION = new OptionText(null);
   String[] texts;

   OptionText(String english) {
      this.texts = new String[Language.COUNT];
      this.texts[0] = english;
   }

   public String getText(Language language, int dummy) {
      String text = language == null ? null : this.texts[2055010065 * language.index];
      if (text == null) {
         text = this.texts[0];
      }
      // A text with no entry at all reads as a string nothing starts with but the empty input.
      return text == null ? "\u0000" : text;
   }

   // Player menu entries take their op from playerOptionTypes, raised by 2000 for priority; op 15
   // uses the selected item on a player.
   static boolean isItemOp(int op, int dummy) {
      if (op == 15) {
         return true;
      }
      if (client.playerOptionTypes != null) {
         for (int i = 0; i < client.playerOptionTypes.length; ++i) {
            int type = client.playerOptionTypes[i];
            if (op == type || op == type + 2000) {
               return true;
            }
         }
      }
      return false;
   }

   // Only called on shutdown, before the library host gives up its libraries.
   static boolean isEnabled(int dummy) {
      return true;
   }
}
