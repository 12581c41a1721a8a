/**
 * What a MotionController follows; the controller only keeps a reference to it.
 */
public class MotionSource {
}
