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
	 * Places a component from the position and alignment a script just set on it
	 * (PathTileLayer.executeEntityOp); the tree does not show how the alignments are laid out.
	 */
	static void applyMode(ComponentArray components, ObjectDefinition component, int dummy) {
		throw new RuntimeException();
	}
}
