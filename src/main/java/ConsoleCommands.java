/*
 * Runs console commands typed by the user and holds a few unrelated helpers: date formatting in
 * the London time zone, queueing a login name, two script stack operations and a map-region
 * refresh. handleDebugCommand tries a first set of commands (help, cls, displayfps, renderer,
 * heap, camera position and shake), and each match returns early. If the world type is not DEFAULT
 * or the member rank is at least 2, a second set is tried (window mode, hosts, toolkits,
 * connection tests, var lookups, logins, log output, script files). Any command that falls out of
 * that set is sent to the server in game states 8 or 5. Date formatting shares the static time
 * zone cache and the per-language formatter pools.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConsoleCommands {

	/**
	 * Maps a zone id to its TimeZone. Access is synchronized on the map itself, and entries are
	 * never removed.
	 */
	static HashMap timeZoneCache = new HashMap();
	/**
	 * Built on the first formatDateInZone call: one queue of reusable SimpleDateFormat instances
	 * per Language returned by Language.getAll.
	 */
	static Map formatterPools;
	public static final long minuteMillis = 60000L;
	public static final long secondMillis = 1000L;

	/**
	 * Always formats in the cached Europe/London zone with the EN language's pool and locale.
	 */
	public static String formatDate(Date date, String pattern, int dummy) {
		return formatDateInZone(date, pattern, getLondonTimeZone(-1941417231),
				Language.EN, 383636055);
	}

	static TimeZone getLondonTimeZone(int dummy) {
		return getCachedTimeZone("Europe/London", -627637219);
	}

	/**
	 * Lookup-or-create under the lock, so concurrent callers for one id share a single cached
	 * instance. TimeZone.getTimeZone yields GMT for an unrecognised id, and that GMT zone is then
	 * cached under the id.
	 */
	static TimeZone getCachedTimeZone(final String id, int dummy) {
		synchronized (timeZoneCache) {
			TimeZone tz = (TimeZone) timeZoneCache.get(id);
			if (tz == null) {
				tz = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, tz);
			}
			return tz;
		}
	}

	static String formatDateInZone(final Date date, final String pattern,
			final TimeZone timeZone, final Language language, int dummy) {
		// The pools are created lazily, and only languages from Language.getAll get one. A
		// language outside that list has no queue, and poll below then fails with a
		// NullPointerException.
		if (formatterPools == null) {
			formatterPools = new HashMap(7);
			Language[] languages = Language.getAll(-214968742);
			for (int i = 0; i < languages.length; i++) {
				final Language lang = languages[i];
				formatterPools.put(lang, new ConcurrentLinkedQueue());
			}
		}
		final ConcurrentLinkedQueue formatterPool = (ConcurrentLinkedQueue) formatterPools
				.get(language);
		// Polling removes the formatter from the queue, so no other thread formats with it at the
		// same time. SimpleDateFormat is not safe to share across threads.
		SimpleDateFormat formatter = (SimpleDateFormat) formatterPool.poll();
		// A new formatter takes the language's locale. A reused one keeps the locale of its pool
		// and only has its pattern replaced.
		if (formatter == null) {
			formatter = new SimpleDateFormat(pattern,
					language.getLocale(1047441528));
		} else {
			formatter.applyPattern(pattern);
		}
		// The zone is set on every call because a pooled formatter still holds whatever zone its
		// previous caller set.
		formatter.setTimeZone(timeZone);
		final String formatted = formatter.format(date);
		// The formatter goes back only after format succeeds. If format throws, that instance is
		// dropped and a fresh one is created on a later call.
		formatterPool.add(formatter);
		return formatted;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ConsoleCommands() throws Throwable {
		throw new Error();
	}

	public static int sharedIndex;
	public static int cameraHeightAboveGround;
	static int secondaryIndex;

	static {
		// Runs at class load, putting the London zone into timeZoneCache before any formatting
		// call.
		Calendar.getInstance(getCachedTimeZone("Europe/London", -627637219));
	}

	/**
	 * Acts only when the game state is 5, login is not blocked and no login flow is active. It
	 * stores the name and the remember flag, then moves to state 7. In any other case the call is
	 * silently ignored.
	 */
	public static void queueCommand(String command, boolean remember, byte dummy) {
		if (client.gameState * 487402729 == 5
				&& !ActionDispatcher.isLoginBlocked(90368997)
				&& !LoginFlow.isLoginActive()) {
			LoginState.pendingName = command;
			LoginState.pendingRemember = remember;
			GameSettingsDefinition.setGameState(7, -2031796992);
		}
	}

	/**
	 * Shrinks the int stack first, so the value read is the former top. On zero, the current
	 * instruction's int operand is added to the program counter, giving a relative jump; on any
	 * other value execution continues.
	 */
	static final void executeJumpIfZero(ScriptState state, byte dummy) {
		final int value = state.intStack[(state.intStackSize -= 201091009)
				* -40654783];
		if (value == 0) {
			state.programCounter += state.intOperands[state.programCounter
					* 1776597551] * -1554985777;
		}
	}

	/**
	 * Grows the stack size first, then writes one below the new size, which is the new top slot.
	 */
	static final void pushFrameCounter(final ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = LoginState.payloadSizeB * 310852985;
	}

	/**
	 * Finds the terrain region at the local player's map base, falling back to the default region
	 * when none exists there. It reapplies the region only when it differs from the current one or
	 * force is set. Tile arrays are cleared only when applyRegion reports a change.
	 */
	static void refreshCurrentRegion(final boolean force, int dummy) {
		final MapRegion base = LocalPlayerHolder.localPlayer
				.getMapRegion(-986229501);
		TerrainRegion region = RegionLoader.getRegionAt(-494362861
				* base.baseX, 1139830351 * base.baseY);
		if (region == null) {
			region = RegionLoader
					.getDefaultRegion(RegionLoader.defaultRegion.regionId * -822946439);
		}
		if (ColourMarker.currentRegion != region || force) {
			ColourMarker.currentRegion = region;
			final boolean dirty = RegionLoader.applyRegion(region);
			if (dirty) {
				RegionLoader.regionDirty = true;
				SceneRenderer.clearTileArrays();
			}
		}
	}

	/**
	 * The two flag parameters matter only when the command is forwarded, where each is written to
	 * the packet as a 0/1 byte.
	 */
	public static void handleDebugCommand(String command, boolean firstPacketFlag,
			boolean secondPacketFlag, int dummy) {
		try {
			// The help text lists only the first command set; the privileged commands further down
			// are not shown.
			if (command.equalsIgnoreCase("commands")
					|| command.equalsIgnoreCase("help")) {
				ComponentArray.appendChatLog("commands - This command", (byte) -52);
				ComponentArray.appendChatLog("cls - Clear console", (byte) -21);
				ComponentArray.appendChatLog(
						"displayfps - Toggle FPS and other information",
						(byte) 11);
				ComponentArray.appendChatLog(
						"renderer - Print graphics renderer information",
						(byte) -10);
				ComponentArray.appendChatLog(
						"heap - Print java memory information", (byte) -60);
				ComponentArray
						.appendChatLog(
								"getcamerapos - Print location and direction of camera for use in bug reports",
								(byte) 39);
				return;
			} else if (command.equalsIgnoreCase("cls")) {
				// Clears the console by resetting both the scroll offset and the line count to
				// zero.
				ChatInput.scrollOffset = 0;
				ChatInput.lineCount = 0;
				return;
			} else if (command.equalsIgnoreCase("displayfps")) {
				client.showFps = !client.showFps;
				if (client.showFps)
					ComponentArray.appendChatLog("FPS on", (byte) -4);
				else
					ComponentArray.appendChatLog("FPS off", (byte) -36);
				return;
			} else {
				// renderer and heap are compared case-sensitively, unlike the other commands here.
				if (command.equals("renderer")) {
					final CacheFile cacheFile = client.renderer
							.getCacheFile();
					ComponentArray.appendChatLog("Toolkit ID: "
							+ ClientState.preferences.derived8
									.getStateValue((byte) 1), (byte) -76);
					ComponentArray.appendChatLog("Vendor: "
							+ cacheFile.index * -1258796247, (byte) -11);
					ComponentArray.appendChatLog(
							"Name: " + cacheFile.name, (byte) 66);
					ComponentArray.appendChatLog("Version: " + 717008391
							* cacheFile.revision, (byte) 72);
					ComponentArray.appendChatLog(
							"Device: " + cacheFile.title, (byte) 26);
					ComponentArray.appendChatLog("Driver Version: "
							+ -8392948771255560383L * cacheFile.timestamp,
							(byte) 51);
					final String info = client.renderer
							.getRendererInfo();
					// An empty renderer info string is skipped rather than printed as a blank
					// line.
					if (info.length() > 0)
						ComponentArray.appendChatLog(info, (byte) -19);
					return;
				} else {
					if (command.equals("heap")) {
						ComponentArray.appendChatLog("Heap: "
								+ -1814986017 * AppletClient.maxMemoryMb + "MB",
								(byte) -92);
						return;
					} else {
						if (command
								.equalsIgnoreCase("getcamerapos")) {
							final MapRegion base = client.sceneLoader
									.getCurrentOrigin((byte) 55);
							final Position cameraPosition;
							final Position lookPosition;
							// In camera mode 1 the camera object's own positions are used.
							// Shifting right by 9 divides by 512; for example, x 10752 gives tile
							// 21. The height subtracts the scene base, also shifted left by 9, so
							// the tile lookup gets scene-local coordinates.
							if (1 == CameraMode.mode * -532631733) {
								cameraPosition = CacheFile.camera
										.getPosition((byte) -13);
								lookPosition = CacheFile.camera
										.getLookPosition(560325403);
								ComponentArray.appendChatLog(
										"Pos: "
												+ new MapRegion(
														LocalPlayerHolder.localPlayer.plane,
														(int) cameraPosition.x >> 9,
														(int) cameraPosition.y >> 9)
														.toString()
												+ " Height: "
												+ (ComponentUpdater
														.getTileHeight(
																(int) cameraPosition.x
																		- (-494362861 * base.baseX << 9),
																(int) cameraPosition.y
																		- (1139830351 * base.baseY << 9),
																LocalPlayerHolder.localPlayer.plane,
																-302581023) + (int) cameraPosition.z),
										(byte) 42);
								ComponentArray.appendChatLog(
										"Look: "
												+ new MapRegion(
														LocalPlayerHolder.localPlayer.plane,
														(int) lookPosition.x >> 9,
														(int) lookPosition.y >> 9)
														.toString()
												+ " Height: "
												+ (ComponentUpdater
														.getTileHeight(
																(int) lookPosition.x
																		- (-494362861 * base.baseX << 9),
																(int) cameraPosition.y
																		- (base.baseY * 1139830351 << 9),
																LocalPlayerHolder.localPlayer.plane,
																1047121566) + (int) cameraPosition.z),
										(byte) 77);
								return;
							}
							// Printed as plane, then x>>6 and y>>6, then x&63 and y&63, for the
							// absolute tile. Example: base 3200 plus camera tile 22 gives 3222,
							// which prints 50 and 22. The height is the ground height minus the
							// camera height.
							ComponentArray
									.appendChatLog(
											"Pos: "
													+ LocalPlayerHolder.localPlayer.plane
													+ ","
													+ (-494362861
															* base.baseX + (674126929 * LoadingScreen2.cameraPosX >> 9) >> 6)
													+ ","
													+ ((1856271875 * CameraOffsetZ.cameraZ >> 9) + 1139830351 * base.baseY >> 6)
													+ ","
													+ (base.baseX
															* -494362861 + (674126929 * LoadingScreen2.cameraPosX >> 9) & 0x3f)
													+ ","
													+ (base.baseY
															* 1139830351 + (CameraOffsetZ.cameraZ * 1856271875 >> 9) & 0x3f)
													+ " Height: "
													+ (ComponentUpdater
															.getTileHeight(
																	674126929 * LoadingScreen2.cameraPosX,
																	CameraOffsetZ.cameraZ * 1856271875,
																	LocalPlayerHolder.localPlayer.plane,
																	2138344707) - CameraPosY.cameraY * 1273924633),
											(byte) 55);
							// The look-at point uses the same layout, built from the look tile
							// fields instead of the camera position.
							ComponentArray
									.appendChatLog(
											"Look: "
													+ LocalPlayerHolder.localPlayer.plane
													+ ","
													+ (440211215
															* SmoothedFloat.tickCount + base.baseX * -494362861 >> 6)
													+ ","
													+ (61590831
															* client.cameraY + base.baseY * 1139830351 >> 6)
													+ ","
													+ (-494362861
															* base.baseX + 440211215 * SmoothedFloat.tickCount & 0x3f)
													+ ","
													+ (client.cameraY
															* 61590831 + base.baseY * 1139830351 & 0x3f)
													+ " Height: "
													+ (ComponentUpdater
															.getTileHeight(
																	SmoothedFloat.tickCount * 440211215,
																	61590831 * client.cameraY,
																	LocalPlayerHolder.localPlayer.plane,
																	-1999041280) - RemoteValueProvider.lookAtHeightAboveGround * -221305509),
											(byte) 36);
							return;
						} else if (command
								.equalsIgnoreCase("cam_shake_test")) {
							// Adds a test shake with an angle of 125 degrees, converted to
							// radians, and a 2.0 factor. cam_shake_reset clears all shakes.
							final CameraShakeEffect dynamicShake = new CameraShakeEffect(
									0,
									UiModeState.modeZero,
									TrigTables.toRadians(125), 2.0F);
							CacheFile.camera.addShake(dynamicShake,
									1830550959);
							return;
						} else if (command
								.equalsIgnoreCase("cam_shake_reset")) {
							CacheFile.camera.clearShake(505519314);
							return;
						}
					}
				}
			}
		} catch (final Exception e) {
			// Any exception in the first set prints the default text and returns, so the second
			// set and server forwarding are skipped.
			ComponentArray.appendChatLog(OptionText.defaultText
					.getText(Language.currentLanguage,
							1260124887), (byte) -72);
			return;
		}
		// The second command set needs either a non-default world type or a member rank of 2 or
		// more; otherwise execution drops straight to the unknown-command message.
		if (CalendarCache.worldType != MenuTargetType.DEFAULT
				|| 1925762073 * client.memberRank >= 2) {
			try {
				// Each window-mode command requests the mode and reports Success only if the
				// window mode afterwards equals the requested one. wm3 also needs wmAvailable and
				// passes a 1024x768 size.
				if (command.equalsIgnoreCase("wm1")) {
					CacheNodeIterator.resetAndLoad(1, -1, -1, false,
							-1160720646);
					if (ComponentFactory.getWindowMode(-763497040) == 1)
						ComponentArray.appendChatLog("Success",
								(byte) 60);
					else
						ComponentArray.appendChatLog("Failure",
								(byte) -3);
					return;
				} else if (command.equalsIgnoreCase("wm2")) {
					CacheNodeIterator.resetAndLoad(2, -1, -1, false,
							572472593);
					if (ComponentFactory.getWindowMode(-763497040) == 2)
						ComponentArray.appendChatLog("Success",
								(byte) 60);
					else
						ComponentArray.appendChatLog("Failure",
								(byte) -97);
					return;
				} else if (ScriptUtil.wmAvailable
						&& command.equalsIgnoreCase("wm3")) {
					CacheNodeIterator.resetAndLoad(3, 1024, 768, false,
							1275468862);
					if (ComponentFactory.getWindowMode(-763497040) == 3)
						ComponentArray.appendChatLog("Success",
								(byte) 31);
					else
						ComponentArray.appendChatLog("Failure",
								(byte) -41);
					return;
				} else if (command.startsWith("setlobby ")) {
					// Only allowed in game state 14. The expected form is "setlobby <type>
					// <host>": "setlobby 2 w5" gives type 2 and host "w5" with the suffix
					// appended.
					if (487402729 * client.gameState != 14) {
						ComponentArray.appendChatLog("Failure",
								(byte) 18);
						return;
					}
					int lobbyConnectionType = -1;
					String hostName = null;
					// Strips the nine characters of "setlobby ", including the space.
					command = command.substring(9);
					final int ind = command.indexOf(32);
					if (-1 == ind) {
						ComponentArray.appendChatLog("Failure",
								(byte) -19);
						return;
					}
					try {
						lobbyConnectionType = Integer.parseInt(command.substring(
								0, ind));
					} catch (NumberFormatException e) {
					}
					// A non-numeric type leaves the value at -1 and fails. An explicitly typed -1
					// fails the same way.
					if (lobbyConnectionType == -1) {
						ComponentArray.appendChatLog("Failure",
								(byte) 28);
						return;
					}
					hostName = command.substring(ind + 1).trim()
							+ ".host.example";
					Language.setLoadingInfo(hostName, lobbyConnectionType,
							847589207);
					ComponentArray.appendChatLog("Success", (byte) 35);
					return;
				} else if (command.startsWith("setmediastream ")) {
					if (client.gameState * 487402729 != 14) {
						ComponentArray.appendChatLog("Failure",
								(byte) 89);
						return;
					}
					int lobbyConnectionType = -1;
					String hostName = null;
					// Strips "setmediastream ", which is fifteen characters long. The parsing
					// rules are the same as for setlobby.
					command = command.substring(15);
					final int spaceIndex = command.indexOf(32);
					if (spaceIndex == -1) {
						ComponentArray.appendChatLog("Failure",
								(byte) -81);
						return;
					}
					try {
						lobbyConnectionType = Integer.parseInt(command.substring(
								0, spaceIndex));
					} catch (NumberFormatException numberformatexception) {
					}
					if (lobbyConnectionType == -1) {
						ComponentArray.appendChatLog("Failure",
								(byte) -116);
						return;
					}
					hostName = command.substring(spaceIndex + 1).trim()
							+ ".host.example";
					RemoteValueProvider.setOverlayText(hostName,
							lobbyConnectionType, 370284062);
					// The update-server link is pointed at the new address and its stream
					// closed; the next poll opens it there.
					client.serverHost = ClientViewport.mover.entityName;
					client.updatePort = ClientViewport.mover.offsetX * 1815329409;
					IndexedFileRequest.cacheStore.closeStream(659408697);
					ComponentArray.appendChatLog("Success", (byte) 95);
					return;
				} else if (command.equalsIgnoreCase("tk0")) {
					// Each tk command requests a toolkit and checks that the derived preference
					// now reads the same id. Only then is the id saved to the base preference,
					// output flushed and the pending flag cleared.
					Orientation.applyOrientation(0, false, 2119623051);
					if (ClientState.preferences.derived8
							.getStateValue((byte) 1) == 0) {
						ComponentArray.appendChatLog("Success",
								(byte) -8);
						ClientState.preferences
								.setValue(
										ClientState.preferences.base8, 0,
										674453470);
						DataType.flushOutput(191676560);
						client.toolkitPending = false;
					} else
						ComponentArray.appendChatLog("Failure",
								(byte) 17);
					return;
				} else if (command.equalsIgnoreCase("tk1")) {
					Orientation.applyOrientation(1, false, 2096843686);
					if (ClientState.preferences.derived8
							.getStateValue((byte) 1) == 1) {
						ComponentArray.appendChatLog("Success",
								(byte) -18);
						ClientState.preferences
								.setValue(
										ClientState.preferences.base8, 1,
										605171146);
						DataType.flushOutput(343508943);
						client.toolkitPending = false;
					} else
						ComponentArray.appendChatLog("Failure",
								(byte) -87);
					return;
				} else if (command.equalsIgnoreCase("tk3")) {
					Orientation.applyOrientation(3, false, 2128412755);
					if (ClientState.preferences.derived8
							.getStateValue((byte) 1) == 3) {
						ComponentArray.appendChatLog("Success",
								(byte) 80);
						ClientState.preferences
								.setValue(
										ClientState.preferences.base8, 3,
										2112945939);
						DataType.flushOutput(-1424406416);
						client.toolkitPending = false;
					} else
						ComponentArray.appendChatLog("Failure",
								(byte) 18);
					return;
				} else if (command.equalsIgnoreCase("tk5")) {
					Orientation.applyOrientation(5, false, 2114032876);
					if (ClientState.preferences.derived8
							.getStateValue((byte) 1) == 5) {
						ComponentArray.appendChatLog("Success",
								(byte) 1);
						ClientState.preferences
								.setValue(
										ClientState.preferences.base8, 5,
										116565344);
						DataType.flushOutput(1375068471);
						client.toolkitPending = false;
					} else
						ComponentArray.appendChatLog("Failure",
								(byte) 113);
					return;
				} else if (command.equalsIgnoreCase("clientdrop")) {
					// Only game states 8 and 15 react; in any other state the command does
					// nothing.
					if (8 == 487402729 * client.gameState)
						ConnectionMonitor.handleConnectionLost(812034835);
					else if (client.gameState * 487402729 == 15)
						client.connection.failed = true;
					return;
				} else if (command.equalsIgnoreCase("breakcon")) {
					// Closes the socket of every packet writer that has one, then flushes the
					// cache store's stream.
					PacketWriter[] packetWriters = client.packetWriters;
					for (PacketWriter packetWriter : packetWriters) {
						if (null != packetWriter.getSocket((byte) -119)) {
							packetWriter.getSocket((byte) 97).close(
									(byte) 41);
						}
					}
					IndexedFileRequest.cacheStore.flushStreamAlt((byte) 69);
					return;
				} else if (command.startsWith("getclientvarpbit")) {
					final int id = Integer.parseInt(command
							.substring("getclientvarpbit".length() + 1));
					ComponentArray.appendChatLog(
							"varpbit=" + WorldScene.varProvider.getVarbitValue(
									WorldScene.varProvider
											.getBitConfig(id, 1209020815),
									(byte) -4), (byte) -46);
					return;
				} else if (command.startsWith("getclientvarp")) {
					final int id = Integer.parseInt(command
							.substring("getclientvarp".length() + 1));
					ComponentArray.appendChatLog(
							"varp=" + WorldScene.varProvider.getVarpValue(
									WorldScene.varProvider.getVar(
											CacheKey.VARP_TYPE, id, 1212908985),
									1907742213), (byte) -75);
					return;
				} else if (command.startsWith("directlogin")) {
					// Needs two or three space-separated arguments, with the third defaulting to
					// "". Any other count returns silently. A blocked login is fully reset first.
					final String[] as = StringUtils.splitString(
							command.substring("directlogin".length() + 1), ' ',
							(byte) -78);
					if (as.length != 2 && 3 != as.length)
						return;
					if (ActionDispatcher.isLoginBlocked(90368997))
						LoginFlow.resetLoginStateFull();
					ObjectTypeCodeKey.setLoginCredentials(as[0], as[1],
							as.length > 2 ? as[2] : "", true, -1016559344);
					return;
				} else if (command.startsWith("snlogin ")) {
					// The first argument must parse as an int, or the catch below reports the
					// error. The password is optional and defaults to "".
					final String[] args = StringUtils.splitString(
							command.substring("snlogin".length() + 1), ' ',
							(byte) -27);
					final int accountType = Integer.parseInt(args[0]);
					final String password = args.length > 1 ? args[1] : "";
					CameraController.setLoginState(accountType, password, true,
							(short) 32766);
					return;
				} else if (command.startsWith("setoutput ")) {
					// If the named file exists, "<name>.<millis>.log" is tried instead, and the
					// command aborts if that file exists too. Any open log stream is closed before
					// the new one opens, and on failure the stream stays null.
					File file = new File(command.substring(10));
					if (file.exists()) {
						file = new File(
								command.substring("setoutput ".length())
										+ "."
										+ ClockUtils.nowMillisWithSeed(1948227557)
										+ ".log");
						if (file.exists()) {
							ComponentArray.appendChatLog(
									"file already exists!",
									(byte) 9);
							return;
						}
					}
					if (null != LogFile.outputStream) {
						LogFile.outputStream.close();
						LogFile.outputStream = null;
					}
					try {
						LogFile.outputStream = new FileOutputStream(file);
					} catch (final FileNotFoundException e) {
						ComponentArray.appendChatLog(
								"Could not create " + file.getName(),
								(byte) -8);
					} catch (final SecurityException e) {
						ComponentArray.appendChatLog(
								"Cannot write to " + file.getName(),
								(byte) -23);
					}
					return;
				} else if (command.equals("closeoutput")) {
					if (null != LogFile.outputStream)
						LogFile.outputStream.close();
					LogFile.outputStream = null;
					return;
				} else if (command.startsWith("runscript ")) {
					// Reads the file, decodes it, drops carriage returns and passes the lines to
					// processStartupArgs. There is no return, so the command itself is then
					// forwarded as well.
					final File file = new File(command.substring(10));
					if (!file.exists()) {
						ComponentArray.appendChatLog("No such file",
								(byte) -27);
						return;
					}
					final byte[] fileData = FrameFactory.readFileBytes(file,
							(byte) 1);
					if (null == fileData) {
						ComponentArray.appendChatLog(
								"Failed to read file", (byte) -4);
						return;
					}
					final String fileContents = CameraState3.decodeBytes(fileData,
							(byte) -112);
					final String sanitized = Material.replaceCharacter(
							fileContents, '\r', "", 324661116);
					final String[] split = StringUtils.splitString(sanitized, '\n',
							(byte) -66);
					ScreenRegion.processStartupArgs(split, 160833203);
				}
				// Commands not handled locally (and runscript) are sent to the server while in game
				if (487402729 * client.gameState == 8
						|| client.gameState * 487402729 == 5) {
					// The first byte is the command length plus 3, so "foo" writes 6. The two flag
					// bytes follow, then the command string.
					final PacketWriter writer = ArchiveIndex.getPacketWriter((byte) 62);
					final OutgoingPacket packet = PacketFactory.createPacket(
							PacketType.packetType, writer.keyProvider, 852043838);
					packet.buffer.writeByte(command.length() + 3, (byte) -41);
					packet.buffer.writeByte(firstPacketFlag ? 1 : 0, (byte) 10);
					packet.buffer.writeByte(secondPacketFlag ? 1 : 0, (byte) 30);
					packet.buffer.writeString(command, -1054474757);
					writer.queuePacket(packet, (byte) 87);
				}
			} catch (final Exception e) {
				ComponentArray.appendChatLog(
						OptionText.defaultText.getText(
								Language.currentLanguage,
								1483611398), (byte) -61);
				return;
			}
		}
		// Only outside game states 8 and 5 is an unmatched command reported locally, as the
		// unknown text followed by the command.
		if (487402729 * client.gameState != 8
				&& 5 != 487402729 * client.gameState) {
			ComponentArray.appendChatLog(OptionText.unknownText
					.getText(Language.currentLanguage,
							1642126759)
					+ command, (byte) 42);
		}
	}
}
