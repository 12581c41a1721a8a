/**
 * A tile coordinate: a plane and the x and y tile numbers. The map origin of the loaded scene is
 * kept the same way, as the tile numbers of its south-west corner. A section of a map area is one
 * too: the world tiles from (baseX, baseY) on plane are drawn on the map at minX..maxX,
 * minY..maxY, a rectangle of the same size.
 */
public class MapRegion extends ParamNode {
	public int plane;
	public int baseX;
	public int baseY;
	int minX;
	int minY;
	int maxX;
	int maxY;

	// A world point of the section, on any plane.
	boolean containsPoint(int x, int y, byte dummy) {
		// The section is maxX - minX wide, so the world range runs from sourceX to sourceX plus
		// that, both ends included.
		int sourceX = this.baseX * -494362861;
		int sourceY = this.baseY * 1139830351;
		// For example, baseX 3200, minX 10 and maxX 20 accept world x 3200 to 3210.
		return x >= sourceX && x <= sourceX + (this.maxX * -136682089 - this.minX * 985043755) && y >= sourceY && y <= sourceY + (this.maxY * -1017792395 - this.minY * -734556355);
	}

	boolean containsPlanePoint(int plane, int x, int y, int dummy) {
		// The plane is compared only here; containsPoint ignores it.
		return plane == this.plane * -1254878533 && this.containsPoint(x, y, (byte) 0);
	}

	// Where a world point of the section lies on the map: plane, x, y.
	void translatePoint(int x, int y, int[] output, byte dummy) {
		output[0] = this.plane * -1254878533;
		// For example, baseX 3200 and minX 10 put world x 3205 at map x 15.
		output[1] = x - this.baseX * -494362861 + this.minX * 985043755;
		output[2] = y - this.baseY * 1139830351 + this.minY * -734556355;
	}

	// A map point of the section.
	boolean containsTarget(int x, int y, byte dummy) {
		return x >= this.minX * 985043755 && x <= this.maxX * -136682089 && y >= this.minY * -734556355 && y <= this.maxY * -1017792395;
	}

	// The world point a map point of the section shows: plane, x, y.
	void translateTarget(int x, int y, int[] output, int dummy) {
		output[0] = this.plane * -1254878533;
		// This undoes translatePoint: map x 15 goes back to world x 3205 in the same section.
		output[1] = x - this.minX * 985043755 + this.baseX * -494362861;
		output[2] = y - this.minY * -734556355 + this.baseY * 1139830351;
	}

	public MapRegion() {
	}

	public MapRegion(int plane, int x, int y) {
		this.plane = 1884316275 * plane;
		this.baseX = -593624293 * x;
		this.baseY = 1950607535 * y;
	}

	// From a packed coordinate, plane << 28 | x << 14 | y; -1 gives plane -1.
	public MapRegion(int packed) {
		if (packed == -1) {
			// baseX and baseY stay 0 for this coordinate.
			this.plane = 1884316275 * -1;
		} else {
			// Two bits of plane and 14 bits per axis, so tiles run from 0 to 16383. For example, 1
			// << 28 | 3200 << 14 | 3200 gives plane 1 at 3200, 3200.
			this.plane = 1884316275 * (packed >> 28 & 3);
			this.baseX = -593624293 * (packed >> 14 & 16383);
			this.baseY = 1950607535 * (packed & 16383);
		}
	}

	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof MapRegion)) {
			return false;
		}
		MapRegion other = (MapRegion) object;
		// The stored fields are compared directly; equal coordinates give equal stored values,
		// which keeps this consistent with hashCode.
		return other.plane == this.plane && other.baseX == this.baseX && other.baseY == this.baseY;
	}

	@Override
	public int hashCode() {
		// This uses the packing of the int constructor, so for planes 0 to 3 and tiles below 16384
		// the hash equals the packed value.
		return this.plane * -1254878533 << 28 | this.baseX * -494362861 << 14 | this.baseY * 1139830351;
	}

	/** Plane, then the 64-tile square and the tile within it on each axis. */
	@Override
	public String toString() {
		int x = this.baseX * -494362861;
		int y = this.baseY * 1139830351;
		// For example, x 3205 gives square 50 and tile 5, since 3205 = 50 * 64 + 5.
		return this.plane * -1254878533 + "," + (x >> 6) + "," + (y >> 6) + "," + (x & 63) + "," + (y & 63);
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void handleComponentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	/**
	 * Opens url in a new browser window when newWindow is set, else in this one.
	 */
	static void openUrl(String url, boolean newWindow, short dummy) {
		ActorIdleHandler.openLink(url, "_blank", null, newWindow, true, 0);
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static final void openComponent(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
