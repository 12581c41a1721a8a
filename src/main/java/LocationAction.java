/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class LocationAction {
	static void bindComponent(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
		// Always throws; any caller must expect the script to end here.
		throw new RuntimeException();
	}
}
