/**
 * The listener of fading sounds: the level falls linearly with the distance from the overlay
 * anchor, as CameraSpeed works it out.
 */
class CollisionSweeper extends CameraSpeed {
	/**
	 * Adds nothing; all the falloff work is done in CameraSpeed.
	 */
	CollisionSweeper(OverlayManager overlayManager) {
		super(overlayManager);
	}
}
