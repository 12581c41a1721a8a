/**
 * The camera's y position (height) in world units; y grows downwards.
 */
public class CameraPosY {
	/**
	 * Down is positive, so a higher camera has a smaller y.
	 */
	static int cameraY;
}
