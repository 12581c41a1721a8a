/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub13 {
    /**
     * Always throws; the byte argument has no effect on this.
     */
    static void method9160(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
