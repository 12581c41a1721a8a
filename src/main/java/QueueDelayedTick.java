public class QueueDelayedTick
{
    /**
     * Holds the calling thread for the given time, which gives the main loop the chance to end
     * first. An interrupt ends the wait early.
     */
    static void queueDelayedTick(final long millis) {
        // Zero or negative returns at once. Thread.sleep would throw IllegalArgumentException for
        // a negative value.
        if (millis <= 0L) {
            return;
        }
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {}
    }
}
