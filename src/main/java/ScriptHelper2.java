/**
 * Small static script helpers: pushing the count for the current cursor's object, loading a native
 * library, taking a bit field from an int and recording a click position.
 */
public class ScriptHelper2 {

	public final static int SIX_VALUE = 6;

	static ArchiveCache archives;

	ScriptHelper2() throws Throwable {
		throw new Error();
	}

	static final void pushObjectCount(ScriptState state, byte b) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition ctx = cursor.definition;
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.getObjectState(ctx).getCount(1564068452);
	}

	static final void flushPending(ScriptState state, short s) throws LibraryLoadException {
		TypeDefinition.clientHandle.loadNativeLibrary(931897617);
	}

	static final int extractFieldBits(int value, int i) {
		// Returns the 7 bits from bit 11 to bit 17; 0x1F800 gives 63.
		return value >> 11 & 0x7F;
	}

	static void setTrackedPosition(int x, int y, int i) {
		// Both coordinates are stored multiplied by constants, not as raw values.
		ContextMenu.lastClickX = (x * 491905333);
		ContextMenu.lastClickY = (y * 365381741);
	}

}
