/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class450 {
    /**
     * All three throw at once, and no argument value can make them return.
     */
    static void method5489(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5491(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5488(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
