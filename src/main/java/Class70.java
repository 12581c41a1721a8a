/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class70 {
    /**
     * Every handler in this class always throws; neither state nor dummy is ever read, whatever
     * its type.
     */
    static void method1124(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method1130(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method1125(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1128(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method1126(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
