/**
 * Decodes a camera effect from a packet buffer: five unsigned 16-bit values give a viewport
 * position and a camera target. execute, onTick and onStop each push the same values to
 * AsyncUrlLoader.applyViewport and CameraTarget.setCameraTarget, then set client.cameraUpdated.
 * The static renderScene draws one frame of the scene into a screen rectangle. It either fills the
 * rectangle or does the full frame: update entities, place the camera by CameraMode.mode, add
 * shake, draw, then restore the saved camera fields. writeFields appends two shorts and an int to
 * an outgoing packet buffer.
 */
public class CameraEffect extends Effect
{
    int positionY;
    int targetX;
    int targetY;
    int positionX;
    int positionZ;
    
    /**
     * Reads must follow the packet's order: position x, then z, then y, then target x and target
     * y. Swapping any two would shift every later value into the wrong field.
     */
    CameraEffect(PacketBuffer buffer) {
        super(buffer);
        positionX = buffer.readUnsignedShort((byte) -89) * 551268199;
        positionZ = buffer.readUnsignedShort((byte) -94) * -643359183;
        positionY = buffer.readUnsignedShort((byte) -57) * -1710184369;
        targetX = buffer.readUnsignedShort((byte) -39) * -1764066247;
        targetY = buffer.readUnsignedShort((byte) -115) * 722389355;
    }
    
    @Override
    public void execute(int cycle) {
        // Setting client.cameraUpdated matters to renderScene: when the load stage is not 1, the
        // scene is skipped unless this flag is set.
        AsyncUrlLoader.applyViewport(positionX * -819790761, positionY * 121990831, positionZ * 1623030481, 100, 100, false, (byte) -17);
        CameraTarget.setCameraTarget(targetX * 1266856457, targetY * 1835604803, 0, (byte) 0);
        client.cameraUpdated = true;
    }
    
    @Override
    public void onStop() {
        // Repeats execute's calls, so stopping the effect leaves the viewport and target at this
        // effect's values.
        AsyncUrlLoader.applyViewport(positionX * -819790761, positionY * 121990831, positionZ * 1623030481, 100, 100, false, (byte) 52);
        CameraTarget.setCameraTarget(targetX * 1266856457, targetY * 1835604803, 0, (byte) 0);
        client.cameraUpdated = true;
    }
    
    @Override
    public void onTick() {
        // Repeats execute's calls on every tick, so the camera is held at these values while the
        // effect runs.
        AsyncUrlLoader.applyViewport(positionX * -819790761, positionY * 121990831, positionZ * 1623030481, 100, 100, false, (byte) 55);
        CameraTarget.setCameraTarget(targetX * 1266856457, targetY * 1835604803, 0, (byte) 0);
        client.cameraUpdated = true;
    }
    
