/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class361 {
    /**
     * Both handlers throw unconditionally, leaving the state unchanged.
     */
    static void method4474(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4475(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
