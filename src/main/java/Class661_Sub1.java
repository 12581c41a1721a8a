/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class661_Sub1 {
    /**
     * Always throws, so no later op of the script runs.
     */
    static void method9945(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
