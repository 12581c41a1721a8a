/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class466_Sub1 {
    /**
     * Throws at once whatever the int argument, and the state stays unchanged.
     */
    static void method8964(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
