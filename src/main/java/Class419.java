/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class419 {
    /**
     * These three throw unconditionally, so no op routed here ever returns normally.
     */
    static void method5131(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5132(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5134(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
