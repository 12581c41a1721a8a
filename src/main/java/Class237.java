/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class237 {
    /**
     * Throws at once; the byte dummy is never read.
     */
    static void method3426(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
