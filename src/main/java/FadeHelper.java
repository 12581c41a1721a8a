/**
 * The level source of the overlay manager's sprite group; it gives the full level.
 */
public class FadeHelper implements ValueSource {
	OverlayManager overlayManager;

	FadeHelper(OverlayManager owner) {
		// The manager that owns the sprite group; this constructor is the only place shown that
		// sets it.
		this.overlayManager = owner;
	}
}
