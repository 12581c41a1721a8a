/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class37 {
    /**
     * Both throw unconditionally; the state stays as passed in.
     */
    static void method808(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method809(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
