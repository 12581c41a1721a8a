/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub39 {
    /**
     * Always throws; the byte argument is never read.
     */
    static void method9471(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
