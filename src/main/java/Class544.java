/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class544 {
    /**
     * Both throw unconditionally; neither argument is ever read.
     */
    static void method6628(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6629(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
