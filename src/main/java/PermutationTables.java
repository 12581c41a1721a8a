/*
 * Builds and caches 512-byte shuffle tables seeded from an int, and fixed-point ratio tables that
 * map index i to i/size in steps of 1/4096, kept in statics that later calls reuse while the sizes
 * match. The three ratio builders share one body: table A is rebuilt only when the size changes,
 * and table B either gets its own array or aliases A when its length equals A's size. Other static
 * helpers write a fixed set of client preferences and then refresh renderer, minimap and scene
 * state, and run script ops that pop ids from a ScriptState and push looked-up values or a camera
 * angle. The constructor always throws.
 */
import java.util.Random;

public class PermutationTables {
	
	/**
	 * Holds (i << 12) / size, so entries run from 0 to just under 4096; size 8 gives 0, 512, 1024,
	 * ..., 3584.
	 */
	public static int[] ratioTableA;
	public static int ratioSizeA = 0;
	static int ratioSizeB = 0;
	public static int[] ratioTableB;
	static final int shiftBits = 12;
	
	public static byte[] getShuffleTable(int i) {
		// A cached table is returned as the same shared array on every hit, so callers must not
		// modify it.
		byte[] buf = (byte[]) shuffleCache.get(i);
		if (buf != null)
			return buf;
		buf = new byte[512];
		Random random = new Random(i);
		// Only slots 0 to 254 get identity values before shuffling; slot 255 starts at the array
		// default of 0.
		for (int index = 0; index < 255; index++)
			buf[index] = (byte) index;
		for (int step = 0; step < 255; step++) {
			int last = 255 - step;
			int swap = UpdateOp.nextBoundedInt(random, last, -1257127615);
			byte value = buf[swap];
			buf[swap] = buf[last];
			// Each step fixes position last and copies the same byte to 256 + last (511 - step),
			// so the upper half repeats the lower half for positions 1 to 255.
			buf[511 - step] = value;
			buf[last] = value;
		}
		// Stored under the seed so later calls with that seed skip the shuffle.
		shuffleCache.put(buf, i);
		return buf;
	}

	/**
	 * Same construction as getShuffleTable and the same cache, so either method returns one array
	 * for a given seed.
	 */
	public static byte[] getShuffleTableWithSeed(int seed, int unused) {
        byte[] buf = (byte[]) shuffleCache.get(seed);
        if (buf != null)
            return buf;
        buf = new byte[512];
        Random random = new Random(seed);
        for (int i = 0; i < 255; i++)
            buf[i] = (byte) i;
        for (int step = 0; step < 255; step++) {
            int last = 255 - step;
            int swap = UpdateOp.nextBoundedInt(random, last, -1816836074);
            byte value = buf[swap];
            buf[swap] = buf[last];
            buf[511 - step] = value;
            buf[last] = value;
        }
        shuffleCache.put(buf, seed);
        return buf;
    }

	public static void initRatioTables(int size, int length, int unused) {
		// Table A is rebuilt only when the requested size differs from the size last built.
		if (size != 386542115 * ratioSizeA) {
			ratioTableA = new int[size];
			for (int i = 0; i < size; i++)
				ratioTableA[i] = (i << 12) / size;
			ratioSizeA = size * 1856296331;
		}
		if (-1119632693 * ratioSizeB != length) {
			// When B's length equals A's size, B points at A's array instead of filling an
			// identical one, so both fields then share one array.
			if (386542115 * ratioSizeA != length) {
				ratioTableB = new int[length];
				for (int i = 0; i < length; i++)
					ratioTableB[i] = (i << 12) / length;
			} else
				ratioTableB = ratioTableA;
			ratioSizeB = length * 1017647843;
		}
	}
	
	/**
	 * Same logic as initRatioTables without the extra parameter.
	 */
	public static void buildRatioTables(int size, int length) {
		if (size != 386542115 * ratioSizeA) {
			ratioTableA = new int[size];
			for (int i = 0; i < size; i++)
				ratioTableA[i] = (i << 12) / size;
			ratioSizeA = size * 1856296331;
		}
		if (-1119632693 * ratioSizeB != length) {
			if (386542115 * ratioSizeA != length) {
				ratioTableB = new int[length];
				for (int i = 0; i < length; i++)
					ratioTableB[i] = (i << 12) / length;
			} else
				ratioTableB = ratioTableA;
			ratioSizeB = length * 1017647843;
		}
	}
	
	/**
	 * Same logic as initRatioTables without the extra parameter.
	 */
	public static void rebuildRatioTables(int size, int length) {
		if (size != 386542115 * ratioSizeA) {
			ratioTableA = new int[size];
			for (int i = 0; i < size; i++)
				ratioTableA[i] = (i << 12) / size;
			ratioSizeA = size * 1856296331;
		}
		if (-1119632693 * ratioSizeB != length) {
			if (386542115 * ratioSizeA != length) {
				ratioTableB = new int[length];
				for (int i = 0; i < length; i++)
					ratioTableB[i] = (i << 12) / length;
			} else
				ratioTableB = ratioTableA;
			ratioSizeB = length * 1017647843;
		}
	}
	
