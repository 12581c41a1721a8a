/**
 * A channel step this client has no handler for: reading it stops the channel's construction, as
 * an unknown type does.
 */
public class ComponentStateHandler implements ChannelHandler {
	EventChannel eventChannel;

	ComponentStateHandler(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// Throws after storing the channel, so no step of this kind is ever built and applyUpdate
		// cannot be reached through one.
		throw new IllegalStateException("");
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		throw new IllegalStateException("");
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method2866(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void runCommand(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void pushConnectionState(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void pushIsConnected(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	/**
	 * Always throws; none of the values is read.
	 */
	static void resetCache(int id, boolean flag, int value, boolean secondFlag, int dummy) {
		throw new RuntimeException();
	}
}
