/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class662_Sub10 {
    /**
     * Always throws; state and dummy are never read.
     */
    static void method9954(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
