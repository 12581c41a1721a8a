/**
 * An Identifiable with three fixed instances built at class load, where getGroupId and getOrdinal
 * both return the code, so an iterable of them suits ComponentArray.writeBitSet. It also holds
 * script ops that push an NPC entry's stat or animation, and one that parses script text into a
 * component's args.
 */
public class SlotType implements Identifiable {
	int code;
	public static SlotType slotZero;
	public static SlotType slotOne;
	static SlotType slotTwo;
	public int index;
	public static ArchiveCache archiveCache;

	@Override
	public int getGroupId() {
		return 1181042917 * this.code;
	}

	SlotType(int i, int j) {
		this.index = i * -2040361001;
		this.code = j * -1243007763;
	}

	static {
		// The three shared instances use equal index and code: 0, 1 and 2.
		slotZero = new SlotType(0, 0);
		slotOne = new SlotType(1, 1);
		slotTwo = new SlotType(2, 2);
	}

	@Override
	public int getOrdinal() {
		return 1181042917 * this.code;
	}

	static final void pushNpcStat(ScriptState scriptState, byte dummy) {
		// The index read is replaced in place by that NPC entry's stat; an index outside
		// npcEntries throws.
		int idx = scriptState.intStack[(scriptState.intStackSize -= 201091009)
				* -40654783];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] = client.npcEntries[idx].stat
						* -1577935747;
	}

	static final void pushNpcAnimation(ScriptState scriptState, int dummy) {
		// Works like pushNpcStat, but pushes the entry's animation instead.
		int idx = scriptState.intStack[(scriptState.intStackSize -= 201091009)
				* -40654783];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] = -2136778021
						* client.npcEntries[idx].animation;
	}

	static final void setComponentText(ObjectDefinition obj,
			ComponentArray components, ScriptState scriptState, int dummy) {
		String text = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619)
				* -1930397485];
		// When popIntArray returns non-null for the text, its last character is cut before
		// parsing, so a 4-character text keeps its first 3.
		if (ScriptStackOps.popIntArray(text, scriptState, 889576067) != null) {
			text = text.substring(0, text.length() - 1);
		}
		// The parsed args replace obj.scriptArgs, and boolP is set true afterwards.
		obj.scriptArgs = ArgParamNode.parseStringArgs(text,
				scriptState, 65280);
		obj.boolP = true;
	}
}
