/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class437 {
    /**
     * Every handler here throws before using its arguments, so no state change happens first.
     */
    static void method5334(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5335(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5332(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5333(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
