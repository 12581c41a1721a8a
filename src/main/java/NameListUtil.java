public class NameListUtil {
	/**
	 * Matches case-insensitively against the first ignoreCount entries of client.ignores, the
	 * list SequencePlayer.isNameKnown leaves out. A null name never matches.
	 */
	static boolean containsNameIgnoreCase(String name, int dummy) {
		if (name == null) {
			return false;
		}
		// Only the first ignoreCount slots are read, so stale slots beyond them never match.
		for (int index = 0; index < 1927772793 * client.ignoreCount; ++index) {
			if (name.equalsIgnoreCase(client.ignores[index].name)) {
				return true;
			}
		}
		return false;
	}
}
