/**
 * Tests whether a point lies inside either of two axis-aligned rectangles, each kept as min and
 * max X and Y fields; containsPoint, isWithinBounds and isInRegion all run the same test. The
 * static registerListener adds a listener to the IcmpServiceImpl singleton, and runScriptCommand
 * pops two ints from a script stack and queues an interface message with them.
 */
public class BoundsArea extends ParamNode
{
    int minX1;
    int maxX1;
    int minY1;
    int maxY1;
    int minX2;
    int maxX2;
    int minY2;
    int maxY2;
    // the map area, or the map element whose icon and label this picks
    ParamNode zoneOwner;

    /**
     * Each max field starts at Integer.MIN_VALUE, and the given owner is kept in zoneOwner.
     */
    BoundsArea(ParamNode owner) {
	minX1 = 1092031197;
	maxX1 = Integer.MIN_VALUE;
	minY1 = 1984686649;
	maxY1 = Integer.MIN_VALUE;
	minX2 = 1895225231;
	maxX2 = Integer.MIN_VALUE;
	minY2 = -2080272705;
	maxY2 = Integer.MIN_VALUE;
	zoneOwner = owner;
    }

    /**
     * Bounds are inclusive on all four sides; the first rectangle is checked before the second,
     * and false comes only when the point is outside both.
     */
    boolean containsPoint(int x, int y, byte dummy) {
	if (x >= minX1 * 563784331 && x <= maxX1 * -2041067101
	    && y >= minY1 * -948626441 && y <= -968278189 * maxY1)
	    return true;
	if (x >= minX2 * 1729992849 && x <= maxX2 * -299701311
	    && y >= 858201793 * minY2 && y <= maxY2 * -1413669999)
	    return true;
	return false;
    }

    boolean isWithinBounds(int x, int y) {
	if (x >= minX1 * 563784331 && x <= maxX1 * -2041067101
	    && y >= minY1 * -948626441 && y <= -968278189 * maxY1)
	    return true;
	if (x >= minX2 * 1729992849 && x <= maxX2 * -299701311
	    && y >= 858201793 * minY2 && y <= maxY2 * -1413669999)
	    return true;
	return false;
    }

    boolean isInRegion(int x, int y) {
	if (x >= minX1 * 563784331 && x <= maxX1 * -2041067101
	    && y >= minY1 * -948626441 && y <= -968278189 * maxY1)
	    return true;
	if (x >= minX2 * 1729992849 && x <= maxX2 * -299701311
	    && y >= 858201793 * minY2 && y <= maxY2 * -1413669999)
	    return true;
	return false;
    }

    public static void registerListener(IcmpListener inputListener, int dummy) {
	// The service instance must exist before a listener is registered, otherwise this throws
	// IllegalStateException.
	if (IcmpServiceImpl.instance == null)
	    throw new IllegalStateException("");
	IcmpServiceImpl.instance.listeners
	    .add(inputListener);
    }

    static final void runScriptCommand
	(ScriptState script, short dummy) {
	// Lowering the stack size first makes the two reads hit the values at the new top, x from the
	// lower slot and y from the one above.
	script.intStackSize -= 402182018;
	int x = script.intStack[script.intStackSize * -40654783];
	int y = script.intStack[1 + script.intStackSize * -40654783];
	CachedBlockStore.queueInterfaceMessage(5, x, y, "", 524914315);
    }
}
