/**
 * The timings of the stream upkeep: how often a frame is captured, how long the event indicator
 * stays lit, and how often a stuck webcam is restarted.
 */
public class StreamingState {
    /**
     * All four are static, shared by every stream, and 0 until set.
     */
    static long checkInterval;
    static int indicatorDuration;
    static int indicatorState;
    static int webcamRestartInterval;
}
