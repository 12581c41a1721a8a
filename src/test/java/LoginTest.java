import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class LoginTest {

	private final ExecutorService server = Executors.newSingleThreadExecutor();

	@After
	public void stopServer() {
		server.shutdownNow();
	}

	/** Sets up the connections as client.onSetup does and starts a lobby login as the login screen does. */
	private void startLogin(int port) {
		client.serverHost = "localhost";
		client.loginPort = port;
		ClientViewport.mover = new EntityMover(true);
		ClientViewport.mover.entityName = client.serverHost;
		client.connection = new PacketWriter();
		client.lobbyConnection = new PacketWriter();
		LoginState.retryCount = 0;
		LoginState.timeoutTicks = 0;
		assertTrue(Palette.applyLogin("player", "secret", 0));
		assertEquals(15, LoginState.state * -826346875);
	}

	@Test
	public void refusedReplyEndsTheLoginWithItsCode() throws Exception {
		try (ServerSocket listener = new ServerSocket(0)) {
			Future<int[]> exchange = server.submit(() -> {
				try (Socket peer = listener.accept()) {
					InputStream in = peer.getInputStream();
					int opcode = in.read();
					peer.getOutputStream().write(7);
					// After a refusal the client closes its end.
					return new int[] { opcode, in.read() };
				}
			});
			startLogin(listener.getLocalPort());

			long deadline = System.currentTimeMillis() + 3000;
			while (LoginState.state * -826346875 != 0 && System.currentTimeMillis() < deadline) {
				LoginProcessor.processLoginState(0);
				Thread.sleep(5);
			}
			int[] seen = exchange.get(3, TimeUnit.SECONDS);
			assertEquals(LoginOpcodeType.opcodeB.code * -357820513, seen[0]);
			assertEquals(-1, seen[1]);
			assertEquals(0, LoginState.state * -826346875);
			assertEquals(7, LoginState.lastError * -1617440661);
			assertFalse(LoginState.reconnecting);
		}
	}

	@Test
	public void unreachableServerIsRetriedThreeTimesThenGivenUp() throws Exception {
		int port;
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		startLogin(port);
		for (int attempt = 1; attempt <= 3; attempt++) {
			LoginProcessor.processLoginState(0);
			assertEquals(15, LoginState.state * -826346875);
			assertEquals(attempt, LoginState.retryCount * -830462457);
		}
		LoginProcessor.processLoginState(0);
		assertEquals(0, LoginState.state * -826346875);
		assertEquals(-4, LoginState.lastError * -1617440661);
	}
}
