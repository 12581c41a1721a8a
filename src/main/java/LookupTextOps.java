/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class LookupTextOps {
    /**
     * Always throws; the state argument is never read.
     */
    static void pushLookupText(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
