/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class240 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method3443(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method3442(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method3445(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
