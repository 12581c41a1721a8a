/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Exception_Sub7 {
    /**
     * Always throws; nothing from the script state is used.
     */
    static void method10147(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
