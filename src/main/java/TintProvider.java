/**
 * The level source of the overlay manager's scale group; it gives the full level.
 */
public class TintProvider implements ValueSource {
	OverlayManager overlayManager;

	/**
	 * Keeps the manager whose scale group it feeds.
	 */
	TintProvider(OverlayManager owner) {
		this.overlayManager = owner;
	}
}
