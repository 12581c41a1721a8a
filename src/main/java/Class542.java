/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class542 {
    /**
     * All five throw at once, before either argument is read.
     */
    static void method6619(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6618(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6623(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6622(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * This one ends the same way as the four above, and the state stays unchanged.
     */
    static void method6621(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
