/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class FloatKeyComparator {
    /**
     * Always throws, as every handler in this class does except pushWebcamInfo.
     */
    static void runClickAction(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6302(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void runHoverAction(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void pushActiveSlot(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void pushStatValue(ScriptState state, short dummy) {
        throw new RuntimeException();
    }

    // Pushes the webcam info of the popped slot, as ScriptOpcodes2.pushWebcamInfo does.
    static void pushWebcamInfo(ScriptState state, short dummy) {
        // The dummy is dropped; this is the only handler here that does not throw.
        ScriptOpcodes2.pushWebcamInfo(state);
    }

    static void openInterface(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void pushWidgetValue(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
