/**
 * Decodes a table from a PacketBuffer into static state: an array of CameraConstants, then a
 * sparse NamedEntry array indexed by offset, with maxId, entryCount, fallbackId and a counter kept
 * on ScriptOps3. readIndexValues reads a second stream that gives those entries a world value, so
 * it relies on entries and entryCount from an earlier table read. The class also has a quicksort
 * over parallel arrays and interpreter operations that pop from and push to a ScriptState's
 * stacks.
 */
public class ConfigLoader {

	static NamedEntry[] entries;

	final static int KIND_TWO = 2;

	final static int NO_VALUE = -1;

	static boolean loaded = false;

	final static int KIND_ONE = 1;

	public static int maxId;

	public static int fallbackId;

	static CameraConstants[] cameraConstants;

	public static int entryCount;

	ConfigLoader() throws Throwable {
		// Throws on every call, so the class is used only through its static members.
		throw new Error();
	}

	/**
	 * Fields are read in a fixed order and each read consumes bytes, so moving or skipping one
	 * misaligns every later field; readTableB reads the same layout.
	 */
	static void readTableA(PacketBuffer buffer) {
		int count = buffer.readSmartUnsigned((byte) -119);
		cameraConstants = new CameraConstants[count];
		for (int i = 0; i < count; i++) {
			cameraConstants[i] = new CameraConstants();
			cameraConstants[i].index = (-1659931035 * buffer.readSmartUnsigned((byte) 8));
			cameraConstants[i].label = buffer.readCStringRaw(-1955053179);
		}

		ScriptOps3.counter = (2051584635 * buffer.readSmartUnsigned((byte) 8));
		int targetCounter = -169517901 * ScriptOps3.counter;
		maxId = 1851415823 * buffer.readSmartUnsigned((byte) -61);
		entryCount = -43926637 * buffer.readSmartUnsigned((byte) -36);
		// Sized from the max id less the counter, plus one; entries are indexed by an offset k,
		// and slot below adds the counter back.
		int count1 = 1 + (662237679 * maxId - targetCounter);
		entries = new NamedEntry[count1];
		// Only entryCount entries are sent, so unsent slots stay null; an offset sent twice
		// replaces the earlier entry, and one outside the array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 422550171 * entryCount; i++) {
			int k = buffer.readSmartUnsigned((byte) -68);
			NamedEntry namedEntry = entries[k] = new NamedEntry();
			namedEntry.code = (1716259409 * buffer.readUnsignedByte(-1062106856));
			namedEntry.hash = (-1781169167 * buffer.readInt((byte) -112));
			namedEntry.flagCount = (1044632545 * buffer.readSmartUnsigned((byte) -53));
			// The extra text is in the stream only when flagCount is nonzero, so this test must
			// match the writer.
			if (444051489 * namedEntry.flagCount != 0) {
				namedEntry.extraText = buffer.readCStringRaw(-1827739835);
			}

			namedEntry.slot = ((k + targetCounter) * 481125937);
			namedEntry.label = buffer.readCStringRaw(-1659515090);
			namedEntry.name = buffer.readCStringRaw(-1621776540);
		}

