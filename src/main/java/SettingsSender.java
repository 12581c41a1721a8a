/**
 * Sends its settings to the server. The two names hand on to each other, so an implementer
 * overrides one of them.
 */
public interface SettingsSender {
	/**
	 * An implementer must override this or sendSettings. Otherwise the two call each other until
	 * the stack overflows.
	 */
	default void sendSettingsPacket() {
		sendSettings(0);
	}

	default void sendSettings(int dummy) {
		sendSettingsPacket();
	}

	/**
	 * All the other names end in sendSettingsPacket.
	 */
	default void sendSettingsWithFlags(int dummy) {
		sendSettingsPacket();
	}

	default void sendSettingsWithDefaults() {
		sendSettingsPacket();
	}

	default void sendAllSettings() {
		sendSettingsPacket();
	}

	default void sendFinalSettings() {
		sendSettingsPacket();
	}
}
