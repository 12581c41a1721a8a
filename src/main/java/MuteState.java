/**
 * Whether the stream audio was last set muted.
 */
public class MuteState {
	/**
	 * Starts false: not muted until something sets it.
	 */
	static boolean muted;
}
