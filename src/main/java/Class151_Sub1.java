/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class151_Sub1 {
    /**
     * Both throw unconditionally; the dummy's type differs but is never read.
     */
    static void method8225(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method8224(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
