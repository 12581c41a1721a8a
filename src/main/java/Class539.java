/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class539 {
    /**
     * None of these three return; each throws an unchecked exception with no message.
     */
    static void method6588(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6589(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6590(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
