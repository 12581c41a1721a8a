/*
 * Defines nine filter constants, each holding an id and a flags value stored multiplied by
 * constants, along with a preferences-file opener and static script handlers. The opener tries the
 * cache-directory file, then a legacy file in the user's home, then creates the cache-directory
 * file. The handlers pop widget ids and camera limits from a ScriptState's int stack and push back
 * load status and display flags.
 */
import java.io.File;
import java.io.IOException;

/**
 * The nine instances use the ids 0 through 8, each once.
 */
public class TextureFilter {

	public static TextureFilter NEAREST;
	static TextureFilter LINEAR;
	static TextureFilter NONE = new TextureFilter(0, 4);
	static TextureFilter ANISOTROPIC = new TextureFilter(3, 1);

	public int flags;
	public int id;
	public static TextureFilter TRILINEAR;
	public static TextureFilter MIPMAP;
	public static TextureFilter SHARP;
	public static TextureFilter BOX;
	public static TextureFilter POINT;

	static {
		LINEAR = new TextureFilter(8, 2);
		POINT = new TextureFilter(4, 1);
		NEAREST = new TextureFilter(6, 2);
		TRILINEAR = new TextureFilter(5, 3);
		MIPMAP = new TextureFilter(2, 4);
		SHARP = new TextureFilter(7, 2);
		BOX = new TextureFilter(1, 4);
	}

	TextureFilter(int id, int flags) {
		// Values are stored scrambled by constant multipliers.
		this.id = id * -497207171;
		this.flags = flags * -2122512711;
	}

	public static FileBuffer openPreferencesFile(String word, String releaseType, boolean newPreferences, int arg) {
		File file = new File(ClientUtils.cacheDir, "preferences" + word + ".dat");
		// An IOException while opening an existing file is ignored and the search moves on to the
		// next candidate.
		if(file.exists()) {
			try {
				FileBuffer fileBuffer = new FileBuffer(file, "rw", 10000L);
				return fileBuffer;
			} catch (IOException ignored) {
				;
			}
		}

		String suffix = "";
		// The suffix depends on cacheNameSeed after multiplying: 33 gives "_rc", 34 gives "_wip",
		// anything else none.
		if (33 == ScriptHelper.cacheNameSeed * -387990887) {
			suffix = "_rc";
		} else if(ScriptHelper.cacheNameSeed * -387990887 == 34) {
			suffix = "_wip";
		}

		File legacyFile = new File(QueueIterator.userHome, "vendor_" + releaseType + "_preferences" + word + suffix + ".dat");
		// The legacy file is used only when newPreferences is false; otherwise the cache-directory
		// file is created or reopened.
		if(!newPreferences && legacyFile.exists()) {
			try {
				FileBuffer legacyBuffer = new FileBuffer(legacyFile, "rw", 10000L);
				return legacyBuffer;
			} catch (IOException ignored) {
				;
			}
		}

		try {
			FileBuffer newBuffer = new FileBuffer(file, "rw", 10000L);
			return newBuffer;
		} catch (IOException e) {
			// Failing this last attempt throws an unchecked exception with no message, so callers
			// never get null.
			throw new RuntimeException();
		}
	}

	static final void handleWidgetOpen(ScriptState state, int ignored) {
		int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// The widget may be null when its interface fails to load; it is passed on unchanged along
		// with its group's component array.
		ObjectDefinition widget = DefinitionLoader.getWidget(widgetId, (short) -32086);
		ComponentArray componentArray = TextEffect.componentArrays[widgetId >> 16];
		ActorSlotHolder.popIntIntoField(widget, componentArray, state, 1490075773);
	}

	static final void handleWidgetClosed(ScriptState state, byte ignored) {
		int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		int widgetLoadState = client.widgetLoaders[widgetId].getStateId(-1111476713);
		// Pushes 1 only when the loader's state id is 5, else 0, into the slot the id was popped
		// from.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = widgetLoadState == 5 ? 1 : 0;
	}

	static final void setCameraLimits(ScriptState state, int unused) {
		// Pops four ints, cut to shorts, for min zoom, max zoom, min pitch and max pitch.
		state.intStackSize -= 804364036;
		client.cameraMinZoom = (short) state.intStack[state.intStackSize * -40654783];
		// Non-positive minimums become 1; a non-positive maximum becomes 32767, and a maximum
		// below its minimum is raised to it. For example min 50 and max 20 gives max 50, and 40000
		// cuts to the short -25536, so as a maximum it becomes 32767.
		if(client.cameraMinZoom <= 0) {
			client.cameraMinZoom = 1;
		}
		client.cameraMaxZoom = (short) state.intStack[-40654783 * state.intStackSize + 1];
		if(client.cameraMaxZoom <= 0) {
			client.cameraMaxZoom = 32767;
		} else if(client.cameraMaxZoom < client.cameraMinZoom) {
			client.cameraMaxZoom = client.cameraMinZoom;
		}
		client.cameraMinPitch = (short) state.intStack[state.intStackSize * -40654783 + 2];
		if(client.cameraMinPitch <= 0) {
			client.cameraMinPitch = 1;
		}
		client.cameraMaxPitch = (short) state.intStack[-40654783 * state.intStackSize + 3];
		if(client.cameraMaxPitch <= 0) {
			client.cameraMaxPitch = 32767;
		} else if(client.cameraMaxPitch < client.cameraMinPitch) {
			client.cameraMaxPitch = client.cameraMinPitch;
		}
	}

	static final void getDisplayFlags(ScriptState state, int ignored) {
		// Pushes the language store's flags without popping anything.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = GameContext.languageStore.getFlags((short) -10119);
	}
}
