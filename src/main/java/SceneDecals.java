/**
 * The shadow decals laid on the ground beside walls and under flat roofs: wall decals keyed by
 * type, plane and tile with their two scales, flat decals as world rectangles with their corner
 * heights. finish closes the set once the scene is built.
 */
public class SceneDecals {
	java.util.HashMap decals = new java.util.HashMap();
	java.util.ArrayList flatDecals = new java.util.ArrayList();
	boolean finished;

	static Long key(int type, int plane, int x, int y) {
		// Type sits from bit 40 up, plane in bits 32 to 39, and only the low 16 bits of x and y
		// are kept. For example, type 1, plane 2, x 3, y 4 gives 0x10200030004.
		return Long.valueOf((long) type << 40 | (long) plane << 32 | (long) (x & 0xffff) << 16 | y & 0xffff);
	}

	void addDecal(int type, int plane, int x, int y, int scaleX, int scaleY) {
		// A second decal at the same key replaces the scales of the first.
		decals.put(key(type, plane, x, y), new int[] { scaleX, scaleY });
	}

	void removeDecal(int type, int plane, int x, int y) {
		decals.remove(key(type, plane, x, y));
	}

	void addFlatDecal(int type, int plane, int minX, int maxX, int minZ, int maxZ, int minHeight, int maxHeight) {
		flatDecals.add(new int[] { type, plane, minX, maxX, minZ, maxZ, minHeight, maxHeight });
	}

	void finish() {
		// Only the flag is set; the add and remove methods do not check it.
		finished = true;
	}
}
