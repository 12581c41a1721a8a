import java.awt.Frame;

/**
 * The steps of a login exchange. The class also holds the frame the client opens for itself when no
 * applet hosts it.
 */
public enum ClientFrameFallback
{
    IDLE,
    AWAITING_REPLY;
    
    /**
     * Static, so shared by every constant of the enum; starts null.
     */
    public static Frame fallbackFrame;
}
