/**
 * The configurable key bindings. A binding with no key set never matches.
 */
public class KeyBindings {
	static KeyBindings bindings = new KeyBindings();
	// The binding that asks to log out.
	Binding logoutMatcher = new Binding();

	static final class Binding {
		// The key code of the binding, -1 for none.
		int keyCode = -1;

		// True while the binding's key is held.
		boolean matchesWithExtra(KeyEventSource event, TimedEvent[] events, int eventCount, AwtKeyboard keyboard, int dummy) {
			// Only a negative code means none. Key code 0 can still match.
			if (this.keyCode < 0) {
				return false;
			}
			// The event, the event list and the count are ignored. Only the current key state
			// decides.
			return keyboard.isKeyDownWithFlag(this.keyCode, (short) 0);
		}
	}
}
