/**
 * The near and far planes of the camera's view frustum.
 */
public class ClipSettings {
	/**
	 * Defaults 50 and 3500 hold until changed; near must stay below far.
	 */
	float near = 50.0F;
	float far = 3500.0F;

	float getNear(int dummy) {
		return near;
	}

	float getFar(byte dummy) {
		return far;
	}
}
