/**
 * Reaching apply throws a RuntimeException, whichever value is passed.
 */
public class ToggleSetting {
	static void apply(boolean on, int dummy) {
		throw new RuntimeException();
	}
}
