/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class61 {
    /**
     * Always throws; neither the state nor the dummy byte is read.
     */
    static void method989(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method988(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
