/**
 * The connection state the client is in; ViewOffset falls back to the default one while it is
 * unset.
 */
public class BlendModeStore {
	/**
	 * Static, so one mode is shared by the whole client; it starts null.
	 */
	static ConnectionState3 currentMode;

	static final void applyFromStack(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		// Script op 855; its code is not part of this program, so reaching it aborts the script, as
		// an unknown op does.
		throw new RuntimeException();
	}
}
