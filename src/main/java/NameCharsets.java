public class NameCharsets {
	// Letters, digits, the separators and the folded ligatures may stand in a name.
	static boolean isAllowed(char c, int dummy) {
		// A character whose folded ligature code is 0 does not count as a ligature.
		return MiscUtilities.isAlphanumeric(c, 0) || ValueEnumA.isSeparatorChar(c, 0) || OptionType.foldLigatureChar(c, 0) != 0;
	}
}
