/**
 * A point in world units with its plane: x and z run over the map, y is the height.
 */
public class WorldPoint {
	public int plane;
	public int x;
	public int y;
	public int z;

	WorldPoint(int plane, int x, int y, int z) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static WorldPoint create(int plane, int x, int y, int z, int dummy) {
		return new WorldPoint(plane, x, y, z);
	}

	@Override
	public String toString() {
		return this.plane + "," + this.x + "," + this.y + "," + this.z;
	}
}
