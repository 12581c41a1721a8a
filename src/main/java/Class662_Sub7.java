/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class662_Sub7 {
    /**
     * Always throws at once; no stack entry is consumed.
     */
    static void method9931(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
