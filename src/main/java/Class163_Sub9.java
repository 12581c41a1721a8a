/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class163_Sub9 {
    /**
     * Throws at once; the script state stays unchanged.
     */
    static void method8776(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
