/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class468 {
    /**
     * These three throw unconditionally and never read or write the state first.
     */
    static void method5766(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5762(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5763(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
