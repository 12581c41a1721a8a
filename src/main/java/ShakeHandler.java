/**
 * The listener of shaking sounds. No gain change of its own is part of this program, so the gains
 * are left as they are.
 */
class ShakeHandler implements ControllerListener {
	OverlayManager overlayManager;

	ShakeHandler(OverlayManager overlayManager) {
		this.overlayManager = overlayManager;
	}

	@Override
	public void onGainChanged(Object source, float[] gains, Object[] args, int dummy) {
	}
}
