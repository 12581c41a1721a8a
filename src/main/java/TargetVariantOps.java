public class TargetVariantOps {
	static final void runVariantOnTarget(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
