/**
 * Holds five shared BooleanSetter instances under alias names, plus static handlers that a script
 * interpreter calls with a ScriptState. The handlers read their arguments from the state's int and
 * object stacks and push results back onto those stacks, so each must pop and push exactly as many
 * values as its callers expect. Widget handlers take the definition and component array from
 * whichever cursor useSecondaryCursor selects and pass them on. Other handlers look up names and
 * language entries, report live-stream details, and queue a login-info packet built from three
 * popped ints.
 */
public class BooleanSetter {

	public static BooleanSetter SETTER_A;
	public static BooleanSetter SETTER_B = new BooleanSetter();
	static BooleanSetter SETTER_C;
	static BooleanSetter SETTER_D = new BooleanSetter();
	static BooleanSetter SETTER_E;

	BooleanSetter() {
	}

	static {
		SETTER_C = new BooleanSetter();
		SETTER_E = new BooleanSetter();
		SETTER_A = new BooleanSetter();
	}

	// The five setters under the names their users give them.
	public static BooleanSetter NONE = SETTER_A;
	public static BooleanSetter SHAKE = SETTER_B;
	public static BooleanSetter FADE = SETTER_C;
	public static BooleanSetter STEREO = SETTER_D;
	public static BooleanSetter CAMERA = SETTER_E;
	/**
	 * Java runs static initializers in text order, so these aliases are read only after the static
	 * block has filled SETTER_A, SETTER_C and SETTER_E; placing them above that block would leave
	 * NONE, FADE, CAMERA and DEFAULT null. DEFAULT ends up as the same instance as SETTER_A.
	 */
	public static BooleanSetter DEFAULT = NONE;

	static final void handleWidgetChildOpen(ScriptState scriptState, int ignored) {
		// The secondary cursor is used when useSecondaryCursor is set, otherwise the primary one;
		// the close and scroll handlers below choose the same way.
		LocationCursor rect = scriptState.useSecondaryCursor?scriptState.secondaryCursor:scriptState.primaryCursor;
		ObjectDefinition widget = rect.definition;
		ComponentArray componentArray = rect.components;
		BitUtil.openChild(widget, componentArray, scriptState, 80756149);
	}

	static final void handleWidgetChildClose(ScriptState scriptState, int ignored) {
		LocationCursor rect = scriptState.useSecondaryCursor?scriptState.secondaryCursor:scriptState.primaryCursor;
		ObjectDefinition widget = rect.definition;
		ComponentArray componentArray = rect.components;
		// Closing goes through the chat-mode routine with ChatModeType.DEFAULT, using the same
		// definition and component array as the open handler.
		FixedCache.applyChatMode(widget, componentArray, scriptState, ChatModeType.DEFAULT, (byte) -115);
	}

	static final void getObjectName(ScriptState scriptState, short ignored) {
		// The int stack is shrunk first, then the slot at the new size is read as the object id
		// and the slot after it as the plural flag, where only the value 1 counts as plural.
		scriptState.intStackSize -= 402182018;
		int objectId = scriptState.intStack[-40654783 * scriptState.intStackSize];
		boolean plural = 1 == scriptState.intStack[1 + -40654783 * scriptState.intStackSize];
		// The cached action text for that id and flag becomes the new top of the object stack.
		scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = Cp1252Utils.acquireCachedAction(objectId, plural, 1139780953);
	}

	static int getCharCodeIndex(char character, Language language, int ignored) {
		// Each character gets a block of 16 codes: 'a' (97) gives 1552, and 'A' is lowercased to
		// 'a' and gives 1553.
		int cp = character << 4;

		// Upper- and title-case letters map to the lowercase slot plus one.
		if (Character.isUpperCase(character) || Character.isTitleCase(character)) {
			character = Character.toLowerCase(character);
			cp = (character << 4) + 1;
		}

		// This check runs after lowercasing, so both 'ñ' and 'Ñ' return the fixed code 1762 for
		// Spanish, dropping the case offset added above.
		if ('\u00f1' == character && Language.ES == language) {
			return 1762;
		}
		return cp;
	}

