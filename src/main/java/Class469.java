/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class469 {
    /**
     * Every call to these four ends in the same throw, with no change to the state.
     */
    static void method5771(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5770(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5773(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5769(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
