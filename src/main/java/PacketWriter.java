/*
 * Queues outgoing packets and batches them into one output buffer, which is written to a stream in
 * a single call, while keeping running counts of queued and sent bytes that roll into per-period
 * totals every 50 ticks. queuePacket appends a packet and records its size from its buffer
 * position. The flush methods then copy packets from the head of the queue into outputBuffer while
 * each fits, release them, and write the batch. A Pinger runs on a daemon thread started by the
 * constructor, and every method that drops the stream also clears the pinger's host. The static
 * members are script stack operations, a routine that moves an entry to the end of its sibling
 * array, a state table, and a routine that removes an ignore entry and queues a packet about it.
 */
import java.io.IOException;

public class PacketWriter {

	 /**
	  * Runs on its own daemon thread from construction. open gives it a host, and every
	  * stream-dropping method passes it a null host.
	  */
	 Pinger pinger;
	 /**
	  * A null stream means there is no connection. The flush methods then do nothing, so queued
	  * packets stay queued.
	  */
	 AbstractStream stream;
	/**
	 * Reused for every flush. Its position is reset to zero at the start of each batch, and the
	 * size it was created with in the constructor limits how much one flush can send.
	 */
	PacketBuffer outputBuffer;
	 public KeyProvider keyProvider;
	public int bufferedBytes;
	int bytesSent;
	/**
	 * Raised by queuePacket, lowered as each packet is flushed, and zeroed by the clear methods. A
	 * flush starts only when the scaled value of this total is positive.
	 */
	public int queuedBytes = 0;
	final static int MAX_BUFFER_SIZE = 15000;
	KeyedPacket scratchBuffer;
	KeyProvider secondaryKeys;
	/**
	 * bytesSentThisPeriod feeds bytesSentPrevPeriod when sampleRates rolls the counters over.
	 */
	int bytesSentThisPeriod;
	int bytesSentPrevPeriod;
	int bytesSentLastPeriod;
	EventQueue queue;
	ConnectionState currentState;
	ConnectionState lastState;
	int idleTicks;
	boolean ready;
	int pendingCount;
	ConnectionState pendingState;
	ConnectionState nextState;
	public boolean active;
	public boolean failed;

	/**
	 * Sends as many queued packets as fit in one buffer in a single stream write. Packets that do
	 * not fit stay queued, in order, for a later call.
	 */
	public final void flushOutput() throws IOException {

		if (stream != null && queuedBytes * 1104610365 > 0) {
			// Rewinding makes each flush start from an empty buffer, so no bytes from the previous
			// batch are sent again.
			outputBuffer.position = 0;

			// Copy queued packets into the output buffer while they still fit
			OutgoingPacket packet;
			// The loop stops at the first packet that does not fit in the space left, even if a
			// later, smaller one would, which keeps packets in queue order.
			while ((packet = (OutgoingPacket) queue.first((short) -14742)) != null
					&& 1075316041 * packet.tag <= outputBuffer.data.length
							- -1980757211 * outputBuffer.position) {
				outputBuffer.writeBytes(
						packet.buffer.data, 0, 1075316041 * packet.tag,
						(byte) 0);
				// The packet's bytes are already copied into outputBuffer, so it can be unlinked
				// from the queue and its buffer and node handed back to their pools without
				// affecting what is sent.
				queuedBytes -= -445089283 * packet.tag;
				packet.unlink((short) -17804);
				packet.buffer.releaseWithFlag(1390704428);
				packet.returnToPool((byte) 63);
			}

			// One write carries the whole batch. The batch size is the buffer position reached by
			// the copy loop.
			this.stream.writeBuffer(this.outputBuffer.data, 0,
					-1980757211 * this.outputBuffer.position,
					-884407973);
			// bytesSent builds up across flushes until sampleRates moves it into
			// bytesSentLastPeriod and restarts it.
			this.bytesSent += -998800709 * this.outputBuffer.position;
			this.bufferedBytes = 0;

		}
	}

	final void discardQueued() {
		queue.clear((byte) -64);
		queuedBytes = 0;
	}

