/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class386 {
    /**
     * Each method here throws at once, leaving the state exactly as the caller passed it.
     */
    static void method4678(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4679(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method4676(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4677(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