		fallbackId = 1383962183 * buffer.readInt((byte) -39);
		// Set last, so it becomes true only after a whole table has been read without an
		// exception.
		loaded = true;
	}

	static void readTableB(PacketBuffer buffer) {
		int count = buffer.readSmartUnsigned((byte) -86);
		cameraConstants = new CameraConstants[count];
		for (int i = 0; i < count; i++) {
			cameraConstants[i] = new CameraConstants();
			cameraConstants[i].index = (-1659931035 * buffer.readSmartUnsigned((byte) 14));
			cameraConstants[i].label = buffer.readCStringRaw(-2039144325);
		}

		ScriptOps3.counter = (2051584635 * buffer.readSmartUnsigned((byte) -29));
		int targetCounter = -169517901 * ScriptOps3.counter;
		maxId = 1851415823 * buffer.readSmartUnsigned((byte) -100);
		entryCount = -43926637 * buffer.readSmartUnsigned((byte) 28);
		int count1 = 1 + (662237679 * maxId - targetCounter);
		entries = new NamedEntry[count1];
		for (int i = 0; i < 422550171 * entryCount; i++) {
			int k = buffer.readSmartUnsigned((byte) -39);
			NamedEntry namedEntry = entries[k] = new NamedEntry();
			namedEntry.code = (1716259409 * buffer.readUnsignedByte(-679856519));
			namedEntry.hash = (-1781169167 * buffer.readInt((byte) -116));
			namedEntry.flagCount = (1044632545 * buffer.readSmartUnsigned((byte) -4));
			if (444051489 * namedEntry.flagCount != 0) {
				namedEntry.extraText = buffer.readCStringRaw(-1780027126);
			}

			namedEntry.slot = ((k + targetCounter) * 481125937);
			namedEntry.label = buffer.readCStringRaw(-2130953837);
			namedEntry.name = buffer.readCStringRaw(-1819249187);
		}

		fallbackId = 1383962183 * buffer.readInt((byte) -87);
		loaded = true;
	}

	static void readIndexValues(PacketBuffer buffer) {
		for (int i = 0; i < entryCount * 422550171; i++) {
			int index = buffer.readSmartUnsigned((byte) 58);
			int value = buffer.readUnsignedShort((byte) -93);
			// 65535 is the largest unsigned short and is mapped to -1, the NO_VALUE of this class.
			if (value == 65535) {
				value = -1;
			}

			// Bytes are read even for offsets with no entry, which keeps the stream aligned.
			if (entries[index] != null) {
				entries[index].world = (value * 391613591);
			}
		}

	}

	public static final void resetCounters(int i) {
		LoginState.pending = 0;
		LoginState.lastOpcode = (1939691026);
		LoginState.lastError = (919291770);
	}

	/**
	 * Quicksorts keys ascending from lo to hi inclusive and repeats every swap on first and
	 * second, so the three arrays stay row-aligned. With keys [3,1,2], lo 0 and hi 2: pivot 1
	 * moves to the end, giving [3,2,1]; no key passes the test, so store stays 0; the pivot swaps
	 * into index 0, giving [1,2,3]; recursion then covers (0,-1) and (1,2).
	 */
	static void sortByKeys(int[] keys, float[] first, float[] second, int lo, int hi, byte b) {
		if (lo < hi) {
			int mid = (lo + hi) / 2;
			int store = lo;
			int pKey = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pKey;
			float pFirst = first[mid];
			first[mid] = first[hi];
			first[hi] = pFirst;
			float pSecond = second[mid];
			second[mid] = second[hi];
			second[hi] = pSecond;
			int eqMask = (pKey == Long.MAX_VALUE) ? 0 : 1;
			for (int i = lo; i < hi; i++) {
				// With eqMask 1, odd indices also accept keys equal to the pivot, so runs of equal
				// keys split across both sides.
				if (keys[i] < pKey + (i & eqMask)) {
					int key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					float firstValue = first[i];
					first[i] = first[store];
					first[store] = firstValue;
					float secondValue = second[i];
					second[i] = second[store];
					second[store] = secondValue;
					store++;
				}
			}

			keys[hi] = keys[store];
			keys[store] = pKey;
			first[hi] = first[store];
			first[store] = pFirst;
			second[hi] = second[store];
			second[store] = pSecond;
			sortByKeys(keys, first, second, lo, store - 1, (byte) 97);
			sortByKeys(keys, first, second, store + 1, hi, (byte) 101);
		}
	}

	static final void pushLongFromObject(ScriptState state, byte b) {
		// The operand is cast to Long, so any other object at that slot throws ClassCastException.
		state.longStack[(state.longStackSize -= 553619301) * -1188956781 - 1] = ((Long) state.source.objectValues[state.programCounter * 1776597551]);
	}

	static final void runSomeInterface(ScriptState state, byte b) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition ctx = cursor.definition;
		PageBufferManager.popIntIntoCollection(ctx, state, -1702414731);
	}

	static final void pushObjectParam(ScriptState state, int i) {
		// Pops two ints, id then param; 402182018 is two one-slot steps.
		state.intStackSize -= 402182018;
		int id = state.intStack[-40654783 * state.intStackSize];
		int p = state.intStack[state.intStackSize * -40654783 + 1];
		TypeDefinition type = (TypeDefinition) Cache.typeCache.get(p, -644797501);
		// The param's type sets both the target stack and the default: string types push to
		// objectStack with defaultString, others push to intStack with count.
		if (type.isStaticType(-1624786139)) {
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = (((ParamDefinition) ObjectDefinition.definitionStore.getEntry(id, 877814084)).getStringValue(p, type.defaultString, -826883206));
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (((ParamDefinition) ObjectDefinition.definitionStore.getEntry(id, -1226888484)).getIntValue(p, type.count * 213104173, -855446897));
		}

	}

	static final void setStringFromStack(ObjectDefinition component, ComponentArray componentArray, ScriptState state, int i) {
		String s = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// When this returns non-null, the last character is dropped before the arguments are
		// parsed.
		if (ScriptStackOps.popIntArray(s, state, 889576067) != null) {
			s = s.substring(0, s.length() - 1);
		}

		component.objectValue = ArgParamNode.parseStringArgs(s, state, 65280);
		component.boolP = true;
	}

}
