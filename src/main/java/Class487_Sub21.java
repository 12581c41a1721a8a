/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub21 {
    /**
     * Never returns; the state is not read before the throw.
     */
    static void method9340(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
