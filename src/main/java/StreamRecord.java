/**
 * One handler record of the loading screen archive, run by a HandlerEffect. The record's layout
 * and what running it does are not part of this program, so reading or running one aborts, as an
 * unknown record does. The class also holds script ops whose behaviour this program does not show.
 */
public class StreamRecord {

    StreamRecord(PacketBuffer buffer) {
        // Throws before reading, so no record is ever built and run is never reached on a new one.
        throw new RuntimeException();
    }

    void run(int dummy) {
        throw new RuntimeException();
    }

    /**
     * Each of these throws on every call, whatever the state.
     */
    static final void method2541(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static final void method2542(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static final void method2543(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static final void method2544(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static final void method2546(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
