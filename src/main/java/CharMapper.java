public class CharMapper {
	/**
	 * The form a name character is compared in: separators become '_', letters lower case,
	 * ligatures their folded letter. 0 drops the character.
	 */
	static char toSafe(char c, byte dummy) {
		// Checked first, so a character that is both separator and ligature yields '_'.
		if (ValueEnumA.isSeparatorChar(c, 0)) {
			return '_';
		}
		char folded = OptionType.foldLigatureChar(c, 0);
		if (folded != 0) {
			return Character.toLowerCase(folded);
		}
		return MiscUtilities.isAlphanumeric(c, 0) ? Character.toLowerCase(c) : 0;
	}
}
