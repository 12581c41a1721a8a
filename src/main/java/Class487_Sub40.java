/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub40 {
    /**
     * Throws at once, so the state is left unchanged.
     */
    static void method9550(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
