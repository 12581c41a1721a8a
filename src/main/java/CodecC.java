import java.io.IOException;

/**
 * One of two codecs, told apart by id. The class also reads the game connection's incoming
 * packets: a keyed opcode of one or two bytes, a two-byte size, then the body, which goes to the
 * handler of the packet's kind.
 */
public class CodecC {
	static CodecC first = new CodecC(0);
	static CodecC second = new CodecC(1);
	/** A flag byte from the login reply. */
	static int codecFlag;
	static ObjectCache codec = new ObjectCache(64);
	// The kinds of the incoming packets that the client has a handler for. Which kind is which is
	// chosen here, as PacketType's opcodes are; a kind's number is its place in PacketWriter.allStates.
	static final ConnectionState STATIC_REGION = ConnectionState.STATE_4357;
	static final ConnectionState DYNAMIC_REGION = ConnectionState.STATE_4304;
	static final ConnectionState NPC_UPDATE = ConnectionState.STATE_4436;
	static final ConnectionState NPC_UPDATE_LARGE = ConnectionState.STATE_4306;
	static final ConnectionState REFLECTION_CHECK = ConnectionState.STATE_4307;
	static final ConnectionState LOGOUT = ConnectionState.STATE_4308;
	static final ConnectionState WORLD_LIST = ConnectionState.STATE_4471;
	static final ConnectionState ROOT_INTERFACE = ConnectionState.STATE_4457;
	static final ConnectionState CAMERA = ConnectionState.STATE_4310;
	int id;

	CodecC(int id) {
		// Ids 0 and 1 are stored multiplied by 1677137337.
		this.id = id * 1677137337;
	}

	/**
	 * Reads at most one packet. Returns false while the bytes of the next step have not arrived;
	 * a packet whose header is read keeps its type in currentState until its body is complete.
	 */
	static boolean readPacket(PacketWriter writer, short dummy) throws IOException {
		// With no socket there is nothing to read; the next call tries again.
		AbstractStream socket = writer.getSocket((byte) 0);
		if (socket == null) {
			return false;
		}
		// One buffer for header and body; each read sets position back to 0.
		KeyedPacket buffer = writer.scratchBuffer;
		if (writer.currentState == null) {
			// Nothing is consumed until all bytes of a step are there, so a half-read packet
			// resumes on a later call.
			if (!socket.available(1, (byte) 0)) {
				return false;
			}
			// The first byte tells whether a second opcode byte follows; readSmart then reads one
			// or two bytes from position 0.
			socket.readFully(buffer.data, 0, 1, (byte) 0);
			buffer.position = 0;
			if (buffer.hasLargeNextValue((byte) 0)) {
				socket.readFully(buffer.data, 1, 1, (byte) 0);
			}
			// An opcode past the end of allStates throws ArrayIndexOutOfBoundsException.
			writer.currentState = PacketWriter.allStates(0)[buffer.readSmart(0)];
			// -2: the size has not been read yet.
			writer.idleTicks = -2028861886;
		}
		// idleTicks doubles as the size: it reads -2 until the two size bytes have come.
		if (writer.idleTicks * -910967009 == -2) {
			if (!socket.available(2, (byte) 0)) {
				return false;
			}
			socket.readFully(buffer.data, 0, 2, (byte) 0);
			buffer.position = 0;
			// Sizes run 0 to 65535, stored multiplied; the scratch buffer's data must hold that
			// many bytes.
			writer.idleTicks = buffer.readUnsignedShort((byte) 0) * 1014430943;
		}
		int size = writer.idleTicks * -910967009;
		// Waits for the whole body, so a handler never sees part of one.
		if (!socket.available(size, (byte) 0)) {
			return false;
		}
		socket.readFully(buffer.data, 0, size, (byte) 0);
		buffer.position = 0;
		// Handled before the bookkeeping, so a handler that throws leaves currentState set and the
		// counters untouched.
		handlePacket(writer.currentState, buffer, size);
		// A whole packet came in: it counts toward the incoming byte rate and ends the idle count.
		writer.bytesSentThisPeriod += size * 1661378353;
		writer.pendingCount = 0;
		// The last three packet types are kept for error reports.
		writer.nextState = writer.pendingState;
		writer.pendingState = writer.lastState;
		writer.lastState = writer.currentState;
		// Cleared last, so the next call begins with a new header.
		writer.currentState = null;
		return true;
	}

	/**
	 * Hands a packet's body, held in the connection's scratch buffer, to the client's handler of
	 * its kind. A kind with no handler here fails, and tryReadPacket reports it and logs out.
	 */
	static void handlePacket(ConnectionState kind, KeyedPacket buffer, int size) {
		if (kind == STATIC_REGION || kind == DYNAMIC_REGION) {
			// As with the login reply's packet, the body goes to the scene loader in its own buffer.
			KeyedPacket payload = new KeyedPacket(size);
			System.arraycopy(buffer.data, 0, payload.data, 0, size);
			// STATIC_REGION picks enabledPolicyA, DYNAMIC_REGION enabledPolicyE.
			client.sceneLoader.handleUpdate(new PathWalker(kind == STATIC_REGION ? InputPolicy.enabledPolicyA
					: InputPolicy.enabledPolicyE, payload), (byte) -81);
		} else if (kind == NPC_UPDATE || kind == NPC_UPDATE_LARGE) {
			// Only the kind is passed on: true for the large variant.
			SceneMapLookup.resetClientState(kind == NPC_UPDATE_LARGE, (byte) 0);
		} else if (kind == REFLECTION_CHECK) {
			// Gets the buffer and size and reads the body itself.
			ScrollPosition.loadReflectionMembers(buffer, size, (byte) 0);
		} else if (kind == LOGOUT) {
			ParamReader.resetClientState(false, 0);
		} else if (kind == WORLD_LIST) {
			// How a list is split over packets is not shown: a packet is the last chunk.
			byte[] chunk = new byte[size];
			// Exactly size bytes are copied, as the scratch buffer is shared.
			buffer.readBytes(chunk, 0, size, 0);
			ShapeDefinition.receiveLocationChunk(true, chunk, (short) 0);
		} else if (kind == ROOT_INTERFACE) {
			// The game's root interface, an interface id: set as the resets set the login screen's.
			if (-1 != client.rootInterface * -1899467487) {
				ObjectDefinition.resetSlot(client.rootInterface * -1899467487);
			}
			// Stored multiplied; -1899467487 reads it back as the id.
			client.rootInterface = buffer.readUnsignedShort((byte) 0) * -2142284063;
			// Relayout, sprite flush and tile refresh run after the new id is stored, so they see
			// it.
			Font.relayoutRoot(false, -1785220545);
			SpriteFlusher.flushSprites(-758145146);
			ObjectPoolNode.refreshTileModels(-1899467487 * client.rootInterface, null, 192998938);
		} else if (kind == CAMERA) {
			// The camera's eye, then its look-at: each controller reads its own state.
			CacheFile.camera.getLayer((byte) 0).readState(buffer, (byte) 0);
			CacheFile.camera.getCamera(0).readState(buffer, 0);
		} else {
			// The message is the kind's channel id, read back with -1444626535.
			throw new RuntimeException("" + kind.channelId * -1444626535);
		}
	}

	static final void execute(QueuedEntry entry, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void runEntityScript(SceneEntity entity, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