	// Every 50 ticks the byte counters roll over into the last-period values
	void sampleRates(int guard) {
		// The rollover fires only on ticks where the counter is a multiple of 50. Ticks in between
		// leave all four counters untouched.
		if (client.tickCounter % 50 == 0) {
			// The count is saved before it is reset, so readers always see the total for the whole
			// previous period, not a partial one.
			this.bytesSentLastPeriod = 701184003 * this.bytesSent;
			this.bytesSent = 0;
			this.bytesSentPrevPeriod = 631452859 * this.bytesSentThisPeriod;
			this.bytesSentThisPeriod = 0;
		}
	}

	void sampleRatesSlow() {
		if (client.tickCounter % 50 == 0) {
			this.bytesSentLastPeriod = 701184003 * this.bytesSent;
			this.bytesSent = 0;
			this.bytesSentPrevPeriod = 631452859 * this.bytesSentThisPeriod;
			this.bytesSentThisPeriod = 0;
		}
	}

	void sampleRatesFast() {
		if (client.tickCounter % 50 == 0) {
			this.bytesSentLastPeriod = 701184003 * this.bytesSent;
			this.bytesSent = 0;
			this.bytesSentPrevPeriod = 631452859 * this.bytesSentThisPeriod;
			this.bytesSentThisPeriod = 0;
		}
	}

	/**
	 * Queues a packet, recording its length and rewinding its buffer.
	 */
	public final void queuePacket(OutgoingPacket packet, byte guard) {
		// Packets join at the tail, and the flush loop takes from the head, so they go out in the
		// order they were queued.
		queue.addLast(packet, (byte) 3);
		// The size has to be read before the position is rewound on the next line. Otherwise the
		// recorded size would come from a zero position.
		packet.tag = 2015773437 * packet.buffer.position;
		packet.buffer.position = 0;
		queuedBytes += packet.tag * -445089283;

	}

	/**
	 * Same batching as flushOutput: copy the head packets while they fit, then make one write.
	 */
	public final void flushPending(int guard) throws IOException {
		if (stream != null && queuedBytes * 1104610365 > 0) {
			outputBuffer.position = 0;

			OutgoingPacket packet;
			while ((packet = (OutgoingPacket) queue.first((short) 13932)) != null
					&& 1075316041 * packet.tag <= outputBuffer.data.length
							- -1980757211 * outputBuffer.position) {
				outputBuffer.writeBytes(
						packet.buffer.data, 0, 1075316041 * packet.tag,
						(byte) 0);
				queuedBytes -= -445089283 * packet.tag;
				packet.unlink((short) -22706);
				packet.buffer.releaseWithFlag(1952738772);
				packet.returnToPool((byte) 66);
			}
			this.stream.writeBuffer(this.outputBuffer.data, 0,
					-1980757211 * this.outputBuffer.position,
					-1976252528);
			this.bytesSent += -998800709 * this.outputBuffer.position;
			this.bufferedBytes = 0;

		}
	}

	/**
	 * Same batching as flushOutput and flushPending, with identical effects on queuedBytes,
	 * bytesSent and bufferedBytes.
	 */
	public final void flushChunks() throws IOException {
		if (stream != null && queuedBytes * 1104610365 > 0) {
			outputBuffer.position = 0;

			OutgoingPacket packet;
			while ((packet = (OutgoingPacket) queue.first((short) -16905)) != null
					&& 1075316041 * packet.tag <= outputBuffer.data.length
							- -1980757211 * outputBuffer.position) {
				outputBuffer.writeBytes(
						packet.buffer.data, 0, 1075316041 * packet.tag,
						(byte) 0);
				queuedBytes -= -445089283 * packet.tag;
				packet.unlink((short) -2119);
				packet.buffer.releaseWithFlag(310086128);
				packet.returnToPool((byte) 81);
			}

			this.stream.writeBuffer(this.outputBuffer.data, 0,
					-1980757211 * this.outputBuffer.position,
					-841647607);
			this.bytesSent += -998800709 * this.outputBuffer.position;
			this.bufferedBytes = 0;

		}
	}

	/**
	 * Unlike abort or disconnect, this calls seekTo on the stream before dropping the reference.
	 * close follows the same path.
	 */
	void shutdown() {

		if (stream != null) {
			stream.seekTo(-930317509);
			stream = null;
		}
		pinger.setHost((String) null, (byte) 58);

	}

