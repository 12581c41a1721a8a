/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class527 {
    /**
     * Each throws at once, and the second argument is never read.
     */
    static void method6452(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6451(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6453(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
