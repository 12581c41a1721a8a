/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class517 {
    /**
     * Both always throw, and the state stays as passed in.
     */
    static void method6341(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6342(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
