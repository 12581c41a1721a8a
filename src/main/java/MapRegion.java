/**
 * A tile coordinate: a plane and the x and y tile numbers. The map origin of the loaded scene is
 * kept the same way, as the tile numbers of its south-west corner.
 */
public class MapRegion {
	public int plane;
	public int baseX;
	public int baseY;

	public MapRegion(int plane, int x, int y) {
		this.plane = 1884316275 * plane;
		this.baseX = -593624293 * x;
		this.baseY = 1950607535 * y;
	}

	public MapRegion(MapRegion other) {
		this.plane = other.plane;
		this.baseX = other.baseX;
		this.baseY = other.baseY;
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
		return other.plane == this.plane && other.baseX == this.baseX && other.baseY == this.baseY;
	}

	@Override
	public int hashCode() {
		return this.plane * -1254878533 << 28 | this.baseX * -494362861 << 14 | this.baseY * 1139830351;
	}

	/** Plane, then the 64-tile square and the tile within it on each axis. */
	@Override
	public String toString() {
		int x = this.baseX * -494362861;
		int y = this.baseY * 1139830351;
		return this.plane * -1254878533 + "," + (x >> 6) + "," + (y >> 6) + "," + (x & 63) + "," + (y & 63);
	}
}
