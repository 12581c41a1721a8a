/*
 * Holds the map behind a cache factory, plus three static helpers: two script handlers that pop
 * ints off a script stack to set a sound's volume or change the tab setting, and a reader that
 * applies key and value pairs from a packet to config entries.
 */
import java.util.Map;

public abstract class MapBackedCache implements CacheFactory {
	Map entries;

	MapBackedCache(Map map) {
		entries = map;
	}

	static final void setSoundVolume
		(ScriptState scriptstate, short dummy)
		throws ScriptException {
		scriptstate.intStackSize -= 402182018;
		int sound = scriptstate.intStack[(-40654783
							* scriptstate.intStackSize)];
		// The upper of the two popped ints is taken in thousandths, so 500 becomes a volume of
		// 0.5.
		float volume = (scriptstate.intStack[(1 + (-40654783
								 * scriptstate.intStackSize))]
				/ 1000.0F);
		CacheFile.camera.setVolume(sound, volume, 150238362);
	}

	static final void changeSelectedTab(ScriptState scriptstate, int dummy) {
		int tabId = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];
		// Saving, flushing and reloading happen only when the tab really changes.
		if (tabId != (ClientState.preferences.tabSetting.getValue(1494164300)))
		{
			ClientState.preferences.setValue(ClientState.preferences.tabSetting, tabId, 648598389);
			DataType.flushOutput(1550374973);
			client.displayFlag = false;
			client.sceneLoader.copyFromLocal(-2120424619);
		}
	}

	static void readEntryValues(PacketBuffer buffer, int dummy) {
		for (int index = 0; index < ConfigLoader.entryCount * 422550171; index++) {
			int key = buffer.readSmartUnsigned((byte) -77);
			int value = buffer.readUnsignedShort((byte) -103);
			// 65535 stands for -1; pairs whose key has no entry are still read, which keeps the
			// buffer in step for the following pairs.
			if (value == 65535)
				value = -1;
			if (ConfigLoader.entries[key] != null)
				ConfigLoader.entries[key].world
					= value * 391613591;
		}
	}
}
