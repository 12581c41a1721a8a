/**
 * Static helpers used from script, map and sound code. Several read arguments from a ScriptState's
 * int stack or push one result onto it; getUtf8Length counts encoded bytes; findNextReadyEntity
 * walks MapSettings' shared iterator; spawnEffect rearms a scheduled event. The two shared
 * instances are built in the static initializer, and ThreadedUpdater passes instance when it
 * configures each track's decoder.
 */
public class ActionHelper {

	public static ActionHelper alternateInstance;
	public static ActionHelper instance;

	public static LayoutParent[] getDefaultTypes(byte b) {
		return (new LayoutParent[] {
			LayoutParent.FIRST,
			LayoutParent.SECOND,
			LayoutParent.THIRD
		});
	}

	static final void applyComponentState(ScriptState scriptState,
			int i) {
		// The widget id's high 16 bits select the ComponentArray, e.g. id 0x00050003 >> 16 uses
		// componentArrays[5].
		int widgetId = (scriptState.intStack[(scriptState.intStackSize -= 201091009)
				* -40654783]);
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -9490);
		ComponentArray components = (TextEffect.componentArrays[widgetId >> 16]);
		ModeType.setPositionFromStack(definition, components, scriptState,
				(short) 1008);
	}

	static final void pushIsLoaded(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] = (ClientState.preferences.tracker
						.getValue(447909109) == 1 ? 1 : 0);
	}

	public static int getUtf8Length(CharSequence charsequence, int i) {
		int length = charsequence.length();
		int byteCount = 0;
		for (int index = 0; index < length; index++) {
			char c = charsequence.charAt(index);
			// Each char is counted on its own: 1 byte up to U+007F, 2 up to U+07FF, otherwise 3;
			// e.g. "a€" gives 1 + 3 = 4.
			if (c <= '\u007f')
				byteCount++;
			else if (c <= '\u07ff')
				byteCount += 2;
			else
				byteCount += 3;
		}
		return byteCount;
	}

	static final void pushRandom(ScriptState scriptstate, byte b) {
		int i = (scriptstate.intStack[(scriptstate.intStackSize -= 201091009)
				* -40654783]);
		// Math.random() is below 1, so for a positive bound n the pushed value is 0 to n-1, and a
		// bound of 0 gives 0.
		scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783
				- 1] = (int) (Math.random() * i);
	}

	public static MapEntity findNextReadyEntity(byte b) {
		if (MapSettings.listA == null || MapSettings.iteratorA == null)
			return null;
		// Continues from wherever the shared iterator stopped, so successive calls return
		// successive matches until next() yields null.
		for (MapEntity element = (MapEntity) (MapSettings.iteratorA
				.next()); element != null; element
						= ((MapEntity) (MapSettings.iteratorA.next()))) {
			LocDefinition definition = (((LocDefinition)
					(MixerWorker.directory.get(
							element.slotIndex * 923654319, 1378556846))));
			if (definition != null && definition.clipEnabled
					&& definition.isVisibleForState(WorldScene.varProvider,
							WorldScene.varProvider, 1378135942))
				return element;
		}
		return null;
	}

	public static void spawnEffect(int queueId, int i) {
		ScheduledEvent effectEvent = ConfigException.obtainEvent(9,
				queueId);
		effectEvent.rearm((short) -5077);
	}

	ActionHelper() {
	}

	static {
		instance = new ActionHelper();
		alternateInstance = new ActionHelper();
	}
}
