/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class394 {
    /**
     * Throws at once; the short argument is never read.
     */
    static void method4717(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    static void method4716(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
