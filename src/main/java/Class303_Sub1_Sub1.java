/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class303_Sub1_Sub1 {
    /**
     * Throws at once; the script state is left as passed in.
     */
    static void method10149(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
