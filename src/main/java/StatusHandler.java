/**
 * Keeps a single status value. Each of its three update hooks looks the event id up in the event
 * table and reads an unsigned short into status only when the event is code100. The static methods
 * are script and packet helpers. drawAtPoint sets an appearance slot of the local player by
 * finding a uid in one of two type id tables. readPlacement decodes a placed layout, and the
 * others push a preference value, open or empty a widget, or read a cache entry.
 */
public class StatusHandler extends UpdateHandler {
	public int status;
	public static ArchiveCache archiveOne;
	public static ArchiveCache archiveTwo;

	@Override
	void applyFlagUpdate(PacketBuffer in, int eventId, byte archiveId) {
		// For any event other than code100 nothing is read, so the buffer is left where the caller
		// had it.
		CodeEnum updateType = (CodeEnum) LoadingScreen.findById(EventTable
				.getAll((byte) 98), eventId, 379109820);
		if (CodeEnum.code100 == updateType) {
			status = in.readUnsignedShort((byte) -113) * 2096626483;
		}
	}

	@Override
	public void initialize() {
	}

	@Override
	public void prepare(short dummy) {
	}

	StatusHandler(CacheKey cacheKey, int timeout) {
		super(cacheKey, timeout);
	}

	@Override
	void applyUpdate(PacketBuffer in, int eventId) {
		CodeEnum updateType = (CodeEnum) LoadingScreen.findById(EventTable
				.getAll((byte) 88), eventId, -1488852636);
		if (CodeEnum.code100 == updateType) {
			status = in.readUnsignedShort((byte) -99) * 2096626483;
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	void applyExtendedUpdate(PacketBuffer in, int eventId) {
		CodeEnum updateType = (CodeEnum) LoadingScreen.findById(EventTable
				.getAll((byte) 66), eventId, -222940736);
		if (CodeEnum.code100 == updateType) {
			status = in.readUnsignedShort((byte) -46) * 2096626483;
		}
	}

	static final void drawAtPoint(ScriptState state, int dummy) {
		state.intStackSize -= 402182018;
		// The uid is read at the stack's new size, and slot from the entry just above it.
		int uid = state.intStack[-40654783 * state.intStackSize];
		int slot = state.intStack[1 + state.intStackSize * -40654783];
		// With no appearance the request is dropped before either table is searched.
		if (LocalPlayerHolder.localPlayer.appearance == null) {
			return;
		}
		// typeIdsA is searched first. A uid found in both tables is set through its index in
		// typeIdsA, and a uid found in neither changes nothing.
		for (int i = 0; i < ConfigStore.typeIdsA.length; i++) {
			if (ConfigStore.typeIdsA[i] == uid) {
				LocalPlayerHolder.localPlayer.appearance
						.setSlotFromStore(i, slot,
								AnimCache.cacheB, -263562652);
				return;
			}
		}
		for (int i = 0; i < ConfigStore.typeIdsB.length; i++) {
			if (ConfigStore.typeIdsB[i] == uid) {
				// The index passed is the uid's position within typeIdsB, not an offset past the
				// end of typeIdsA.
				LocalPlayerHolder.localPlayer.appearance
						.setSlotFromStore(i, slot,
								AnimCache.cacheB, -345021587);
				return;
			}
		}
	}

	public static LayoutBase readPlacement(PacketBuffer in, byte b) {
		LayoutBase base = SeqAppearance.decodeEntry(in, (byte) 0);
		// The medium read after the base entry becomes the last constructor argument, alongside
		// the base's sprite, alignments and offsets.
		int y = in.readMedium(-1931482186);
		return new PlacedLayout(base.spriteId * 1714799181,
				base.horizontalAlignment, base.verticalAlignment,
				base.offsetX * -1878303181, base.offsetY * -308530649, y);
	}

	static final void pushPlayerCount(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.playerCountOption
				.getValue(339845382);
	}

	static final void openWidgetAt(ScriptState state, int dummy) {
		int posAndId = state.intStack[(state.intStackSize -= 201091009)
				* -40654783];
		ObjectDefinition cell = DefinitionLoader.getWidget(posAndId, (short) -27813);
		// The top 16 bits of the packed value choose the parent's component array, while the whole
		// value names the widget; for example 0x00030005 selects array 3.
		ComponentArray parent = TextEffect.componentArrays[posAndId >> 16];
		ModelInfo.bindWidget(cell, parent, state, -726855103);
	}

	static final void clearWidgetChildren(ScriptState state, int dummy) {
		ObjectDefinition event = DefinitionLoader.getWidget(
				state.intStack[(state.intStackSize -= 201091009) * -40654783], (short) 173);
		// Both child lists are emptied before the widget is passed on, so the next step sees it
		// without children.
		event.subObjects = null;
		event.subObjectsB = null;
		PlayerVarTypeLoader.markSeenLoc(event, (short) 492);
	}

	public static EntryInfo readEntryInfo(PacketBuffer in, byte b) {
		EntryInfo info = new EntryInfo();
		info.id = in.readUnsignedShort((byte) -58) * -727411179;
		// The entry is loaded from the type cache by the unsigned short id that was just read.
		info.entry = Cache.typeCache
				.load(info.id * 190548285, 268328092);
		return info;
	}
}
