/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class435 {
    /**
     * Both throw at once; their byte and short arguments are ignored.
     */
    static void method5312(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5311(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
