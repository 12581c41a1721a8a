/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class674 {
    /**
     * Both handlers always throw; neither reads its arguments.
     */
    static void method8039(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method8038(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
