/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class647 {
    /**
     * Always throws before touching the state's stacks.
     */
    static void method7684(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
