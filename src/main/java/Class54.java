/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class54 {
    /**
     * All three throw at once; the short and int arguments are ignored.
     */
    static void method937(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method936(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    static void method935(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
