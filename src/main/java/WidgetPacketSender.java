/**
 * Sends the interface packet that client.widgetPacketPending asks for. Its layout is not part of
 * this program, so reaching it aborts, as an unknown packet does.
 */
public class WidgetPacketSender {

	static void sendWidgetPacket(int dummy) {
		// Always throws, so this call never clears client.widgetPacketPending.
		throw new RuntimeException();
	}
}
