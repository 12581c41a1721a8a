/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class555 {
    /**
     * All seven throw at once, whatever their second argument, without touching the state.
     */
    static void method6750(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6752(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6754(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6748(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6747(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6753(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * This one also throws before reading either argument, so no call here returns normally.
     */
    static void method6746(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
