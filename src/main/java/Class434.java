/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class434 {
    /**
     * All four end in the same unchecked throw, with the state left exactly as passed.
     */
    static void method5307(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5308(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5306(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5310(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
