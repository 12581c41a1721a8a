/**
 * Supplies static helpers for script operations on component definitions. addChildComponent places
 * a new ObjectDefinition at a slot in a parent's two child arrays, growing them as needed, and
 * leaves a ScriptState cursor pointing at it. The other helpers take their arguments from the
 * ScriptState stacks, or from the cursor that useSecondaryCursor selects, and pass them on to
 * other operations. The class also defines power-of-two constants; several values appear twice
 * under _A and _B names.
 */
public class WidgetHelper {
	/**
	 * Requires a nonzero type and a filled slot at idx - 1, so children must be added in order
	 * starting from 0. The parent's subObjects and subObjectsB may be one shared array or two
	 * separate ones, and this method keeps whichever arrangement it finds.
	 */
	static void addChildComponent(ComponentArray arr, int index, int type, int idx, boolean active,
			ScriptState state, int copyChild) {
		if (type == 0)
			throw new RuntimeException();

		ObjectDefinition parent = arr.elements[index];
		// The first child creates a single array of size idx + 1 and shares it between both
		// fields.
		if (parent.subObjects == null) {
			parent.subObjects = new ObjectDefinition[idx + 1];
			parent.subObjectsB = parent.subObjects;
		}

		// Resize the children arrays if current capacity is insufficient
		if (parent.subObjects.length <= idx) {
			// When the arrays are shared, one grown copy stays shared by both fields.
			if (parent.subObjects == parent.subObjectsB) {
				ObjectDefinition[] resized = new ObjectDefinition[idx + 1];
				for (int c = 0; c < parent.subObjects.length; c++)
					resized[c] = parent.subObjects[c];
				parent.subObjectsB = resized;
				parent.subObjects = resized;
			} else {
				// When the arrays are separate, each is grown on its own, which keeps any
				// difference between them.
				ObjectDefinition[] resized = new ObjectDefinition[idx + 1];
				ObjectDefinition[] resized2 = new ObjectDefinition[idx + 1];
				for (int c = 0; c < parent.subObjects.length; c++) {
					resized[c] = parent.subObjects[c];
					resized2[c] = parent.subObjectsB[c];
				}
				parent.subObjects = resized;
				parent.subObjectsB = resized2;
			}
		}

		// For example, adding at idx 3 while slot 2 is empty throws with the message "2".
		if (idx > 0 && parent.subObjects[idx - 1] == null)
			throw new RuntimeException("" + (idx - 1));

		ObjectDefinition child = new ObjectDefinition();
		child.formatType = type * 469328605;
		// The child copies the parent's ambientSeed, and ambientValue is derived from it with a
		// constant.
		child.ambientValue = (child.ambientSeed = parent.ambientSeed * 1) * 991933239;
		child.cacheKey = idx * 532811799;
		parent.subObjects[idx] = child;

		// With separate arrays the child is written to both, so they agree at idx.
		if (parent.subObjectsB != parent.subObjects)
			parent.subObjectsB[idx] = child;

		// The cursor is left on the new child, so later operations through that cursor act on it.
		LocationCursor cursor = active ? state.secondaryCursor : state.primaryCursor;
		cursor.components = arr;
		cursor.definition = child;

		PlayerVarTypeLoader.markSeenLoc(parent, (short) 492);
	}

	static final void setLabelFromStack(ObjectDefinition definition, ComponentArray arr, ScriptState state,
			int i) {
		// When popIntArray returns non-null, the label loses its last character; an empty label
		// would then throw at substring.
		String label = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		if (ScriptStackOps.popIntArray(label, state, 889576067) != null)
			label = label.substring(0, label.length() - 1);

		definition.handlerArgs = ArgParamNode.parseStringArgs(label, state, 65280);
		definition.boolP = true;
	}

	static final void setTeleportPosition(ScriptState state, byte i) {
		// All four ints are taken at once: the size drops by a fixed step, and the four slots from
		// the new top are read in stack order.
		state.intStackSize -= 804364036;
		int packedPos = state.intStack[state.intStackSize * -40654783];
		int level = state.intStack[1 + state.intStackSize * -40654783];
		int extraA = state.intStack[2 + state.intStackSize * -40654783];
		int extraB = state.intStack[3 + state.intStackSize * -40654783];
		MapRegion mapRegion = client.sceneLoader.getMapRegion((byte) 15);

		// packedPos holds two 14-bit coordinates, bits 14 to 27 and bits 0 to 13, each made
		// relative to the region base. For example, (3200 << 14) | 3300 yields 3200 and 3300
		// before the base is subtracted; the level is shifted left by 2.
		AsyncUrlLoader.applyViewport(
				((packedPos >> 14 & 0x3fff) - -494362861 * mapRegion.baseX),
				((packedPos & 0x3fff) - 1139830351 * mapRegion.baseY),
				level << 2, extraA, extraB, true, (byte) 85);
	}
	
