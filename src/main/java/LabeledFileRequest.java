/**
 * Reports whether one named file is available in an ArchiveCache as a ProgressSource with type
 * LABELED_FILE. The static helpers are script handlers that work on a ScriptState integer stack.
 */
public class LabeledFileRequest implements ProgressSource {
	ArchiveCache archiveCache;
	String fileName;

	LabeledFileRequest(ArchiveCache archivecache, String string) {
		this.archiveCache = archivecache;
		this.fileName = string;
	}

	@Override
	public int getProgress(byte i) {
		// Availability is all-or-nothing: 100 when present, 0 otherwise, with no partial figure in
		// between.
		if (this.archiveCache.isFileAvailable(this.fileName, -1434932839)) {
			return 100;
		}
		return 0;
	}

	@Override
	public RequirementType getRequirementType(byte i) {
		return RequirementType.LABELED_FILE;
	}

	@Override
	public int getCompletion() {
		if (this.archiveCache.isFileAvailable(this.fileName, -1434932839)) {
			return 100;
		}
		return 0;
	}

	@Override
	public RequirementType type() {
		return RequirementType.LABELED_FILE;
	}

	@Override
	public RequirementType getKind() {
		return RequirementType.LABELED_FILE;
	}

	@Override
	public RequirementType kind() {
		return RequirementType.LABELED_FILE;
	}

	@Override
	public int getPercentage() {
		if (this.archiveCache.isFileAvailable(this.fileName, -1434932839)) {
			return 100;
		}
		return 0;
	}

	@Override
	public RequirementType getType() {
		return RequirementType.LABELED_FILE;
	}

	@Override
	public int progress() {
		if (this.archiveCache.isFileAvailable(this.fileName, -1434932839)) {
			return 100;
		}
		return 0;
	}

	@Override
	public int percentage() {
		if (this.archiveCache.isFileAvailable(this.fileName, -1434932839)) {
			return 100;
		}
		return 0;
	}

	/**
	 * Two pops and one push done in place: the value from the definition found by the id, taken at
	 * the given index, overwrites the id slot, then the size drops by one. For example, id 7 and
	 * index 3 on top leave values[3] of definition 7.
	 */
	static void loadArrayIntValue(ScriptState scriptstate, int i) {
		// The two top stack entries are the definition id and the array index
		scriptstate.intStack[scriptstate.intStackSize * -40654783 - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(scriptstate.intStack[scriptstate.intStackSize * -40654783 - 2], -30987431)).values[scriptstate.intStack[scriptstate.intStackSize * -40654783
						- 1]];
		// Without this decrement the index slot would stay on the stack above the result.
		scriptstate.intStackSize -= 201091009;
	}

	/**
	 * @param scriptstate
	 *            The script state
	 * @param i
	 *            Unused
	 */
	static final void sendWidgetOptions(ScriptState scriptstate, byte i) {
		// The useSecondaryCursor flag chooses which cursor's definition and components feed the
		// operation handler.
		LocationCursor localCursor = scriptstate.useSecondaryCursor ? scriptstate.secondaryCursor : scriptstate.primaryCursor;
		ObjectDefinition widget = localCursor.definition;
		ComponentArray components = localCursor.components;

		Vibrato.handleScriptOp(widget, components, true, 2, scriptstate, 1333768933);
	}

	/**
	 * Open widget
	 *
	 * <p>
	 * Tuples input:
	 * <ul>
	 * <li>[0] widget href
	 * </ul>
	 * </p>
	 *
	 * @param scriptstate
	 *            The caller scriptstate
	 * @param i
	 *            Unused
	 */
	static final void openInterface(ScriptState scriptstate, int i) {
		// Retrieve widget data from input
		int widgetSlotName = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widget = DefinitionLoader.getWidget(widgetSlotName, (short) -25856);
		// The popped value's bits above the low 16 select the component array, while the full
		// value names the widget; for example, 0x00050003 uses componentArrays[5].
		ComponentArray components = TextEffect.componentArrays[widgetSlotName >> 16];

		MapRegion.handleComponentOp(widget, components, scriptstate, -1867220172);
	}
}
