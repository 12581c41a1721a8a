/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class637_Sub2 {
    static void method9577(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
