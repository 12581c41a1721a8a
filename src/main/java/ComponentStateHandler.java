/**
 * A channel step this client has no handler for: reading it stops the channel's construction, as
 * an unknown type does.
 */
public class ComponentStateHandler implements ChannelHandler {
	EventChannel eventChannel;

	ComponentStateHandler(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		throw new IllegalStateException("");
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		throw new IllegalStateException("");
	}
}
