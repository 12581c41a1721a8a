/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class656 {
    /**
     * Both handlers always throw before reading the state.
     */
    static void method7827(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7826(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
