/**
 * Channel step that adds one component entry to the group. The statics give the font the menus
 * are measured and drawn with.
 */
public class InterfaceOpener implements ChannelHandler {
	EventChannel eventChannel;
	ComponentDefinition entry;

	InterfaceOpener(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// A first byte of 255 means the entry carries no hash; any other byte belongs to it.
		boolean hasHash = stream.readUnsignedByte(-1537210074) != 255;
		if (hasHash)
			stream.position -= 850991277;
		this.entry = new ComponentDefinition(stream, hasHash, true, null);
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		// Adds the same entry object each time it is applied, without copying it.
		group.addEntry(this.entry, 1115869110);
	}

	// A step of the npc update, run after the npc list is decoded; its code is not part of this
	// program, so reaching it fails.
	static void process(byte dummy) {
		// Throws an unchecked exception with no message, ending that step.
		throw new RuntimeException();
	}

	/**
	 * The loaded menu font, or the loading screen's font until it is loaded.
	 */
	static Font getFont(int dummy) {
		// Falls back to the loading screen's font until the menu font is loaded.
		return CacheResetJ.font != null ? CacheResetJ.font : FontSequencePlayer.bitmapFont;
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void open(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
