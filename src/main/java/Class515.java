/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class515 {
    /**
     * All three throw before reading the state, so nothing is changed.
     */
    static void method6329(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6327(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6325(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
