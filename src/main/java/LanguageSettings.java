/**
 * The language whose texts are always understood as well as the current one (typed command
 * prefixes, for example).
 */
public class LanguageSettings {
	/**
	 * Starts as English; being static, it holds client-wide.
	 */
	static Language fallbackLanguage = Language.EN;
}
