/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class157 {
    /**
     * Throws at once, so no selection state is changed.
     */
    static void resetSelection(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Throws unconditionally as well.
     */
    static void method2524(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Throws before reading the state, like its neighbours.
     */
    static void applyComponentState(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
