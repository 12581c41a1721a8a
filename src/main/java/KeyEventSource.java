/**
 * A keyboard event as a Keyboard hands it out.
 */
public interface KeyEventSource {
}
