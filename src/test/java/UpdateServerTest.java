import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CacheFileBuffer data;

	/** Opens one index of a cache in the temporary folder; all share one data file, as in the program. */
	private ArchiveStore open(int archiveId) throws Exception {
		// Created on the first open only, so every index a test opens shares this one data file.
		if (data == null)
			data = new CacheFileBuffer(new FileBuffer(new File(folder.getRoot(), "main_file_cache.dat2"), "rw", 3221225472L), 5200, 0);
		CacheFileBuffer index = new CacheFileBuffer(new FileBuffer(new File(folder.getRoot(), "main_file_cache.idx" + archiveId), "rw", 1048576L), 6000, 0);
		return new ArchiveStore(archiveId, data, index, 1000000);
	}

	/** Reads the settings file (5/1) as the loader does, ticking the update connection as the client's loop does, for up to 10 s. */
	private static byte[] readSettings(ArchiveCache archive) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		byte[] data;
		// readSingleFile gives null until the group has arrived. On timeout, null is returned and
		// the caller's assert fails.
		while ((data = archive.readSingleFile(1, 0)) == null && System.currentTimeMillis() < end) {
			client.pollUpdateServer();
			Thread.sleep(5);
		}
		return data;
	}

	/** Builds the stand-in's cache and starts its update server on a free port of this machine. */
	static int startStandIn() throws Exception {
		StandInServer.readKey("stubs/stand-in-key.txt");
		StandInCache.build(StandInServer.modulus, StandInServer.privateExponent);
		int port;
		// Port 0 lets the system pick a free port. The socket is closed so the server thread can
		// bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Thread server = new Thread(() -> StandInServer.listen(port, "update server", "", StandInUpdateServer::serve));
		// A daemon thread does not keep the JVM alive after the tests.
		server.setDaemon(true);
		server.start();
		return port;
	}

	@Test
	public void groupFetchedFromTheStandInIsReadBackFromDisk() throws Exception {
		int port = startStandIn();
		IndexedFileRequest.cacheStore = new CacheStoreStream();
		client.serverHost = "localhost";
		client.updatePort = port;
		client.nextUpdateConnect = 0L;
		client.gameState = 0;
		client.loader = new BackgroundLoader();
		ArchiveStore store = open(5);
		ArchiveStore master = open(255);

		// The master index is checked against the stand-in's public key, then archive 5's table and group.
		ArchiveIndexLoader loader = new ArchiveIndexLoader(IndexedFileRequest.cacheStore, null, client.loader, StandInServer.modulus, RsaKeys.exponentCopy);
		long end = System.currentTimeMillis() + 10000;
		// Retries for up to 10 s, polling the update connection between tries.
		while (!loader.loadIndex((byte) 0) && System.currentTimeMillis() < end) {
			client.pollUpdateServer();
			Thread.sleep(5);
		}
		byte[] settings = StandInCache.settingsFile(StandInLoginView.SETTINGS);
		assertArrayEquals(settings, readSettings(new ArchiveCache(loader.getEntry(5, store, master, true, 0), false, 1)));

		// A new loader of the archive, over a connection that is never opened, finds table and group on disk.
		CacheStoreStream unused = new CacheStoreStream();
		loader.cacheStore = unused;
		// Clearing the archive's slot makes getEntry build a new loader instead of reusing the
		// first one.
		loader.blocks[5] = null;
		assertArrayEquals(settings, readSettings(new ArchiveCache(loader.getEntry(5, store, master, true, 0), false, 1)));
		// Nothing was queued or in flight on the new stream, so both reads came from disk.
		assertEquals(0, unused.getPendingCount(0) + unused.getActiveCount(0));
	}
}
