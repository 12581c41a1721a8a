/**
 * Holds the Java version the client runs on, and script op handlers.
 */
public class ActorRenderer {
	/** The running Java version, "1.1" when the property cannot be read. */
	static String javaVersion;

	/**
	 * Sets the actor's transform angles for this cycle, after its facing has been turned: the yaw
	 * is the angle it now faces, pitch and roll are its own tilt. The movement type and cycle and
	 * the turn still left do not change the transform.
	 */
	static void render(PathingEntity entity, int moveType, int moveCycle, int turnLeft, int dummy) {
		entity.angleY.setTarget(entity.orientation.getAngle(-860342304), true);
		// pitch and roll are stored multiplied by keys, which are undone here.
		entity.angleX.setTarget(entity.pitch * 2067582123, true);
		entity.angleZ.setTarget(entity.roll * 1551871541, true);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method4494(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method4493(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method4492(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	/**
	 * Reaching this aborts the script, as an unknown op does.
	 */
	static final void applyDefinitionOp(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
