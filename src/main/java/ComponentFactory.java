/**
 * Channel step that replaces one component entry of the group with a freshly read one. The statics
 * decode the elements of a scene's effect list and report the window mode.
 */
public class ComponentFactory implements ChannelHandler {
	EventChannel eventChannel;
	int index;
	ComponentDefinition entry;

	ComponentFactory(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// The index of the group entry to replace, from 0 to 65535.
		this.index = stream.readUnsignedShort((byte) -95);
		// A first byte of 255 means the entry carries no hash; any other byte belongs to it.
		boolean hasHash = stream.readUnsignedByte(-1537210074) != 255;
		if (hasHash)
			stream.position -= 850991277;
		// This step's stream always carries a name. It carries the hash only when the first byte
		// was not 255.
		this.entry = new ComponentDefinition(stream, hasHash, true, null);
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		group.replaceEntry(this.index, this.entry, 1668690966);
	}

	/**
	 * One element of a scene: a type byte, then the fields of that type.
	 */
	static Effect decodeEffect(PacketBuffer buffer, int dummy) {
		// The type byte sets how many bytes follow, so the stream can only be read past an element
		// whose type is known.
		int type = buffer.readUnsignedByte(-799093582);
		switch (type) {
		case 0:
			return new TextEffect(buffer);
		case 1:
			return new WidgetTextEffect(buffer);
		case 2:
			return new WidgetBoundsEffect(buffer);
		case 3:
			return new CameraEffect(buffer);
		case 4:
			return new AnimationOffsetEffect(buffer);
		case 5:
			return new EntityGraphicEffect(buffer);
		case 6:
			return new TileGraphicEffect(buffer);
		case 7:
			return new EventTriggerEffect(buffer);
		case 8:
			return new HandlerEffect(buffer);
		case 9:
			return new LoaderStateEffect(buffer);
		case 10:
			return new LogoutEffect(buffer);
		default:
			// Types above 10 stop decoding, because the length of the rest of the element cannot
			// be known.
			throw new IllegalStateException();
		}
	}

	// 3 while the full-screen frame is up, 2 when resizable, else 1.
	static int getWindowMode(int dummy) {
		// The fullscreen frame takes precedence over the resizable flag.
		if (client.fullscreenFrame != null)
			return 3;
		return client.resizableMode ? 2 : 1;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method2706(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method2712(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method2705(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	// The cursor of the component under the mouse. The tree does not show how it is picked: none (-1).
	static int pickCursor(int dummy) {
		return -1;
	}
}
