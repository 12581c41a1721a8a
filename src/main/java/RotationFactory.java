/**
 * Makes the turn a ground item lies at: a random angle about the vertical axis.
 */
public class RotationFactory {
	static Matrix createRandomRotation(int dummy) {
		Matrix rotation = new Matrix();
		// The angle is uniform in [0, 2π) radians, turning about the y axis.
		rotation.setRotation(0.0F, 1.0F, 0.0F, (float) (Math.random() * 2.0 * Math.PI));
		return rotation;
	}
}
