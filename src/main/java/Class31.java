/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class31 {
    /**
     * Both throw unconditionally; the byte and int dummies go unread.
     */
    static void method756(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method757(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
