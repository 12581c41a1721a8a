/**
 * One page of the loading screen: its elements, each read after a byte that names its channel in
 * ChannelRegistry's order.
 */
public class PageDefinition {
    ChannelSource[] entries;

    void decode(PacketBuffer buffer, int dummy) {
        Channel[] channels = ChannelRegistry.getChannels(-690049781);
        // Up to 255 entries. The page is replaced before reading, so a failed read leaves it
        // partly filled.
        entries = new ChannelSource[buffer.readUnsignedByte(-1081187182)];
        for (int index = 0; index < entries.length; index++) {
            // A channel byte past the end of the registry's array throws
            // ArrayIndexOutOfBoundsException.
            entries[index] = readEntry(channels[buffer.readUnsignedByte(-2052626739)], buffer);
        }
    }

    static ChannelSource readEntry(Channel channel, PacketBuffer buffer) {
        if (channel == Channel.CHANNEL_PALETTE) return EntityListener.readLocation(buffer, 0);
        if (channel == Channel.CHANNEL_FOLLOWER) return SeqAppearance.decodeEntry(buffer, (byte) 0);
        if (channel == Channel.CHANNEL_FOLLOWER_SUB) return StatusHandler.readPlacement(buffer, (byte) 0);
        if (channel == Channel.CHANNEL_TYPE_1) return (ChannelSource) PendingRequestPump.readSizedDescriptor(buffer, 0);
        if (channel == Channel.CHANNEL_TYPE_1_1) return (ChannelSource) ShutdownTask.readSpriteDefinition(buffer, 0);
        if (channel == Channel.CHANNEL_TEXT) return (ChannelSource) TypeEntry.readPayload(buffer, 0);
        // the readers of the other kinds are not part of this program
        throw new IllegalStateException();
    }
}
