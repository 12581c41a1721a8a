/*
 * Tests the client preferences file in a temporary cache folder. Values changed and flushed must
 * come back on a fresh load, setValue must refuse out-of-range values, a bad stored state must
 * reset to its default, and a file with an unknown or cut-short version must give defaults. setUp
 * sets the globals the loader reads before each test, and the tests then write their own bytes to
 * preferences.dat.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The preferences file in the temporary folder, which the tests overwrite with crafted bytes
	 * before loading.
	 */
	private File file;

	@Before
	public void setUp() {
		// What AppletClient and client.onSetup set before the preferences are loaded.
		AppletClient.maxMemoryMb = 1024 * -1380796129;
		AppletClient.processorCount = 4 * 2127118539;
		OsArchitecture.osArch = "amd64";
		TextPacketEntry.osNameLower = "linux";
		ClientUtils.cacheDir = folder.getRoot();
		client.serverConfig = new WorldConfig();
		client.serverConfig.serverAddress = client.serverConfig.name = client.serverConfig.url = "localhost";
		file = new File(folder.getRoot(), "preferences.dat");
	}

	/** The saved bytes of the given settings: encode's PacketBuffer up to its position. */
	private static byte[] saved(Preferences preferences) {
		PacketBuffer buffer = preferences.encode(0);
		// Only the bytes up to the buffer's position are written; the rest of its array is not
		// part of the saved layout.
		return Arrays.copyOf(buffer.data, buffer.position * -1980757211);
	}

	@Test
	public void changedSettingsSurviveSaveAndLoad() {
		ClientState.preferences = GameScriptUtils.loadResource((byte) 0);
		assertEquals(2, ClientState.preferences.base25.getStateIndex(0));
		// base25 starts at state 2 and is set to 0, so the reload can tell a saved value from the
		// default.
		ClientState.preferences.setValue(ClientState.preferences.base25, 0, 0);
		ClientState.preferences.setValue(ClientState.preferences.handler15, 200, 0);
		ClientState.preferences.setValue(ClientState.preferences.handler34, 1, 0);
		// After the flush, a fresh load must see all three changes, and derived25 must follow
		// base25 to 0.
		DataType.flushOutput(0);

		Preferences loaded = GameScriptUtils.loadResource((byte) 0);
		assertEquals(0, loaded.base25.getStateIndex(0));
		assertEquals(0, loaded.derived25.getStateIndex(0));
		assertEquals(200, loaded.handler15.getValue(0));
		assertEquals(1, loaded.handler34.getValue(0));
	}

	@Test
	public void outOfRangeValuesAreRefusedOrReset() throws Exception {
		Preferences preferences = new Preferences(ClientState.mode, 0);
		preferences.setValue(preferences.handler15, 200, 0);
		// 300 is refused and the earlier 200 is kept.
		preferences.setValue(preferences.handler15, 300, 0);
		assertEquals(200, preferences.handler15.getValue(0));

		// Byte 19 of the layout holds base25, whose states run 0..3.
		byte[] data = saved(preferences);
		// State 7 is past base25's range of 0..3, so the load resets base25 to its default 2 while
		// handler15 keeps its 200.
		data[19] = 7;
		Files.write(file.toPath(), data);
		Preferences loaded = GameScriptUtils.loadResource((byte) 0);
		assertEquals(2, loaded.base25.getStateIndex(0));
		assertEquals(200, loaded.handler15.getValue(0));
	}

	@Test
	public void unknownOrCorruptVersionsLoadDefaults() throws Exception {
		Preferences preferences = new Preferences(ClientState.mode, 0);
		preferences.setValue(preferences.handler15, 200, 0);
		byte[] data = saved(preferences);
		// A version byte one past LIMIT_C makes the loader ignore the whole file, so handler15
		// comes back as 0 and not 200.
		data[0] = (byte) (Preferences.LIMIT_C + 1);
		Files.write(file.toPath(), data);
		assertEquals(0, GameScriptUtils.loadResource((byte) 0).handler15.getValue(0));

		// A legacy version (below 23) cut short after two bytes.
		Files.write(file.toPath(), new byte[] { 5, 1 });
		Preferences loaded = GameScriptUtils.loadResource((byte) 0);
		assertEquals(0, loaded.handler2.getValue(0));
		assertEquals(2, loaded.base25.getStateIndex(0));
	}
}
