/**
 * Sends the reports left on RequestStack, oldest first.
 */
public class EventPump {
	static void flushQueue(int dummy) {
		// This holds the same lock as EventQueue.post, so a post made meanwhile waits until the
		// whole stack has been sent.
		synchronized (RequestStack.stack) {
			while (!RequestStack.stack.isEmpty()) {
				((SettingsSender) RequestStack.stack.remove(0)).sendSettingsPacket();
			}
		}
	}
}
