/**
 * The box a loc or actor model covers in the world, kept for picking: the model's extent around
 * the point it stands on. Height grows upwards from y, which is the ground under the model.
 */
public class BoundingBox {
	int x;
	int y;
	int z;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int minZ;
	int maxZ;

	/**
	 * Delegates to set, so an existing box can be moved to a new model and position.
	 */
	BoundingBox(int x, int y, int z, RenderModel model) {
		this.set(x, y, z, model);
	}

	void set(int x, int y, int z, RenderModel model) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.minX = x + model.getMinX();
		this.maxX = x + model.getMaxX();
		this.minZ = z + model.getMinZ();
		this.maxZ = z + model.getMaxZ();
		// The box spans y - height to y. For example, y 500 and height 200 give minY 300 and maxY
		// 500.
		this.minY = y - model.getHeight();
		this.maxY = y;
	}
}
