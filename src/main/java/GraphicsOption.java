/**
 * One of the graphics settings; CameraOptions keeps a shared instance.
 */
public class GraphicsOption {
}
