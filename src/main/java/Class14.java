/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class14 {
    /**
     * Both throw at once; no argument is read before the throw.
     */
    static void method585(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method586(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
