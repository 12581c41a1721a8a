/**
 * Reads a record from a PacketBuffer as a run of one-byte sub-opcodes, handing each to
 * decodeOpcode until a zero byte ends the run; decode and decodeAll both follow this loop.
 * Sub-opcode 2 fills enabledFlags from a smart-encoded count of smart-encoded tags, and sub-opcode
 * 3 consumes a byte followed by a counted list of smart/byte pairs. The overridden on* callbacks
 * have empty bodies. Static helpers look up a component array by the high 16 bits of an id, take a
 * value from a shared pool under its lock, range-check scene object ids against ConfigLoader, and
 * run a component op for an id popped off a script's int stack.
 */
public class CameraMode implements Decodable, Configurable {

	/**
	 * Held in scaled form; PermutationTables.pushCameraValue multiplies it by -532631733 and
	 * treats a result of 1 as selecting the camera's yaw.
	 */
	public static int mode;
	
	/**
	 * Replaced by a fresh 400-slot array each time sub-opcode 2 is read, so flags from an earlier
	 * read are dropped; a tag of 400 or more throws ArrayIndexOutOfBoundsException.
	 */
	public boolean[] enabledFlags;

	CameraMode() { }

	@Override
	public void decode(PacketBuffer buffer, int opcode) {
		for (;;) {
			int subOpcode = buffer.readUnsignedByte(-1451354141);
			// A zero byte ends the list, so a record with no fields is a single zero byte.
			if (subOpcode == 0)
				break;
			decodeOpcode(buffer, subOpcode, -543131519);
		}
	}

	@Override
	public void decodeAll(PacketBuffer operation) {
		for (;;) {
			int subOpcode = operation.readUnsignedByte(-1826580712);
			if (subOpcode == 0)
				break;
			decodeOpcode(operation, subOpcode, 1153113961);
		}
	}

	@Override
	public void onStart() {
	
	}

	@Override
	public void onEvent(int index) {
		
	}

	@Override
	public void onTick(short unused) {
		
	}

	@Override
	public void onReset(int packetLength) {
	
	}

	@Override
	public void onEnd() {
		
	}

	@Override
	public void onNotify(int index, byte unused) {
		
	}

	/**
	 * Parses sub-opcodes 2 and 3 the same way decodeOpcode does; any other opcode reads nothing
	 * and leaves the buffer position where it was.
	 */
	void readFlagsA(PacketBuffer buffer, int opcode) {
		if (opcode == 2) {
			enabledFlags = new boolean[400];
			for (int i = buffer.readSmartUnsigned((byte) 25); 0 < i; i--) {
				int tag = buffer.readSmartUnsigned((byte) -111);
				enabledFlags[tag] = true;
			}
		} else if (opcode == 3) {
			// Every byte of sub-opcode 3 must still be read so that the next sub-opcode byte is
			// taken from the right place.
			int flag = buffer.readUnsignedByte(-1613137895);
			for (int i = buffer.readSmartUnsigned((byte) -7); 0 < i; i--) {
				int index = buffer.readSmartUnsigned((byte) 39);
				int id = buffer.readUnsignedByte(-1024441773);
			}
		}
	}

	void readFlagsB(PacketBuffer buffer, int opcode) {
		if (opcode == 2) {
			enabledFlags = new boolean[400];
			for (int i = buffer.readSmartUnsigned((byte) -52); 0 < i; i--) {
				int tag = buffer.readSmartUnsigned((byte) -31);
				enabledFlags[tag] = true;
			}
		} else if (opcode == 3) {
			int flag = buffer.readUnsignedByte(-1218674270);
			for (int i = buffer.readSmartUnsigned((byte) -119); 0 < i; i--) {
				int index = buffer.readSmartUnsigned((byte) 59);
				int id = buffer.readUnsignedByte(-907997584);
			}
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode, int packetLength) {
		if (opcode == 2) {//readFlags
			enabledFlags = new boolean[400];
			for (int i = buffer.readSmartUnsigned((byte) -120); 0 < i; i--) {
				int tag = buffer.readSmartUnsigned((byte) -125);
				enabledFlags[tag] = true;
			}
		} else if (opcode == 3) {// readValues
			int flag = buffer.readUnsignedByte(-1665912930);
			for (int i = buffer.readSmartUnsigned((byte) -20); i > 0; i--) {
				int index = buffer.readSmartUnsigned((byte) -106);
				int id = buffer.readUnsignedByte(-847472034);
			}
		}
	}

	public static ComponentArray getChunkEntry(int i, int unused) {
		// The high 16 bits of i select the array, e.g. 0x00050003 selects index 5.
		return TextEffect.componentArrays[i >> 16];
	}
	
	public static int takeFromPool(short unused) {
		int value;
		// The take runs under the pool's own monitor, so other code that synchronizes on
		// PoolRegistry.pool cannot interleave with it.
		synchronized (PoolRegistry.pool) {
			value = PoolRegistry.pool.take(1806651577);
		}
		return value;
	}
	
	public static NamedEntry getSceneObject(int i, byte unused) {
		// Gives null before ConfigLoader has loaded or when i lies outside the scaled lower bound
		// and maxId; otherwise entries are indexed from that lower bound, e.g. lower bound 10 and
		// i 12 give entries[2].
		if (!ConfigLoader.loaded || i < ScriptOps3.counter * -169517901 || i > ConfigLoader.maxId * 662237679)
			return null;
		return ConfigLoader.entries[i - (-169517901 * ScriptOps3.counter)];
	}
	
	static final void executeLocOp(ScriptState state, int opcode) {
		state.intStackSize -= 201091009;
		// Moves the stored int-stack size down and reads the id at the new top.
		int id = (state.intStack[state.intStackSize * -40654783]);
		ObjectDefinition object = DefinitionLoader.getWidget(id, (short) -7539);
		ComponentArray chunkEntry = TextEffect.componentArrays[id >> 16];
		ComponentScripts.runComponentOp(object, chunkEntry, state, -581271006);
	}

}
