/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class172 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method2610(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method2612(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its byte dummy goes unread.
     */
    static void method2611(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
