public class ComponentScripts {

    /**
     * A component op this client has no handler for: it aborts the script as an unknown opcode does.
     */
    static final void run(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static final void runComponentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
        // Only delegates, so both names end in the same abort.
        run(definition, components, state, (byte) 0);
    }
}
