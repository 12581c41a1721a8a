import java.util.ArrayList;
import java.util.List;

/**
 * The listeners that input reported by the native library is handed to.
 */
public class InputRegistry
{
    static final List listeners = new ArrayList();
    
    static void register(final InputEventListener listener, final int n) {
        // The lock also covers the contains check, so one listener is added once even when several
        // threads register it. The n argument is unused.
        synchronized (InputRegistry.listeners) {
            if (!InputRegistry.listeners.contains(listener)) {
                InputRegistry.listeners.add(listener);
            }
        }
    }
}
