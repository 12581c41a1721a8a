/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class441 {
    /**
     * All six throw at once without reading either argument.
     */
    static void method5347(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5346(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5345(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5348(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5351(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * The short parameter changes nothing; this call throws like its neighbours.
     */
    static void method5349(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
