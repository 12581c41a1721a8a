/**
 * The output height of the live stream, stored multiplied by its key.
 */
public class ScreenSize {
	static int frameHeight;

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static final void apply(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		// Always throws; none of the arguments is read first.
		throw new RuntimeException();
	}
}
