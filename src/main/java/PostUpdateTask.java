/**
 * Code not part of this program.
 */
public class PostUpdateTask {
	static void run(int dummy) {
		// Throws on every call, so run must never be invoked.
		throw new UnsupportedOperationException();
	}
}
