/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub22_Sub3 {
    /**
     * Executes nothing: it throws at once, and the byte argument is unused.
     */
    static void executeScriptOp(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
