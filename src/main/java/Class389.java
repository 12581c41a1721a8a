/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class Class389 {
    /**
     * All four throw before reading either argument, so none of them ever changes the state.
     */
    static void method4702(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method4703(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method4701(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4705(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
