/**
 * A step of the login exchange; every step starts at INITIAL.
 */
public enum ReplyStage {
	/**
	 * This is the sole constant, so a ReplyStage is either INITIAL or null.
	 */
	INITIAL
}
