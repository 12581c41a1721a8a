/**
 * The frame flag a script op sets (true only for a popped 1).
 */
public class FrameContext {
	/**
	 * Static, so the flag holds across scripts until it is set again.
	 */
	static boolean setFrameFlag;
}
