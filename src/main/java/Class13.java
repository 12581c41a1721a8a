/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class13 {
    /**
     * Both handlers throw unconditionally; the state stays unchanged by either.
     */
    static void method581(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method580(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
