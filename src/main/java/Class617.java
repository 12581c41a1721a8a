/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class617 {
    /**
     * Both handlers here always throw; neither reads its state or dummy.
     */
    static void method7448(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7447(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
