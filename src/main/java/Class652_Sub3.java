/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class652_Sub3 {
    /**
     * Each handler here always throws; no stack is popped or pushed.
     */
    static void method9980(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method9979(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
