/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class42 {
    /**
     * All three take a byte they never read, and each throws before touching the state.
     */
    static void method853(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method852(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method855(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
