/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class75 {
    /**
     * Each handler throws at once; the short dummy, like the int ones, is ignored.
     */
    static void method1189(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    static void method1191(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1187(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1188(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