	static final void executeComponentScript(ScriptState state, int i) {
		// Selects the cursor the same way runComponentAction does, but passes the work to
		// SmoothedFloat.processOperation.
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition current = cursor.definition;
		ComponentArray parent = cursor.components;
		SmoothedFloat.processOperation(current, parent, state, (byte) 55);
	}

	/**
	 * Each constant is a single bit; the _A and _B pairs carry equal values, for example 32.
	 */
	public static final int FLAG_VALUE_32_A = 32;
	public static final int FLAG_VALUE_2_A = 2;
	public static final int FLAG_VALUE_128_A = 128;
	public static final int FLAG_VALUE_131072 = 131072;
	public static final int FLAG_VALUE_65536_A = 65536;
	public static final int FLAG_VALUE_2097152_A = 2097152;
	public static final int FLAG_VALUE_524288_A = 524288;
	public static final int FLAG_VALUE_32_B = 32;
	public static final int FLAG_VALUE_67108864 = 67108864;
	public static final int FLAG_VALUE_64_A = 64;
	public static final int FLAG_VALUE_4096_A = 4096;
	public static final int FLAG_VALUE_2048_A = 2048;
	public static final int FLAG_VALUE_16384 = 16384;
	public static final int FLAG_VALUE_32768_A = 32768;
	public static final int FLAG_VALUE_8192_A = 8192;
	public static final int FLAG_VALUE_1048576_A = 1048576;
	public static final int FLAG_VALUE_8388608_A = 8388608;
	public static final int FLAG_VALUE_4096_B = 4096;
	public static final int FLAG_VALUE_16777216 = 16777216;
	public static final int FLAG_VALUE_4194304_A = 4194304;
	public static final int FLAG_VALUE_64_B = 64;
	public static final int FLAG_VALUE_8_A = 8;
	public static final int FLAG_VALUE_65536_B = 65536;
	public static final int FLAG_VALUE_16_A = 16;
	public static final int FLAG_VALUE_1_A = 1;
	public static final int FLAG_VALUE_2_B = 2;
	public static final int FLAG_VALUE_1_B = 1;
	public static final int FLAG_VALUE_128_B = 128;
	public static final int FLAG_VALUE_262144_A = 262144;
	public static final int FLAG_VALUE_4_A = 4;
	public static final int FLAG_VALUE_268435456 = 268435456;
	public static final int FLAG_VALUE_32768_B = 32768;
	public static final int FLAG_VALUE_4_B = 4;
	public static final int FLAG_VALUE_256_A = 256;
	public static final int FLAG_VALUE_2048_B = 2048;
	public static final int FLAG_VALUE_1024 = 1024;
	public static final int FLAG_VALUE_8192_B = 8192;
	public static final int FLAG_VALUE_512_A = 512;
	public static final int FLAG_VALUE_8388608_B = 8388608;
	public static final int FLAG_VALUE_262144_B = 262144;
	public static final int FLAG_VALUE_2097152_B = 2097152;
	public static final int FLAG_VALUE_8_B = 8;
	public static final int FLAG_VALUE_131072_B = 131072;
	public static final int FLAG_VALUE_524288_B = 524288;
	public static final int FLAG_VALUE_4194304_B = 4194304;
	public static final int FLAG_VALUE_1048576_B = 1048576;
	public static final int FLAG_VALUE_16_B = 16;
	public static final int FLAG_VALUE_536870912 = 536870912;
	public static final int FLAG_VALUE_512_B = 512;
	public static final int FLAG_VALUE_134217728 = 134217728;
	public static final int FLAG_VALUE_33554432 = 33554432;
	public static final int FLAG_VALUE_256_B = 256;

	WidgetHelper() throws Throwable {
		// Always throws, so the class cannot be instantiated and is used only through its static
		// members.
		throw new Error();
	}
}
