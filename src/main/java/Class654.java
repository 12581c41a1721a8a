/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class654 {
    /**
     * Always throws, leaving the script's stacks untouched.
     */
    static void method7779(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
