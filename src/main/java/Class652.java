/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class652 {
    /**
     * Both throw at once, whatever state or dummy value is passed.
     */
    static void method7774(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7773(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
