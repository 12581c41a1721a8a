/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class238 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method3431(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method3430(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its int dummy goes unread.
     */
    static void method3427(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method3428(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
