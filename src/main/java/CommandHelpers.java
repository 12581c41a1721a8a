/**
 * Collects static helpers for script opcodes and client state. Several pop arguments off a
 * ScriptState's int or object stack, look up a component definition and hand it on, or push a
 * result back. Others count loaded cache files, refresh the webcam sprite from the latest frame,
 * and shut down the streaming session. The constructor throws, so the class is reached only
 * through its static members.
 */
public class CommandHelpers {
	public static StandardVarTypeLoader layeredRenderer;
	/**
	 * Always throws, so no instance can be created.
	 */
	CommandHelpers() throws Throwable {
		throw new Error();
	}
	static final void resetComponentState(ObjectDefinition definition, ComponentArray components, ScriptState state, int i) {
		// Only stringD and extraData on the definition are cleared; nothing else on it changes.
		definition.stringD = null;
		definition.extraData = null;
	}

	public static final int opcodeAlpha45 = 45;
	public static final int opcodeAlpha46 = -3;
	public static final int opcodeAlpha47 = 6;
	public static final int opcodeAlpha48 = -5;
	public static final int opcodeAlpha49 = 2;
	public static final int opcodeAlpha50 = 42;
	public static final int opcodeAlpha51 = 3;
	public static final int opcodeAlpha52 = 35;
	public static final int opcodeAlpha53 = 21;
	public static final int opcodeAlpha54 = 9;
	public static final int opcodeAlpha55 = 15;
	public static final int opcodeAlpha56 = -4;
	public static final int opcodeAlpha57 = 23;
	public static final int opcodeAlpha58 = 29;
	public static final int opcodeAlpha59 = 7;
	public static final int opcodeAlpha60 = 49;
	public static final int opcodeAlpha61 = 1;
	public static final int opcodeAlpha62 = 48;
	public static final int opcodeAlpha63 = -2;
	public static final int opcodeAlpha64 = 52;
	public static final int opcodeAlpha65 = 53;

	public static SharedResource sharedInstance;
	/**
	 * Tests ten fixed group ids against the cache, one by one, and returns how many are loaded, a
	 * value from 0 to 10.
	 */
	public static int countEnabledSettings(ArchiveCache cache, int count) {
		int loaded = 0;
		if (cache.isSingleFileLoaded(SpriteSetStore.spriteSetAId * -428952075, -2011615980)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(-670845983 * GroupNode.counter, -1968112362)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(-1585317559 * IndexTable.groupId, -2034219932)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(783021491 * SpriteSetStore.spriteSetBId, -1901968556)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(SpriteSetStore.spriteSetCId * -416514233, -2048996099)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(SpriteSetStore.locationSpriteSetId * 30062747, -1990077194)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(CacheEntryLoader.pendingLoadCount * 6253363, -2038645313)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(1083489485 * ResourceGroups.groupId, -2010177091)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(-954870305 * UiModeState.sharedCounter, -2008306696)) {
			loaded++;
		}
		if (cache.isSingleFileLoaded(ColourBlender.counter * -1588839163, -2063025076)) {
			loaded++;
		}
		return loaded;
	}
	/**
	 * When a sprite exists with the frame's width and height, the frame buffer is copied into it
	 * in place; otherwise, including when no sprite exists yet, a new sprite is built from the
	 * buffer. The row stride passed is the frame width.
	 */
	static void updateWebcamFrame(byte i) {
		if (WebcamState.webcamSprite != null && (WebcamState.webcamSprite.getWidth()
				== WebcamState.frameData.width)
				&& WebcamState.webcamSprite.getHeight() == WebcamState.frameData.height) {
			WebcamState.webcamSprite.putPixels(0, 0, WebcamState.frameData.width,
					WebcamState.frameData.height, WebcamState.frameData.buffer, 0,
					WebcamState.frameData.width);
		} else
			WebcamState.webcamSprite = client.renderer.createSprite(WebcamState.frameData.buffer, 0,
					WebcamState.frameData.width, WebcamState.frameData.width,
					WebcamState.frameData.height, false);
	}
	public static void shutdownTwitchTv(byte i) {
		// Only a return of 0 clears the session and the flag; on any other result both stay set,
		// so a later call tries the shutdown again.
		if (WebcamState.twitchInitialised) {
			int result = SceneCleanup.twitchTV.ShutdownTTV();
			if (result == 0) {
				SceneCleanup.twitchTV = null;
				WebcamState.twitchInitialised = false;
			}
		}
	}

	static final void executeComponentOp(ScriptState state, int type) {
		// The high 16 bits of the id pick the component array, e.g. id 327683 (0x00050003) gives
		// array 5.
		int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short) -14372);
		ComponentArray components = TextEffect.componentArrays[componentId >> 16];
		ComponentHandler.execute(definition, components, state, 1760343612);
	}

	static final void runScriptComponentOp(ScriptState state, byte type) {
		// Takes the definition and components from whichever cursor the state currently selects,
		// without touching either stack.
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = cursor.definition;
		ComponentArray components = cursor.components;
		ModelInfo.updateComponent(definition, components, state, -643728762);
	}

	static final void appendIntToString(ScriptState state, int scriptId) {
		// Pops the string from the object stack and the int from the int stack, then pushes the
		// joined string back onto the object stack.
		String string = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		int integer = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = string + IntFormatter.format(integer, true, (byte) 42);
	}

	static final void toLowerCaseOp(ScriptState state, int scriptId) {
		String string = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// One pop and one push replace the top string in place, leaving the object stack depth
		// unchanged.
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = string.toLowerCase();
	}
}
