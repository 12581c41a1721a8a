/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class430 {
    /**
     * Both throw before reading any argument, leaving the state unchanged.
     */
    static void method5265(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5262(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
