public class CoordinateMath {

	/**
	 * The run flag sent with a click: set while the control key (code 82) is held.
	 */
	static boolean isFlagSet(int dummy) {
		// A null keyboard reads as not held, so the flag is false before input starts.
		return CameraController.keyboard != null && CameraController.keyboard.isKeyDownWithFlag(82, (short) 0);
	}

	static boolean isRunModifierHeld(int dummy) {
		return isFlagSet(dummy);
	}

	/**
	 * The pitch of a rotation, the turn about the x axis, in 16384ths of a full turn (0 to 16383).
	 */
	static int getPitch(Matrix4 rotation, int dummy) {
		// atan2 gives radians from -π to π.
		double angle = Math.atan2(2.0 * (rotation.w * rotation.x + rotation.y * rotation.z), 1.0 - 2.0 * (rotation.x * rotation.x + rotation.y * rotation.y));
		// 2607.59… is 16384 / 2π, and the mask wraps negative angles. For example, π/2 gives 4096
		// and -π/2 gives 12288.
		return (int) (angle * 2607.5945876176133) & 16383;
	}
}
