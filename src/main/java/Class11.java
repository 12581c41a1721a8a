/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class11 {
    /**
     * Both handlers throw unconditionally and leave the state as passed in.
     */
    static void method569(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method570(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
