/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class163_Sub17 {
    /**
     * Throws unconditionally; neither argument is read before the throw.
     */
    static void method8808(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
