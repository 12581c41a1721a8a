/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class10 {
    /**
     * Throws unconditionally; neither the state nor the dummy is read first.
     */
    static void method565(ScriptState state, short dummy) {
        throw new RuntimeException();
    }
}
