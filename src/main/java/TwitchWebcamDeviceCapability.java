/**
 * One capture mode of a webcam: its index, frame size, frame rate and pixel format.
 */
public class TwitchWebcamDeviceCapability {
	/**
	 * Plain int fields with no checks; a mode is only as valid as the values stored into it.
	 */
	int index;
	int width;
	int height;
	int frameRate;
	int format;
}
