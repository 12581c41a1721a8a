/**
 * One webcam the stream support reports: its id, name and label, and the capture modes it offers.
 */
public class TwitchWebcamDevice {
	int id;
	int deviceId;
	String name;
	String label;
	TwitchWebcamDeviceCapability[] capabilities;

	public int getId() {
		// The field holds the id times its key; this returns the id itself.
		return this.id * 224756373;
	}

	// An index outside the list gives null.
	public TwitchWebcamDeviceCapability getCapability(int index) {
		if (this.capabilities == null || index < 0 || index >= this.capabilities.length)
			return null;
		return this.capabilities[index];
	}
}
