/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class245 {
    /**
     * Both handlers throw at once, leaving the state unchanged.
     */
    static void method3489(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method3490(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
