/**
 * The number of pooled PooledChannelInfo instances, the yaw of a camera rotation, and a component
 * script op.
 */
public class ClientSync {
	// Stored multiplied by 638575849; read back with -343461031.
	static int pooledCount;

	/**
	 * The yaw of a rotation, the turn about the y axis, in 16384ths of a full turn (0 to 16383);
	 * the counterpart of CoordinateMath.getPitch.
	 */
	static int getYaw(Matrix4 rotation, int dummy) {
		double angle = Math.atan2(2.0 * (rotation.w * rotation.y + rotation.x * rotation.z), 1.0 - 2.0 * (rotation.x * rotation.x + rotation.y * rotation.y));
		// 2607.59 is 16384 / (2 * pi); the mask maps negative angles into 0..16383, so -pi/2 gives
		// -4096 & 16383 = 12288.
		return (int) (angle * 2607.5945876176133) & 16383;
	}

	static final void applyComponent(ObjectDefinition widget, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
