/**
 * A seeded source of random numbers for the generated textures.
 */
public class RandomSource extends java.util.Random {
    /**
     * The same seed always gives the same sequence, so a texture generates identically every time.
     */
    RandomSource(long seed) {
        super(seed);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method531(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method532(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
