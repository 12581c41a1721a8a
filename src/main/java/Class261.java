/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class261 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method3652(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method3648(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method3649(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
