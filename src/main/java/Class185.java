/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class185 {
    /**
     * Throws unconditionally; the state is not read.
     */
    static void method2804(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its byte dummy goes unread.
     */
    static void method2805(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws, whatever the short dummy holds.
     */
    static void method2807(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method2806(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
