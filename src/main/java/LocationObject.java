/**
 * A loc standing in the scene: its shape type and its rotation.
 */
public interface LocationObject {
	/**
	 * The shape type and the rotation are read separately, each through its own getter.
	 */
	int getShape(short dummy);

	int getRotation(byte dummy);
}
