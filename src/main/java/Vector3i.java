/**
 * Holds x, y and z, each stored multiplied by a different fixed constant, plus a static script
 * helper that interpolates linearly.
 */
public class Vector3i {

    public int x;

    public int y;

    public int z;

    Vector3i(int x, int y, int z) {
        this.x = x * -1380386813;
        this.y = y * 390306711;
        this.z = -1550198499 * z;
    }

    // Pops five values and pushes the linear interpolation between the first two.
    static final void scriptLerp(ScriptState state, int unused) {
        state.intStackSize -= 1005455045;
        int lo = state.intStack[-40654783 * state.intStackSize];
        int hi = state.intStack[1 + -40654783 * state.intStackSize];
        int si = state.intStack[2 + state.intStackSize * -40654783];
        int se = state.intStack[3 + -40654783 * state.intStackSize];
        int s = state.intStack[4 + state.intStackSize * -40654783];
        // Maps s from the range si..se onto lo..hi with integer division. For example, lo 0, hi
        // 100, si 10, se 20 and s 15 gives 50. Equal si and se throw ArithmeticException.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = lo + (hi - lo) * (s - si) / (se - si);
    }
}
