/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class492 {
    /**
     * Both throw unconditionally and never touch the state.
     */
    static void method6037(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6036(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
