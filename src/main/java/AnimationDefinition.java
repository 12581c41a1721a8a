/*
 * Holds a group of animation-related integer settings and a 3×5 table of keyframe values, filled
 * by reading opcode-tagged records from a PacketBuffer until a zero opcode. The constructor reads
 * one file from an ArchiveCache and passes it to decode. The static helpers serve a script
 * interpreter: they pop arguments from a ScriptState's int and object stacks and push results
 * back. The class also has a routine that clears connection, player, npc, map and input state in a
 * fixed order, a day/month/year time formatter, and a setter that stores an event counter and
 * empties a page pool.
 */
import java.util.Calendar;

public class AnimationDefinition {
	public static final int PHASE_ZERO = 0;
	public static final int PHASE_TWO = 2;
	public static final int PHASE_FIVE = 5;
	/**
	 * Keyframe opcodes start at this value; decode subtracts 100 before splitting the remainder
	 * into row and column.
	 */
	static final int KEYFRAME_OPCODE_BASE = 100;
	public static final int STEP_ZERO = 0;
	public static final int STEP_ONE = 1;
	public static final int STEP_ONE_ALT = 1;
	public static final int STEP_TWO = 2;
	public static final int STEP_THREE_ALT = 3;
	public static final int STEP_THREE = 3;
	public static final int STEP_FOUR = 4;
	public int originX;
	public int minX;
	public int minY;
	public int blendMode;
	public int flags;
	public int delay;
	public int loopCount;
	static final int AXIS_COUNT = 3;
	/**
	 * The row comes from the low three bits of the reduced opcode, so it can reach 7, but only
	 * rows 0 to 2 and columns 0 to 4 exist; other positions throw ArrayIndexOutOfBoundsException
	 * while decoding.
	 */
	public int[][] keyframeValues = new int[AXIS_COUNT][5];

