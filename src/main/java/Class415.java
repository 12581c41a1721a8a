/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class415 {
    /**
     * Always throws an unchecked exception with no message, and the state stays unchanged.
     */
    static void method5098(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
