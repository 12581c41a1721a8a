/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class363 {
    /**
     * Both throw at once; neither dummy is read first.
     */
    static void method4485(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4484(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
