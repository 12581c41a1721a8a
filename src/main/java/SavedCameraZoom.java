/**
 * Holds one static short, shared program-wide, that stays zero until something assigns it.
 */
public class SavedCameraZoom {
	static short savedZoomSecondary;
}
