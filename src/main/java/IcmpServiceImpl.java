import java.util.ArrayList;
import java.util.List;

/**
 * The ICMP service: it pings and tells its listeners about the replies. The client registers
 * listeners on the running instance, runs its task once when shutting down and quits it.
 */
public class IcmpServiceImpl {
	static IcmpServiceImpl instance;
	static Runnable task;
	/**
	 * Starts empty on each instance.
	 */
	List listeners = new ArrayList();

	/**
	 * Stops telling anyone about replies.
	 */
	void quit() {
		// Only the listeners go: instance and task stay set, and listeners may be added again
		// afterwards.
		listeners.clear();
	}

	// Component op handler whose code is not part of this program; reaching it aborts the
	// script, as an unknown op does.
	static final void applyToDefinition(ObjectDefinition definition, ScriptState state, int dummy) {
		// Throws with no message, aborting the script.
		throw new RuntimeException();
	}
}
