/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class645_Sub1 {
    /**
     * Both handlers always throw; the byte and int arguments are ignored.
     */
    static void method9879(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method9878(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
