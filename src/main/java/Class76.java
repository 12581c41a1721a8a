/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class76 {
    /**
     * All three always throw before touching the state's stacks.
     */
    static void method1193(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1194(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1195(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
