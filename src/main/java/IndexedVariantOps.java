/**
 * A component op variant that throws RuntimeException on every call, whatever its arguments.
 */
public class IndexedVariantOps {
	static final void runVariantOnIndexed(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
