/**
 * Helpers for checking bytes as CP1252, plus script handlers that pop their inputs from a
 * ScriptState's stacks and push their results back.
 */
public class Cp1252Utils {
    /**
     * Control table for CP1252 decoding.
     * <p>
     * NB: the null char is used as a placeholder/marker value.
     */
    static char cp1252Chars[] = {
            '\u20ac', // 0x80
            0,        // 0x81: NB: marker value
            '\u201a', // 0x82
            '\u0192', // 0x83
            '\u201e', // 0x84
            '\u2026', // 0x85
            '\u2020', // 0x86
            '\u2021', // 0x87
            '\u02c6', // 0x88
            '\u2030', // 0x89
            '\u0160', // 0x8a
            '\u2039', // 0x8b
            '\u0152', // 0x8c
            0,        // 0x8d: NB: marker value
            '\u017d', // 0x8e
            0,        // 0x8f: NB: marker value
            0,        // 0x90: NB: marker value
            '\u2018', // 0x91
            '\u2019', // 0x92
            '\u201c', // 0x93
            '\u201d', // 0x94
            '\u2022', // 0x95
            '\u2013', // 0x96
            '\u2014', // 0x97
            '\u02dc', // 0x98
            '\u2122', // 0x99
            '\u0161', // 0x9a
            '\u203a', // 0x9b
            '\u0153', // 0x9c
            0,        // 0x9d: NB: marker value
            '\u017e', // 0x9e
            '\u0178'  // 0x9f
    };
    public static long timestamp;

    /**
     * Verifies that the byte, when interpreted as CP1252, is a legal character.
     * <p>
     * For example, the following byte values would have a returned value of
     * {@code true}:
     * <ul>
     *   <li>0x41 (character 'A')</li>
     *   <li>0x9F (character '&#x0178;')</li>
     * </ul>
     * And these bytes would be returned as {@code false}:
     * <ul>
     *   <li>0x00 (the null char)</li>
     *   <li>0x9D (in between the characters '&#x0153;' and '&#x017E;')</li>
     * </ul>
     *
     * @param value the byte to validate
     * @return {@code true} if the byte is a valid CP1252 char, {@code false} if
     *   not
     */
    public static boolean isValidCp1252Byte(byte value) {
        // Masking with 0xff turns the signed byte into 0-255. For example, byte -99 becomes 157
        // (0x9d) rather than a negative number.
        final int c = (value & 0xff);

        if (c == 0) {
            // Early return: null char is the only illegal char in 0x00-0x7f
            return false;
        } else if (c < 128) {
            // Early return: exclude all chars in 0x00-0x7f other than 0x00
            return true;
        } else if (c < 160) {
            // Check the table to exclude the undefined chars
            return cp1252Chars[c - 128] != 0;
        } else {
            // Skip checking chars in the range 0xa0-0xff: all chars in this
            // range are valid.
            return true;
        }
    }

    Cp1252Utils() throws Throwable {
        // Always throws, so no instance can ever be created; the class is used only through its
        // static members.
        throw new Error();
    }

	static final void pushInterfaceSetting(ScriptState state, short unused) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = cursor.definition;
		// The size is raised before the write, so the value lands in the slot just below the new
		// top.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = definition.valueB * -1575146507;
	}

	public static ActionNode acquireCachedAction(int value, boolean flag, int unused) {
		// Holding the pool lock keeps the count and the slot read consistent across threads.
		synchronized (ActionNode.pool) {
			if (PoolCounters.sharedCounterB * -2097950317 == 0) {
				ActionNode created = new ActionNode(value, flag);
				return created;
			} else {
				// The counter drops before indexing, so the slot read is the last filled one. That
				// node is reset with the new arguments before it is handed out.
				ActionNode.pool[(PoolCounters.sharedCounterB -= -2032077669) * -2097950317].reset(value, flag, (byte) 1);
				ActionNode reused = ActionNode.pool[PoolCounters.sharedCounterB * -2097950317];
				return reused;
			}
		}
	}

	static final void setComponentValue(ObjectDefinition definition, ComponentArray component, ScriptState state, int unused) {
		definition.archiveId = state.intStack[(state.intStackSize -= 201091009) * -40654783] * -1298967105;
		PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
		// Notification happens only when cacheKey is -1 and the component does not skip notifies.
		if (741091239 * definition.cacheKey == -1 && !component.interactive) {
			ScheduledEvent.queueType15A(-612115075 * definition.ambientSeed);
		}

	}

	static final void pushScreenSize(ScriptState state, short unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ContextMenu.entryCount * 1319378955;
		// Two values are pushed in this order, so the second one ends up on top.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 535669649 * ContextMenu.subMenuCount;
	}

	static final void pushUtcTimeString(ScriptState state, int unused) {
		// The popped value is in minutes
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = CameraOptions.formatDate(state.intStack[(state.intStackSize -= 201091009) * -40654783] * 60000L, Language.currentLanguage.getValue(), true, (byte) 0) + " UTC";
	}

	static final void pushClientFlag(ScriptState state, int unused) {
		// The boolean is pushed as 1 or 0.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.clientFlag ? 1 : 0;
	}
}