    /**
     * The x, y, width and height passed in are only used until fitViewport runs. After that they
     * are replaced by the client viewport fields, so all later drawing uses the fitted rectangle.
     * skipEntityUpdate only suppresses PlayerUpdater.refreshActors.
     */
    static final void renderScene(int x, int y, int width, int height, boolean skipEntityUpdate, int check) {
	// With no active level there is nothing to draw, so the rectangle is just filled.
	if (client.sceneLoader.getActiveLevel((byte) 0) == null)
	    client.renderer.fillRect(x, y, width, height, -16777216, 2020240759);
	else {
	    Position position
		= LocalPlayerHolder.localPlayer.getWorldTransform().position;
	    boolean skipScene = false;
	    // Outside load stage 1, the frame is drawn only if a camera effect has set cameraUpdated.
	    // In stage 1 it is skipped when the player is off the map, or when camera mode 1 is
	    // selected and its camera is not ready.
	    if (1 != client.loadStage * 1947779665) {
		if (!client.cameraUpdated)
		    skipScene = true;
	    } else {
		// World units are 512 per tile, so a level 104 tiles wide accepts x from 0 to 53247.
		if ((int) position.x < 0
		    || ((int) position.x
			>= (client.sceneLoader.getWidthTiles(-1229767193)
			    * 512))
		    || (int) position.z < 0
		    || ((int) position.z
			>= (client.sceneLoader.getHeightTiles(1948767504)
			    * 512)))
		    skipScene = true;
		if (1 == -532631733 * CameraMode.mode
		    && !CacheFile.camera.isReady(-2023082884))
		    skipScene = true;
	    }
	    if (!skipScene) {
		// frameCounter is advanced only on drawn frames; its low byte later becomes sceneFlag when
		// the preference value is 2.
		client.frameCounter += 1326188311;
		// clear the walk destination once the local player stands on it
		if (LocalPlayerHolder.localPlayer != null
		    && (((int) position.x
			  - ((LocalPlayerHolder.localPlayer.getSize
			      (1390178159)) - 1) * 256) >> 9)
			   == 1522708007 * CameraState3.originX
		    && (((int) position.z
			  - ((LocalPlayerHolder.localPlayer.getSize
			      (1390178159)) - 1) * 256) >> 9)
			   == CameraState3.targetY * 996079735) {
		    // The tile is taken from the player's corner as (x - (size - 1) * 256) >> 9. A size-2
		    // player at x = 1280 is therefore on tile (1280 - 256) >> 9 = 2.
		    CameraState3.originX = -250470807;
		    CameraState3.targetY = 56860345;
		    SetSlotEntryOption.queueRequest(-1808114468);
		}
		// Pending loads are polled and actors and entities updated before any entity is drawn, so
		// this frame draws their new state.
		QueuedEntry.pollPendingLoads((byte) -68);
		if (!skipEntityUpdate)
		    PlayerUpdater.refreshActors(-1756791752);
		AnimatedObject.updateEntities();
		// An entity is drawn only if its slot is non-null, it is not hidden and it passes the
		// renderer's view test.
		for (int i = 0; i < client.entities.length; i++) {
		    if (client.entities[i] != null
			&& !client.entities[i].isHidden((byte) 2)
			&& client.entities[i]
			       .isInView(client.renderer,
					 934554926))
			client.entities[i]
			    .drawEntity((client.sceneLoader
					     .getActiveLevel((byte) 0)),
					-1131322394);
		}
		OriginSceneElement.fitViewport(x, y, width, height, true,
					     639569484);
		// From here on, x, y, width and height hold the fitted viewport, not the caller's
		// rectangle.
		x = 299258233 * client.viewportX;
		y = 46241397 * client.viewportY;
		width = 1642857143 * client.viewportWidth;
		height = client.viewportHeight * -1489593473;
		ScriptHelper2.setTrackedPosition(x, y, 1239700328);
		// Mode 5 focuses on the player's tile height. Camera height is raised to at least
		// minCameraHeight >> 8, and to 128 plus the amplitude while shake slot 4 is active. Yaw
		// adds jitterZ and wraps to 0..16383 through & 0x3fff. Distance is (600 + 3 * (height >>
		// 3)) << 2, so height 800 gives (600 + 300) << 2 = 3600.
		if (-532631733 * CameraMode.mode == 5) {
		    int cameraHeight = (int) client.targetCameraHeight;
		    if (-320802255 * client.minCameraHeight >> 8 > cameraHeight)
			cameraHeight = client.minCameraHeight * -320802255 >> 8;
		    if (client.shakeActive[4]
			&& client.shakeAmplitude[4] + 128 > cameraHeight)
			cameraHeight = 128 + client.shakeAmplitude[4];
		    int cameraYaw = ((int) client.cameraYaw
				     + 788947263 * client.jitterZ) & 0x3fff;
		    WidgetEntryGroup.applyCameraShake((-1755102753
						      * Camera.cameraFocusX),
						     ((ComponentUpdater.getTileHeight
						       ((int) position.x,
							(int) position.z,
							(-705395661
							 * PlaneHolder
							       .sharedCount),
							1624567794))
						      - (client.heightOffset
							 * -1206580487)),
						     -1755256677 * CameraConstants.cameraFocusZ, cameraHeight,
						     cameraYaw, (600 + 3 * (cameraHeight >> 3)) << 2,
						     height, (byte) -86);
		} else if (4 == -532631733 * CameraMode.mode) {
		    // Mode 4 uses the same height and distance rules, but takes ground height at the
		    // target tile instead of the player and applies no yaw jitter.
		    int cameraHeight = (int) client.targetCameraHeight;
		    if (client.minCameraHeight * -320802255 >> 8 > cameraHeight)
			cameraHeight = client.minCameraHeight * -320802255 >> 8;
		    if (client.shakeActive[4]
			&& 128 + client.shakeAmplitude[4] > cameraHeight)
			cameraHeight = 128 + client.shakeAmplitude[4];
		    int cameraYaw = ((int) client.cameraYaw) & 0x3fff;
		    WidgetEntryGroup.applyCameraShake((-1755102753
						      * Camera.cameraFocusX),
						     ((ComponentUpdater.getTileHeight
						       (client.targetTileX * 93923947,
							(client.targetTileY
							 * 818759215),
							(PlaneHolder
							 .sharedCount) * -705395661,
							-1034752425))
						      - (client.heightOffset
							 * -1206580487)),
						     -1755256677 * CameraConstants.cameraFocusZ, cameraHeight,
						     cameraYaw, (600 + 3 * (cameraHeight >> 3)) << 2,
						     height, (byte) -70);
		} else if (2 == -532631733 * CameraMode.mode)
		    NpcDefinition.updateCameraTransition(height, 1574744372);
		// These five camera values are saved so that the shake added below affects this frame
		// only; they are written back after the scene is drawn.
		int savedX = LoadingScreen2.cameraPosX * 674126929;
		int savedY = 1273924633 * CameraPosY.cameraY;
		int savedZ = 1856271875 * CameraOffsetZ.cameraZ;
		int savedRoll = -483209691 * Account.cameraPitch;
		int savedYaw = CameraState.yaw * -279788587;
		// shake offsets are applied for this frame only and restored after drawing
		for (int i = 0; i < 5; i++) {
		    if (client.shakeActive[i]) {
			// The random part lies in [-range, range + 1), and a sine wave scaled by amplitude is
			// added. With range 2, amplitude 10 and a sine of 0.5, the sum lies in [3, 8) before
			// truncation.
			int shake
			    = (int) (Math.random()
				     * (2 * client.shakeRandomRange[i] + 1)
				     - client.shakeRandomRange[i]
				     + Math.sin(client.shakeFrequencyTime[i]
						/ 100.0
						* client.shakePhase[i])
				       * client.shakeAmplitude[i]);
			// Slots 0 to 2 move the camera position by shake << 2, that is four world units per
			// shake unit.
			if (i == 0)
			    LoadingScreen2.cameraPosX += -654283599 * (shake
								       << 2);
			if (i == 1)
			    CameraPosY.cameraY += -1080422359 * (shake
								       << 2);
			if (2 == i)
			    CameraOffsetZ.cameraZ += 1443128491 * (shake << 2);
			// Slot 3 turns yaw and wraps it to 0..16383.
			if (3 == i)
			    CameraState.yaw = ((shake + -279788587 * CameraState.yaw)
						  & 0x3fff) * -391488131;
			// Slot 4 tilts pitch. A result below 1024 or above 3072 is replaced by a fixed stored
			// value, so shake cannot flip the view.
			if (4 == i) {
			    Account.cameraPitch += -437871187 * shake;
			    if (-483209691 * Account.cameraPitch < 1024)
				Account.cameraPitch = -1703496704;
			    else if (-483209691 * Account.cameraPitch
				     > 3072)
				Account.cameraPitch = -815522816;
			}
		    }
		}
		// After shake, camera x and z are clamped to the active level: from 0 up to its size << 9
		// minus one. This keeps the camera inside the loaded map.
		if (674126929 * LoadingScreen2.cameraPosX < 0)
		    LoadingScreen2.cameraPosX = 0;
		if (LoadingScreen2.cameraPosX * 674126929
		    > ((client.sceneLoader.getActiveLevel((byte) 0)
			.sizeX)
			   * 24531685 << 9) - 1)
		    LoadingScreen2.cameraPosX
			= (((client.sceneLoader.getActiveLevel((byte) 0)
				 .sizeX)
			    * 24531685 << 9) - 1) * -654283599;
		if (1856271875 * CameraOffsetZ.cameraZ < 0)
		    CameraOffsetZ.cameraZ = 0;
		if (1856271875 * CameraOffsetZ.cameraZ
		    > ((client.sceneLoader.getActiveLevel((byte) 0)
			.sizeY)
			   * 2034971837 << 9) - 1)
		    CameraOffsetZ.cameraZ
			= (((client.sceneLoader.getActiveLevel((byte) 0)
				 .sizeY)
			    * 2034971837 << 9) - 1) * 1443128491;
		// The same preference value chooses sceneFlag below; values 2 and 3 each also run their
		// own update here.
		if (ClientState.preferences.handler26
			.getValue(-709040818)
		    == 2)
		    PathWalker.walkTowardTarget(-2037130060);
		else if (ClientState.preferences.handler26
			     .getValue(-1582514660)
			 == 3)
		    ObjectCategory.updateBlockedFlag(993657216);
		// Viewport, depth testing and the clip rectangle are set before anything is drawn into the
		// fitted area.
		client.renderer.setViewport(x, y, width,
							height);
		client.renderer.setDepthTest(true);
		client.renderer.setClip
		    (x, y, width + x, y + height);
		// The minimap's current tile supplies both the alpha used for clearing or overlay and the
		// overlay that may be drawn.
		AnimationFrame frame
		    = (client.sceneLoader.getMinimap((byte) 50)
			   .getCurrentTile(-1446799781));
		int alpha = frame.getAlpha(470970462);
		// The offset is given to the renderer only in the flag and mode-1 branches; drawScene uses
		// its fields in exactly those cases.
		WindowCloser offset = new WindowCloser();
		MapRegion region
		    = client.sceneLoader.getCurrentRegion((byte) 79);
		// Region base tiles << 9 convert to world units for the renderer's origin.
		if (TextEffect.isFlagSet((byte) 116))
		    CameraController.sceneRenderer.render
			(offset, client.viewMatrix,
			 client.projectionMatrix,
			 (region.baseX * -494362861) << 9,
			 (1139830351 * region.baseY) << 9, -689969836);
		else if (1 == -532631733 * CameraMode.mode)
		    CacheFile.camera.render
			(offset, client.viewMatrix,
			 client.projectionMatrix,
			 (region.baseX * -494362861) << 9,
			 (1139830351 * region.baseY) << 9, 497514535);
		else {
		    // The view matrix translates by the negated camera position, then rotates by yaw,
		    // pitch and zoom in that order. Angles are 14-bit units masked with 0x3fff and
		    // converted by TrigTables. Changing the order changes the resulting view.
		    client.viewMatrix.translate((-(LoadingScreen2.cameraPosX
						   * 674126929)),
						(-(CameraPosY.cameraY
						   * 1273924633)),
						(-(CameraOffsetZ.cameraZ
						   * 1856271875)));
		    client.viewMatrix.rotate(0.0F, -1.0F, 0.0F,
					     (TrigTables.toRadians
					      ((-((CameraState.yaw
						   * -279788587))
						& 0x3fff))));
		    client.viewMatrix.rotate(-1.0F, 0.0F, 0.0F,
					     (TrigTables.toRadians
					      ((-((Account.cameraPitch
						   * -483209691))
						& 0x3fff))));
		    client.viewMatrix.rotate(0.0F, 0.0F, -1.0F,
					     (TrigTables.toRadians
					      ((-((CameraZoomState.cameraZoom
						   * -833393701))
						& 0x3fff))));
		    // The projection is centred at half the viewport size here; the later call at the end
		    // of the frame centres it in screen coordinates instead.
		    ProjectionRenderer.renderOverlay
			(client.projectionMatrix, true, width / 2,
			 height / 2,
			 client.projectionScale * 776681391 << 1,
			 client.projectionScale * 776681391 << 1, width,
			 height, (byte) 50);
		}
		client.renderer
		    .setTransform(client.viewMatrix);
		client.renderer
		    .setProjection(client.projectionMatrix);
		// When the tile has an overlay, it is drawn under full ambient light. In mode 1 its pitch
		// and yaw come from CacheFile.camera, otherwise from the shared camera fields.
		if (frame.getOverlay((byte) 97) != null) {
		    client.renderer.setAmbientIntensity(1.0F);
		    client.renderer
			.setSunLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
		    if (1 == CameraMode.mode * -532631733) {
			int shakeX = (int) (CacheFile.camera.getPitch
					    ((byte) 8)
					    * 2607.5945876176133);
			int shakeY = (int) (CacheFile.camera.getYaw
					    (782173124)
					    * 2607.5945876176133);
			(frame.getOverlay((byte) 48)).draw
			    (client.renderer,
			     1056567801 * RenderSettings.drawDistance << 3, x,
			     y, width, height, shakeX, shakeY, 0, alpha, true,
			     false, -457806635);
		    } else
			(frame.getOverlay((byte) 72)).draw
			    (client.renderer,
			     1056567801 * RenderSettings.drawDistance << 3, x,
			     y, width, height,
			     Account.cameraPitch * -483209691,
			     -279788587 * CameraState.yaw,
			     -833393701 * CameraZoomState.cameraZoom, alpha, true,
			     false, -877762698);
		    // Model state is reset after the overlay draw, so the overlay's settings do not carry
		    // into the scene.
		    client.renderer.resetModelState();
		} else
		    client.renderer.clear(3, alpha);
		// Depth testing is turned off before the scene matrices are passed on.
		client.renderer.setDepthTest(false);
		SceneMatrixHook.drawSceneMatrices(client.viewMatrix,
						  client.projectionMatrix, width,
						  height, (byte) 119);
		client.sceneLoader.getMinimap((byte) 13)
		    .refreshCamera(client.sceneLoader, (short) -32462);
		int stateCode = ClientState.preferences.handler26
				    .getValue(-686325370);
		byte sceneFlag;
		// sceneFlag is the low byte of frameCounter when the preference value is 2, and 1 or -1 by
		// client.mirrored when it is 3. Any other value gives 1.
		if (stateCode == 2)
		    sceneFlag = (byte) (client.frameCounter * -1095786329);
		else if (3 == stateCode)
		    sceneFlag = (byte) (client.mirrored ? 1 : -1);
		else
		    sceneFlag = (byte) 1;
		// Without the flag and outside mode 1, the scene is drawn from the shaken camera fields;
		// otherwise it is drawn from the offset filled by the renderer.
		if ((!TextEffect.isFlagSet((byte) 41)
		     && -532631733 * CameraMode.mode != 1)) {
		    (client.sceneLoader.getActiveLevel((byte) 0))
			.drawScene(client.drawFlags,
				   LoadingScreen2.cameraPosX * 674126929,
				   CameraPosY.cameraY * 1273924633,
				   1856271875 * CameraOffsetZ.cameraZ,
				   (client.sceneLoader.getOverlayData
				    ((byte) -28)),
				   client.tileTextures,
				   client.tileOverlays, client.tileShapes,
				   client.tileRotations, client.tileColours,
				   LocalPlayerHolder.localPlayer.getSize(1390178159) + 1, sceneFlag,
				   (int) position.x >> 9,
				   (int) position.z >> 9,
				   (ClientState.preferences.handler27
					.getValue((byte) -15))
				       == 0,
				   true, 0, true);
		} else
		    (client.sceneLoader.getActiveLevel((byte) 0))
			.drawScene(client.drawFlags,
				   (offset.offsetY * 1269788111), (994416931 * offset.offsetX),
				   (1473617559 * offset.offsetZ),
				   (client.sceneLoader.getOverlayData
				    ((byte) -3)),
				   client.tileTextures,
				   client.tileOverlays, client.tileShapes,
				   client.tileRotations, client.tileColours,
				   1 + LocalPlayerHolder.localPlayer.getSize(1390178159), sceneFlag,
				   (int) position.x >> 9,
				   (int) position.z >> 9,
				   (ClientState.preferences.handler27
					.getValue((byte) -112))
				       == 0,
				   true, 0, true);
		client.renderCounter += 1286343635;
		// The minimap overlay is drawn only when the renderer has no pending draw and the game
		// state is 8.
		if (!client.renderer.hasPendingDraw()
		    && client.gameState * 487402729 == 8)
		    OverlayRenderer.drawMinimapOverlay(x, y, width,
						       height, 201091009);
		(client.sceneLoader.getActiveLevel((byte) 0))
		    .finishFrame(1317744066);
		// Restores the values saved before shake, so the offsets do not build up from frame to
		// frame.
		LoadingScreen2.cameraPosX = savedX * -654283599;
		CameraPosY.cameraY = savedY * -1080422359;
		CameraOffsetZ.cameraZ = savedZ * 1443128491;
		Account.cameraPitch = -437871187 * savedRoll;
		CameraState.yaw = -391488131 * savedYaw;
		// The loading screen is dropped once cacheStore has no pending requests. Until then the
		// view is covered with a fill and the default text.
		if (client.showLoadingScreen
		    && (IndexedFileRequest.cacheStore.getPendingCount(-2145838762)
			== 0))
		    client.showLoadingScreen = false;
		if (client.showLoadingScreen) {
		    client.renderer.fillRect(x, y, width,
							 height, -16777216,
							 1246881459);
		    LoadingScreen.drawTextBox
			(OptionText.defaultText
			     .getText(Language.currentLanguage,
				      1572178889),
			 false, client.renderer,
			 ClientDisplay.glyphRenderer, FontSequencePlayer.bitmapFont,
			 1051165842);
		}
		// The projection is re-centred at the viewport's screen centre, so the later setProjection
		// and releaseEntry calls see screen coordinates.
		ProjectionRenderer.renderOverlay(client.projectionMatrix,
						 false, width / 2 + x,
						 y + height / 2,
						 client.projectionScale
						     * 776681391 << 1,
						 776681391 * client.projectionScale
						     << 1,
						 width, height, (byte) 66);
		client.renderer
		    .setProjection(client.projectionMatrix);
		InterfaceMode.releaseEntry(client.projectionMatrix, 16711935);
	    } else
		client.renderer.fillRect(x, y, width, height,
						     -16777216, -163369404);
	}
    }
    
    /**
     * The fields are written as a little-endian short, then a short, then a mixed-order int. The
     * reader must use the same order and byte layouts.
     */
    static void writeFields(OutgoingPacket packet, int intValue, int firstShort,
			    int secondShort, byte check) {
	packet.buffer.writeShortLittle(firstShort, 1504191792);
	packet.buffer.writeShort(secondShort, -1290891600);
	packet.buffer.writeIntMixedA(intValue, (byte) 1);
    }
}
