/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class448 {
    /**
     * Both always throw; the int argument is never read.
     */
    static void method5481(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5483(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
