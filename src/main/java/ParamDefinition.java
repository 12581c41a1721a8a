/**
 * Definition holding a table of keyed parameters decoded from a buffer. Both decode entry points
 * read opcodes until a 0 and pass each one to readMapDataEntry, which fills the table. The getters
 * look keys up and return the caller's fallback when the table or the key is absent. The interface
 * callbacks do nothing here, and two static helpers serve scripts and shared rendering state.
 */
public class ParamDefinition
        extends CacheableNode implements Definition, Decodable {
	
	ParamMap params;
	
	ParamDefinition() {
		// empty
	}
	
	@Override
	public void readOpcodes(PacketBuffer reader, int ignored) {
		// Each opcode byte is read and handed on, and a 0 ends the record. Any opcode other than
		// 249 is passed through without further reads.
		for (;;) {
			int opcode = reader.readUnsignedByte(-799093582);
			if (opcode == 0)
				break;
			readMapDataEntry(reader, opcode, -1756459396);
		}
	}
	
	@Override
	public void readState(PacketBuffer reader) {
		for (;;) {
			int opcode = reader.readUnsignedByte(-972314484);
			if (opcode == 0)
				break;
			readMapDataEntry(reader, opcode, -2126386639);
		}
	}
	
	@Override
	public void onFrame(int delta) {
		// empty
	}
	
	// opcode 249 carries a table of keyed string or int parameters
	void readMapData(PacketBuffer reader, int opcode) {
		if (249 == opcode) {
			int count = reader.readUnsignedByte(-1398665698);
			if (params == null) {
				int size = SpritePipeline
                        .nextPowerOfTwo(count, (byte) 0);
				params = new ParamMap(size);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = reader
                        .readUnsignedByte(-1104453328) == 1;
				int key = reader.readUnsignedMedium(389239754);
				ParamNode node;
				if (isString)
					node = new ObjectNode(
                            reader.readCString((byte) 56));
				else
					node = new IntNode(
                            reader.readInt((byte) -123));
				params.put(node, key);
			}
		}
	}
	
	public String getStringValue(int key, String fallback, int ignored) {
		if (params == null)
			return fallback;
		// The stored node is cast to ObjectNode, so asking for a string under a key that holds an
		// int throws ClassCastException. The int getters behave the same way in reverse.
		ObjectNode node = (ObjectNode) params
                .get(key);
		if (node == null)
			return fallback;
		return (String) node.value;
	}
	
	@Override
	public void clear(short ignored) {
		/* empty */
	}
	
	public String getStringParam(int key, String fallback) {
		if (params == null)
			return fallback;
		ObjectNode node = (ObjectNode) params
                .get(key);
		if (node == null)
			return fallback;
		return (String) node.value;
	}
	
	@Override
	public void onEvent(int ignored, byte dummy) {
		/* empty */
	}
	
	public String getStringFallback(int key, String fallback) {
		if (params == null)
			return fallback;
		ObjectNode node = (ObjectNode) params
                .get(key);
		if (node == null)
			return fallback;
		return (String) node.value;
	}
	
	public String getStringDefault(int key, String fallback) {
		if (params == null)
			return fallback;
		ObjectNode node = (ObjectNode) params
                .get(key);
		if (node == null)
			return fallback;
		return (String) node.value;
	}
	
	/**
	 * Opcode 249 holds a count byte, then for each entry a type byte (1 for a string, anything
	 * else for an int), an unsigned key read by readUnsignedMedium, and the value. Repeated keys
	 * go through put, so their outcome depends on ParamMap.
	 */
	void readMapDataEntry(PacketBuffer reader, int opcode, int flags) {
		if (249 == opcode) {
			int count = reader.readUnsignedByte(-1092780296);
			// The table is sized from the first 249 block's count only; later blocks add to the
			// same table.
			if (params == null) {
				int size = SpritePipeline
                        .nextPowerOfTwo(count, (byte) 0);
				params = new ParamMap(size);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = reader
                        .readUnsignedByte(-1777769166) == 1;
				int key = reader.readUnsignedMedium(-398640213);
				ParamNode node;
				if (isString)
					node = new ObjectNode(
                            reader.readCString((byte) 113));
				else
					node = new IntNode(
                            reader.readInt((byte) -11));
				params.put(node, key);
			}
		}
	}
	
	@Override
	public void release() {
		/* empty */
	}
	
	@Override
	public void onSkip(int dummy) {
		/* empty */
	}
	
	@Override
	public void onUpdate() {
		/* empty */
	}
	
	static final void pushDefinitionValue(ScriptState state, int ignore) {
		// Pops a definition id from the script's int stack and pushes that definition's rotationA
		// in its place, so the stack depth is unchanged.
		int id = (state.intStack
                [(state.intStackSize -= 201091009) * -40654783]);
		ObjectDefinition definition = (DefinitionLoader
                .getWidget(id, (short) -21905));
		state.intStack
                [(state.intStackSize += 201091009) * -40654783 - 1] = (1646334863
				* definition.rotationA);
	}
	
	public int getIntValue(int key, int fallback, int ignored) {
		if (params == null)
			return fallback;
		IntNode node = (IntNode) params
                .get(key);
		if (node == null)
			return fallback;
		return -1323364665 * node.value;
	}
	
	public int getIntParam(int key, int fallback) {
		if (params == null)
			return fallback;
		IntNode node = (IntNode) params
                .get(key);
		if (node == null)
			return fallback;
		return -1323364665 * node.value;
	}
	
	/**
	 * The id is not consulted; the result is the shared enabled flag.
	 */
	public static boolean isEnabled(int id) {
		return WebcamState.enabled;
	}
	
	/**
	 * heapSize is not stored; the other three arguments replace shared static references.
	 */
	public static void setRenderContext(
            ArchiveCache cache,
            EntryTable table,
            RenderProvider webcamProvider,
            int heapSize) {
		ModelGroup.archiveCache = cache;
		ModelGroup.entryTable = table;
		CameraState3.spriteSource = webcamProvider;
	}
	
}
