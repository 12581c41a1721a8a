/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class131 {
    /**
     * Both throw at once; neither reads the state or the dummy.
     */
    static void method1673(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1675(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
