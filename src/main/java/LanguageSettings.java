/**
 * The language the client's texts are shown in, and the one whose texts are always understood as
 * well (typed command prefixes, for example).
 */
public class LanguageSettings {
	static Language current = Language.EN;
	static Language fallbackLanguage = Language.EN;
}
