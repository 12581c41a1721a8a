/**
 * A mask a toolkit draws sprites and text through: only the pixels it covers are drawn. Each
 * toolkit keeps it in its own form.
 */
public abstract class Material {
	/**
	 * text with every found character replaced by replacement.
	 */
	static String replaceCharacter(String text, char found, String replacement, int dummy) {
		int index = text.indexOf(found);
		// When nothing matches, the same instance is returned and no copy is made.
		if (index == -1) {
			return text;
		}
		// The builder is sized to the text and grows if the replacements are longer.
		StringBuilder builder = new StringBuilder(text.length());
		int start = 0;
		for (; index != -1; index = text.indexOf(found, start)) {
			builder.append(text, start, index).append(replacement);
			start = index + 1;
		}
		return builder.append(text, start, text.length()).toString();
	}
}
