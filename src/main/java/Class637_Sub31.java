/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class637_Sub31 {
    static void runScriptOpThreeArgs(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
