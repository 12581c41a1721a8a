/**
 * One entry of a cutscene's event list: the id of the event it names.
 */
public class EventEntry extends ParamNode {
	int eventId;

	EventEntry(PacketBuffer buffer) {
		// The id is an unsigned short, so it runs from 0 to 65535.
		this.eventId = buffer.readUnsignedShort((byte) -25);
	}
}
