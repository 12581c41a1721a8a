/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class280 {
    /**
     * Throws unconditionally, whatever the short dummy holds.
     */
    static void method3821(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; its byte dummy goes unread.
     */
    static void method3818(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method3823(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws before reading the state.
     */
    static void method3819(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws; the byte dummy goes unread.
     */
    static void method3822(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    /**
     * Also throws at once.
     */
    static void method3820(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
