/**
 * A point of the world: a plane and x, y, z in scene units. Camera layers hand these out as their
 * models and take them as targets. Stored multiplied: plane by 418489373, x by -1871098091, y by
 * -1104460365 and z by 290496665 give the values.
 */
public class Coordinate {
	int plane;
	int x;
	int y;
	int z;

	/**
	 * Each factor here must stay matched with its reader's factor, or getPosition returns
	 * scrambled values.
	 */
	public Coordinate(int plane, int x, int y, int z) {
		this.plane = plane * -1476248011;
		this.x = x * 167872573;
		this.y = y * -318180997;
		this.z = z * -1422675031;
	}

	public Position getPosition(int dummy) {
		return Position.acquireXyz((float) (x * -1871098091), (float) (y * -1104460365), (float) (z * 290496665));
	}
}
