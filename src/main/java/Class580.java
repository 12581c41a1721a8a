/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class580 {
    /**
     * All five throw at once, leaving the state exactly as the caller passed it.
     */
    static void method7081(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7077(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7078(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7080(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * This is the same unconditional throw, and the byte argument is unused.
     */
    static void method7079(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
