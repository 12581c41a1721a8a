/*
 * Two unrelated jobs share this class: a render state that binds a sprite shader and its texture,
 * and a per-frame client tick. The render state looks up the "BatchedSprite" program, its
 * "SpriteSampler" uniform and its "Normal" pass at construction, and each lifecycle hook then
 * binds the program and puts the inherited texture on unit 0. The tick in updateClientFrame reads
 * packets, sends input, ping reports and position updates, then advances the camera, load stages,
 * widget events, friend notices and camera jitter before flushing the connection. Nearly all of
 * its state lives in static fields of other classes, chiefly client.
 */
import java.awt.Font;
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;

/**
 * Each hook relies on the program and spriteSampler that the constructor filled through
 * loadBatchedSprite.
 */
public class BatchedSpriteRenderState extends RenderStateBase {
	/**
	 * Pass handle found under the name "Normal"; it is made the active pass of program right after
	 * lookup.
	 */
	ModelRenderer normalPass;
	ShaderProgram program;
	/**
	 * Uniform handle for "SpriteSampler"; every hook attaches texture unit 0 to it.
	 */
	ShaderUniform spriteSampler;
	static Font font;

	/**
	 * The program is fetched first because the uniform and the pass are both looked up on it, and
	 * the pass is selected only once found. Always returns true; a failed lookup surfaces as
	 * ShaderException instead.
	 */
	boolean loadBatchedSprite(byte dummy) throws ShaderException {
		program = (renderer.getProgram("BatchedSprite"));
		spriteSampler = (program.getUniform("SpriteSampler", 1385157655));
		normalPass = (program.findPass("Normal", -787526104));
		program.selectPass(normalPass);
		return true;
	}

	/**
	 * Performs the same lookups and selection as loadBatchedSprite, differing only in the number
	 * passed to findPass.
	 */
	boolean loadBatchedSpriteNormal() throws ShaderException {
		program = (renderer.getProgram("BatchedSprite"));
		spriteSampler = (program.getUniform("SpriteSampler", 1385157655));
		normalPass = (program.findPass("Normal", 856558280));
		program.selectPass(normalPass);
		return true;
	}

	/**
	 * Binds the program, then attaches the inherited texture to sampler unit 0; onInit, onReset
	 * and onRelease perform the identical pair of calls.
	 */
	@Override
	public void onUpdate() {
		program.bindProgram();
		program.setTextureUniform(spriteSampler, 0,
				texture, (byte) 1);
	}

	/**
	 * The base constructor runs first so the renderer field is set before loadBatchedSprite reads
	 * it; a ShaderException from the lookups aborts construction.
	 */
	public BatchedSpriteRenderState(NativeToolkit renderer) throws ShaderException {
		super(renderer);
		loadBatchedSprite((byte) -48);
	}

	@Override
	public void onInit() {
		program.bindProgram();
		program.setTextureUniform(spriteSampler, 0,
				texture, (byte) 1);
	}

	@Override
	public void onReset() {
		program.bindProgram();
		program.setTextureUniform(spriteSampler, 0,
				texture, (byte) 1);
	}

	@Override
	public void onRelease() {
		program.bindProgram();
		program.setTextureUniform(spriteSampler, 0,
				texture, (byte) 1);
	}

