public class ScrollSettings {
	// Read as scrollLimit * 1154481111.
	static int scrollLimit;
	/**
	 * Both start at 0 until set; a stated read scale is given only for scrollLimit.
	 */
	static int defaultScrollLimit;
}
