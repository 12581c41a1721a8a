/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class488 {
    /**
     * All three throw immediately, and no argument value can change that outcome.
     */
    static void method6006(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6005(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6007(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
