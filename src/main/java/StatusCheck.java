/**
 * The test that lets a staff member's "walk here" click teleport. What it tests is not shown by
 * the client, so it aborts as an unknown op does.
 */
public class StatusCheck {
	static boolean test(int status, byte dummy) {
		// Never returns a boolean; every call throws.
		throw new RuntimeException();
	}
}
