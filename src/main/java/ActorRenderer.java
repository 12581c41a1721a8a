/**
 * Holds the Java version the client runs on, and script op handlers.
 */
public class ActorRenderer {
	/** The running Java version, "1.1" when the property cannot be read. */
	static String javaVersion;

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

	static final void applyDefinitionOp(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
