/**
 * Code not part of this program.
 */
public class CleanupTask {
	static void run(int dummy) {
		// Always throws UnsupportedOperationException, an unchecked exception callers need not
		// declare.
		throw new UnsupportedOperationException();
	}
}
