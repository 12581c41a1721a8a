import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CacheStoreStreamTest {

	/** What the client sends on connecting: the handshake, then opcode 3 (not logged in) with 5 zero bytes. */
	private static final byte[] GREETING = { 6, 0, 0, 3, 0, 0, 3, 0, 0, 0, 0, 0 };

	private ServerSocket server;
	private CacheStoreStream store;
	private final BlockingQueue<Object> received = new ArrayBlockingQueue<>(4);

	@Before
	public void connectToTestServer() throws Exception {
		// Port 0 takes any free port, and only loopback connections are accepted.
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		store = new CacheStoreStream();
		// These fields are static and outlive a test, so each test resets them before connecting.
		IndexedFileRequest.cacheStore = store;
		client.serverHost = server.getInetAddress().getHostAddress();
		client.updatePort = server.getLocalPort();
		client.nextUpdateConnect = 0L;
		client.gameState = 0;
	}

	@After
	public void close() throws Exception {
		store.closeStreamQuiet();
		server.close();
	}

	/**
	 * The reply split into 512-byte blocks, each opened by the archive byte and the group (top bit
	 * set for a prefetch), then up to 507 bytes of the container.
	 */
	private static byte[][] blocks(int archive, int group, boolean prefetch, byte[] container) throws IOException {
		// Ceiling division by 507, since each 512-byte block spends 5 bytes on its header: a
		// 1209-byte container needs (1209 + 506) / 507 = 3 blocks.
		byte[][] blocks = new byte[(container.length + 506) / 507][];
		for (int i = 0; i < blocks.length; i++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(archive);
			// Integer.MIN_VALUE sets only the top bit, marking the group as a prefetch.
			out.writeInt(prefetch ? group | Integer.MIN_VALUE : group);
			out.write(container, i * 507, Math.min(507, container.length - i * 507));
			blocks[i] = bytes.toByteArray();
		}
		return blocks;
	}

	private static byte[] payload(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * seed + 7);
		}
		return data;
	}

	/** Serves one connection on a thread: hands over the first requestLength bytes read, then writes the reply. */
	private void serveOnce(int requestLength, byte[] reply) {
		Thread thread = new Thread(() -> {
			try (Socket socket = server.accept()) {
				byte[] request = new byte[requestLength];
				new DataInputStream(socket.getInputStream()).readFully(request);
				received.add(request);
				OutputStream out = socket.getOutputStream();
				out.write(reply);
				out.flush();
				// Blocks until the client closes, so the client never sees the connection end
				// early.
				socket.getInputStream().read();
			} catch (IOException exception) {
				received.add(exception);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private byte[] requestBytes() throws Exception {
		Object request = received.poll(4, TimeUnit.SECONDS);
		// When the server thread failed, the message shows its IOException.
		assertTrue(String.valueOf(request), request instanceof byte[]);
		return (byte[]) request;
	}

	/** Ticks the update connection the way the client's loop does until the request is done or 4 s pass. */
	private static void pollUntilLoaded(StreamedResourceRequest request) throws InterruptedException {
		long end = System.currentTimeMillis() + 4000;
		while (request.loading && System.currentTimeMillis() < end) {
			client.pollUpdateServer();
			Thread.sleep(2);
		}
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			bytes.write(part, 0, part.length);
		}
		return bytes.toByteArray();
	}

	@Test
	public void urgentAndPrefetchGroupsArriveCompleteFromInterleavedBlocks() throws Exception {
		byte[] urgent = StandInCache.container(payload(1200, 31));
		byte[] prefetch = StandInCache.container(payload(600, 17));
		byte[][] a = blocks(2, 7, false, urgent);
		byte[][] b = blocks(2, 9, true, prefetch);
		// The request is the greeting plus two 6-byte asks. The order a0 b0 a1 b1 a2 needs the
		// urgent container to fill three blocks and the prefetch two.
		serveOnce(GREETING.length + 12, concat(a[0], b[0], a[1], b[1], a[2]));

		// Groups are queued as CachedBlockStore queues them: 2 bytes kept free after the container.
		StreamedResourceRequest first = store.requestFile(2, 7, (byte) 2, true, 0);
		StreamedResourceRequest second = store.requestFile(2, 9, (byte) 2, false, 0);
		pollUntilLoaded(first);
		pollUntilLoaded(second);

		// Opcode 1 asks for an urgent group, opcode 0 for a prefetch: the archive byte, then the group.
		assertArrayEquals(concat(GREETING, new byte[] { 1, 2, 0, 0, 0, 7, 0, 2, 0, 0, 0, 9 }), requestBytes());
		assertFalse(first.loading);
		assertFalse(second.loading);
		// Arrays.copyOf pads with two zero bytes, the space kept free after the container.
		assertArrayEquals(Arrays.copyOf(urgent, urgent.length + 2), first.getBytesAt(0));
		assertArrayEquals(Arrays.copyOf(prefetch, prefetch.length + 2), second.getBytesAt(0));
		// Neither a queued nor an in-flight request may be left once both groups are in.
		assertEquals(0, store.getPendingCount(0) + store.getActiveCount(0));
	}

	@Test
	public void droppedConnectionFetchesTheGroupAgainInFullOnTheNextOne() throws Exception {
		byte[] group = StandInCache.container(payload(900, 13));
		byte[][] blocks = blocks(2, 7, false, group);
		// The first server sends one block, then a block for a group nobody asked for.
		serveOnce(GREETING.length + 6, concat(blocks[0], new byte[] { 2, 0, 0, 0, 8 }));
		StreamedResourceRequest request = store.requestFile(2, 7, (byte) 2, true, 0);

		long end = System.currentTimeMillis() + 4000;
		do {
			client.pollUpdateServer();
			Thread.sleep(2);
		} while (538822909 * store.failures == 0 && System.currentTimeMillis() < end);
		assertArrayEquals(concat(GREETING, new byte[] { 1, 2, 0, 0, 0, 7 }), requestBytes());
		assertNull(store.stream);
		assertEquals(1, 538822909 * store.failures);
		// The half-read group stays active with its reader, so it is asked for again rather than
		// lost.
		assertNotNull(request.reader);
		assertTrue(request.loading);
		assertEquals(1, store.getActiveCount(0));

		// Once the 5 s wait has passed the client connects again and asks for the group anew.
		serveOnce(GREETING.length + 6, concat(blocks));
		// Clears the wait before reconnecting so the test need not sleep through it.
		client.nextUpdateConnect = 0L;
		pollUntilLoaded(request);
		assertArrayEquals(concat(GREETING, new byte[] { 1, 2, 0, 0, 0, 7 }), requestBytes());
		// Must hold the whole group once, with no leftover bytes from the dropped connection.
		assertArrayEquals(Arrays.copyOf(group, group.length + 2), request.getBytesAt(0));
		assertEquals(0, store.getPendingCount(0) + store.getActiveCount(0));
	}
}
