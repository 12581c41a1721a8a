/**
 * How a var type's value is kept in step with the server: DEFAULT keeps it local, MODE_TRACKED
 * sends changes in SYNC batches, MODE_IGNORED keeps it in the local snapshot, and MODE_RESET is
 * cleared with the tracked values on a reset.
 */
public class ComponentDispatcher implements Identifiable {
	static ComponentDispatcher DEFAULT = new ComponentDispatcher(0);
	static ComponentDispatcher MODE_TRACKED = new ComponentDispatcher(1);
	static ComponentDispatcher MODE_IGNORED = new ComponentDispatcher(2);
	static ComponentDispatcher MODE_RESET = new ComponentDispatcher(3);
	/** The width of the open fullscreen frame. */
	static int fullscreenWidth;
	int id;

	ComponentDispatcher(int id) {
		this.id = id * 1216520859;
	}

	@Override
	public int getId() {
		return id * 610497427;
	}

	static Identifiable[] getAll(int dummy) {
		// Builds a new array on each call, in id order 0 to 3, so a caller may change it freely.
		return new ComponentDispatcher[] { DEFAULT, MODE_TRACKED, MODE_IGNORED, MODE_RESET };
	}

	/**
	 * The companion of PageBufferManager.rotateTileValue: the other coordinate of a point inside
	 * a 4096-unit chunk after the given quarter turns.
	 */
	static int rotateDimension(int x, int y, int rotation, byte dummy) {
		// Only the low two bits count, so rotation 5 acts as 1 and -1 acts as 3.
		rotation &= 0x3;
		if (rotation == 0) return x;
		if (rotation == 1) return y;
		// Example: x 100 after a half turn becomes 4095 - 100 = 3995.
		if (rotation == 2) return 4095 - x;
		return 4095 - y;
	}

	/**
	 * True when the loaded archive index lists the primary archive; otherwise its fallback is
	 * used.
	 */
	static boolean isCompatible(int dummy) {
		int id = ObjectCategory.PRIMARY.getId(0);
		EncodedBlock[] entries = LoaderHolder.archiveLoader.index.entries;
		// An id past the end of the index counts as missing rather than raising an error.
		return id < entries.length && entries[id] != null;
	}

	static final void dispatch(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void applyComponent(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method5339(ScriptState state, short dummy) {
		throw new RuntimeException();
	}
}
