/**
 * Holds one cached file's index, name, revision, title and timestamp, together with static hooks
 * shared across the client: a scene renderer, the camera manager and a codec choice. loadAssets
 * polls two archives for a set of sprites, a glyph array and a font, and fills each static slot
 * once its file is present. It returns whether every slot is filled, so a caller can keep calling
 * it until it returns true. The remaining static methods are script handlers working on a
 * ScriptState's int stack. resetPending moves the login state on from one particular stage.
 */
public class CacheFile {
	public static final int FLAG_32902 = 32902;
	public static final int FLAG_4098 = 4098;
	public long timestamp;
	public static final int FLAG_4318 = 4318;
	public static final int FLAG_ZERO = 0;
	public static final int FLAG_NEG_ONE = -1;
	public String name;
	public int revision;
	public String title;
	public int index;
	public static SceneRenderer renderer;
	/** The camera manager: its mode, its position and look-at controllers, shakes and effects. */
	public static ActionDispatcher camera;
	/** The codec choice scripts read. */
	static CodecChoice cacheFile = new CodecChoice();

	/**
	 * Each argument goes into the field of matching meaning, but the numeric ones are stored
	 * multiplied by fixed factors rather than as given.
	 */
	public CacheFile(int newIndex, String newName, int newRevision, String newTitle,
					 long newTimestamp, boolean dummy) {
		index = -1543929575 * newIndex;
		name = newName;
		revision = -1705156681 * newRevision;
		title = newTitle;
		timestamp = newTimestamp * -7901228435989219135L;
	}

	/**
	 * A slot that is already non-null is skipped, so repeated calls only load what is still
	 * missing. A slot whose file is not yet loaded makes the result false, but the remaining slots
	 * are still tried. Example: if the corner raster's file is ready and the font's is not, the
	 * raster is filled, the font stays null and the call returns false.
	 */
	static boolean loadAssets(int dummy) {
		boolean allSettled = true;
		if (BorderEffect.cornerRaster == null) {
			if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(LoadingScreen2.fontArchiveId * 27511711, -1887868689)) {
				BorderEffect.cornerRaster = SpriteDecoder.loadSingleSprite(
						RenderLibraryLoader.spriteArchive, LoadingScreen2.fontArchiveId * 27511711);
			} else {
				allSettled = false;
			}
		}
		if (LoadingScreen2.glyph == null) {
			if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1485006667 * SharedEffect.sharedCount, -2045218148)) {
				LoadingScreen2.glyph
						= SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 1485006667 * SharedEffect.sharedCount);
			} else {
				allSettled = false;
			}
		}
		if (AsyncUrlLoader.glyph == null) {
			if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(SyncStateHolder.sequenceCounter * 47472819, -2143106097)) {
				AsyncUrlLoader.glyph = SpriteDecoder
						.loadSingleSprite(RenderLibraryLoader.spriteArchive, SyncStateHolder.sequenceCounter * 47472819);
			} else {
				allSettled = false;
			}
		}

		if (FontSequencePlayer.bitmapFont == null) {
			if (FontElementFollower.fontArchive
					.isSingleFileLoaded(1844201631 * LoadedParamNode.lastLoadedId, -1905981317)) {
				FontSequencePlayer.bitmapFont = FontFactory.load(
						FontElementFollower.fontArchive,
						1844201631 * LoadedParamNode.lastLoadedId,
						(byte) 28);
			} else {
				allSettled = false;
			}
		}

		// The same id used for the font in the font archive is looked up here in the sprite
		// archive, and the whole sprite array is decoded rather than a single sprite.
		if (RsaKeys.glyphArray == null) {
			if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(
					1844201631 * LoadedParamNode.lastLoadedId, -2025780412)) {
				RsaKeys.glyphArray = (IndexedGlyph[]) SpriteDecoder
						.loadSpriteArray(RenderLibraryLoader.spriteArchive,
								1844201631 * LoadedParamNode.lastLoadedId);
			} else {
				allSettled = false;
			}
		}
		return allSettled;
	}

	static final void openWidget(ScriptState state, byte b) {
		int componentUid = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// The widget looked up from the popped id is handed, together with the script state, to
		// the widget sub-operation runner.
		ObjectDefinition component = DefinitionLoader.getWidget(componentUid, (short) -4098);
		WidgetScripts.runSubOperation(component, state, 1697448640);
	}

	static final void pushReadFlag(ScriptState state, byte b) {
		// Pushes the current value of the read option from the client preferences.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.readOption.getValue((byte) 64);
	}

	static final void pushWidgetType(ScriptState state, int i) {
		state.intStackSize -= 201091009;
		// The pushed value is the widget type taken from the local player's definition.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = LocalPlayerHolder.localPlayer
				.getDefinition(-1259078371)
				.getWidgetType((byte) -96);
	}

	public static void resetPending(int i) {
		// Only the one login state compared here is changed; every other state is left as it is.
		if (-826346875 * LoginState.state == 101) {
			LoginState.state = 103928113;
		}
	}
}
