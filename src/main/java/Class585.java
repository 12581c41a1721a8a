/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class585 {
    /**
     * Both throw at once; the byte argument is never read.
     */
    static void method7153(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method7151(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
