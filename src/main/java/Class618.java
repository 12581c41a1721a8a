/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class618 {
    /**
     * Always throws; the script's stacks are left exactly as they were.
     */
    static void method7449(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7450(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
