/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class163_Sub22 {
    static void dispatchAction(boolean flag, ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
