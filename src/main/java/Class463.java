/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class463 {
    /**
     * None of the three return; each throws before reading its arguments.
     */
    static void method5712(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5713(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5709(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
