/**
 * A flag scripts read beside the map view offsets; nothing in the client sets it.
 */
public class SceneViewport {
	/**
	 * Being a static boolean, it reads false until something assigns it.
	 */
	static boolean cameraLocked;
}
