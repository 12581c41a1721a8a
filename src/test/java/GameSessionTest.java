import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

public class GameSessionTest {

	/** An archive as the update stand-in serves it, read through an in-memory block store. */
	private static ArchiveCache archive(int n) throws Exception {
		StandInCache.addGroups();
		return DefinitionsTest.archive(StandInCache.container(StandInCache.referenceTable(n)), group -> StandInCache.get(n, group));
	}

	/** Reads the stand-in's next packet through the dispatcher. */
	private static void readPacket() throws Exception {
		long deadline = System.currentTimeMillis() + 3000;
		while (!CodecC.readPacket(client.connection, (short) 0) && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
	}

	@After
	public void closeSession() {
		client.connection.close(0);
	}

	/** The stand-in's first packet as the game login reads it, and the scene the loader builds from it. */
	private static void regionPacketBuildsTheScene() throws Exception {
		TileArchive.tileArchive = archive(14);
		ConfigStore.configDef = new GameSettingsDefinition(archive(5));
		Canvas canvas = new Canvas();
		canvas.setSize(20, 10);
		// What client.onSetup sets before the preferences are made.
		AppletClient.maxMemoryMb = 1024 * -1380796129;
		OsArchitecture.osArch = "amd64";
		TextPacketEntry.osNameLower = "linux";
		ClientState.preferences = new Preferences(ClientState.mode, 0);
		client.renderer = RendererFactory.createRenderer(0, canvas, (EntryTable) null, null, null, null, null, null, 0, 0);
		// The login screen's reset (ReflectiveFactory.resetGameState) made the camera.
		CacheFile.camera = new ActionDispatcher(new GameScriptUtils());
		CacheFile.camera.reset(true, 0);
		// The large font's metrics, which loading hands out (LibraryLoader); the stand-in's are blank.
		PacketSender.font = new Font(new byte[258]);
		// The loader builds on its own thread (a local build, as the login screen's), so load stage 1
		// is set as the first region sets it in game.
		client.sceneLoader = new SceneLoader(true);
		client.pendingScene = new SceneLoader(false);
		client.pendingScene.allocateRegion(ContentType.TYPE_0, 0);
		client.loadStage = -2040019279;
		int[] keys = { 11, 22, 33, 44 };
		int[] incoming = { 61, 72, 83, 94 };
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try {
					Socket peer = listener.accept();
					StandInGameSession.run(peer, peer.getInputStream(), peer.getOutputStream(), new KeyProvider(keys), new KeyProvider(incoming));
				} catch (Exception e) {
				}
			}).start();
			client.connection = new PacketWriter();
			client.connection.stream = NetworkSocket.wrapSocket(new Socket(listener.getInetAddress(), listener.getLocalPort()), 5000, 0);
			client.connection.scratchBuffer.setKeyProvider(new KeyProvider(incoming), 0);
			// What the login left: the lobby connection (client.onSetup's) and the player's slot from
			// the login's reply (state 154).
			client.lobbyConnection = new PacketWriter();
			client.localPlayerIndex = StandInLoginServer.PLAYER_INDEX * 6323407;
			// The first packet after the login, as the game login reads it from state 172 on: its
			// header (172, 187), then its body (161): the local player's block, then the region.
			LoginState.packetWriter = client.connection;
			LoginState.state = 1547729852;
			long deadline = System.currentTimeMillis() + 3000;
			while (LoginState.state != 0 && System.currentTimeMillis() < deadline) {
				LoginProcessor.processLoginState(0);
				Thread.sleep(5);
			}
		}
		SceneLoader loader = client.sceneLoader;
		// Content type 0 is 104 tiles a side, centred on chunk (406, 406): the scene starts at the
		// corner of map square (50, 50), and each chunk of plane 0 is copied from that square.
		assertEquals(3200, loader.region.baseX * -494362861);
		assertEquals(3200, loader.region.baseY * 1139830351);
		assertEquals(402 << 14 | 401 << 3, loader.tileFlags[0][2][1]);
		assertEquals(-1, loader.tileFlags[1][0][0]);
		assertEquals(50 << 8 | 50, loader.regionKeys[0]);
		// The game's loader, which is not local, moves the players into the new origin as it takes
		// the region (setRegionBounds), which also puts the camera in mode 1; a local one leaves it
		// to its build's end, after the pause.
		loader.shiftSceneBy(15, (byte) 0);

		// The build runs until it hands its scene to the main thread, and waits there.
		Thread build = new Thread(() -> {
			while (!loader.buildSceneIfReady()) {
			}
		});
		build.setDaemon(true);
		build.start();
		long deadline = System.currentTimeMillis() + 10000;
		while (!client.scenePaused && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		Scene scene = loader.getScene((byte) 0);
		assertTrue(scene.finished);
		assertEquals(104, scene.sizeX * 24531685);
		// Flat land: plane 0 at height 0, each plane above 960 higher.
		assertEquals(0, scene.getGroundHeight(0, 60 * 512, 70 * 512));
		assertEquals(-960, scene.getGroundHeight(1, 60 * 512, 70 * 512));
		// The player's block put the local player on tile (3232, 3232): scene tile (32, 32).
		assertEquals(32, LocalPlayerHolder.localPlayer.pathX[0]);
		assertEquals(32, LocalPlayerHolder.localPlayer.pathY[0]);
		// The build thread is left waiting; no later frame is to resume it.
		client.scenePaused = false;
	}

	@Test
	public void theSessionBuildsTheSceneAndAClickOnItsGameViewSendsTheWalkPacket() throws Exception {
		regionPacketBuildsTheScene();
		// In game after the region: no root interface, the 765 x 503 window; the stand-in's next
		// packet makes its game interface the root.
		client.gameState = 8 * 1605790553;
		client.currentScreenId = 118034969;
		WidgetTreeManager.archiveM = archive(40);
		CursorDefinitionFactory.initSlotArrays(0);
		client.rootInterface = 2142284063;
		ComponentMode.defaultX = 765 * 1201879153;
		CameraConstants.cameraModeA = 503 * -1872838357;
		Canvas canvas = new Canvas();
		CameraState.mouse = CameraState.createPointer(canvas, true, 0);
		readPacket();
		assertEquals(StandInGameView.ROOT, client.rootInterface * -1899467487);
		client.connection.keyProvider = new KeyProvider(new int[4]);
		// The stand-in's camera packet, the game tick's camera step (camera mode 1), and the game
		// frame's draw of the game view (765 x 463 at the window's corner).
		readPacket();
		MapRegion region = client.sceneLoader.getMapRegion((byte) 0);
		CacheFile.camera.update(0.02F, client.sceneLoader.getPrimaryRender(0).tileHeights, client.sceneLoader.getCollisionMap((byte) 0), region.baseX * -494362861 << 9, region.baseY * 1139830351 << 9, (byte) 1);
		CameraEffect.renderScene(0, 0, 765, 463, false, 0);
		// A left press in the view's lower half, down and left of the player, then the tick's pointer
		// input, interface pass and menu. The eye stands 3 tiles above the ground and 2 tiles south of
		// the player's tile centre, looking north 45 degrees down, with a focal length of twice the
		// half-view (765, 463): the point (126, 425) looks onto (31.50, 31.73), scene tile (31, 31).
		InterfaceInputTest.leftPress(canvas, 126, 425);
		client.takePointerInput();
		ScriptOpUtil.updateMapView(0);
		ContextMenu.handleMenuClickPrimary();

		OutgoingPacket packet = (OutgoingPacket) client.connection.queue.removeFirst((short) 0);
		assertEquals(PacketType.walkPacket, packet.type);
		// Tile (31, 31) of the square at (3200, 3200): y 3231 (high byte, low byte + 128), no run
		// (128 - 0), x 3231 (low byte, high byte).
		byte[] body = java.util.Arrays.copyOfRange(packet.buffer.data, 1, 6);
		assertArrayEquals(new byte[] { 0x0c, (byte) (0x9f + 128), (byte) 128, (byte) 0x9f, 0x0c }, body);
	}
}
