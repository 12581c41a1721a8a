public class CursorManager implements ValueCodec
{
    public static ThreadTracker cursorHandler;

    // Component op handler whose code is not part of this program; reaching it aborts the
    // script, as an unknown op does.
    static final void updateComponent(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Like updateComponent, this always throws, so any script op routed here stops.
     */
    static final void applyComponentAction(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
