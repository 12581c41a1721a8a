/**
 * The camera height recorded when the camera was last reset.
 */
public class ResetCounters {
    /**
     * Holds a height, not a count. It is zero until the first reset.
     */
    static int counter;
}