	/**
	 * Runs one client frame. A connection failure flagged at entry, or a pending backlog above
	 * 2250, hands control to ConnectionMonitor and ends the frame early; otherwise the game state
	 * 8 branch does all per-frame work and ends with a flush.
	 */
	static final void updateClientFrame(int i) {
		// When the skip count reads above 1 it is stepped and the current cycle stored as
		// lastSkipCycle.
		if (client.frameSkipCount * -936887035 > 1) {
			client.frameSkipCount -= 1617692621;
			client.lastSkipCycle = client.cycle * -1615025863;
		}
		// The failure flag is cleared before the handler runs so one failure triggers one
		// lost-connection call, and nothing else in this frame runs.
		if (client.connection.failed) {
			client.connection.failed = false;
			ConnectionMonitor.handleConnectionLost(-1952415829);
		} else {
			if (!InputState.inputLocked)
				NodeCache.sendSyncState(-373504284);
			for (int attempt = 0; attempt < 100
					&& SceneLoadState.tryReadPacket(client.connection,
							-1840451969); attempt++) {
				// reads at most 100 packets per frame
			}
			// Everything below runs only in game state 8; other states stop after packet reading.
			if (8 == client.gameState * 487402729) {
				// Each pass writes a zero placeholder byte, records the buffer position, writes
				// the input events, then gives writeSizeByte the number of bytes the events added,
				// so the size covers the events alone.
				while (ConditionGroup.hasActiveSession(-399767080)) {
					OutgoingPacket packet = PacketFactory
							.createPacket(
									PacketType.INPUT_EVENTS,
									client.connection.keyProvider,
									852043838);
					packet.buffer.writeByte(0,
							(byte) -37);
					int start = ((packet.buffer.position)
							* (-1980757211));
					InputEventWriter.writeEvents(
							packet.buffer, (byte) 1);
					packet.buffer
							.writeSizeByte(((-1980757211)
									* (packet.buffer.position) - start),
									-771555887);
					client.connection
							.queuePacket(packet, (byte) 11);
				}
				// A pending ping whose scaled version is not -1 yields one performance report, is
				// cleared, and the next ping is scheduled 30000 ms later; a pending ping failing
				// that check stays and is retested next frame. With no pending ping, a new one is
				// started once the clock reaches nextPingTime.
				if (PingState.pendingPing != null) {
					if ((PingState.pendingPing.version) * -1676947663 != -1) {
						OutgoingPacket packet = PacketFactory
								.createPacket(
										PacketType.PERFORMANCE_REPORT,
										client.connection.keyProvider,
										852043838);
						// The collector bean is searched only when missing or invalid; the loop
						// keeps the last valid bean it meets and overwrites both stored times, and
						// any Throwable leaves the bean as it was.
						if (GcLevel.gcBean == null
								|| !GcLevel.gcBean
										.isValid()) {
							try {
								Iterator iterator = (ManagementFactory
										.getGarbageCollectorMXBeans().iterator());
								while (iterator.hasNext()) {
									GarbageCollectorMXBean garbagecollectormxbean = ((GarbageCollectorMXBean) iterator
											.next());
									if (garbagecollectormxbean.isValid()) {
										GcLevel.gcBean = garbagecollectormxbean;
										client.lastGcCheckTime = 225295994700301091L;
										client.lastGcCollectionTime = 8149013316771826293L;
									}
								}
							} catch (Throwable throwable) {
							}
						}
						// share of the elapsed time spent in garbage collection since the last report
						long now = ClockUtils.nowMillisWithSeed(1919291404);
						// Stays -1 when there is no bean, no earlier collection time is stored, or
						// no time has passed. Example: 40 ms of collection over 2000 ms elapsed
						// gives 40 * 100 / 2000 = 2.
						int gcPercent = -1;
						if (GcLevel.gcBean != null) {
							long collectionTime = (GcLevel.gcBean
									.getCollectionTime());
							if ((client.lastGcCollectionTime) * -4133831780785403357L != -1L) {
								long collectionDelta = ((collectionTime - ((client.lastGcCollectionTime) * -4133831780785403357L)));
								long timeDelta = (now - ((client.lastGcCheckTime) * 4013216527019588469L));
								if (timeDelta != 0L)
									gcPercent = (int) (collectionDelta * 100L / timeDelta);
							}
							// Readings are saved on every report so the next percentage covers
							// only the interval since this one.
							client.lastGcCollectionTime = (collectionTime * (-8149013316771826293L));
							client.lastGcCheckTime = -225295994700301091L * now;
						}
						// Report layout: frame rate as a short, GC percentage as a byte, ping
						// version as a medium.
						packet.buffer
								.writeShort(2094833465 * client.measuredFps,
										(byte) 1);
						packet.buffer.writeByte(
								gcPercent, (byte) -6);
						packet.buffer
								.writeMedium(
										-1676947663
												* (PingState.pendingPing.version),
										(byte) -124);
						client.connection.queuePacket(packet,
								(byte) 117);
						PingState.pendingPing = null;
						PingScheduler.nextPingTime = (3177653738377626573L
								* (now + (30000L)));
					}
				} else if (ClockUtils.nowMillisWithSeed(1815394692) >= ((-3747847150453006075L) * (PingScheduler.nextPingTime))) {
					PingState.pendingPing = (client.pingService
							.ping(
									client.serverHost,
									-73187805));
				}
				PreTickHandler.process(-410602301);
				InterfaceUpdater.update(-859002199);
				// The first queued input event is kept for the logout key match further down.
				KeyEventSource inputEvent = (KeyEventSource) client.inputQueue
						.first((short) -17176);
				// Camera modes 3 and 6 get their own update only while a scene is loaded.
				if (client.sceneLoader.getScene((byte) 0) != null) {
					if (3 == -532631733 * CameraMode.mode)
						CacheableNode.updateCamera(40514870);
					else if ((CameraMode.mode * -532631733) == 6)
						EffectList.updateCameraTrack((byte) 0);
				}
				// Without fresh input a velocity halves each frame; the flag is cleared so the
				// next frame decays unless new input arrives.
				if (client.yawInputReceived) {
					client.yawInputReceived = false;
				} else
					client.yawVelocity /= 2.0F;
				if (client.pitchInputReceived) {
					client.pitchInputReceived = false;
				} else
					client.pitchVelocity /= 2.0F;
				// When the flag is set the camera position update wins; mode 1 is stepped below
				// only otherwise.
				if (TextEffect.isFlagSet((byte) 32))
					CameraController.updateCameraPosition();
				else if ((CameraMode.mode * -532631733) == 1) {
					MapRegion coords = client.sceneLoader
							.getMapRegion((byte) 88);
					// The shift by 9 multiplies each region base coordinate by 512 before it
					// reaches the camera.
					int originX = ((-494362861) * (coords.baseX)) << 9;
					int originY = ((1139830351) * (coords.baseY)) << 9;
					// A non-positive last update time is replaced by now, so the first frame
					// yields zero elapsed time and no step.
					if ((CameraTimer.lastUpdateTime)
							* (-5137529118591107865L) <= 0L)
						CameraTimer.lastUpdateTime = (ClockUtils
								.nowMillisWithSeed(2107470876) * 8028338899027269335L);
					float remaining = (ClockUtils.nowMillisWithSeed(1772913335)
							- ((-5137529118591107865L) * (CameraTimer.lastUpdateTime)));
					// Elapsed time is fed to the camera in slices no longer than step. Example: at
					// 50 frames per second step is 20, then 25 after the compound multiply
					// truncates back to int; 60 ms elapsed gives slices of 0.025, 0.025 and 0.010
					// seconds.
					int step = (1000 / AppletClient.getFrameRate());
					step *= 1.25;
					while (remaining > 0.0F) {
						float slice = Math.min(remaining, step);
						CacheFile.camera.update(
								slice / 1000.0F,
								(client.sceneLoader
										.getPrimaryRender(-1485679866).tileHeights),
								(client.sceneLoader
										.getCollisionMap((byte) -104)),
								originX, originY, (byte) 1);
						remaining -= step;
					}
					// The timestamp is refreshed after stepping so the next frame covers only new
					// time.
					CameraTimer.lastUpdateTime = (ClockUtils
							.nowMillisWithSeed(1802564458) * 8028338899027269335L);
				}
				ClockUtils.refreshClientState(-1156777753);
				// The game state is read again after refreshClientState before the rest of the
				// frame runs.
				if (487402729 * client.gameState == 8) {
					client.sceneLoader.getSceneRenderer((byte) 94)
							.refreshCamera(
									client.sceneLoader,
									(short) -19958);
					AnimatedObject.flushEntityLists();
					// The pending count grows while loading cycles exceed 10; above 2250 the
					// connection is treated as lost and the rest of the frame is skipped.
					if ((client.loadingCycles) * -1746566053 > 10)
						client.connection.pendingCount += 724107855;
					if (client.connection.pendingCount * 1217582255 > 2250) {
						ConnectionMonitor.handleConnectionLost(1774044792);
						return;
					}
					// Stage 1 loads and builds the region; otherwise a matched logout key
					// combination sends a logout request and skips stages 2 to 4 this frame.
					// Stages 2 and 3 move loadStage on when their condition holds, so one frame
					// can pass through several stages.
					if (1947779665 * client.loadStage == 1) {
						RegionLoader.loadRegion((byte) 125);
						SceneBuilder.build(-150111156);
					} else if (KeyBindings.bindings.logoutMatcher
							.matchesWithExtra(inputEvent,
									client.inputEvents,
									(client.inputEventCount * -1893856579),
									(CameraController.keyboard), 2101791605))
						ScriptIntScratch.sendLogoutRequest(false, -2108981578);
					else {
						if ((2 == 1947779665 * client.loadStage)
								&& (AbstractDisplayConfig
										.advanceLoad(client.currentScreenId * -297019945,
												150597354))) {
							client.sceneLoader
									.handleUpdate(
											new PathWalker(
													InputPolicy.disabledPolicyA,
													null), (byte) -69);
							client.loadStage = -1825090541;
						}
						if (3 == 1947779665 * client.loadStage
								&& (15 != client.gameState * 487402729)) {
							ArchiveLoader.backupClientState();
							client.loadStage = 429857476;
							client.stageStartCycle = (client.cycle * 1634761993);
							client.eventIndex = 0;
							client.stageFlag = false;
							EventTriggerEffect
									.updateViewportScale(1402934485);
						}
						if ((4 == (client.loadStage * 1947779665))) {
							// Counts client cycles since stage 4 began.
							int elapsed = (client.cycle - (1789272377 * client.stageStartCycle));
							if (872342177 * client.eventIndex < EventSchedule.events.length) {
								// Events run in array order; the first whose priority exceeds
								// elapsed stops the loop and is retried next frame. Because the &&
								// short-circuits, eventIndex advances only while still in stage 4,
								// so a trigger that changes the stage leaves the index on itself.
								do {
									EventSchedule event = EventSchedule.events[872342177 * client.eventIndex];
									if (2141115441 * event.priority > elapsed) {
										break;
									}
									event.trigger(1506871735);
								} while (client.loadStage * 1947779665 == 4
										&& (client.eventIndex += 714703201) * 872342177 < EventSchedule.events.length);
							}
							// The stage is checked again since a triggered event may have changed
							// it.
							if ((4 == (1947779665 * client.loadStage))) {
								for (int index = 0; (index < (ArchiveLoader.animationInfos).length); index++) {
									AnimationInfo animationInfo = ArchiveLoader.animationInfos[index];
									if (animationInfo.placed) {
										PathingEntity actor = (animationInfo
												.getActiveAnimation(-291837842));
										ActorSlotHolder
												.updateActorPosition(
														actor,
														true, -520918586);
									}
								}
							}
						}
					}
					ConfigArchive.renderEntities(-1910031471);
					LinkQueue.tickPendingEntries((byte) 30);
					EntityListener.processPendingUpdates(1606380611);
					ConsoleCommands.refreshCurrentRegion(false, -833574857);
					WidgetEvent.updateHover(client.renderer,
							LogoutHandler.activeViewport, 2046397249);
					client.cycleOffset += 1092233095;
					// While cursorState is nonzero its frame counter steps each frame, and
					// cursorState returns to 0 once the counter reads 400 or more.
					if ((client.cursorState) * -932773023 != 0) {
						client.cursorFrame += 1526070356;
						if ((client.cursorFrame) * 645085489 >= 400)
							client.cursorState = 0;
					}
					// A pending widget is marked seen after 15 counted frames and then cleared.
					if (WidgetFocus.pendingWidget != null) {
						client.pendingWidgetCycles += 191117289;
						if (((client.pendingWidgetCycles) * -1323691943) >= 15) {
							PlayerVarTypeLoader.markSeenLoc(
									WidgetFocus.pendingWidget, (short) 492);
							WidgetFocus.pendingWidget = null;
						}
					}
					// Hover, drag, click and tooltip state are cleared before the widget events
					// run, so only events handled this frame can set them again.
					client.hoveredWidget = null;
					client.widgetDragFlag = false;
					client.widgetClickFlag = false;
					DragState.dragWidget = null;
					TooltipManager.set(null, -1, -1, (byte) -82);
					if (!client.targetLocked)
						client.defaultCursor = 2138107641;
					ScriptOpUtil.updateMapView(1232305225);
					client.cycle -= 2068304875;
					if (client.positionChanged) {
						OutgoingPacket packet = PacketFactory
								.createPacket(
										PacketType.MAP_POSITION,
										client.connection.keyProvider,
										852043838);
						// Three values share one int: the first shifted left by 28, the second by
						// 14, the third unshifted, so they stay apart while the lower two each fit
						// in 14 bits.
						packet.buffer.writeInt(
								((PlaneState.regionCount) * 1805936281 << 28)
										| ((715667619 * TileState.tileX) << 14)
										| (TileCounter.counter * -1376829305),
								1988489842);
						client.connection.queuePacket(packet,
								(byte) 12);
						client.positionChanged = false;
					}
					// widgets whose parent no longer holds them at their index are skipped
					for (;;) {
						ScriptRequest widgetEvent = (ScriptRequest) client.primaryWidgetEvents
								.poll(780329942);
						if (widgetEvent == null) {
							for (;;) {
								widgetEvent = ((ScriptRequest) (client.secondaryWidgetEvents.poll(-216132245)));
								if (widgetEvent == null) {
									for (;;) {
										widgetEvent = ((ScriptRequest) (client.tertiaryWidgetEvents.poll(-1272586686)));
										if (widgetEvent == null)
											break;
										ObjectDefinition widget = (widgetEvent.targetA);
										if ((((widget.cacheKey)
												* (741091239)) >= 0)) {
											ObjectDefinition parent = (DefinitionLoader
													.getWidget(
															(1663661803 * (widget.ambientValue)),
															(short) -3018));
											if (parent == null || (((parent.subObjects) == null)
													|| ((widget.cacheKey)
															* (741091239) >= (parent.subObjects).length)
													|| ((parent.subObjects)[((widget.cacheKey) * (741091239))]) != widget))
												continue;
										}
										ChatModeType.processPendingRequests(
												widgetEvent, 748117823);
									}
									break;
								}
								ObjectDefinition widget = (widgetEvent.targetA);
								if ((((widget.cacheKey)
										* (741091239)) >= 0)) {
									ObjectDefinition parent = (DefinitionLoader
											.getWidget(
													(1663661803 * (widget.ambientValue)),
													(short) -7468));
									if (parent == null
											|| (((parent.subObjects) == null) || (((widget.cacheKey)
													* (741091239)) >= ((parent.subObjects).length)))
											|| (widget != ((parent.subObjects)[((widget.cacheKey) * (741091239))])))
										continue;
								}
								ChatModeType.processPendingRequests(widgetEvent,
										748117823);
							}
							break;
						}
						ObjectDefinition widget = (widgetEvent.targetA);
						if ((((widget.cacheKey)
								* (741091239)) >= 0)) {
							ObjectDefinition parent = (DefinitionLoader
									.getWidget((1663661803 * (widget.ambientValue)),
											(short) -3828));
							if (parent == null
									|| ((parent.subObjects) == null)
									|| ((widget.cacheKey) * (741091239)) >= ((parent.subObjects).length)
									|| (widget != ((parent.subObjects)[(widget.cacheKey)
											* (741091239)])))
								continue;
						}
						ChatModeType.processPendingRequests(widgetEvent,
								748117823);
					}
					// dragCycles restarts whenever no drag widget remains after the events.
					if ((null == DragState.dragWidget)) {
						client.dragCycles = 0;
					}
					if (null != client.pendingObject)
						WidgetHandler.process(-237206320);
					ContextMenu.handleMenuClickPrimary();
					// With member rank above 0, keys 82 and 81 both down and a nonzero floor
					// offset, the local player is moved to its first path tile on a plane clamped
					// to 0..3. Example: plane 1 and offset 2 give -1, clamped to 0.
					if ((1925762073 * client.memberRank) > 0
							&& (CameraController.keyboard.isKeyDownWithFlag(82,
									(short) -15156))
							&& (CameraController.keyboard.isKeyDownWithFlag(81,
									(short) -29121))
							&& (client.floorOffset * -253055507 != 0)) {
						int planeDelta = (LocalPlayerHolder.localPlayer.plane
								- (-253055507 * client.floorOffset));
						if (planeDelta < 0)
							planeDelta = 0;
						else if (planeDelta > 3)
							planeDelta = 3;
						MapRegion coords = client.sceneLoader
								.getMapRegion((byte) 68);
						SpriteBarElement.moveTo(planeDelta,
								(coords.baseX)
										* -494362861
										+ ((LocalPlayerHolder.localPlayer).pathX[0]),
								(coords.baseY)
										* 1139830351
										+ ((LocalPlayerHolder.localPlayer).pathY[0]),
								2037153363);
					}
					for (int timerIndex = 0; timerIndex < 5; timerIndex++)
						client.cycleTimers[timerIndex]++;
					// The login status reload happens only when ignoredChanged is set and the last
					// write is more than 60000 ms old.
					if ((StorageRegistry.storage.ignoredChanged)
							&& StorageRegistry.storage.lastWriteTime * 2782222116801613745L < ClockUtils
									.nowMillisWithSeed(1813512815) - 60000L)
						CacheMapHolder.reloadLoginStatus(-1142895905);
					StorageRegistry.storage.sendPendingUpdatesC((byte) 5);
					// Entries older than five seconds give an online notice when slot is positive,
					// an offline notice when slot is 0, and none when negative; each old entry is
					// then unlinked, while newer ones wait for later frames.
					for (SlotNode entry = (SlotNode) client.friendStatusEntries
							.takeFirst((byte) -54); entry != null; entry = (SlotNode) client.friendStatusEntries
							.takeNext(1259430877)) {
						if (entry.startTime * -107310667 < (ClockUtils
								.nowMillisWithSeed(1681648899))
								/ 1000L - 5L) {
							if (entry.slot > 0)
								ActorIdleHandler.sendChatMessage(
										5,
										0,
										"",
										"",
										"",
										((entry.name)
												+ (OptionText.ONLINE_NOTICE
														.getText(
																Language.currentLanguage,
																900289556))),
										null, (byte) 81);
							if (entry.slot == 0)
								ActorIdleHandler.sendChatMessage(
										5,
										0,
										"",
										"",
										"",
										((entry.name)
												+ (OptionText.OFFLINE_NOTICE
														.getText(
																Language.currentLanguage,
																1136300997))),
										null, (byte) 109);
							entry.unlinkAt(-1346229192);
						}
					}
					// Each time the timer reads above 502 it resets and a random roll of 0..7
					// picks which offsets step: bit 1 x, bit 2 y, bit 4 z. Example: roll 5 steps x
					// and z.
					client.jitterTimer -= 655706947;
					if ((-1463818603 * client.jitterTimer) > 502) {
						client.jitterTimer = 0;
						int roll = (int) (Math.random() * 8.0);
						if ((roll & 0x1) == 1)
							client.jitterX += 2057301433 * client.jitterXStep;
						if (2 == (roll & 0x2))
							client.jitterY += (client.jitterYStep
									* 1223257775);
						if (4 == (roll & 0x4))
							client.jitterZ += -1528138789 * client.jitterZStep;
					}
					// Past each bound the step is replaced by one of a pair of constants that
					// differ only in sign, which one depending on the bound crossed.
					if ((-212757683 * client.jitterX) < -52)
						client.jitterXStep = -58759078;
					if (-212757683 * client.jitterX > 54)
						client.jitterXStep = 58759078;
					if (677432763 * client.jitterY < -64)
						client.jitterYStep = -1976125190;
					if ((677432763 * client.jitterY) > 57)
						client.jitterYStep = 1976125190;
					if (788947263 * client.jitterZ < -44)
						client.jitterZStep = -1690011667;
					if (client.jitterZ * 788947263 > 41)
						client.jitterZStep = 1690011667;
					// Same scheme for yaw offset and zoom: roll bit 1 steps yaw, bit 2 steps zoom,
					// bit 4 is ignored.
					client.rotationJitterTimer -= 184712267;
					if (((-2124049763) * (client.rotationJitterTimer)) > 502) {
						client.rotationJitterTimer = 0;
						int roll = (int) (Math.random() * 8.0);
						if ((roll & 0x1) == 1)
							client.cameraYawOffset += (client.jitterYawStep
									* -354965417);
						if (2 == (roll & 0x2))
							client.zoom += (client.jitterPitchStep * -1727542449);
					}
					if ((-1789782205 * client.cameraYawOffset) < -61)
						client.jitterYawStep = 1678151194;
					if (((-1789782205) * (client.cameraYawOffset)) > 60)
						client.jitterYawStep = -1678151194;
					if (((833578005) * (client.zoom)) < -22)
						client.jitterPitchStep = -1328222797;
					if (833578005 * client.zoom > 11)
						client.jitterPitchStep = 1328222797;
					// The counter rises each frame; once it reads above 50 a keep-alive packet is
					// queued.
					client.connection.bufferedBytes += 110277931;
					if (((-1864867453) * (client.connection.bufferedBytes)) > 50) {
						OutgoingPacket packet = PacketFactory
								.createPacket(
										PacketType.KEEP_ALIVE,
										client.connection.keyProvider,
										852043838);
						client.connection.queuePacket(packet,
								(byte) 36);
					}
					// The flag is cleared after sending so one request produces one widget packet.
					if (client.widgetPacketPending) {
						WidgetPacketSender.sendWidgetPacket(-1792830363);
						client.widgetPacketPending = false;
					}
					// An IOException while flushing counts as a lost connection.
					try {
						client.connection.flushPending(1859296236);
					} catch (IOException ioexception) {
						ConnectionMonitor.handleConnectionLost(1935012131);
					}
				}
			}
		}
	}

	/**
	 * Clears the shared cache held by CacheHolder.
	 */
	static void resetState(byte i) {
		CacheHolder.cache.clear(1989747970);
	}
}
