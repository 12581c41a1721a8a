/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class426 {
    /**
     * None of these four return; each throws an unchecked exception before using the state.
     */
    static void method5214(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5211(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5212(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method5215(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
