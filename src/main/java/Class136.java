/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class136 {
    /**
     * Both handlers throw unconditionally, leaving the script state untouched.
     */
    static void method1883(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1884(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
