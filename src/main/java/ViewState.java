/**
 * The bounds the map view's centre is kept within, and a snapshot of the view source's value.
 */
public class ViewState {
    static int maxPosition;
    static int maxSelection;
    /**
     * A copy that keeps the view source's value from the last reset.
     */
    static int value;
}
