/**
 * One static int, cameraY, shared program-wide; no instance state.
 */
public class CameraYState
{
    static int cameraY;
}
