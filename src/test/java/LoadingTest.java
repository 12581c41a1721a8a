import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sun.misc.Unsafe;

public class LoadingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CacheFileBuffer open(String name, long size, int blockSize) throws Exception {
		return new CacheFileBuffer(new FileBuffer(new File(folder.getRoot(), name), "rw", size), blockSize, 0);
	}

	/** Opens the cache files as AppletClient's start does, then runs the loading phases as its ticks do. */
	@Test
	public void loadingPhasesRunToTheLoginScreenAgainstTheStandIn() throws Exception {
		int port = UpdateServerTest.startStandIn();

		// What AppletClient.initEnvironment reads from the machine, and the 47 archives of the start command.
		OsArchitecture.osArch = "amd64";
		TextPacketEntry.osNameLower = "linux";
		ConfigArchive.instanceCount = 47 * 1420701505;
		ClientUtils.cacheDir = folder.getRoot();
		AppletClient.mainData = open("main_file_cache.dat2", 3221225472L, 5200);
		AppletClient.mainIndex255 = open("main_file_cache.idx255", 1048576L, 6000);
		// The array length reads instanceCount back, giving index files idx0 to idx46, one for
		// each of the 47 archives.
		CacheIndexStore.cacheIndexFiles = new CacheFileBuffer[ConfigArchive.instanceCount * 1333158081];
		for (int i = 0; i < CacheIndexStore.cacheIndexFiles.length; i++)
			CacheIndexStore.cacheIndexFiles[i] = open("main_file_cache.idx" + i, 1048576L, 6000);
		// The native support library, which the start loads before the toolkit switch at the end of loading needs it.
		LibraryHost.getInstance((byte) 0).loadLibrary("belrebex", 0);
		client.serverHost = "localhost";
		client.updatePort = port;
		client.nextUpdateConnect = 0L;
		RsaKeys.modulus = StandInServer.modulus;
		LoaderHolder.archiveLoader = null;
		client.rootInterface = 2142284063;
		CanvasHolder.canvas = new Canvas();
		CanvasHolder.canvas.setSize(765, 503);
		// The window the client would sit in can't be made without a display: one bare of its own setup.
		Field field = Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		// allocateInstance makes the Frame without running any constructor, so no display is
		// needed.
		ClientFrameFallback.fallbackFrame = (Frame) ((Unsafe) field.get(null)).allocateInstance(Frame.class);
		client program = new client();
		program.onSetup();
		program.onStart();
		client.renderer = RendererFactory.createRenderer(0, CanvasHolder.canvas, (EntryTable) null, null, null, null, null, null, 0, 0);

		long end = System.currentTimeMillis() + 60000;
		while (LoadPhaseHolder.currentPhase != null && System.currentTimeMillis() < end) {
			client.pollUpdateServer();
			client.tickLoading();
			Thread.sleep(1);
		}
		// Game state 14 is the login screen; a null phase means loading has ended.
		assertEquals(14, client.gameState * 487402729);
		assertEquals(StandInLoginView.ROOT, client.rootInterface * -1899467487);
		assertEquals(8, TextEffect.componentArrays[StandInLoginView.ROOT].elements.length);
	}
}
