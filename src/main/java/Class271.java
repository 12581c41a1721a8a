/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class271 {
    /**
     * Both throw unconditionally; neither dummy is read before the throw.
     */
    static void method3744(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method3746(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
