/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class244 {
    /**
     * Both throw unconditionally; the short and int dummies go unread.
     */
    static void method3487(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    static void method3488(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
