/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class283 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method3850(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its byte dummy goes unread.
     */
    static void method3851(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method3849(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method3852(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
