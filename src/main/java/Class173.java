/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class173 {
    /**
     * Both handlers throw unconditionally, leaving the state as passed in.
     */
    static void method2618(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method2619(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
