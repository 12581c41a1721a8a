/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class528 {
    /**
     * Both throw immediately, before the state is read or written.
     */
    static void method6457(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6456(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
