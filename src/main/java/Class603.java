/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class603 {
    /**
     * Pushes nothing; both methods throw before the state is modified.
     */
    static void pushFrameLoaded(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void pushSceneFlag(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
