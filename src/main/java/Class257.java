/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class257 {
    /**
     * Both throw unconditionally; neither reads the state first.
     */
    static void method3561(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method3562(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
