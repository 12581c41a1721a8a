/**
 * Tracks one skill's experience and derives its level from an ExperienceTable, recomputing the
 * level whenever experience is assigned. A scaled skill holds experience at ten times precision,
 * so lookups divide it by 10 and its ceiling is 2,000,000,000 rather than 200,000,000. For
 * StatType.FREE on a members table with a limit set, the level and experience getters cap their
 * results at the table's maximum value and limit.
 */
public class TrackedSkill {

	ExperienceTable experienceTable;

	int secondaryValue;

	final static int MAX_EXPERIENCE = 2000000000;

	boolean scaled;

	/**
	 * Written through -1459355911 and read through 1792172873.
	 */
	int level;

	/**
	 * Written through 729577155 and read through 289630699, so a direct read sees the stored form,
	 * not the total.
	 */
	int experience = 0;

	static QueuedEntry sharedEntry;

	static int sharedCounter;

	public static boolean sharedFlag;

	public int getBoostedLevel(StatType statType, byte b) {
		// The cap applies only when all three conditions hold; otherwise the stored level is
		// returned as is.
		if (statType == StatType.FREE && experienceTable.hasMembersAccess(-832688401) && experienceTable.hasValueLimit(-716310093)) {
			int max = experienceTable.getMaxValue(1957991264);
			if (1792172873 * level > max) {
				return max;
			}
		}

		return level * 1792172873;
	}

	public int getExperience(short s) {
		return 289630699 * experience;
	}

	void updateLevel() {
		if (scaled) {
			// levelForScaledXp divides by 10 before the lookup, which matches the scaled form.
			level = (experienceTable.levelForScaledXp(289630699 * experience, 286708823) * -1459355911);
		} else {
			level = (experienceTable.levelForXp(289630699 * experience, 371617174) * -1459355911);
		}

	}

	public void setSecondaryValue(int value, int i) {
		secondaryValue = (608202471 * value);
	}

	public int getLevel(int i) {
		return 1792172873 * level;
	}

	public int getSecondaryValue() {
		return secondaryValue * 1106691287;
	}

	public int getSecondaryCount(int i) {
		return secondaryValue * 1106691287;
	}

	public void setExperience(int amount, int i) {
		// Negative totals become 0 and totals above this mode's ceiling are clamped; the level is
		// then recomputed so it never lags behind experience.
		experience = (729577155 * amount);
		if (289630699 * experience < 0) {
			experience = 0;
		} else if (scaled && 289630699 * experience > 2000000000) {
			experience = 805813248;
		} else if (!scaled && 289630699 * experience > 200000000) {
			experience = -1207908864;
		}

		refreshLevel((byte) 37);
	}

	void refreshLevel(byte b) {
		if (scaled) {
			level = (experienceTable.levelForScaledXp(289630699 * experience, -314522973) * -1459355911);
		} else {
			level = (experienceTable.levelForXp(289630699 * experience, 490145041) * -1459355911);
		}

	}

	public int getCurrentExperience() {
		return 289630699 * experience;
	}

	public int getStoredExperience() {
		return experience * 289630699;
	}

	void recalculateLevel() {
		if (scaled) {
			level = (experienceTable.levelForScaledXp(289630699 * experience, -1702053450) * -1459355911);
		} else {
			level = (experienceTable.levelForXp(experience * 289630699, -118772935) * -1459355911);
		}

	}

	public void assignExperience(int amount) {
		experience = (729577155 * amount);
		if (289630699 * experience < 0) {
			experience = 0;
		} else if (scaled && 289630699 * experience > 2000000000) {
			experience = 805813248;
		} else if (!scaled && 289630699 * experience > 200000000) {
			experience = -1207908864;
		}

		refreshLevel((byte) 74);
	}

	public void setExperienceCapped(int amount) {
		experience = (729577155 * amount);
		if (289630699 * experience < 0) {
			experience = 0;
		} else if (scaled && 289630699 * experience > 2000000000) {
			experience = 805813248;
		} else if (!scaled && 289630699 * experience > 200000000) {
			experience = -1207908864;
		}

		refreshLevel((byte) 1);
	}

	public int getCurrentLevel() {
		return 1792172873 * level;
	}

	public TrackedSkill(ExperienceTable table, boolean scaled) {
		level = -1459355911;
		secondaryValue = 608202471;
		experienceTable = table;
		this.scaled = scaled;
	}

	public int getSecondaryTotal() {
		return secondaryValue * 1106691287;
	}

	public int getSecondaryMax() {
		return secondaryValue * 1106691287;
	}

	public int getSecondaryMin() {
		return secondaryValue * 1106691287;
	}

	public void assignSecondaryValue(int value) {
		secondaryValue = 608202471 * value;
	}

	public void setSecondaryAmount(int amount) {
		secondaryValue = (608202471 * amount);
	}

	public int getCappedExperience(StatType statType, int i) {
		if (StatType.FREE == statType && experienceTable.hasMembersAccess(-304285715) && experienceTable.hasValueLimit(-1403395065)) {
			// The limit is ten times the experience for the table's maximum value, so an unscaled
			// skill divides it by 10; a limit of 1740 caps experience at 174.
			int max = experienceTable.getValueLimitFor(-1637511104);
			if (!scaled) {
				max /= 10;
			}

			if (289630699 * experience > max) {
				return max;
			}
		}

		return 289630699 * experience;
	}

	public int getSecondaryBase() {
		return 1106691287 * secondaryValue;
	}

	static final void clearStringArray(ObjectDefinition object, ComponentArray componentArray, ScriptState state, int i) {
		object.stringArray = null;
	}

	static final void pushCurrentSelection(ScriptState state, byte b) {
		// Pushes -1 when no entity is selected.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (SceneRenderer.selectedEntity != null ? 
				SceneRenderer.selectedEntity.uniqueKey * -2124429861 : -1);
	}

	// Bit 1 of the flags byte of the lobby login reply.
	static boolean secondaryFlag;
}
