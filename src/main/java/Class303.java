/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class303 {
    /**
     * Both throw unconditionally; neither argument is read first.
     */
    static void method4059(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4060(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
