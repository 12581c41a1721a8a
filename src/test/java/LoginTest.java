import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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

	/**
	 * One thread plays the server's side; shutdownNow stops a peer still blocked in accept once a
	 * test ends.
	 */
	private final ExecutorService server = Executors.newSingleThreadExecutor();

	@After
	public void stopServer() {
		server.shutdownNow();
	}

	/** Sets up the connections as client.onSetup does. */
	private void connect(int port) {
		client.serverHost = "localhost";
		client.loginPort = port;
		ClientViewport.mover = new EntityMover(true);
		ClientViewport.mover.entityName = client.serverHost;
		client.connection = new PacketWriter();
		client.lobbyConnection = new PacketWriter();
		// These counters are static; they are zeroed so that no count carries over from an earlier
		// test.
		LoginState.retryCount = 0;
		LoginState.timeoutTicks = 0;
	}

	/** Sets up the connections and starts a lobby login as the login screen does. */
	private void startLogin(int port) {
		connect(port);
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
					// Byte 7 is the refusal code, which the client keeps as lastError.
					peer.getOutputStream().write(7);
					// After a refusal the client closes its end.
					return new int[] { opcode, in.read() };
				}
			});
			startLogin(listener.getLocalPort());

			long deadline = System.currentTimeMillis() + 3000;
			// State 0 means the login has ended; the deadline stops the test from spinning if it
			// never ends.
			while (LoginState.state * -826346875 != 0 && System.currentTimeMillis() < deadline) {
				LoginProcessor.processLoginState(0);
				Thread.sleep(5);
			}
			int[] seen = exchange.get(3, TimeUnit.SECONDS);
			assertEquals(LoginOpcodeType.opcodeB.code * -357820513, seen[0]);
			// -1 is end of stream: the client closed the socket after the refusal.
			assertEquals(-1, seen[1]);
			assertEquals(0, LoginState.state * -826346875);
			assertEquals(7, LoginState.lastError * -1617440661);
			assertFalse(LoginState.reconnecting);
		}
	}

	/**
	 * A game login as op 365 starts it on the login screen, against the stand-in login server, run by
	 * the main loop's ticks until it ends or waits for the reply to its login block; the stand-in's keys
	 * when it accepts, else null.
	 */
	private int[] gameLogin(client program, String password) throws Exception {
		try (ServerSocket listener = new ServerSocket(0)) {
			Future<int[]> login = server.submit(() -> {
				try (Socket peer = listener.accept()) {
					return StandInLoginServer.login(new DataInputStream(peer.getInputStream()), new DataOutputStream(peer.getOutputStream()));
				}
			});
			connect(listener.getLocalPort());
			ChatVisibility.openChatInput("player", password, "", false, (byte) 0);
			assertEquals(6, client.gameState * 487402729);
			long deadline = System.currentTimeMillis() + 3000;
			// State 95 is the wait for the reply to the login block; the loop stops there or at 0.
			while (LoginState.state * -826346875 != 0 && LoginState.state * -826346875 != 95 && System.currentTimeMillis() < deadline) {
				program.onTick();
				Thread.sleep(5);
			}
			return login.get(3, TimeUnit.SECONDS);
		}
	}

	@Test
	public void gameLoginIsCheckedByTheStandIn() throws Exception {
		StandInServer.readKey("stubs/stand-in-key.txt");
		StandInLoginServer.accounts.put("player", "secret");
		RsaKeys.modulusAlt = StandInServer.modulus;
		OsArchitecture.osArch = "amd64";
		TextPacketEntry.osNameLower = "linux";
		ClientState.preferences = new Preferences(ClientState.mode, 0);
		ResourceKind2.sessionInfo = new SessionInfo(false);
		LoaderHolder.archiveLoader = new ArchiveIndexLoader(new CacheStoreStream(), null, null, null, null);
		LoaderHolder.archiveLoader.index = new CanvasFactory(new PacketBuffer(new byte[] { 0, 0, 0, 0, 1, 0 }), null, null);
		// The login screen once loading has ended, with no root interface.
		client program = new client();
		LoadPhaseHolder.currentPhase = null;
		ConfigStore.configDef = new GameSettingsDefinition(DefinitionsTest.archive(0, 1, new byte[] { 0 }));
		client.rootInterface = 2142284063;
		Canvas canvas = new Canvas();
		client.renderer = RendererFactory.createRenderer(0, canvas, (EntryTable) null, null, null, null, null, null, 0, 0);
		client.sceneLoader = new SceneLoader(true);
		ArchiveIndexLoader.overlayManager = new OverlayManager();
		CameraState.mouse = CameraState.createPointer(canvas, true, 0);
		client.gameState = 14 * 1605790553;
		LoginState.state = 0;
		assertNull(gameLogin(program, "wrong"));
		// The refusal is handled by the ticks that follow, which leave state 95.
		while (LoginState.state * -826346875 == 95)
			program.onTick();
		// The refusal's code is kept, and the main loop has taken the client back to the login screen.
		assertEquals(3, LoginState.lastOpcode * 1656204487);
		assertEquals(14, client.gameState * 487402729);
		int[] keys = gameLogin(program, "secret");
		assertEquals(95, LoginState.state * -826346875);
		// The stand-in took the keys from the RSA block: its ISAAC stream is the client's.
		assertEquals(new KeyProvider(keys).nextKey(0), LoginState.packetWriter.keyProvider.nextKey(0));
	}

	@Test
	public void emptyNameLeavesTheLoginScreenReadyForAnotherTry() {
		client.connection = new PacketWriter();
		client.gameState = 14 * 1605790553;
		LoginState.state = 0;
		// Op 365 with an empty name: refused before the state changes, so op 365 can run again.
		ChatVisibility.openChatInput("", "secret", "", false, (byte) 0);
		assertEquals(3, LoginState.lastOpcode * 1656204487);
		assertEquals(14, client.gameState * 487402729);
		assertTrue(InputConfig.isReadyForInput((byte) 0));
	}

	@Test
	public void unreachableServerIsRetriedThreeTimesThenGivenUp() throws Exception {
		int port;
		// The port is bound and then closed, so nothing is listening on it when the client
		// connects.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		startLogin(port);
		// Every failed attempt stays in state 15 and raises retryCount to 1, 2 and then 3.
		for (int attempt = 1; attempt <= 3; attempt++) {
			LoginProcessor.processLoginState(0);
			assertEquals(15, LoginState.state * -826346875);
			assertEquals(attempt, LoginState.retryCount * -830462457);
		}
		LoginProcessor.processLoginState(0);
		// The fourth call gives up with error -4.
		assertEquals(0, LoginState.state * -826346875);
		assertEquals(-4, LoginState.lastError * -1617440661);
	}
}
