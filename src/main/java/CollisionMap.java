/**
 * The settings of the scene's tiles, per plane: 2 on plane 1 marks a bridge, whose upper plane is
 * what is walked on and drawn below; 4 marks a tile under a roof, hidden when the camera is below
 * it.
 */
public class CollisionMap {
	byte[][][] tileFlags;

	CollisionMap(int planes, int width, int length) {
		this.tileFlags = new byte[planes][width][length];
	}

	void reset(byte dummy) {
		for (int plane = 0; plane < this.tileFlags.length; plane++) {
			for (int x = 0; x < this.tileFlags[plane].length; x++) {
				java.util.Arrays.fill(this.tileFlags[plane][x], (byte) 0);
			}
		}
	}

	boolean isBridge(int x, int z, int dummy) {
		return x >= 0 && z >= 0 && x < this.tileFlags[1].length && z < this.tileFlags[1][x].length
				&& (this.tileFlags[1][x][z] & 2) == 2;
	}

	/**
	 * Whether the tile lies under a roof on the plane the camera is on.
	 */
	boolean checkTile(int x, int z, int dummy) {
		byte[][] flags = this.tileFlags[PlaneHolder.sharedCount * -705395661];
		return x >= 0 && z >= 0 && x < flags.length && z < flags[x].length && (flags[x][z] & 4) != 0;
	}

	/**
	 * Whether something of the given size in tiles standing at (x, z) on a plane can be seen: what
	 * stands above the camera's plane over a roofed tile is hidden with the roof.
	 */
	boolean checkTile(int plane, int x, int z, int size) {
		if (plane <= PlaneHolder.sharedCount * -705395661) {
			return true;
		}
		for (int tileX = x; tileX < x + Math.max(size, 1); tileX++) {
			for (int tileZ = z; tileZ < z + Math.max(size, 1); tileZ++) {
				if (checkTile(tileX, tileZ, 0)) {
					return false;
				}
			}
		}
		return true;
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
