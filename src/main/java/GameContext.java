/**
 * The store of the client's languages: each entry is one language, found by its index, and the
 * flags hold the bit of the language the client shows its text in.
 */
public class GameContext {
	static GameContext languageStore = new GameContext(null);
	Language language;

	GameContext(Language language) {
		this.language = language;
	}

	int getFlags(short dummy) {
		// The bit of the shown language, so index 3 gives 8; the argument and this entry's
		// language play no part.
		return 1 << Language.currentLanguage.getIndex();
	}

	/**
	 * An index outside the table gives the entry of the language shown now.
	 */
	GameContext getEntry(int index, int dummy) {
		Language language = Language.byIndexLookup(index, (byte) 0);
		return new GameContext(language != null ? language : Language.currentLanguage);
	}

	Language getLanguage(int dummy) {
		return this.language;
	}
}
