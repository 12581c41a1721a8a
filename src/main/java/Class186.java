/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class186 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method2815(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its byte dummy goes unread.
     */
    static void method2813(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws, whatever the short dummy holds.
     */
    static void method2814(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
