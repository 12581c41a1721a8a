/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class427 {
    /**
     * Every method here throws immediately, so the state keeps whatever the caller left in it.
     */
    static void method5224(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5218(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5220(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5221(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
