/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class462 {
    /**
     * Both throw immediately and leave the state unchanged.
     */
    static void method5706(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5707(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
