/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class652_Sub1 {
    /**
     * Always throws, so the script stops at this op.
     */
    static void method9888(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
