/**
 * The RGB colour the hovered menu row is highlighted in, stored multiplied by its key.
 */
public class HighlightColor {
	/**
	 * Starts at 0, which reads back as 0 whatever the key.
	 */
	static int counter;
}
