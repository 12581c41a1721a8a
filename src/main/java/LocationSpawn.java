/*
 * A spawn record that answers every ModeProvider query with Channel.DEFAULT, plus static helpers.
 * The script handlers take arguments from a ScriptState's int and object stacks or from the
 * current cursor and pass them on as messages, commands or flags, or push one result.
 * drawLinkedPair passes two animation players' current frames to one RenderModel, and
 * readFileBytes loads a file into a new array.
 */
import java.io.File;
import java.io.IOException;

public class LocationSpawn implements ModeProvider {

	@Override
	public Channel getModeFor(int i) {
		return Channel.DEFAULT;
	}

	public int minLevel;

	public int animationId;

	public int graphicId;

	public ColourUtil colour;

	public int priority;

	public boolean enabled;

	public LayoutParent layoutParent;

	public int hitpoints;

	public int respawnTicks;

	public int id;

	LocationSpawn(int spawnId, LayoutParent spawnGroup, ColourUtil hitbarSkin, int animId, int gfxId, int hpHidden,
			int retreatRecover, int hpHideDuration, int combatLevelInterval, int retreatHp, boolean isEnabled) {
		id = 321919839 * spawnId;
		layoutParent = spawnGroup;
		colour = hitbarSkin;
		animationId = animId * -897842263;
		graphicId = gfxId * 1177144703;
		hitpoints = hpHidden * 1360800047;
		respawnTicks = retreatRecover * -657803029;
		priority = hpHideDuration * -473985937;
		minLevel = combatLevelInterval * 1764485333;
		weight = retreatHp * 1696852075;
		enabled = isEnabled;
	}

	@Override
	public Channel getSecondaryMode() {
		return Channel.DEFAULT;
	}

	@Override
	public Channel getFallbackMode() {
		return Channel.DEFAULT;
	}

	@Override
	public Channel getTertiaryMode() {
		return Channel.DEFAULT;
	}

	@Override
	public Channel getFinalMode() {
		return Channel.DEFAULT;
	}

	@Override
	public Channel getPrimaryMode() {
		return Channel.DEFAULT;
	}

	@Override
	public Channel getDefaultMode() {
		return Channel.DEFAULT;
	}

	public static final void drawLinkedPair(RenderModel renderModel,
			SequencePlayer sequencePlayer,
			SequencePlayer otherPlayer, short i) {
		// Because of &&, otherPlayer's frames are computed only once sequencePlayer's succeed, and
		// nothing is drawn unless both do.
		if (sequencePlayer.computeFrames((byte) 1)
				&& otherPlayer.computeFrames((byte) 1)) {
			EntityDefinition definition = sequencePlayer.sequence;
			EntityDefinition otherDefinition = otherPlayer.sequence;
			// Camera flags come from the first sequence only, with null when it has no camera,
			// while flag14 is set if either sequence sets it.
			renderModel.animateBetween(sequencePlayer.primaryState.modelA,
					(sequencePlayer.primaryState.modelAOffset * 1889282957),
					sequencePlayer.primaryState.modelB,
					(sequencePlayer.primaryState.modelBOffset * -1229736497),
					(sequencePlayer.frameTime * 1990607483),
					definition.dependencyIds[sequencePlayer.frameIndex * -1323970619],
					otherPlayer.primaryState.modelA,
					(1889282957 * otherPlayer.primaryState.modelAOffset),
					otherPlayer.primaryState.modelB,
					-1229736497 * otherPlayer.primaryState.modelBOffset,
					1990607483 * otherPlayer.frameTime,
					otherDefinition.dependencyIds[otherPlayer.frameIndex
							* -1323970619],
					(definition.camera != null ? definition.camera.flags : null),
					(definition.flag14 | otherDefinition.flag14));
		}
	}

	public static CacheEntry loadLocationCache(byte b) {
		ClientViewport.viewportState = 0;
		return ArrayFormatter.createEntry((byte) 114);
	}

	static final void invokeMenuActionA(ScriptState scriptState, int i) {
		LocationCursor position = (scriptState.useSecondaryCursor ? scriptState.secondaryCursor
				: scriptState.primaryCursor);
		ObjectDefinition definition = position.definition;
		ComponentArray componentarray = position.components;
		BlendModeStore.applyFromStack(definition, componentarray, scriptState,
				(byte) 13);
	}

	static final void invokeMenuActionB(ScriptState scriptState, int i) {
		CodecC.execute(ShaderProgram.getSharedInstance((byte) 18),
				scriptState, 1660309982);
	}

	static final void pushSelectedId(ScriptState scriptState, int i) {
		// Pushes -1 when nothing is selected, otherwise the selected item's stored id times a
		// constant.
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] = SelectionState.selection.getSelected(-569437542) == null ? -1
						: SelectionState.selection.getSelected(2013718338).id * 1997780315;
	}

	static byte[] readFileBytes(File file, int i, short s) {
		try {
			// Only IOException is caught and turned into null, so callers must test for null; a
			// negative length still throws from the array allocation.
			byte[] data = new byte[i];
			ConstantModeSource.readFileFully(file, data, i, (byte) -11);
			return data;
		} catch (IOException ioexception) {
			return null;
		}
	}

	public int weight;

	public static NpcDefinition npcDefinition;
	static Object actions;

	public static Sprite[] sprites;

	static final void setRenderFlags(ScriptState scriptstate, int i) {
		scriptstate.intStackSize -= 402182018;
		int flagIndex = (scriptstate.intStack[scriptstate.intStackSize * -40654783]);
		int value = (scriptstate.intStack[-40654783 * scriptstate.intStackSize + 1]);
		// Only a value of exactly 1 means true, e.g. (2, 5) sets flagC to false; a flag index
		// other than 0, 1 or 2 throws RuntimeException.
		boolean bool = value == 1;
		if (flagIndex == 0)
			MapSettings.flagA = bool;
		else if (1 == flagIndex)
			MapSettings.flagB = bool;
		else if (flagIndex == 2)
			MapSettings.flagC = bool;
		else
			throw new RuntimeException();
	}

	static final void sendActionPacket(ScriptState scriptstate, int i) {
		scriptstate.intStackSize -= 402182018;
		int first = (scriptstate.intStack[scriptstate.intStackSize * -40654783]);
		int second = (scriptstate.intStack[-40654783 * scriptstate.intStackSize + 1]);
		// Queues an interface message of type 4 carrying both ints and an empty string.
		CachedBlockStore.queueInterfaceMessage(4, first, second, "", 2075071464);
	}

	static final void openNamedDialog(ScriptState scriptState, int i) {
		String string = (String) (scriptState.objectStack[(scriptState.objectStackSize -= 1516150619)
				* -1930397485]);
		// The string is taken from the object stack before the int flag, which counts as true only
		// when it equals 1.
		boolean flag = ((scriptState.intStack[(scriptState.intStackSize -= 201091009)
				* -40654783]) == 1);
		ConsoleCommands.queueCommand(string, flag, (byte) 84);
	}
}
