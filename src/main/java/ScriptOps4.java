/**
 * Keeps a size value that all five Sized getters return, read through one multiplier, together
 * with static script handlers that work on a ScriptState. The handlers pop or push entries on the
 * int and object stacks, and each stack size is changed in place by a compound assignment before
 * it is used as an index. The other helpers copy camera settings into static fields, reset a
 * definition's model, and report failed scripts through ObjectTypeKey.reportError.
 */
public abstract class ScriptOps4 implements Sized {
	static UnderlayCache roster;

	protected int size;

	@Override
	public int getSize(byte dummy) {
		return size * 1671788471;
	}

	@Override
	public int getCount() {
		return size * 1671788471;
	}

	@Override
	public int getLimit() {
		return size * 1671788471;
	}

	ScriptOps4(ClientConfig clientconfig, Language language, int i) {
		// Stored scaled by -2091903481; each getter reads it back through 1671788471.
		size = ((-2091903481) * (i));
	}

	@Override
	public int getCapacity() {
		return size * 1671788471;
	}

	@Override
	public int getExtent() {
		return size * 1671788471;
	}

	public static void applyCameraState(GameSettingsDefinition data, int i) {
		PacketSender.width = (499546557 * (data.modelOffsetX));
		ConfigCounter.counter = (1479679601 * (data.deltaY));
		PacketSender.height = (-729966151 * (data.offsetY));
	}

	static final void resetDefinitionModel(ObjectDefinition definition,
			ComponentArray componentArray, ScriptState state, byte b) {
		// Resets the model fields; the event is queued only when cacheKey reads as -1 and the
		// component array is not interactive.
		definition.modelType = 1800567335;
		definition.modelArchiveId = (client.modelArchiveId * -1445613331);
		definition.animHash = 0;
		if (741091239 * definition.cacheKey == -1 && !componentArray.interactive)
			ScheduledEvent.queueType4A(-612115075 * definition.ambientSeed);
	}

	static final void runWidgetOp(ScriptState state, int i) {
		int widgetId = (state.intStack[((state.intStackSize -= 201091009)
				* -40654783)]);
		ObjectDefinition objectdefinition = (DefinitionLoader.getWidget(widgetId,
				(short) -20940));
		// The upper 16 bits of the widget id select the component array
		ComponentArray componentarray = (TextEffect.componentArrays[widgetId >> 16]);
		ActorRenderer.applyDefinitionOp(objectdefinition, componentarray, state,
				(byte) 6);
	}

	static final void concatStrings(ScriptState state, int i) {
		// Reads the entry at the lowered size and the one after it, joins them in that order, then
		// raises the size and writes the result just below it.
		state.objectStackSize -= -1262666058;
		Object string = state.objectStack[((state.objectStackSize)
				* -1930397485)];
		Object other = (state.objectStack[(1 + (state.objectStackSize)
				* -1930397485)]);
		state.objectStack[(state.objectStackSize += 1516150619)
				* -1930397485 - 1] = (String) string + (String) other;
	}

	static final void pushInfoValue(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (state.activeTable.headerByte2);
	}

	static final void pushCursorValueX(ScriptState state, int i) {
		LocationCursor locationcursor;
		// useSecondaryCursor picks which cursor's definition supplies valueX.
		if (state.useSecondaryCursor)
			locationcursor = state.secondaryCursor;
		else
			locationcursor = state.primaryCursor;
		ObjectDefinition objectdefinition = locationcursor.definition;
		state.intStack[((state.intStackSize += 201091009) * -40654783) - 1] = 1405041399 * objectdefinition.valueX;
	}

	/**
	 * Reports a script that failed: the prefix, the script's name and the action it was at.
	 */
	static void logException(ScriptState state, ScriptOpcode action, Exception exception, String prefix, byte dummy) {
		// A state with no source prints its name as "null" in the message.
		String name = state.source != null ? state.source.name : null;
		ObjectTypeKey.reportError(prefix + " " + name + " " + action, exception, 1305457348);
	}
}
