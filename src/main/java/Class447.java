/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class447 {
    /**
     * These four never return; each throws an unchecked exception before the state is touched.
     */
    static void method5475(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5478(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5476(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method5477(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
