/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class26 {
    /**
     * Both handlers throw unconditionally; the state stays as passed in.
     */
    static void method740(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method739(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
