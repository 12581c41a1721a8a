import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldListTest {

	@Test
	public void worldListIsDecodedUpdatedAndPinged() throws Exception {
		LibraryHost.getInstance((byte) 0).loadLibrary("belrebex", 0);
		// The reply as the game connection hands it to its handler (CodecC.readPacket).
		byte[] list = StandInWorldList.reply(0, 3);
		KeyedPacket packet = new KeyedPacket(list.length);
		System.arraycopy(list, 0, packet.data, 0, list.length);
		CodecC.handlePacket(CodecC.WORLD_LIST, packet, list.length);
		NamedEntry[] worlds = MusicArchive.getEntries(0);
		assertEquals(1, worlds.length);
		assertEquals("localhost", worlds[0].getName((byte) 0));
		assertEquals(3, 939832103 * worlds[0].world);
		// The next request carries the list's checksum, as op 881 sends it: only the counts come.
		byte[] counts = StandInWorldList.reply(2086220663 * ConfigLoader.fallbackId, 5);
		assertEquals(0, counts[1]);
		ShapeDefinition.receiveLocationChunk(true, counts, (short) 0);
		assertEquals(5, 939832103 * worlds[0].world);
		client.pingService = new PingService();
		PendingLoadState.active = true;
		// Waits for up to 200 polls of 10 ms while rank still holds -1.
		for (int i = 0; i < 200 && -408216077 * worlds[0].rank == -1; i++) {
			QueuedEntry.pollPendingLoads((byte) 0);
			Thread.sleep(10);
		}
		// A measured round trip: PingService records 1000 when the native ping fails.
		int ping = -408216077 * worlds[0].rank;
		assertTrue(ping >= 0 && ping < 1000);
	}
}
