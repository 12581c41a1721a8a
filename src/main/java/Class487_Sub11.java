/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub11 {
    /**
     * Both throw at once; neither argument is ever read.
     */
    static void method9132(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method9133(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
