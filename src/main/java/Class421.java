/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class421 {
    /**
     * Each handler throws at once, so callers see no partial change to the state.
     */
    static void method5145(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5143(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5144(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
