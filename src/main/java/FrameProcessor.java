/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class FrameProcessor {
    /**
     * Every call throws a RuntimeException.
     */
    static void process(AbstractEntity entity, byte dummy) {
        throw new RuntimeException();
    }
}
