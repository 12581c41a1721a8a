/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class590_Sub1_Sub5_Sub1 {
    /**
     * Always throws; neither argument is read or changed.
     */
    static void method10558(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
