/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub5 {
    static void runScriptCommand(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
