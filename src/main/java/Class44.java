/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class44 {
    /**
     * Both ignore their byte argument and always throw.
     */
    static void method871(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method872(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
