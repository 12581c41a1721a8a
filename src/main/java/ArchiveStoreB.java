/**
 * Channel step that removes one extra text block of the group, given by an unsigned short index.
 */
public class ArchiveStoreB implements ChannelHandler {
	EventChannel eventChannel;
	int index;

	ArchiveStoreB(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// Read when the step is built, so the index is fixed before applyUpdate runs. It ranges
		// from 0 to 65535.
		this.index = stream.readUnsignedShort((byte) -95);
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		group.removeExtraAt(this.index, (byte) 0);
	}
}
