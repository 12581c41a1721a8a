/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class449 {
    /**
     * Each throws unconditionally, so the state is left exactly as the caller passed it.
     */
    static void method5484(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5485(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5486(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
