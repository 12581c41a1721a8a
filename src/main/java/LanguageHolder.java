public class LanguageHolder {
   static Language language;
}
