public class CameraState2 {
	static short savedZoomSecondary;
}
