/**
 * Presenting a frame failed.
 */
public class PresentException extends Exception {
}
