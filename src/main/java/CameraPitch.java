/**
 * Camera values cleared when the camera is reset.
 */
public class CameraPitch {
    /**
     * All three start at 0 and go back to 0 on a camera reset.
     */
    static int pitch;
    static int pitchDelta;
    static int value;
}
