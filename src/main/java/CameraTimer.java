/**
 * When the camera was last moved on, in clock milliseconds, stored multiplied by its key; zero
 * until the first update.
 */
public class CameraTimer {
	/**
	 * Static, so every camera update reads and writes one shared timer.
	 */
	static long lastUpdateTime;
}
