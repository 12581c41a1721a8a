/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class523 {
    /**
     * All four throw unconditionally, leaving the state exactly as the caller passed it.
     */
    static void method6420(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6422(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6421(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6423(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
