/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub12 {
    /**
     * Both always throw, leaving the state as the caller passed it.
     */
    static void method9158(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method9156(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
