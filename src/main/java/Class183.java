/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class183 {
    /**
     * Both throw unconditionally; neither dummy type matters, since neither is read.
     */
    static void method2801(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method2799(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
