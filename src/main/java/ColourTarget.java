/**
 * Something a framebuffer can draw colour into.
 */
public interface ColourTarget {
}
