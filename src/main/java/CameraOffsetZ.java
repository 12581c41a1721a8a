/**
 * The camera's z position in world units, and the smallest height of the loading box.
 */
public class CameraOffsetZ {
	static int cameraZ;
	static int minHeight;
}