	public static void noOp(boolean flag, byte guard) {
	}

	/**
	 * Reads one unsigned byte to pick a ScriptExecutor type, then hands the rest of the buffer to
	 * the matching reader. For any other type it returns null, having consumed only that byte.
	 */
	public static RequirementCheck createDecoder(PacketBuffer buffer,
			int guard) {
		ScriptExecutor type = ScriptExecutor
				.lookup(buffer.readUnsignedByte(-738085916),
						-1555374193);
		return type == ScriptExecutor.TYPE_7353 ? BlockStore
				.readIntArrayHeader(buffer, -1556995586) : type == ScriptExecutor.TYPE_7352 ? ComponentDefinition
				.readRange(buffer, (byte) -2) : ScriptExecutor.TYPE_7351 == type ? TextPacketEntry
				.readIntArrayValue(buffer, -93137425) : null;
	}

	/**
	 * Pops an int id from the int stack, looks it up in definitionCache, and pushes that entry's
	 * name onto the object stack. The two stacks keep separate sizes, so the push and the pop do
	 * not interfere.
	 */
	static void opGetString(ScriptState state, byte guard) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(
						state.intStack[(state.intStackSize -= 201091009)
								* -40654783],
						1241599923)).name;

	}

	/**
	 * Pushes 1 when ParamDefinition.isEnabled returns true and 0 when it returns false.
	 */
	static void opPushBoolean(ScriptState state, int guard) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ParamDefinition
				.isEnabled(1555929402) ? 1 : 0;
	}

	/**
	 * The useSecondaryCursor flag decides which cursor supplies the definition and component
	 * array. It pushes a value taken from the linked entry's ambientSeed, or -1 when
	 * findLinkedEntry returns null.
	 */
	static final void opGetIntParam(ScriptState state, byte guard) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor
				: state.primaryCursor;
		ObjectDefinition object = cursor.definition;
		ComponentArray components = cursor.components;
		ObjectDefinition linked = AbstractStream.findLinkedEntry(
				components, object, (byte) 0);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = linked == null ? -1
				: -612115075 * linked.ambientSeed;
	}

	/**
	 * Moves definition to the last slot of its sibling array and shifts the entries after it down
	 * by one. A null definition does nothing.
	 */
	static void updateChildList(ComponentArray components,
			ObjectDefinition definition, int guard) {
		if (definition != null) {
			// A cacheKey of -1 means the entry has no parent and is reordered within the array
			// from copyElements. Otherwise it is reordered within its parent's children, found
			// through ambientValue.
			if (741091239 * definition.cacheKey != -1) {
				ObjectDefinition parent = components.getElement(
						1663661803 * definition.ambientValue, (byte) 33);
				if (parent != null) {
					int index;

					// While both fields share one array, a new array is built, so subObjects keeps
					// its order. For example, if subObjects is [A,B,C,D] and B has key 1, the
					// copies place A, then C and D, and B is already last, giving [A,C,D,B].
					if (parent.subObjects == parent.subObjectsB) {
						parent.subObjectsB = new ObjectDefinition[parent.subObjects.length];
						parent.subObjectsB[parent.subObjectsB.length - 1] = definition;
						System.arraycopy(parent.subObjects, 0,
								parent.subObjectsB, 0,
								741091239 * definition.cacheKey);
						System.arraycopy(parent.subObjects,
								1 + 741091239 * definition.cacheKey,
								parent.subObjectsB,
								741091239 * definition.cacheKey,
								parent.subObjects.length - definition.cacheKey
										* 741091239 - 1);

					} else {
						// Once subObjectsB is separate, the entry is found by identity and moved
						// in place. If it is not present, the array is left unchanged.
						index = 0;
						ObjectDefinition[] siblings = parent.subObjectsB;

						for (; index < siblings.length && definition != siblings[index]; ++index) {
							;
						}

						if (index < siblings.length) {
							System
									.arraycopy(siblings, 1 + index, siblings, index,
											siblings.length - index - 1);
							siblings[parent.subObjectsB.length - 1] = definition;
						}
					}
				}
			} else {
				// Same identity search and shift-to-end as the sibling case, applied to the array
				// returned by copyElements.
				ObjectDefinition[] elements = components.copyElements(1461135986);

				int position;
				for (position = 0; position < elements.length
						&& definition != elements[position]; ++position) {
					;
				}

				if (position < elements.length) {
					System.arraycopy(elements, position + 1, elements,
							position, elements.length - position - 1);
					elements[elements.length - 1] = definition;
				}
			}

		}
	}

	/**
	 * Builds a new array on every call, so callers may modify it. Code that indexes the result
	 * depends on this exact order.
	 */
	public static ConnectionState[] allStates(int guard) {
		return new ConnectionState[] {
				ConnectionState.STATE_4357,
				ConnectionState.STATE_4304,
				ConnectionState.STATE_4436,
				ConnectionState.STATE_4306,
				ConnectionState.STATE_4307,
				ConnectionState.STATE_4308,
				ConnectionState.STATE_4457,
				ConnectionState.STATE_4310,
				ConnectionState.STATE_4311,
				ConnectionState.STATE_4355,
				ConnectionState.STATE_4323,
				ConnectionState.STATE_4314,
				ConnectionState.STATE_4315,
				ConnectionState.STATE_4316,
				ConnectionState.STATE_4317,
				ConnectionState.STATE_4462,
				ConnectionState.STATE_4319,
				ConnectionState.STATE_4351,
				ConnectionState.STATE_4321,
				ConnectionState.STATE_4322,
				ConnectionState.STATE_4359,
				ConnectionState.STATE_4312,
				ConnectionState.STATE_4325,
				ConnectionState.STATE_4407,
				ConnectionState.STATE_4444,
				ConnectionState.STATE_4372,
				ConnectionState.STATE_4331,
				ConnectionState.STATE_4330,
				ConnectionState.STATE_4354,
				ConnectionState.STATE_4332,
				ConnectionState.STATE_4333,
				ConnectionState.STATE_4334,
				ConnectionState.STATE_4438,
				ConnectionState.STATE_4336,
				ConnectionState.STATE_4337,
				ConnectionState.STATE_4338,
				ConnectionState.STATE_4339,
				ConnectionState.STATE_4309,
				ConnectionState.STATE_4341,
				ConnectionState.STATE_4342,
				ConnectionState.STATE_4343,
				ConnectionState.STATE_4344,
				ConnectionState.STATE_4345,
				ConnectionState.STATE_4346,
				ConnectionState.STATE_4417,
				ConnectionState.STATE_4380,
				ConnectionState.STATE_4443,
				ConnectionState.STATE_4350,
				ConnectionState.STATE_4434,
				ConnectionState.STATE_4313,
				ConnectionState.STATE_4353,
				ConnectionState.STATE_4381,
				ConnectionState.STATE_4469,
				ConnectionState.STATE_4356,
				ConnectionState.STATE_4420,
				ConnectionState.STATE_4358,
				ConnectionState.STATE_4482,
				ConnectionState.STATE_4360,
				ConnectionState.STATE_4361,
				ConnectionState.STATE_4362,
				ConnectionState.STATE_4329,
				ConnectionState.STATE_4452,
				ConnectionState.STATE_4365,
				ConnectionState.STATE_4303,
				ConnectionState.STATE_4320,
				ConnectionState.STATE_4368,
				ConnectionState.STATE_4399,
				ConnectionState.STATE_4476,
				ConnectionState.STATE_4423,
				ConnectionState.STATE_4370,
				ConnectionState.STATE_4373,
				ConnectionState.STATE_4374,
				ConnectionState.STATE_4375,
				ConnectionState.STATE_4367,
				ConnectionState.STATE_4363,
				ConnectionState.STATE_4378,
				ConnectionState.STATE_4379,
				ConnectionState.STATE_4454,
				ConnectionState.STATE_4425,
				ConnectionState.STATE_4382,
				ConnectionState.STATE_4383,
				ConnectionState.STATE_4384,
				ConnectionState.STATE_4385,
				ConnectionState.STATE_4465,
				ConnectionState.STATE_4349,
				ConnectionState.STATE_4388,
				ConnectionState.STATE_4305,
				ConnectionState.STATE_4390,
				ConnectionState.STATE_4391,
				ConnectionState.STATE_4347,
				ConnectionState.STATE_4393,
				ConnectionState.STATE_4394,
				ConnectionState.STATE_4395,
				ConnectionState.STATE_4396,
				ConnectionState.STATE_4451,
				ConnectionState.STATE_4398,
				ConnectionState.STATE_4318,
				ConnectionState.STATE_4400,
				ConnectionState.STATE_4401,
				ConnectionState.STATE_4402,
				ConnectionState.STATE_4404,
				ConnectionState.STATE_4352,
				ConnectionState.STATE_4405,
				ConnectionState.STATE_4435,
				ConnectionState.STATE_4415,
				ConnectionState.STATE_4408,
				ConnectionState.STATE_4409,
				ConnectionState.STATE_4410,
				ConnectionState.STATE_4411,
				ConnectionState.STATE_4412,
				ConnectionState.STATE_4413,
				ConnectionState.STATE_4414,
				ConnectionState.STATE_4450,
				ConnectionState.STATE_4448,
				ConnectionState.STATE_4461,
				ConnectionState.STATE_4418,
				ConnectionState.STATE_4419,
				ConnectionState.STATE_4392,
				ConnectionState.STATE_4421,
				ConnectionState.STATE_4422,
				ConnectionState.STATE_4406,
				ConnectionState.STATE_4424,
				ConnectionState.STATE_4376,
				ConnectionState.STATE_4426,
				ConnectionState.STATE_4427,
				ConnectionState.STATE_4428,
				ConnectionState.STATE_4429,
				ConnectionState.STATE_4430,
				ConnectionState.STATE_4431,
				ConnectionState.STATE_4467,
				ConnectionState.STATE_4433,
				ConnectionState.STATE_4340,
				ConnectionState.STATE_4364,
				ConnectionState.STATE_4403,
				ConnectionState.STATE_4437,
				ConnectionState.STATE_4484,
				ConnectionState.STATE_4327,
				ConnectionState.STATE_4440,
				ConnectionState.STATE_4441,
				ConnectionState.STATE_4442,
				ConnectionState.STATE_4324,
				ConnectionState.STATE_4328,
				ConnectionState.STATE_4445,
				ConnectionState.STATE_4446,
				ConnectionState.STATE_4447,
				ConnectionState.STATE_4453,
				ConnectionState.STATE_4449,
				ConnectionState.STATE_4335,
				ConnectionState.STATE_4371,
				ConnectionState.STATE_4456,
				ConnectionState.STATE_4326,
				ConnectionState.STATE_4369,
				ConnectionState.STATE_4455,
				ConnectionState.STATE_4458,
				ConnectionState.STATE_4348,
				ConnectionState.STATE_4377,
				ConnectionState.STATE_4459,
				ConnectionState.STATE_4460,
				ConnectionState.STATE_4386,
				ConnectionState.STATE_4397,
				ConnectionState.STATE_4463,
				ConnectionState.STATE_4464,
				ConnectionState.STATE_4480,
				ConnectionState.STATE_4466,
				ConnectionState.STATE_4416,
				ConnectionState.STATE_4468,
				ConnectionState.STATE_4439,
				ConnectionState.STATE_4470,
				ConnectionState.STATE_4387,
				ConnectionState.STATE_4472,
				ConnectionState.STATE_4473,
				ConnectionState.STATE_4474,
				ConnectionState.STATE_4475,
				ConnectionState.STATE_4432,
				ConnectionState.STATE_4477,
				ConnectionState.STATE_4478,
				ConnectionState.STATE_4479,
				ConnectionState.STATE_4389,
				ConnectionState.STATE_4481,
				ConnectionState.STATE_4471 };
	}

	/**
	 * Stores the new stream before giving the host to the pinger. Only open sets a non-null host.
	 */
	void open(AbstractStream newStream, String host, int guard) {
		this.stream = newStream;
		this.pinger.setHost(host, (byte) 7);
	}

	/**
	 * Drops the stream reference without calling seekTo, unlike shutdown and close.
	 */
	void abort(int guard) {
		this.stream = null;
		this.pinger.setHost((String) null, (byte) 84);
	}

	final void resetQueue(int guard) {
		queue.clear((byte) -64);
		queuedBytes = 0;
	}

	/**
	 * outputBuffer and scratchBuffer are sized here. The pinger thread is a daemon, so it does not
	 * keep the JVM running. Priority 1 is Thread.MIN_PRIORITY.
	 */
	PacketWriter() {
		this.outputBuffer = new PacketBuffer(1700);
		this.scratchBuffer = new KeyedPacket(15000);
		this.queue = new EventQueue();
		this.lastState = null;
		this.idleTicks = 0;
		this.ready = true;
		this.pendingCount = 0;
		this.bufferedBytes = 0;
		this.active = false;
		this.pinger = new Pinger();
		Thread thread = new Thread(this.pinger);
		thread.setDaemon(true);
		thread.setPriority(1);
		thread.start();
	}

	void close(int guard) {
		if (stream != null) {
			stream.seekTo(-1258051617);
			stream = null;
		}

		pinger.setHost((String) null, (byte) 9);

	}

	/**
	 * Like abort, this clears the reference and the pinger host but makes no call on the stream
	 * itself.
	 */
	void disconnect() {
		stream = null;
		pinger.setHost((String) null, (byte) 107);

	}

	final void clearQueue() {
		queue.clear((byte) -64);
		queuedBytes = 0;
	}

	void resetOutput() {

		this.stream = null;
		this.pinger.setHost((String) null, (byte) 122);
	}

	void resetStream() {

		this.stream = null;
		this.pinger.setHost((String) null, (byte) 73);
	}

	void releaseStream() {
		this.stream = null;
		this.pinger.setHost((String) null, (byte) 84);
	}

	/**
	 * Returns the current stream, or null when no connection is open.
	 */
	public AbstractStream getSocket(byte b) {
		return stream;
	}

	/**
	 * Despite its name, this works on client.ignores. A null name, or one that sanitizes to null,
	 * does nothing.
	 */
	public static final void removeFriend(String name, int guard) {
		if (name != null) {
			String sanitized = ItemDefinition.sanitizeName(name,
					NameContext.DISPLAY_NAME,
					294565805);
			if (sanitized != null) {

				// Each entry is compared using both its raw and sanitized names, so names that
				// differ only in ways sanitizeName removes still match. Only the first match is
				// removed.
				for (int i = 0; i < 1927772793 * client.ignoreCount; ++i) {

					ClientStringHolder friend = client.ignores[i];
					String friendName = friend.name;
					String friendSanitized = ItemDefinition.sanitizeName(friendName,
							NameContext.DISPLAY_NAME,
							294565805);
					if (Effect.matchesKey(name, sanitized, friendName,
							friendSanitized, -98158391)) {
						// ignoreCount is changed before the shift, so the loop bound is the new
						// count and j+1 stays inside the old range. For example, removing X from
						// [X,Y,Z] leaves [Y,Z] in the first two slots, with Z still in the third.
						client.ignoreCount -= -1077817399;

						for (int j = i; j < 1927772793
								* client.ignoreCount; ++j) {
							client.ignores[j] = client.ignores[j + 1];
						}

						// Stamps lastFriendChange with the current cycle at the moment of removal.
						client.lastFriendChange = 1093416437
								* client.cycle;
						PacketWriter writer = ArchiveIndex.getPacketWriter((byte) 68);
						OutgoingPacket packet = PacketFactory.createPacket(
								PacketType.TYPE_3902, writer.keyProvider, 852043838);
						// The packet holds a one-byte length that includes the terminator,
						// followed by the raw, unsanitized name as a C string.
						packet.buffer
								.writeByte(
										ArchiveDefinitionSource
												.lengthWithTerminator(
														name,
														(byte) -14),
										(byte) -9);
						packet.buffer.writeCString(name,
								-1054474757);
						// Only queues the packet. It goes out on the writer's next flush.
						writer.queuePacket(packet, (byte) 77);
						break;
					}
				}
			}

		}
	}
}
