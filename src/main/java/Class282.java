/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class282 {
    /**
     * Both throw unconditionally; the state is never read first.
     */
    static void method3846(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method3847(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
