/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class358 {
    /**
     * Both throw unconditionally; the byte dummies are never read.
     */
    static void method4455(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method4457(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
