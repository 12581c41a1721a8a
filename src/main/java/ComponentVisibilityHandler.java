/**
 * Channel step that shows or hides one component entry of the group: an unsigned short index and a
 * byte, 1 for shown.
 */
public class ComponentVisibilityHandler implements ChannelHandler {
	EventChannel eventChannel;
	int index;
	boolean visible;

	ComponentVisibilityHandler(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// The index is read before the flag; this order is the stream layout.
		this.index = stream.readUnsignedShort((byte) -95);
		// Any byte other than 1, including 2 or 255, means hidden.
		this.visible = stream.readUnsignedByte(-1537210074) == 1;
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		group.setEntryState(this.index, this.visible, -224814968);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void runOpB(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method2871(ScriptState state, short dummy) {
		throw new RuntimeException();
	}

	static void runOpA(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