	static FixedCache shuffleCache = new FixedCache(16);
	
	public static void resetClientBuffers(int i) {
		ClientState.preferences.setValue(ClientState.preferences.base25, 1, 2126114568);
		ClientState.preferences.setValue(ClientState.preferences.derived25, 1, 975051743);
		ClientState.preferences.setValue(ClientState.preferences.handler7, 1, 672305116);
		ClientState.preferences.setValue(ClientState.preferences.handler9, 1, 623423334);
		ClientState.preferences.setValue(ClientState.preferences.handler14, 0, -1022000180);
		ClientState.preferences.setValue(ClientState.preferences.handler15, 0, 933567801);
		ClientState.preferences.setValue(ClientState.preferences.handler17, 0, -500959880);
		ClientState.preferences.setValue(ClientState.preferences.handler18, 0, 1854947892);
		ClientState.preferences.setValue(ClientState.preferences.handler24, 0, 1279578927);
		ClientState.preferences.setValue(ClientState.preferences.handler19, 0, -143254261);
		ClientState.preferences.setValue(ClientState.preferences.handler21, 0, -634887448);
		ClientState.preferences.setValue(ClientState.preferences.handler23, 0, -1392094657);
		ClientState.preferences.setValue(ClientState.preferences.base11, 0, 348587191);
		ClientState.preferences.setValue(ClientState.preferences.derived11, 0, -739698075);
		ClientState.preferences.setValue(ClientState.preferences.handler26, 0, 1333784994);
		ClientState.preferences.setValue(ClientState.preferences.handler13,
				ContentType.TYPE_0.index * 1448025851, -285668238);
		ClientState.preferences.setValue(ClientState.preferences.handler3, 0, -1333048063);
		// The null check comes first, so isInitialized and isRunning are never called on a missing
		// renderer; a restart happens only when the renderer is already running.
		if (client.renderer != null && client.renderer.isInitialized())
			if (client.renderer.isRunning())
				client.renderer.restart();
		ClientState.preferences.setValue(ClientState.preferences.handler27, 0, 1371381078);
		ClientState.preferences.setValue(ClientState.preferences.handler28, 0, -1186899545);
		DualArchiveSource.refreshMinimap(-1517008924);
		ClientState.preferences.setValue(ClientState.preferences.handler30, 2, 1290570693);
		ClientState.preferences.setValue(ClientState.preferences.handler16, 2, -784568202);
		DataType.flushOutput((byte) -2);
		// The scene is marked dirty and the change flag set only after every preference write
		// above.
		client.sceneLoader.getSceneRenderer((byte) 118).markDirty(443989608);
		client.preferencesChanged = true;
	}

	/**
	 * Always throws, so no instance can be created and the class is used only through its statics.
	 */
	PermutationTables() throws Throwable {
		throw new Error();
	}
	
	static final void resetCounter(ScriptState state, int unused) {
		WidgetEntryGroup.sharedCounter = 0;
	}
	
	static final void executeEnumOp(ScriptState state, short unused) {
		// Moves the stack size down by twice the single-pop step; enumId is read from the lower of
		// the two slots and valueId from the slot above it.
		state.intStackSize -= 402182018;
		int enumId = (state.intStack[state.intStackSize * -40654783]);
		int valueId = (state.intStack[
				(1 + state.intStackSize * -40654783)]);
		TypeDefinition setDef = (TypeDefinition) Cache.typeCache.get(valueId, -140571119);
		// A static type pushes a string param, found with setDef.defaultString, onto the object
		// stack; any other type pushes an int param onto the int stack, so which stack receives
		// the result depends on the type.
		if (setDef.isStaticType(-1624786139))
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = ((LocDefinition) MixerWorker.directory.get(enumId, 353583952)).getStringParam(valueId,
					setDef.defaultString, (byte) 12);
		else
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ((LocDefinition) MixerWorker.directory.get(enumId, 133300493)).getIntParamExtra(valueId, 213104173 * setDef.count, 770165338);
	
	}
	
	static final void pushCameraValue(ScriptState state, byte b) {
		// The cast to int happens before the shift by 3 in both branches; a yaw of pi/2 gives 4096
		// units, pushed as 512.
		if (1 == -532631733 * CameraMode.mode) {
			// radians to 16384-step angle units
			state.intStack
					[(state.intStackSize += 201091009) * -40654783 - 1]
				= (int) (CacheFile.camera
					 .getYaw(782173124)
				      * 2607.5945876176133) >> 3;
		} else
			state.intStack
					[(state.intStackSize += 201091009) * -40654783 - 1]
				= (int) client.cameraAngle >> 3;
	}
	
	static final void executeFindOp(ScriptState state, int opcode) {
		// No stack values are popped; the op runs on whichever cursor the state currently selects.
		LocationCursor cursor = state.useSecondaryCursor
				? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition def = cursor.definition;
		ComponentArray chunkEntry = cursor.components;
		ToolkitManager.executeComponentOp(def, chunkEntry, state, 1475098904);
	}
	
	static void removeFromPool(int i, byte unused) {
		PageBufferManager.pool.clean(i, -1442561940);
	}
}
