/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class175 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method2649(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method2652(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method2648(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
