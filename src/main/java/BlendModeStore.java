/**
 * The connection state the client is in; ViewOffset falls back to the default one while it is
 * unset.
 */
public class BlendModeStore {
	static ConnectionState3 currentMode;

	static final void applyFromStack(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		// Script op 855: no operands are taken and nothing is pushed.
	}
}
