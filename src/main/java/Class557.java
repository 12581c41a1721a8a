/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class557 {
    /**
     * Both ignore their byte argument and throw immediately.
     */
    static void method6777(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6774(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
