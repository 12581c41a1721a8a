/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class584 {
    /**
     * Each of these four throws immediately, whatever type its ignored second argument has.
     */
    static void method7146(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method7145(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7143(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7144(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
