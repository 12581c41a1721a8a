/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class279_Sub2 {
    /**
     * Both throw unconditionally; the byte dummies are never read.
     */
    static void method8841(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method8842(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
