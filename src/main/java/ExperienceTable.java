/**
 * Turns experience totals into levels, and levels back into experience, using one cumulative
 * threshold table that all instances share. Each instance caps lookups at its own maxLevel. A
 * members table also records a maximum value and a limit of ten times the experience for that
 * value. Methods that take a tenth-scaled total divide it by 10 before the same linear scan, and
 * the scaled getters multiply the clamped table value by 10.
 */
public class ExperienceTable {

	int maxLevel;

	boolean members;

	int baseLevel;

	int valueLimit;

	int maxValue;

	static int[] xpTable = new int[120];

	// Cumulative experience thresholds, one per level above 1
	static {
		// Each step adds floor(f + 300 * 2^(f/7)) to a running sum and stores a quarter of it: f 1
		// adds 332, giving 83; f 2 adds 367, giving 699 / 4 = 174. So level 2 needs 83 and level 3
		// needs 174.
		int l = 0;
		for (int i = 0; i < 120; i++) {
			int f = i + 1;
			int d = (int) (f + 300.0 * Math.pow(2.0, f / 7.0));
			l += d;
			xpTable[i] = (l / 4);
		}

	}

	int getScaledXp(int level) {
		return 10 * clampedXpForLevel(level, (byte) 40);
	}

	int getBaseLevel(int i) {
		return baseLevel * -379362427;
	}

	public boolean hasMembersAccess(int i) {
		return members;
	}

	int getScaledXpAlt(int level) {
		return 10 * clampedXpForLevel(level, (byte) 55);
	}

	public int getMaxValue(int i) {
		return maxValue * -479082701;
	}

