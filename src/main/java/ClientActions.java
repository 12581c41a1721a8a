/**
 * Three client actions with no handler here; calling any of them throws a RuntimeException.
 */
public class ClientActions {
	static final void perform(byte dummy) {
		throw new RuntimeException();
	}

	static final void runAction(int dummy) {
		throw new RuntimeException();
	}

	static final void trigger(int dummy) {
		throw new RuntimeException();
	}
}
