/**
 * Something a framebuffer can keep depth in.
 */
public interface DepthTarget {
}
