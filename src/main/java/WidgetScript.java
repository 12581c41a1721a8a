/**
 * Channel step that switches off one component entry of the group, given by an unsigned short
 * index.
 */
public class WidgetScript implements ChannelHandler {
	EventChannel eventChannel;
	int index;

	WidgetScript(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// Read once at construction; an unsigned short gives indices 0 to 65535.
		this.index = stream.readUnsignedShort((byte) -95);
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		// The same index is used every time the step is applied.
		group.deactivateEntry(this.index);
	}
}
