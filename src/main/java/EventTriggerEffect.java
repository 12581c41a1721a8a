/**
 * An effect built from a packet buffer that reads two unsigned shorts (an animation slot and an
 * event table slot) and one unsigned byte duration. onTick, execute and onStop all call trigger on
 * the EventTable at slotB, passing the AnimationInfo at slotA and the duration. The static helpers
 * are independent of it: a script op that resolves a definition and component array from one
 * popped int, a routine that saves the client's zoom and scale before replacing them, and an
 * add/remove on a cursor's child list.
 */
public class EventTriggerEffect extends Effect {
	int duration;
	int slotB;
	int slotA;

	@Override
	public void onTick() {
		AnimationInfo animationInfo = ArchiveLoader.animationInfos[slotA * -1973707457];
		EventTable eventTable = ArchiveLoader.eventTables[711678161 * slotB];
		eventTable.trigger(animationInfo, 128012753 * duration, -1860354390);
	}

	@Override
	public void onStop() {
		AnimationInfo animationInfo = ArchiveLoader.animationInfos[slotA * -1973707457];
		EventTable eventTable = ArchiveLoader.eventTables[711678161 * slotB];
		eventTable.trigger(animationInfo, 128012753 * duration, -1818044440);
	}

	EventTriggerEffect(PacketBuffer buffer) {
		super(buffer);
		slotA = buffer.readUnsignedShort((byte) -121) * 794350271;
		slotB = buffer.readUnsignedShort((byte) -98) * 657719345;
		duration = buffer.readUnsignedByte(-2023886249) * 566273841;
	}

	@Override
	public void execute(int tick) {
		AnimationInfo animationInfo = ArchiveLoader.animationInfos[slotA * -1973707457];
		EventTable eventTable = ArchiveLoader.eventTables[711678161 * slotB];
		eventTable.trigger(animationInfo, 128012753 * duration, 656186255);
	}

	static final void runScriptOp(ScriptState scriptState, int unused) {
		// Pops the top int, because the stack size is decremented before it is used as the index.
		int value = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition objectDefinition = DefinitionLoader.getWidget(value, (short) -30866);
		// Only the high 16 bits select the array; for example, 0x00050003 picks
		// componentArrays[5].
		ComponentArray componentArray = TextEffect.componentArrays[value >> 16];
		ObjectCategory.setDefinitionName(objectDefinition, componentArray, scriptState, -312232797);
	}

	public static void updateViewportScale(int unused) {
		// The current zoom and scale are saved into static fields, and stateSaved is set, before
		// any of them are overwritten below.
		Account.savedZoomPrimary = client.zoomPrimary;
		SavedCameraZoom.savedZoomSecondary = client.zoomSecondary;
		CodecD.savedScalePrimary = client.scalePrimary;
		ClientLayoutManager.savedScaleSecondary = client.scaleSecondary;
		ArchiveLoader.stateSaved = true;
		ArchiveLoader.loadingSpriteId = -2141487933 * ArchiveIndexLoader.overlayManager.getActiveId(-1874749399);
		// Both values must be nonzero; this guards the division and leaves zoom and scale
		// unchanged otherwise.
		if (15361731 * ArchiveLoader.progressValue != 0 && ArchiveLoader.progressStep * 1809267781 != 0) {
			client.scalePrimary = 334;
			client.scaleSecondary = 334;
			client.zoomPrimary = client.zoomSecondary = (short) (ArchiveLoader.progressValue * -724728320
					/ (ArchiveLoader.progressStep * 1809267781));
		}
	}

	static final void dispatchAction(boolean add, ScriptState scriptState, int unused) {
		// useSecondaryCursor decides which cursor's definition and components are edited.
		LocationCursor cursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
		ObjectDefinition objectDefinition = cursor.definition;
		ComponentArray componentArray = cursor.components;
		if (add) {
			PacketWriter.updateChildList(componentArray, objectDefinition, -2084018669);
		} else {
			LogFile.removeFromChildList(componentArray, objectDefinition, 70999199);
		}
	}
}
