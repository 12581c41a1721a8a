/**
 * A render context could not draw or show its frame; the frame is dropped.
 */
public class RenderFailureException extends RuntimeException {
}
