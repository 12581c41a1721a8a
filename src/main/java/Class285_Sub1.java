/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class285_Sub1 {
    /**
     * Both handlers throw at once, leaving the state unchanged.
     */
    static void method8834(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method8833(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