	public boolean hasValueLimit(int i) {
		if (valueLimit * -1204704815 != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Scans the thresholds in order and returns at the first one not reached, so the result is one
	 * more than the number passed, capped at maxLevel. With 100 xp, 100 >= 83 gives 2 and 100 <
	 * 174 returns 2; zero or negative xp returns 1.
	 */
	public int levelForXp(int xp, int i) {
		int result = 1;
		int length = -778592573 * maxLevel - 1;
		for (int pos = 0; pos < length; pos++) {
			if (xp >= xpTable[pos]) {
				result = 2 + pos;
			} else {
				return result;
			}
		}

		return result;
	}

	public int levelForScaledXp(int xp, int i) {
		// Integer division drops the last digit, so 1009 becomes 100 and maps to level 2.
		xp /= 10;
		return levelForXp(xp, -998299976);
	}

	public int getCurrentMaxValue() {
		return maxValue * -479082701;
	}

	int getScaledXpOffset(int level, int i) {
		return 10 * clampedXpForLevel(level, (byte) 116);
	}

	int getBaseLevelValue() {
		return baseLevel * -379362427;
	}

	int getBaseLevelCopy() {
		return baseLevel * -379362427;
	}

	public int levelForExperience(int xp) {
		int result = 1;
		int length = -778592573 * maxLevel - 1;
		for (int pos = 0; pos < length; pos++) {
			if (xp >= xpTable[pos]) {
				result = 2 + pos;
			} else {
				return result;
			}
		}

		return result;
	}

	public boolean isMembersOnly() {
		return members;
	}

	public int getValueLimit() {
		return valueLimit * -1204704815;
	}

	public int getValueLimitRaw() {
		return valueLimit * -1204704815;
	}

	public int getValueLimitSafe() {
		return valueLimit * -1204704815;
	}

	ExperienceTable(int baseLevel, int maxLevel, boolean members, boolean unused, int maxValue) {
		this.baseLevel = (-485417651 * baseLevel);
		this.maxLevel = (-153386517 * maxLevel);
		this.members = members;
		// Only a members table gets a real maximum, with a limit of ten times the experience for
		// maxValue; other tables store fixed constants.
		if (members) {
			this.maxValue = (-762082309 * maxValue);
			this.valueLimit = (-1738059983 * getScaledXpOffset(maxValue, 1562885316));
		} else {
			this.maxValue = 762082309;
			this.valueLimit = 1738059983;
		}
	}

	public boolean hasValueLimitSet() {
		if (valueLimit * -1204704815 != -1) {
			return true;
		}
		return false;
	}

	public boolean isMembers() {
		return members;
	}

	public int levelForXpLookup(int xp) {
		int result = 1;
		int length = -778592573 * maxLevel - 1;
		for (int pos = 0; pos < length; pos++) {
			if (xp >= xpTable[pos]) {
				result = 2 + pos;
			} else {
				return result;
			}
		}

		return result;
	}

	public int levelForXpSearch(int xp) {
		int result = 1;
		int length = -778592573 * maxLevel - 1;
		for (int pos = 0; pos < length; pos++) {
			if (xp >= xpTable[pos]) {
				result = 2 + pos;
			} else {
				return result;
			}
		}

		return result;
	}

	public int levelForXpScan(int xp) {
		int result = 1;
		int length = -778592573 * maxLevel - 1;
		for (int pos = 0; pos < length; pos++) {
			if (xp >= xpTable[pos]) {
				result = 2 + pos;
			} else {
				return result;
			}
		}

		return result;
	}

	public int levelForTenthXp(int xp) {
		xp /= 10;
		return levelForXp(xp, -799471720);
	}

	public int levelForTenthXpAlt(int xp) {
		xp /= 10;
		return levelForXp(xp, -1768429518);
	}

	int xpForLevel(int level) {
		if (level < 0) {
			level = 0;
		}

		// The level is clamped to 0..maxLevel; levels below 2 need no experience, and other levels
		// index level - 2, so level 3 returns 174.
		if (level > -778592573 * maxLevel) {
			level = -778592573 * maxLevel;
		}

		if (level < 2) {
			return 0;
		} else {
			return xpTable[level - 2];
		}
	}

	public int levelForTenthXpB(int xp) {
		xp /= 10;
		return levelForXp(xp, -1930245910);
	}

	public int getValueLimitFor(int i) {
		return valueLimit * -1204704815;
	}

	int clampedXpForLevel(int level, byte b) {
		if (level < 0) {
			level = 0;
		}

		if (level > -778592573 * maxLevel) {
			level = -778592573 * maxLevel;
		}

		if (level < 2) {
			return 0;
		} else {
			return xpTable[level - 2];
		}
	}

	int getScaledXpForLevel(int level) {
		return 10 * clampedXpForLevel(level, (byte) 64);
	}

	static final void pushSomethingLoaded(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (ArchiveStoreHolder.archiveHandle != null ? 
				1 : 0);
	}

	static final void resetTrackedState(ScriptState state, byte b) {
		// Pops one int, which is the index for both base25 and derived25.
		int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ClientState.preferences.setValue(ClientState.preferences.base25, index, 107236876);
		ClientState.preferences.setValue(ClientState.preferences.derived25, index, 599882061);
		// Both values are set before either is validated, then login status is updated and output
		// flushed before busy is cleared.
		ClientState.preferences.base25.validateStateShort((short) -8875);
		ClientState.preferences.derived25.validateStateShort((short) -2785);
		ClientUtils.updateLoginStatus((byte) -7);
		DataType.flushOutput(897915674);
		client.busy = false;
	}

	static final void pushEntryContains(ScriptState state, int i) {
		// 603273027 is three one-slot steps, which pops key type, param map id and key.
		state.intStackSize -= 603273027;
		int keyType = state.intStack[state.intStackSize * -40654783];
		int paramMapId = state.intStack[-40654783 * state.intStackSize + 1];
		int key = state.intStack[2 + -40654783 * state.intStackSize];
		// A map id of -1, or a key type that differs from the map's sort key, throws
		// RuntimeException and pushes nothing.
		if (paramMapId == -1) {
			throw new RuntimeException();
		}

		ParamMap2 map = (ParamMap2) DefinitionCaches.paramMaps.get(paramMapId, -1187568962);
		if (map.primaryType.getSortKey() != keyType) {
			throw new RuntimeException();
		}

		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (map.hasKey(Integer.valueOf(key), -524041217) ? 
				1 : 0);
	}

}
