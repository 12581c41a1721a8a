/**
 * Finds a webcam the stream support reported by its name.
 */
public class WebcamNameIndex {
    /**
     * Null when no device has the name.
     */
    static TwitchWebcamDevice getDeviceByName(String name, int dummy) {
        if (WebcamState.devices != null) {
            for (int i = 0; i < WebcamState.devices.length; i++) {
                TwitchWebcamDevice device = WebcamState.devices[i];
                // Null slots are skipped, and the first match wins; name must not be null, because
                // equals is called on it.
                if (device != null && name.equals(device.name)) {
                    return device;
                }
            }
        }
        return null;
    }
}
