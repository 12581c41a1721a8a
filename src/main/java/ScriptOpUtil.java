/**
 * Static script helpers alongside a block of named int and float constants. pushLookupValue,
 * resetInteractionState and pushStringIndexOf take inputs from a ScriptState's stacks, with each
 * index derived from the adjusted stack size. Of these, pushLookupValue and pushStringIndexOf
 * write a result back onto the int stack. clearHighestBit is pure bit arithmetic. updateMapView
 * works out the root interface's view size and dispatches it, and triggerWidgetAction re-arms a
 * scheduled event for a component.
 */
public class ScriptOpUtil {
public static final int FLAG_NONE_A = 0;
public static final int FLAG_65536 = 0x10000;
public static final int FLAG_4_A = 4;
public static final int FLAG_16_A = 16;
public static final int FLAG_1_A = 1;
public static final int FLAG_64 = 64;
public static final int FLAG_1_B = 1;
public static final int FLAG_2_A = 2;
public static final int FLAG_NONE_B = 0;
public static final int VALUE_7 = 7;
public static final int VALUE_8 = 8;
public static final int FLAG_4_B = 4;
public static final int FLAG_32_A = 32;
public static final int FLAG_128 = 128;
public static final int FLAG_256 = 256;
public static final int FLAG_512 = 512;
public static final int FLAG_1024 = 1024;
public static final int FLAG_2048 = 2048;
public static final int FLAG_4096 = 4096;
public static final int FLAG_8192 = 8192;
public static final int FLAG_2_B = 2;
public static final int FLAG_32768 = 32768;
public static final int FLAG_4_C = 4;
public static final int FLAG_131072 = 131072;
public static final int FLAG_262144 = 262144;
public static final int FLAG_524288 = 524288;
public static final int FLAG_1048576 = 1048576;
public static final int FLAG_1_C = 1;
public static final int FLAG_4_D = 4;
public static final int FLAG_2_C = 2;
public static final int FLAG_32_B = 32;
public static final int FLAG_2_D = 2;
public static final int FLAG_4_E = 4;
public static final int FLAG_4_F = 4;
public static final int FLAG_8_A = 8;
public static final int FLAG_1_D = 1;
public static final int FLAG_NONE_C = 0;
public static final int FLAG_1_E = 1;
public static final int FLAG_2_E = 2;
public static final int FLAG_16384 = 16384;
public static final int FLAG_1_F = 1;
public static final int FLAG_2_F = 2;
public static final int VALUE_3_A = 3;
public static final int VALUE_5_A = 5;
public static final int FLAG_16_B = 16;
public static final int FLAG_1_G = 1;
public static final int FLAG_2_G = 2;
public static final int FLAG_4_G = 4;
public static final float FLOAT_ZERO_A = 0.0F;
public static final int MODE_1_A = 1;
public static final int MODE_2_A = 2;
public static final int MODE_3_A = 3;
static final float FLOAT_ZERO_B = 0.0F;
public static final int MODE_1_B = 1;
public static final int MODE_2_B = 2;
public static final int MODE_NONE_A = 0;
public static final int FLAG_32_C = 32;
public static final int MODE_1_C = 1;
public static final int MODE_2_C = 2;
public static final int MODE_3_B = 3;
public static final float FLOAT_ONE_A = 1.0F;
public static final int MODE_1_D = 1;
public static final int MODE_NONE_B = 0;
public static final int MODE_1_E = 1;
public static final int MODE_2_D = 2;
public static final int MODE_3_C = 3;
public static final int MODE_3_D = 3;
public static final int VALUE_5_B = 5;
public static final int MODE_NONE_C = 0;
public static final int MODE_2_E = 2;
public static final int MODE_4_A = 4;
public static final float FLOAT_ONE_B = 1.0F;
public static final float FLOAT_QUARTER = 0.25F;
public static final int MODE_NONE_D = 0;
public static final int MODE_3_E = 3;
static final float FLOAT_ONE_C = 1.0F;
public static final float FLOAT_ONE_D = 1.0F;
public static final float FLOAT_ONE_E = 1.0F;
public static final int VALUE_16_A = 16;
public static final float FLOAT_ONE_F = 1.0F;
public static final int MODE_1_F = 1;
public static final float FLOAT_ONE_G = 1.0F;
public static final int MODE_1_G = 1;
public static final int MODE_2_F = 2;
public static final float FLOAT_ZERO_C = 0.0F;
public static final int MODE_1_H = 1;
public static final int MODE_2_G = 2;
public static final int FLAG_4_H = 4;
public static final int FLAG_8_B = 8;
public static final int VALUE_15 = 15;
public static final int VALUE_8_B = 8;

/**
 * Throws on every call, so any attempt to construct the class fails with an Error.
 */
ScriptOpUtil() throws Throwable {
	throw new Error();
}

static final void pushLookupValue(ScriptState source, int dummy) {
	// The value written back is the definition's ambientValue multiplied by a fixed constant in
	// int arithmetic, so the product wraps on overflow.
	int activeTextureId = source.intStack[(source.intStackSize -= 201091009) * -40654783];
	ObjectDefinition def = DefinitionLoader.getWidget(activeTextureId, (short) -32561);
	source.intStack[(source.intStackSize += 201091009) * -40654783 - 1] = def.ambientValue * 1663661803;
}

// Keeps only the highest set bit of the value.
public static int clearHighestBit(int value, byte dummy) {
	// Smears every bit below value's highest set bit into mask, so the final AND leaves only that
	// bit. For example, 22 (10110) gives mask 1111 and result 16. Zero gives 0. Any negative value
	// gives Integer.MIN_VALUE, because >>> leaves mask's top bit zero.
	int mask = value >>> 1;
	mask |= mask >>> 1;
	mask |= mask >>> 2;
	mask |= mask >>> 4;
	mask |= mask >>> 8;
	mask |= mask >>> 16;
	return value & ~mask;
}

static final void updateMapView(int dummy) {
	// Does nothing unless client.rootInterface, after its multiplier, differs from -1.
	if (-1 != -1899467487 * client.rootInterface) {
		int width = client.renderer.getWidth(-193448119);
		int height = client.renderer.getHeight(-266630857);
		// When this widget slot exists, its values replace the renderer's width and height. Those
		// final sizes are what both the dispatch and the overlay update receive.
		WidgetSlot dualView = ((WidgetSlot) (client.widgetSlots.get((short) 20525)));
		if (dualView != null) {
			width = dualView.getChannelSlotFor(-164448601);
			height = dualView.getVolume(1282014226);
		}
		// Scrolling is reset and the camera snap fields set only when an object is hovered and the
		// target type is UpdateFlag.OBJECT_TYPE.
		if (client.hoverObject != null && client.targetObject == UpdateFlag.OBJECT_TYPE) {
			client.cameraRefresh = true;
			client.scrollOffset = 0;
			client.scrollCount = 0;
			client.cameraSnapX = ComponentMode.defaultX * -1682161227;
			client.cameraSnapMode = -1338139251 * CameraConstants.cameraModeA;
		}
		NodeRing.dispatchMenuAction(null, -1899467487 * client.rootInterface, 0, 0, ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA, 0, 0, width, height, -1817362337);
		// Overlays are updated only after the dispatch, and only while an entity is selected.
		if (SceneRenderer.selectedEntity != null) {
			FileBuffer.updateCameraAndOverlays(width, height, 1293445797);
		}
	}
}

static final void resetInteractionState(ScriptState source, int dummy) {
	// Only a popped value of exactly 1 stores 1; any other value, such as 2 or -1, stores 0. The
	// output is flushed and clientDirty cleared only after the preference is set.
	ClientState.preferences.setValue(ClientState.preferences.handler1, source.intStack[(source.intStackSize -= 201091009) * -40654783] == 1 ? 1 : 0, 281159039);
	DataType.flushOutput(-992947021);
	client.clientDirty = false;
}

static final void pushStringIndexOf(ScriptState source, byte dummy) {
	// The string comes from the object stack. The character code and start index come from two
	// consecutive int slots, with the character in the lower one.
	String string = (String) source.objectStack[(source.objectStackSize -= 1516150619) * -1930397485];
	int ch = source.intStack[(source.intStackSize -= 402182018) * -40654783];
	int fromIndex = source.intStack[-40654783 * source.intStackSize + 1];
	// String.indexOf gives -1 when the character is absent. A negative fromIndex searches from 0,
	// and one at or past the end yields -1.
	source.intStack[(source.intStackSize += 201091009) * -40654783 - 1] = string.indexOf(ch, fromIndex);
}

public static void triggerWidgetAction(int componentId, byte dummy) {
	// Obtains the event with first argument 6 and this component id, then re-arms it; nothing is
	// returned to the caller.
	ScheduledEvent source = ConfigException.obtainEvent(6, componentId);
	source.rearm((short) -3635);
}
}
