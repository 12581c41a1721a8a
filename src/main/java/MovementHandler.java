/**
 * The level source of the overlay manager's position group; it gives the full level.
 */
public class MovementHandler implements ValueSource {
	OverlayManager overlayManager;

	MovementHandler(OverlayManager owner) {
		this.overlayManager = owner;
	}

	/**
	 * Makes world map area areaId the open one and starts reading its map from the beginning.
	 * When x and y are not -1, the view is centred on that tile. keepView is not used here.
	 */
	static void loadArea(int areaId, int x, int y, boolean keepView, byte dummy) {
		SceneRenderer.selectEntityById(areaId);
		// Dropping the buffer and both progress counters makes the next read start the area from
		// the beginning.
		SceneRenderer.currentBuffer = null;
		SceneRenderer.loadProgress = 0;
		MapView.loadProgress = 0;
		if (x != -1 && y != -1) {
			// The viewport and the selection take tile offsets from the region origin, not
			// absolute tile numbers.
			ObjectKind.setViewport(x - SceneRenderer.regionOriginX, -1468723006);
			EntityDefinition2.setSelection(y - SceneRenderer.regionOriginY, 1950329521);
		}
	}
}
