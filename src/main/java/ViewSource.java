/**
 * A camera value copied into ViewState when the camera is reset.
 */
public class ViewSource {
    /**
     * ViewState does not see a later change to this until the next camera reset.
     */
    static int value;
}
