/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class433 {
    /**
     * Each of these throws unconditionally, and the second argument never affects the outcome.
     */
    static void method5301(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5303(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5302(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
