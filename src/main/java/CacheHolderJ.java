/**
 * The actor settings definitions, and a component op that is not part of this program.
 */
public class CacheHolderJ {
	/**
	 * Static, so every user shares one actor settings cache.
	 */
	static ActorSettingsCache loader;

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static void runScript(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
		// Always throws RuntimeException.
		throw new RuntimeException();
	}
}
