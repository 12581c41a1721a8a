/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class RenderStatus {
    /**
     * Always throws, so no caller ever receives a render state.
     */
    static int getRenderState(int dummy) {
        throw new RuntimeException();
    }
}
