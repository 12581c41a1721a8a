/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class IcmpService_Sub1 {
    /**
     * Each throws an unchecked exception with no message, so no throws clause is needed.
     */
    static void method9559(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method9562(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method9561(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
