/**
 * Defines ten shared ColourMarker instances with type ids 1 to 10, all built when the class loads,
 * plus script helpers that push the login state, build a colour tag and apply a chat mode to a
 * component from two popped ints.
 */
public class ColourMarker {

	static ColourMarker MARKER_5;

	static ColourMarker MARKER_2;

	static ColourMarker MARKER_3;

	public static ColourMarker MARKER_4;

	static ColourMarker MARKER_6;

	static ColourMarker MARKER_7;

	static ColourMarker MARKER_8;

	public static ColourMarker MARKER_1 = new ColourMarker(1);

	static ColourMarker MARKER_9;

	static ColourMarker MARKER_10;

	public int typeId;

	static PlainHolder holder;

	// The terrain region last applied around the local player.
	static TerrainRegion currentRegion;

	static {
		MARKER_2 = new ColourMarker(2);
		MARKER_3 = new ColourMarker(3);
		MARKER_4 = new ColourMarker(4);
		MARKER_5 = new ColourMarker(5);
		MARKER_6 = new ColourMarker(6);
		MARKER_7 = new ColourMarker(7);
		MARKER_8 = new ColourMarker(8);
		MARKER_9 = new ColourMarker(9);
		MARKER_10 = new ColourMarker(10);
	}

	ColourMarker(int typeId) {
		// The field holds typeId times 1423393353, not the raw id.
		this.typeId = (1423393353 * typeId);
	}

	static void pushLoginState(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(385467475);
	}

	public static String colourTag(int colour, int i) {
		// Integer.toHexString drops leading zeros, so 0xFF0000 gives "<col=ff0000>" but 0x00FF00
		// gives "<col=ff00>".
		return "<col=" + Integer.toHexString(colour) + ">";
	}

	static final void applyComponentState(ScriptState state, int i) {
		// 402182018 is twice the one-slot step 201091009, so this pops two ints: the flag, then
		// the component id.
		state.intStackSize -= 402182018;
		boolean enabled = state.intStack[state.intStackSize * -40654783] == 1;
		int componentId = state.intStack[-40654783 * state.intStackSize + 1];
		ObjectDefinition component = DefinitionLoader.getWidget(componentId, (short) -15192);
		ComponentArray componentArray;
		// The high 16 bits of the component id pick the array, so 0x00050003 uses
		// componentArrays[5].
		componentArray = TextEffect.componentArrays[componentId >> 16];
		FixedCache.applyChatMode(component, componentArray, state, (enabled ? ChatModeType.SET : ChatModeType.CLEAR), (byte) -71);
	}

}
