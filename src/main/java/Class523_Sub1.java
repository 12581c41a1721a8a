/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class523_Sub1 {
    /**
     * Always throws; neither argument affects the result.
     */
    static void method9464(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
