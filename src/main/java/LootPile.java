/**
 * The scene entity of a tile's pile of ground items; the items themselves are kept by tile in
 * client.groundItems.
 */
public abstract class LootPile extends GroundEntity {
	/**
	 * Every coordinate is passed on to the ground entity unchanged.
	 */
	LootPile(Scene scene, int x, int y, int z, int layer, int plane) {
		super(scene, x, y, z, layer, plane);
	}
}
