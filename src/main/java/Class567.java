/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class567 {
    /**
     * Each of these four throws unconditionally, so the caller's state is never modified here.
     */
    static void method6906(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6907(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6904(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6905(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
