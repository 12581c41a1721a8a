/**
 * Defines fifteen constants numbered 0–14, each stored multiplied by a constant, and holds two
 * static int tables. The helpers are unrelated to one another: one clears the camera controller's
 * renderer and active flag together, one advances the error counter and returns a value derived
 * from it, and one pops two strings and pushes Cache.compare's result for them.
 */
public class ValueKind {
    static int[] noiseTable;
    
    int value;
    
    ValueKind(int value) {
        this.value = -870998001 * value;
    }
    
    static int[] intValues = null;
    
    static ValueKind kind0 = new ValueKind(0);
    
    static ValueKind kind1 = new ValueKind(1);
    
    static ValueKind kind2 = new ValueKind(2);
    
    static ValueKind kind3 = new ValueKind(3);
    
    static ValueKind kind4 = new ValueKind(4);
    
    static ValueKind kind5 = new ValueKind(5);
    
    static ValueKind kind6 = new ValueKind(6);
    
    static ValueKind kind7 = new ValueKind(7);
    
    static ValueKind kind8 = new ValueKind(8);
    
    static ValueKind kind9 = new ValueKind(9);
    
    static ValueKind kind10 = new ValueKind(10);
    
    static ValueKind kind11 = new ValueKind(11);
    
    static ValueKind kind12 = new ValueKind(12);
    
    static ValueKind kind13 = new ValueKind(13);
    
    static ValueKind kind14 = new ValueKind(14);

    static void resetSelection(byte b) {
        CameraController.sceneRenderer = null;
        CameraController.active = false;
    }

    static int nextCounter(int dummy) {
        // The add and the read happen in one expression on a static field with no lock, so
        // concurrent callers can interleave.
        return (ErrorReporter.counter += 1976550769) * 859986833 - 1;
    }

    static final void invokeStringOp(ScriptState state, int i) {
        // Pops two objects. The first operand comes from the lower slot and the second from the
        // one above it, and both are cast to String.
        state.objectStackSize -= -1262666058;
        String obj = (((String) state.objectStack
                [-1930397485 * state.objectStackSize]));
        String s = (((String) state.objectStack
                [-1930397485 * state.objectStackSize + 1]));
        // Exactly one int, the compare result, is pushed in place of the two popped strings.
        state.intStack[(state.intStackSize += 201091009)
                * -40654783 - 1]
                = Cache.compare(obj, s, 653755489);
    }
}
