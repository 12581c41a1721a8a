/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class341 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method4352(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method4353(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method4354(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
