/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class513 {
    /**
     * Each of these four throws at once, whether its second argument is byte, short or int.
     */
    static void method6316(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6315(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    static void method6314(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6318(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
