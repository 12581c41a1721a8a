/**
 * One static int, cameraZoom, shared program-wide; no instance state.
 */
public class CameraZoomState
{
    static int cameraZoom;
}
