/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class516 {
    /**
     * These three never return; each throws an unchecked exception immediately.
     */
    static void method6335(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6334(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6336(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
