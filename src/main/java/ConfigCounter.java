/**
 * Adapts one ArchiveCache into a ProgressSource that reports a percentage and always the ARCHIVE
 * requirement type. Its five progress methods give identical answers, as do its five type methods.
 * The static helpers are script handlers that pop or push values on a ScriptState integer stack
 * and read or write client preferences.
 */
public class ConfigCounter implements ProgressSource {
	static int counter;
	ArchiveCache archiveCache;

	@Override
	public RequirementType getType() {
		return RequirementType.ARCHIVE;
	}

	@Override
	public int getProgress(byte i) {
		// A ready group reports 100 directly; otherwise the cache's overall progress figure is
		// passed through unchanged.
		if (this.archiveCache.isGroupReady(624211091)) {
			return 100;
		}
		return this.archiveCache.getOverallProgress((byte) -104);
	}

	@Override
	public RequirementType getRequirementType(byte i) {
		return RequirementType.ARCHIVE;
	}

	@Override
	public int progress() {
		if (this.archiveCache.isGroupReady(923073395)) {
			return 100;
		}
		return this.archiveCache.getOverallProgress((byte) -23);
	}

	@Override
	public RequirementType getKind() {
		return RequirementType.ARCHIVE;
	}

	ConfigCounter(ArchiveCache archivecache) {
		this.archiveCache = archivecache;
	}

	@Override
	public RequirementType kind() {
		return RequirementType.ARCHIVE;
	}

	@Override
	public int getPercentage() {
		if (this.archiveCache.isGroupReady(775975682)) {
			return 100;
		}
		return this.archiveCache.getOverallProgress((byte) -24);
	}

	@Override
	public int percentage() {
		if (this.archiveCache.isGroupReady(2018503585)) {
			return 100;
		}
		return this.archiveCache.getOverallProgress((byte) -122);
	}

	@Override
	public int getCompletion() {
		if (this.archiveCache.isGroupReady(1282887693)) {
			return 100;
		}
		return this.archiveCache.getOverallProgress((byte) -90);
	}

	@Override
	public RequirementType type() {
		return RequirementType.ARCHIVE;
	}

	/**
	 * Stores 1 only when the popped value equals 1, so 0, 2 or -1 all store 0.
	 */
	static final void handleToggleFlag(ScriptState scriptstate, int i) {

		// Pop the flag from the script stack (the stack size is stored encoded)
		int flag = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];

		// Write output
		ClientState.preferences.setValue(ClientState.preferences.toggleFlag,
				(flag == 1) ? 1 : 0, 838061576);

		DataType.flushOutput(1985870672);
		// Cleared after every toggle, whether or not the stored value actually changed.
		client.preferencesSaved = false;
	}

	/**
	 * The size is raised before the write, so size minus one is the new top slot and the
	 * preference value becomes the pushed item.
	 */
	static final void pushSkillLevel(ScriptState scriptstate, int i) {

		// Push output
		scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783 - 1] =
				ClientState.preferences.skillLevel.getValue(-837431016);
	}

	/**
	 * Same push pattern as pushSkillLevel, using the player count value.
	 */
	static final void pushPlayerCount(ScriptState scriptstate, int i) {

		// Push output
		scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783 - 1] =
				ClientState.preferences.playerCount.getValue(1358409741);
	}
}
