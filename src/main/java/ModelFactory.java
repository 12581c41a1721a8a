/**
 * The files of a map region in the map archive, by index, and the making of the picking boxes of
 * models placed in the scene.
 */
public enum ModelFactory {
	TILES(0), LOCS(1), OVERLAYS(2), FLOORS(3), DECORS(4);

	final int index;

	ModelFactory(int index) {
		// Stored multiplied by its key; readers must undo that to get 0 to 4.
		this.index = index * -1779087797;
	}

	static BoundingBox createBounds(int x, int y, int z, RenderModel model, int dummy) {
		return new BoundingBox(x, y, z, model);
	}

	/**
	 * Moves bounds to (x, y, z) and fits it to model, which may have changed since.
	 */
	static void drawShape(BoundingBox bounds, int x, int y, int z, RenderModel model, int dummy) {
		bounds.set(x, y, z, model);
	}
}
