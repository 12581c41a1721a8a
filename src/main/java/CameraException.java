/**
 * Thrown by the camera manager for a setting it cannot use: a field of view outside 0 to pi or a
 * zoom of 0 or less.
 */
public class CameraException extends RuntimeException {
}
