/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class225 {
    /**
     * Both handlers throw at once, leaving the state unchanged.
     */
    static void method3249(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method3246(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
