/**
 * Holds static script operations that act on a ScriptState or on shared client state. They reset
 * state before handing the script to BooleanSetter, store an int or string taken from the script
 * stacks into an ObjectDefinition field, and update the players listed in MovementSync. Others
 * delegate frame processing and a buffer flush.
 */
public class ScriptOpHandler {
    public static final int modeSecond = 2;
    public static final int modeFourth = 4;
    public static final int modeThird = 3;
    public static final int modeFirst = 1;
    public static final int modeZero = 0;
    /**
     * Throws on any construction, so only the static members are used.
     */
    ScriptOpHandler() throws Throwable {
        throw new Error();
    }
    static void handleResetCommand(ScriptState scriptState, byte unused) {
        StateResetter.reset(1351944486);
        BooleanSetter.getTwitchStreamInfo(scriptState, (byte) -108);
    }
    static final void setScriptIntField(ObjectDefinition objectDefinition, ComponentArray componentArray, ScriptState scriptState, int unused) {
        objectDefinition.valueS =
                scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783] * 363015779;
    }
    static final void updateIndexedEntities(byte unused) {
        // Only the first count entries of updateIndices are visited, and empty player slots are
        // skipped.
        int count = MovementSync.updateCount * 399443027;
        int[] indices = MovementSync.updateIndices;
        for (int i = 0; i < count; i++) {
            Player actor = client.players[indices[i]];
            if (actor != null) {
                ActorSlotHolder.updateActorPosition(actor, false, -865998471);
            }
        }
    }
    public static void processEntityFrame(AbstractEntity entity, byte unused) {
        FrameProcessor.process(entity, (byte) 19);
    }
    static final void flushActiveBuffer(ScriptState scriptState, int unused) {
            ActiveBuffer.instance.invokeSafely(-186167253);
    }
    static final void setScriptStringField(ObjectDefinition objectDefinition, ComponentArray componentArray, ScriptState scriptState, int unused) {
        // The top object is cast to String, so any other type in that slot throws
        // ClassCastException.
        objectDefinition.textValue = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
    }
}
