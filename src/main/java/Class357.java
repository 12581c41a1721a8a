/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class357 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method4454(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its byte dummy goes unread.
     */
    static void method4451(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method4453(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before touching the state.
     */
    static void method4450(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
