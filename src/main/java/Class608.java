/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class608 {
    /**
     * Always throws, so the script ends at this op; dummy is ignored.
     */
    static void method7416(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7417(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
