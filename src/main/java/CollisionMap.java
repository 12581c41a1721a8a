/**
 * The settings of the scene's tiles, per plane: 2 on plane 1 marks a bridge, whose upper plane is
 * what is walked on and drawn below; 4 marks a tile under a roof, hidden when the camera is below
 * it.
 */
public class CollisionMap {
	byte[][][] tileFlags;

	CollisionMap(int planes, int width, int length) {
		// Flags start at 0: no bridge and no roof anywhere.
		this.tileFlags = new byte[planes][width][length];
	}

	void reset(byte dummy) {
		// Clears in place, so the arrays keep their sizes and references.
		for (int plane = 0; plane < this.tileFlags.length; plane++) {
			for (int x = 0; x < this.tileFlags[plane].length; x++) {
				java.util.Arrays.fill(this.tileFlags[plane][x], (byte) 0);
			}
		}
	}

	/**
	 * Same test as isBridge: only a bridge raises the plane.
	 */
	boolean raisesPlane(int x, int z, int dummy) {
		return this.isBridge(x, z, dummy);
	}

	boolean isBridge(int x, int z, int dummy) {
		// Reads plane 1 only, so a map built with one plane throws here; tiles outside the map
		// count as no bridge.
		return x >= 0 && z >= 0 && x < this.tileFlags[1].length && z < this.tileFlags[1][x].length
				&& (this.tileFlags[1][x][z] & 2) == 2;
	}

	/**
	 * Whether the tile lies under a roof on the plane the camera is on.
	 */
	boolean checkTile(int x, int z, int dummy) {
		// The plane is the camera's, decoded with -705395661; a plane outside tileFlags throws.
		byte[][] flags = this.tileFlags[PlaneHolder.sharedCount * -705395661];
		return x >= 0 && z >= 0 && x < flags.length && z < flags[x].length && (flags[x][z] & 4) != 0;
	}

	/**
	 * Whether something of the given height standing on tile (x, z) of a plane can be seen: what
	 * stands above the camera's plane over a roofed tile is hidden with the roof, whatever its
	 * height.
	 */
	boolean checkTile(int plane, int x, int z, int height) {
		// Anything on or below the camera's plane is always visible.
		if (plane <= PlaneHolder.sharedCount * -705395661) {
			return true;
		}
		return !checkTile(x, z, 0);
	}

	/**
	 * Whether a loc covering tiles minX..maxX by minZ..maxZ can be seen: it is when any tile of its
	 * area can.
	 */
	boolean testArea(int plane, int minX, int maxX, int minZ, int maxZ, BoundingBox bounds) {
		// Stops at the first visible tile; an empty range such as minX > maxX counts as hidden.
		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ; z++) {
				if (checkTile(plane, x, z, 0)) {
					return true;
				}
			}
		}
		return false;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method5331(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method5328(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method5329(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
