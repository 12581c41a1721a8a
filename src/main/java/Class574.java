/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class574 {
    /**
     * All three throw at once, and no argument value changes the outcome.
     */
    static void method7024(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7023(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7025(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