	/**
	 * Reads one opcode byte per step and returns at opcode 0, so later records overwrite earlier
	 * values for the same field. Opcodes 8 to 99 match no branch and read no payload, so the byte
	 * after them is read as the next opcode.
	 */
	void decode(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1544075251);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// The value read is multiplied by a constant before it is stored, so the field
				// does not hold the raw integer; the other setting opcodes work the same way.
				this.minX = buffer.readInt((byte) -84) * -1482203277;
			} else if (2 == opcode) {
				this.minY = buffer.readInt((byte) -79) * -1669985397;
			} else if (3 == opcode) {
				this.blendMode = buffer.readInt((byte) -120) * -1549869305;
			} else if (4 == opcode) {
				this.flags = buffer.readUnsignedByte(-1565769750) * -1920678479;
			} else if (opcode == 5) {
				this.originX = buffer.readUnsignedByte(-1860537809) * 827766469;
			} else if (6 == opcode) {
				this.delay = buffer.readInt((byte) -11) * -1167817527;
			} else if (opcode == 7) {
				this.loopCount = buffer.readInt((byte) -35) * -436065399;
			} else if (opcode >= 100) {
				// the low three bits pick the row, the rest the column
				opcode -= 100;
				// Worked example: opcode 117 reduces to 17, which gives row 17 & 7 = 1 and column
				// 17 >> 3 = 2, so a two-byte unsigned value goes to keyframeValues[1][2].
				this.keyframeValues[opcode & (int) (Math.pow(2.0D, 3.0D) - 1.0D)][opcode >> 3] = buffer
						.readUnsignedShort((byte) -53);
			}
		}
	}

	/**
	 * Reads the same record format as decode, branch for branch; only the ignored arguments passed
	 * to the buffer reads differ.
	 */
	void decodeSecond(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1300513436);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.minX = buffer.readInt((byte) -7) * -1482203277;
			} else if (2 == opcode) {
				this.minY = buffer.readInt((byte) -102) * -1669985397;
			} else if (3 == opcode) {
				this.blendMode = buffer.readInt((byte) -122) * -1549869305;
			} else if (4 == opcode) {
				this.flags = buffer.readUnsignedByte(-1119356946) * -1920678479;
			} else if (opcode == 5) {
				this.originX = buffer.readUnsignedByte(-734063353) * 827766469;
			} else if (6 == opcode) {
				this.delay = buffer.readInt((byte) -60) * -1167817527;
			} else if (opcode == 7) {
				this.loopCount = buffer.readInt((byte) -70) * -436065399;
			} else if (opcode >= 100) {
				opcode -= 100;
				this.keyframeValues[opcode & (int) (Math.pow(2.0D, 3.0D) - 1.0D)][opcode >> 3] = buffer
						.readUnsignedShort((byte) -107);
			}
		}
	}

	public AnimationDefinition(ArchiveCache archive) {
		// The file id comes from MARKER_8's typeId multiplied by a constant, and all of its bytes
		// are decoded in one pass.
		byte[] data = archive.readSingleFile(ColourMarker.MARKER_8.typeId * 1674334201, 375770856);
		this.decode(new PacketBuffer(data), -877026444);
	}

	void decodeThird(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1809807449);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.minX = buffer.readInt((byte) -35) * -1482203277;
			} else if (2 == opcode) {
				this.minY = buffer.readInt((byte) -84) * -1669985397;
			} else if (3 == opcode) {
				this.blendMode = buffer.readInt((byte) -36) * -1549869305;
			} else if (4 == opcode) {
				this.flags = buffer.readUnsignedByte(-1185618218) * -1920678479;
			} else if (opcode == 5) {
				this.originX = buffer.readUnsignedByte(-1072335828) * 827766469;
			} else if (6 == opcode) {
				this.delay = buffer.readInt((byte) -60) * -1167817527;
			} else if (opcode == 7) {
				this.loopCount = buffer.readInt((byte) -100) * -436065399;
			} else if (opcode >= 100) {
				opcode -= 100;
				this.keyframeValues[opcode & (int) (Math.pow(2.0D, 3.0D) - 1.0D)][opcode >> 3] = buffer
						.readUnsignedShort((byte) -99);
			}
		}
	}

	/**
	 * Pushes one int, the value returned by preferences.handler2, onto the int stack without
	 * popping anything.
	 */
	static final void pushStateValue(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler2
				.getValue(-524617262);
	}

	static final void pushStringParam(ScriptState state, short dummy) {
		// The cursor chosen by useSecondaryCursor supplies the definition whose strings are read.
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = cursor.definition;
		int paramIndex = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// The popped index counts from one, so a popped 3 reads stringArray[2].
		--paramIndex;
		if (definition.stringArray != null && paramIndex < definition.stringArray.length
				&& definition.stringArray[paramIndex] != null) {
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = definition.stringArray[paramIndex];
		} else {
			// An empty string is pushed when there is no array, the index is too large or the
			// entry is null, so the object stack grows by one on every path.
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
		}
	}

	static void resetSession(int dummy) {
		// The connection queue and scratch buffer are cleared before the state references are
		// nulled, so no queued data survives into the next session.
		client.connection.resetQueue(1185571513);
		client.connection.scratchBuffer.position = 0;
		client.connection.currentState = null;
		client.connection.lastState = null;
		client.connection.pendingState = null;
		client.connection.nextState = null;
		client.connection.idleTicks = 0;
		client.connection.pendingCount = 0;
		client.sessionTick = 0;
		CacheState.resetCachedState((byte) 0);
		SceneState.resetScene((byte) -104);

		// All 2048 player slots are cleared, whatever player count was last in use.
		for (int index = 0; index < 2048; ++index) {
			client.players[index] = null;
		}

		LocalPlayerHolder.localPlayer = null;

		// The loop bound is the npc count field multiplied by a constant; null entries are
		// skipped, and every other actor gets the same focusTarget value.
		for (int index = 0; index < client.npcCount * 655704257; ++index) {
			PathingEntity actor = (PathingEntity) client.npcNodes[index].value;
			if (actor != null) {
				actor.focusTarget = 640021261;
			}
		}

		MapState.reset(-909812547);
		// Session state is reset using the code of the current display mode, after the map has
		// been reset.
		BlockCodec.resetSessionState(DisplayMode.getDisplayModeCode((byte) 36), (byte) 98);
		GameSettingsDefinition.setGameState(8, -1955371053);

		// All 110 visibility flags are switched back on.
		for (int index = 0; index < 110; ++index) {
			client.visibleFlags[index] = true;
		}

		ViewRefresher.refresh(client.connection, -645761047);
		ActiveSession.session = null;
		LoginTimes.loginTimestamp = 0L;
		InputState.reset(-503898443);
		StoreHolder.store.clear((byte) -35);
	}

	static final void pushEntityBounds(ScriptState state, int dummy) {
		int entityId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		MapArea entry = SceneRenderer.getEntityAt(entityId);
		// Four values are pushed on both paths, so a caller can always pop minX, minY, maxX and
		// maxY in that order; a missing area yields four zeros.
		if (entry == null) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 588205891 * entry.minX;
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1045247113 * entry.minY;
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = entry.maxX * -1464635161;
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1251449787 * entry.maxY;
		}
	}

	/**
	 * Formats time as dd/MM/yy HH:mm. The primary flag chooses which cached Calendar is loaded
	 * with the time and then read.
	 */
	static String formatDateTime(long time, int dummy, boolean primary, int extra) {
		Calendar calendar;
		if (primary) {
			CalendarTime.setCalendarTime(time);
			calendar = CalendarCache.primaryCalendar;
		} else {
			LocalCalendarTime.setTime(time);
			calendar = CalendarCache.secondaryCalendar;
		}

		// The numbers are Calendar field constants for day of month, month, year, hour of day and
		// minute; months count from zero, which is why one is added.
		int day = calendar.get(5);
		int month = calendar.get(2) + 1;
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// The leading Integer.toString makes every later + a string concatenation rather than
		// integer addition. Each field is written as its tens digit and then its units digit, so
		// day 7 becomes "07", and only the last two digits of the year are kept.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/"
				+ year % 100 / 10 + year % 10 + " " + hour / 10 + hour % 10 + ":" + minute / 10
				+ minute % 10;
	}

	static void setEventCounter(int count, int dummy) {
		// The count is stored multiplied by a constant, and the page pool is emptied at the same
		// time.
		QueuedInputListener.eventCounter = -1580841419 * count;
		PageBufferManager.pool.clear(135782133);
	}
}
