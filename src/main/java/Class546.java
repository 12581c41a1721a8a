/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class546 {
    /**
     * Both always throw and leave the state exactly as passed.
     */
    static void method6677(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6673(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
