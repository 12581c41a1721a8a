/**
 * The rules a name is cleaned under; for now only how long the trimmed name may be.
 */
public class NameContext {
	// Display names of players, as compared in the friend and ignore lists.
	public static final NameContext DISPLAY_NAME = new NameContext(12);

	/**
	 * Fixed when the context is made; DISPLAY_NAME allows 12.
	 */
	final int maxLength;

	NameContext(int maxLength) {
		this.maxLength = maxLength;
	}
}
