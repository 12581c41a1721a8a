/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class487_Sub14 {
    /**
     * Both throw before touching either argument, so no call returns normally.
     */
    static void method9171(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method9172(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
