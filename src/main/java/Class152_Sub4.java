/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class152_Sub4 {
    static void popSubstring(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
