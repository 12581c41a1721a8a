/**
 * Turns a param value into the text shown for it, as its render style asks.
 */
public interface ValueFormatter {
	/**
	 * Returns the display text; the style decides how value is shown.
	 */
	String format(RenderStyle style, int[] paramValue, long value);
}
