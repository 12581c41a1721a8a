/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class StateResetter {
    static void reset(int dummy) {
        // Throws on every call, so nothing after a reset call runs.
        throw new RuntimeException();
    }
}
