/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class637_Sub22 {
    static void method9792(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
