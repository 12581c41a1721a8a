/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class163_Sub12 {
    static void pushLookupText(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
