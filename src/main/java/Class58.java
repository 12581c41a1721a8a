/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class58 {
    /**
     * All three throw before reading the state or the int argument.
     */
    static void method966(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method964(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method967(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
