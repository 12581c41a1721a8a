/**
 * The sound buses below the top ones. Each constant carries its bus id, continuing after the ids
 * of ReflectionBridge. The class also holds the width of the client area.
 */
public class ComponentMode {
	public static ComponentMode TARGET = new ComponentMode(6);
	public static ComponentMode SCALE = new ComponentMode(7);
	public static ComponentMode OFFSET = new ComponentMode(8);
	public static ComponentMode SPEED = new ComponentMode(9);
	public static ComponentMode SOURCE = new ComponentMode(10);
	public static ComponentMode ANGLE = new ComponentMode(11);
	public static ComponentMode TINT = new ComponentMode(12);
	public static ComponentMode RANGE = new ComponentMode(13);
	public static ComponentMode PRIMARY = new ComponentMode(14);
	public static ComponentMode SECONDARY = new ComponentMode(15);
	/**
	 * DEFAULT is the same object as SOURCE, not a separate bus.
	 */
	public static ComponentMode DEFAULT = SOURCE;
	public static int defaultX;
	int busId;

	ComponentMode(int busId) {
		this.busId = busId * -1151746189;
	}

	public int getSlotMaskWithArg(int dummy) {
		return this.busId * -1213039173;
	}

	/**
	 * Places a component in its parent from the position and anchor modes a script just set on it
	 * (PathTileLayer.executeEntityOp). A top-level component sits in the component that holds its
	 * interface open, or in the screen when none does; a parent that scrolls gives its scroll size.
	 */
	static void applyMode(ComponentArray components, ObjectDefinition component, int dummy) {
		ObjectDefinition parent = null;
		int parentId = component.ambientValue * 1663661803;
		// -1 means no parent component, so the open nodes are searched for the interface's holder.
		if (parentId != -1) {
			parent = DefinitionLoader.getWidget(parentId, (short) 0);
		} else {
			// The interface group is the upper 16 bits of the component id.
			int group = component.ambientSeed * -612115075 >>> 16;
			for (java.util.Iterator iterator = client.openNodes.iterator(); iterator.hasNext();) {
				TrackedNode node = (TrackedNode) iterator.next();
				if (node.ownerId * 1960427217 == group) {
					parent = DefinitionLoader.getWidget((int) node.key, (short) 0);
					// The first open node that matches the group wins.
					break;
				}
			}
		}
		// When no holder is found, the screen size is used.
		int width = client.screenWidth * -1537057099;
		int height = client.screenHeight * -1041801451;
		if (parent != null) {
			// Each axis is chosen on its own: a scroll width of 0 falls back to the plain width
			// while the height may still use its scroll size.
			width = parent.valueAF * 547576569 != 0 ? parent.valueAF * 547576569 : parent.offsetC * 1280928277;
			height = parent.valueD * -2016080461 != 0 ? parent.valueD * -2016080461 : parent.valueAC * 560325403;
		}
		Facing.computeWidgetBounds(component, width, height, (byte) 0);
	}
}
