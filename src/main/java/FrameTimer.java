/**
 * The length of a client cycle.
 */
public class FrameTimer {
    /**
     * The target frame time in milliseconds; 20,000,000 ns gives 20.
     */
    static int getCycleLength(int dummy) {
        // Division truncates: 16,666,667 ns gives 16, not 17.
        return (int) (AppletClient.targetFrameNanos * 8599743404253538185L / 1000000L);
    }
}
