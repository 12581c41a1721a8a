/**
 * Turns numbers into text and measures menu rows. The statics bound the ranged setting.
 */
public class IntFormatter {
	static DefinitionType lowest;
	static DefinitionType highest;

	static {
		lowest = new DefinitionType();
		lowest.id = 0;
		highest = new DefinitionType();
		// id 2: the highest level the presets set
		highest.id = -378480686;
	}

	// A plain number is its decimal digits; otherwise the digits are grouped in threes.
	static String format(int value, boolean plain, byte dummy) {
		if (plain)
			return Integer.toString(value);
		return FontHelper.formatNumber(value, 0);
	}

	/**
	 * Width of a menu row: the option, then the target after a space when there is one.
	 */
	static int measure(QueuedEntry entry, Font font, int dummy) {
		// A null or empty target gives the option alone, with no trailing space. For example,
		// "Take" and "Coins" give "Take Coins".
		String text = entry.name != null && entry.name.length() > 0 ? entry.tag + " " + entry.name : entry.tag;
		return font.stringWidth(text, 1379258055);
	}
}
