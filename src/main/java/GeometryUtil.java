/**
 * Where a ray first meets the ground.
 */
public class GeometryUtil {
	/**
	 * Walks the segment from (x0, y0, z0) to (x1, y1, z1) in steps of about step units and returns
	 * the fraction of it at which it first reaches the ground of the local player's plane (y grows
	 * downwards); 0 when it never does.
	 */
	static float intersectDistance(float x0, float y0, float z0, float x1, float y1, float z1, int step, byte dummy) {
		float dx = x1 - x0;
		float dy = y1 - y0;
		float dz = z1 - z0;
		float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Zero length, a step of 0 or less, or no local player all give 0, the same as a miss.
		if (length <= 0.0F || step <= 0 || LocalPlayerHolder.localPlayer == null) {
			return 0.0F;
		}
		int plane = LocalPlayerHolder.localPlayer.plane;
		// Length 100 with step 32 gives 3 + 1 = 4 samples, at t = 0.25, 0.5, 0.75 and 1.
		int samples = Math.min((int) (length / step) + 1, 16384);
		for (int i = 1; i <= samples; i++) {
			float t = (float) i / samples;
			int x = (int) (x0 + dx * t);
			int z = (int) (z0 + dz * t);
			// The start point, t = 0, is never tested.
			if (y0 + dy * t >= ComponentUpdater.getTileHeight(x, z, plane, 0)) {
				return t;
			}
		}
		return 0.0F;
	}
}
