/**
 * The listener of the sounds played with the SHAKE setter.
 */
class ShakeHandler implements ControllerListener {
	OverlayManager overlayManager;

	ShakeHandler(OverlayManager overlayManager) {
		this.overlayManager = overlayManager;
	}

	/**
	 * Overriding with an empty body keeps gains exactly as they arrive.
	 */
	@Override
	public void onGainChanged(Object source, float[] gains, Object[] args, int dummy) {
		// The tree does not show how this listener sets the gains; they are left as they are.
	}
}