	static final void getItemName(ScriptState scriptState, int ignored) {
		// Pops the item id and pushes the id of its store entry's language into the same slot, so
		// the stack size ends where it started.
		int itemId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = GameContext.languageStore.getEntry(itemId, -1829191623).getLanguage(-1187972115).getId();
	}

	public static boolean isStreaming(int unused) {
		// Returns false when no streaming object exists, so callers need no null check of their
		// own.
		if (SceneCleanup.twitchTV != null && SceneCleanup.twitchTV.IsStreaming()) {
			return true;
		}
		return false;
	}

	public static void setStreamingFlag(boolean streaming, int unused) {
		// Only stores the flag; nothing here starts or stops a stream.
		WebcamState.flipped = streaming;
	}

	static final void getStringValue(ScriptState scriptState, int unused) {
		// Pops a key and replaces it with the int status from preferences handler22, so the result
		// is an int, not a string.
		int key = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler22.getStatus(key, (byte) 103);
	}

	static void getTwitchStreamInfo(ScriptState scriptState, byte unused) {
		int streamIndex = TwitchStreamLookup.getLiveStreamIndex((byte) 0);
		// Every call pushes one int and four strings, so a script can pop the same count whether
		// or not a live stream exists; with none, the count is -1 and all four strings are empty.
		if(streamIndex < 0) {
			scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = -1;
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = "";
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = "";
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = "";
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = "";
		} else {
			// Pushes go viewer count, channel URL, preview URL template, title and display name,
			// so the display name ends on top.
			scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ComponentUpdater.liveStreams.viewerCounts[streamIndex];
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = ComponentUpdater.liveStreams.channelUrls[streamIndex];
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = ComponentUpdater.liveStreams.previewUrlTemplates[streamIndex];
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = ComponentUpdater.liveStreams.streamTitles[streamIndex];
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = ComponentUpdater.liveStreams.channelDisplayNames[streamIndex];
		}
	}

		static final void setLoginInfo(ScriptState scriptState, int unused) {
		// Pops three ints at once and reads them upward from the new size: the public chat filter,
		// a state id and an extra login value.
		scriptState.intStackSize -= 603273027;
		client.publicChatFilter = 2092866701 * scriptState.intStack[scriptState.intStackSize * -40654783];
		InputPolicy.stateEnum = TileObjectFinder.findEntryById(scriptState.intStack[-40654783 * scriptState.intStackSize + 1], (byte) -64);
		// An unknown state id falls back to stateZero, so the packet below always has a modeValue
		// to write.
		if(InputPolicy.stateEnum == null) {
			InputPolicy.stateEnum = StateEnum.stateZero;
		}

		client.loginExtra = 1153063767 * scriptState.intStack[-40654783 * scriptState.intStackSize + 2];
		PacketWriter packetWriter = ArchiveIndex.getPacketWriter((byte) 14);
		OutgoingPacket loginInfoPacket = PacketFactory.createPacket(PacketType.LOGIN_INFO, packetWriter.keyProvider, 852043838);
		// The three stored fields are multiplied back by matching constants and written in the
		// order they were popped, then the packet is queued.
		loginInfoPacket.buffer.writeInt(client.publicChatFilter * -991525307, (byte) 31);
		loginInfoPacket.buffer.writeInt(-294806309 * InputPolicy.stateEnum.modeValue, (byte) 34);
		loginInfoPacket.buffer.writeInt(client.loginExtra * -1055080345, (byte) -56);
		packetWriter.queuePacket(loginInfoPacket, (byte) 51);
	}

	static final void handleWidgetScroll(ScriptState scriptState, int ignored) {
		LocationCursor rect = scriptState.useSecondaryCursor?scriptState.secondaryCursor:scriptState.primaryCursor;
		ObjectDefinition widget = rect.definition;
		ComponentArray componentArray = rect.components;
		InputBuffer.handleScroll(widget, componentArray, scriptState, -1805244740);
	}

}
