/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub22_Sub10 {
    /**
     * Always throws before reading or changing the state.
     */
    static void method10256(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
