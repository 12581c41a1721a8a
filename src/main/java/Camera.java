/**
 * The x of the point the camera is centred on, eased towards the local player; its z is
 * CameraConstants.cameraFocusZ.
 */
public class Camera {
	/**
	 * Not the player's x itself: it is eased towards that value.
	 */
	static int cameraFocusX;
}
