/**
 * Describes a named map area made of a queue of MapRegion entries. It answers whether a point
 * falls in any region, and it translates a point through the first region that accepts it. The
 * constructor stores the descriptive values and starts with an empty entries queue, so each query
 * returns false while the queue stays empty. The recalculate and update methods rebuild minX,
 * minY, maxX and maxY from the current regions, and they must be rerun after the regions change
 * for the bounds to match. Several methods share identical bodies and differ only in the constant
 * arguments they pass.
 */
public class MapArea extends CacheableNode {
    /**
     * Holds MapRegion objects. Each loop casts what first and next return, so any other object
     * placed here fails with a ClassCastException.
     */
    EventQueue entries;

    public int type = -261083541;

    public int minX = -849690624;

    public int minY = -544096256;

    public int maxX;

    public int maxY;

    public int size;

    public String name;

    public int uniqueKey;

    public String label;

    int priority = 1162412983;

    boolean flag = true;

    // Whether the area is offered on the world map, and the archive group of its map data.
    boolean active;

    String groupName;

    /**
     * Stops at the first region whose containsPoint accepts the point; an empty queue gives false.
     */
    boolean containsAny(int x, int y) {
	for (MapRegion region = (MapRegion) entries
		.first((short) -20179); region != null; region = (MapRegion) entries
		.next((byte) -39)) {
	    if (region.containsPoint(x, y, (byte) 87)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Only the first region that passes containsTarget writes into output. When the method returns
     * false, it has not touched output.
     */
    public boolean tryFillAt(int x, int y, int[] output, byte b) {
	for (MapRegion region = (MapRegion) entries
		.first((short) -17833); region != null; region = (MapRegion) entries
		.next((byte) -5)) {
	    if (region.containsTarget(x, y, (byte) 29)) {
		region.translateTarget(x, y, output, 343281732);
		return true;
	    }
	}
	return false;
    }

    /**
     * Rebuilds the bounding box from all regions.
     */
    void recalculateBounds() {
	// The bounds restart from the same values the field initialisers use, and each region can then
	// only widen them. With no regions, the bounds keep these starting values.
	minX = -849690624;
	maxX = 0;
	minY = -544096256;
	maxY = 0;
	for (MapRegion region = (MapRegion) entries
		.first((short) -11758); region != null; region = (MapRegion) entries
		.next((byte) -41)) {
	    // Both sides of every comparison are multiplied by fixed constants, and each assignment
	    // scales the region field by another constant. A change must keep these constants paired
	    // exactly as they are.
	    if (985043755 * region.minX < minX * 588205891) {
		minX = 1685088761 * region.minX;
	    }
	    if (region.maxX * -136682089 > -1464635161 * maxX) {
		maxX = 665771985 * region.maxX;
	    }
	    if (-734556355 * region.minY < -1045247113 * minY) {
		minY = 457162731 * region.minY;
	    }
	    if (region.maxY * -1017792395 > maxY * -1251449787) {
		maxY = -1635647887 * region.maxY;
	    }
	}
    }

    /**
     * Matches a region with the three-argument containsPlanePoint, then has that region translate
     * y and z into output.
     */
    public boolean tryFillRegion(int x, int y, int z, int[] output, int b) {
	for (MapRegion region = (MapRegion) entries
		.first((short) -24133); region != null; region = (MapRegion) entries
		.next((byte) -125)) {
	    if (region.containsPlanePoint(x, y, z, 457590423)) {
		region.translatePoint(y, z, output, (byte) -14);
		return true;
	    }
	}
	return false;
    }

    /**
     * Same reset-and-widen pass as recalculateBounds; the parameter b is not read.
     */
    void updateBounds(int b) {
	minX = -849690624;
	maxX = 0;
	minY = -544096256;
	maxY = 0;
	for (MapRegion region = (MapRegion) entries
		.first((short) 19); region != null; region = (MapRegion) entries
		.next((byte) -27)) {
	    if (985043755 * region.minX < minX * 588205891) {
		minX = 1685088761 * region.minX;
	    }
	    if (region.maxX * -136682089 > -1464635161 * maxX) {
		maxX = 665771985 * region.maxX;
	    }
	    if (-734556355 * region.minY < -1045247113 * minY) {
		minY = 457162731 * region.minY;
	    }
	    if (region.maxY * -1017792395 > maxY * -1251449787) {
		maxY = -1635647887 * region.maxY;
	    }
	}
    }

    /**
     * Same first-match test as containsAny.
     */
    boolean containsAny2(int x, int y) {
	for (MapRegion region = (MapRegion) entries
		.first((short) -7723); region != null; region = (MapRegion) entries
		.next((byte) -82)) {
	    if (region.containsPoint(x, y, (byte) 14)) {
		return true;
	    }
	}
	return false;
    }

    boolean containsAny3(int x, int y, int b) {
	for (MapRegion region = (MapRegion) entries
		.first((short) -758); region != null; region = (MapRegion) entries
		.next((byte) -27)) {
	    if (region.containsPoint(x, y, (byte) 39)) {
		return true;
	    }
	}
	return false;
    }

    void recalculateBounds2() {
	minX = -849690624;
	maxX = 0;
	minY = -544096256;
	maxY = 0;
	for (MapRegion region = (MapRegion) entries
		.first((short) -32); region != null; region = (MapRegion) entries
		.next((byte) -27)) {
	    if (985043755 * region.minX < minX * 588205891) {
		minX = 1685088761 * region.minX;
	    }
	    if (region.maxX * -136682089 > -1464635161 * maxX) {
		maxX = 665771985 * region.maxX;
	    }
	    if (-734556355 * region.minY < -1045247113 * minY) {
		minY = 457162731 * region.minY;
	    }
	    if (region.maxY * -1017792395 > maxY * -1251449787) {
		maxY = -1635647887 * region.maxY;
	    }
	}
    }

    void recalculateBounds3() {
	minX = -849690624;
	maxX = 0;
	minY = -544096256;
	maxY = 0;
	for (MapRegion region = (MapRegion) entries
		.first((short) 17255); region != null; region = (MapRegion) entries
		.next((byte) -27)) {
	    if (985043755 * region.minX < minX * 588205891) {
		minX = 1685088761 * region.minX;
	    }
	    if (region.maxX * -136682089 > -1464635161 * maxX) {
		maxX = 665771985 * region.maxX;
	    }
	    if (-734556355 * region.minY < -1045247113 * minY) {
		minY = 457162731 * region.minY;
	    }
	    if (region.maxY * -1017792395 > maxY * -1251449787) {
		maxY = -1635647887 * region.maxY;
	    }
	}
    }

    /**
     * Like tryFillAt, but the region is chosen by containsPoint and writes through translatePoint.
     * The same test as containsAny therefore decides which region fills output.
     */
    public boolean tryFillLocal(int x, int y, int[] output, short b) {
	for (MapRegion region = (MapRegion) entries
		.first((short) 12261); region != null; region = (MapRegion) entries
		.next((byte) -5)) {
	    if (region.containsPoint(x, y, (byte) 67)) {
		region.translatePoint(x, y, output, (byte) 19);
		return true;
	    }
	}
	return false;
    }

    /**
     * The arguments are multiplied by constants before being stored, and the bounds are reset
     * exactly as in recalculateBounds.
     */
    MapArea(int uniqueKey, String name, String label, int width,
	    int maxWeight, boolean clash, int type, int tile) {
	minX = -849690624;
	maxX = 0;
	minY = -544096256;
	maxY = 0;
	flag = true;
	this.uniqueKey = 636005971 * uniqueKey;
	this.name = name;
	this.label = label;
	size = -1266387705 * width;
	this.priority = -1162412983 * maxWeight;
	// flag is first set to true and then overwritten by clash, so clash decides its final value.
	flag = clash;
	this.type = 261083541 * type;
	// When type times this constant comes out as 255, the stored type is replaced by 0.
	if (-1120800323 * this.type == 255) {
	    this.type = 0;
	}
	InputBuffer.resolve(tile, 774041336);
	// The queue starts empty, and the bounds above keep their reset values until a bounds pass
	// runs over regions added to it.
	entries = new EventQueue();
    }
}
