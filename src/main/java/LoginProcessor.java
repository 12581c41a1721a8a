/*
 * Drives a client's login exchange with a server as a polled state machine, and also holds three
 * small script handlers that read their arguments from a ScriptState. processLoginState keeps all
 * of its progress in shared LoginState fields: the current step, the retry and tick counters, the
 * XTEA key array, the session tokens, and the packetWriter whose socket and scratchBuffer every
 * step reads through. Each call tests the step value in a fixed order, and most tests are separate
 * if statements, so one call can pass through several steps when the socket already holds enough
 * bytes. A step that lacks data returns and is tried again on the next call. A failure either
 * retries while fewer than three retries are recorded, or ends the login with the step set to 0,
 * an updateLoginValue code and a recovery message.
 */
import java.io.IOException;
import java.net.URL;

public class LoginProcessor {

    /**
     * Three instances are made when the class loads; the constructor below sets nothing, so they
     * hold no state of their own.
     */
    static LoginProcessor instanceA = new LoginProcessor();
    static LoginProcessor instanceB = new LoginProcessor();
    public static LoginProcessor instanceC = new LoginProcessor();
    public static int loginAttemptCount;

	LoginProcessor() {
	}

	/**
	 * Script handler that pops one string from the object stack and passes it to MapRegion.openUrl
	 * with false as its flag.
	 */
	static final void openLinkFromStack(ScriptState script, int dummy) {
	    // objectStackSize is decreased before the index is taken, so the slot read is computed
	    // from the new, smaller size times the constant; the string is then cast without a check.
	    String title = (String) script.objectStack[(script.objectStackSize -= 1516150619) * -1930397485];
		MapRegion.openUrl(title, false, (short) 15778);
	}

	/**
	 * Script handler that pops a world id from the int stack, resolves it through
	 * CameraMode.getSceneObject and passes the result to connectWorld.
	 */
	static final void selectWorldFromStack(ScriptState script, int dummy) throws ScriptException {
	    int worldId = script.intStack[(script.intStackSize -= 201091009) * -40654783];
		ArchiveLoader.connectWorld(CameraMode.getSceneObject(worldId, (byte) -37), true, 1648298441);
		// Set only after connectWorld returns, so if that call throws, the pending flag is not
		// raised.
		client.worldSwitchPending = true;
	}

	// Advances the login handshake by one step of its state machine.
	static final void processLoginState(int dummy) {
		// Nothing runs while the step, read through its multiplier, is 0 or 101. Every step test
		// below reads the field the same way, so a new step must be compared as the product and
		// not as the raw field.
		if (LoginState.state * -826346875 != 0 && LoginState.state * -826346875 != 101) {
			try {
				int timeout;
				// Worked values: a first try (retry count 0) in any step below 95 gets 500 ticks;
				// any retry, or step 95 and above, gets 2000. The reconnect rule below then raises
				// steps 63 and above to 6000.
				if (-830462457 * LoginState.retryCount == 0 && LoginState.state * -826346875 < 95) {
					timeout = 500;
				} else {
					timeout = 2000;
				}

				if (LoginState.reconnecting && LoginState.state * -826346875 >= 63) {
					timeout = 6000;
				}

				// && binds tighter than ||, so the tick counter advances when either group holds:
				// mode 273 with the step not 214 and the last opcode not 42, or mode 174 with the
				// last error neither 49 nor 52. Otherwise timeoutTicks is left unchanged by this
				// call.
				if (956873397 * LoginState.loginMode == 273 && 214 != -826346875 * LoginState.state
						&& LoginState.lastOpcode * 1656204487 != 42 || 174 == LoginState.loginMode * 956873397
						&& 49 != LoginState.lastError * -1617440661 && LoginState.lastError * -1617440661 != 52) {
					LoginState.timeoutTicks += 1993655645;
				}

				// On a timeout the connection is closed first. With three or more recorded retries
				// the login ends with code -5. Otherwise the mover's pending move is cancelled,
				// the tick count restarts, retryCount is changed by the same fixed amount the
				// IOException handler uses, and the step is reset.
				if (LoginState.timeoutTicks * -1571047691 > timeout) {
					LoginState.packetWriter.close(1851008017);
					if (LoginState.retryCount * -830462457 >= 3) {
						LoginState.state = 0;
						BoundedValueToggle.updateLoginValue(-5, -2094170142);
						ParticleEmitter.showRecoveryMessage(641753474);
						return;
					}

					// Both branches call cancelMove; only the byte argument differs by mode.
					if (956873397 * LoginState.loginMode == 273) {
						ClientViewport.mover.cancelMove((byte) -14);
					} else {
						ClientViewport.mover.cancelMove((byte) -16);
					}

					LoginState.timeoutTicks = 0;
					LoginState.retryCount -= 1909954633;
					LoginState.state = 784215683;
				}

				// Step 15 wraps a socket built from the mover's move index and opens packetWriter
				// on it with the mover's entityName, then sends one opening packet. The wrapSocket
				// call is the same in both modes; only the getMoveIndex argument differs.
				if (LoginState.state * -826346875 == 15) {
					if (956873397 * LoginState.loginMode == 273) {
						LoginState.packetWriter.open(NetworkSocket
								.wrapSocket(ClientViewport.mover.getMoveIndex(793820944), 15000, 1161731800),
								ClientViewport.mover.entityName, 311656273);
					} else {
						LoginState.packetWriter.open(NetworkSocket
								.wrapSocket(ClientViewport.mover.getMoveIndex(-950514244), 15000, 1161731800),
								ClientViewport.mover.entityName, 311656273);
					}

					// resetQueue runs right after open and before this step's packet is queued.
					LoginState.packetWriter.resetQueue(1251089181);
					OutgoingPacket packet = ArchiveLoader.allocatePacket(90653941);
					// On a reconnect the opening packet is length-prefixed: the opcodeA byte, a
					// zero short as a size placeholder, two fixed ints, a game-state byte in mode
					// 273 only, and then an RSA-encrypted block.
					if (LoginState.reconnecting) {
						packet.buffer.writeByte(-357820513 * LoginOpcodeType.opcodeA.code, (byte) -7);
						packet.buffer.writeShort(0, -716146815);
						// sizeStart marks the byte after the placeholder. The final
						// writeShortBackward writes position minus sizeStart, the count of bytes
						// after it; for example, sizeStart 3 and a final position of 140 give 137.
						int sizeStart = packet.buffer.position * -1980757211;
						packet.buffer.writeIntBEAlt(841, (byte) -119);
						packet.buffer.writeIntBEAlt(1, (byte) -87);
						if (956873397 * LoginState.loginMode == 273) {
							// Writes 1 when the client's game state (through its multiplier) is
							// 16, else 0. Only mode 273 includes this byte, so the packet layout
							// differs by mode.
							packet.buffer.writeByte(16 == client.gameState * 487402729 ? 1 : 0, (byte) 95);
						}
						// The RSA block gathers the world type, world id, language id, affiliate
						// id, five random ints, the client time, the config type and one random
						// value. It is then encrypted with RsaKeys and appended.
						PacketBuffer rsaBlock = RsaBlockFactory.newPacketBuffer((byte) -36);
						WorldTypeCache.writeWorldType(rsaBlock, LoginState.worldId * -2083712809);
						// RequestQueue.lastRequestTime is set here from worldId times a constant,
						// not from a clock.
						RequestQueue.lastRequestTime = 1870197230717620331L * LoginState.worldId;
						rsaBlock.writeByte(LoginState.worldId * -2083712809, (byte) 86);
						rsaBlock.writeByte(Language.currentLanguage.getId(), (byte) -66);
						rsaBlock.writeIntBEAlt(client.affiliateId * 364453011, (byte) -74);

						// Each value is Math.random() scaled by 9.9999999E7 and truncated to int,
						// so it lies from 0 to 99,999,998.
						for (int i = 0; i < 5; ++i) {
							rsaBlock.writeIntBEAlt((int) (Math.random() * 9.9999999E7D), (byte) -15);
						}

						rsaBlock.writeLongBE(-6090952833570235465L * client.clientTime);
						rsaBlock.writeByte(-550266565 * client.config.typeId, (byte) 64);
						rsaBlock.writeByte((int) (Math.random() * 9.9999999E7D), (byte) 17);
						rsaBlock.encryptRsa(RsaKeys.exponent, RsaKeys.modulusAlt, (short) 5123);
						// The copy uses rsaBlock.position as it stands after encryptRsa, so the
						// appended length is whatever encryption leaves.
						packet.buffer.writeBytes(rsaBlock.data, 0, rsaBlock.position * -1980757211, (byte) 0);
						packet.buffer.writeShortBackward(
								-1980757211 * packet.buffer.position - sizeStart, -222055012);
					} else {
						// Without a reconnect the opening packet is only the opcodeB byte.
						packet.buffer.writeByte(LoginOpcodeType.opcodeB.code * -357820513, (byte) 65);
					}

					// flushPending is called right after queuing, so the packet does not wait for
					// another flush in this step.
					LoginState.packetWriter.queuePacket(packet, (byte) 63);
					LoginState.packetWriter.flushPending(1859296236);
					LoginState.state = -851705875;
				}

				// Step 33 waits for a single response byte. Zero continues, with the next step
				// chosen by whether this is a reconnect; any other value ends the login with that
				// byte as the error code.
				if (-826346875 * LoginState.state == 33) {
					if (!LoginState.packetWriter.getSocket((byte) -9).available(1, (byte) -52)) {
						return;
					}

					LoginState.packetWriter.getSocket((byte) 43).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
							(byte) -119);
					LoginState.packetWriter.scratchBuffer.position = 0;
					int response = LoginState.packetWriter.scratchBuffer.readUnsignedByte(-2104719447);
					// Order: the error handler and updateLoginValue receive the code before the
					// connection is closed.
					if (response != 0) {
						LoginState.state = 0;
						LoginErrorHandler.handleError(response, 514211028);
						BoundedValueToggle.updateLoginValue(response, -2094170142);
						LoginState.packetWriter.close(1851008017);
						ParticleEmitter.showRecoveryMessage(-1127596841);
						return;
					}

					LoginState.packetWriter.scratchBuffer.position = 0;
					if (LoginState.reconnecting) {
						LoginState.state = -1942320247;
					} else {
						LoginState.state = 1137403050;
					}
				}

				// Step 45 reads a two-byte length and keeps it in scratchBuffer.position, so step
				// 53 knows how many bytes to wait for.
				if (45 == LoginState.state * -826346875) {
					if (!LoginState.packetWriter.getSocket((byte) 16).available(2, (byte) 108)) {
						return;
					}

					LoginState.packetWriter.getSocket((byte) -15).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 2,
							(byte) -31);
					LoginState.packetWriter.scratchBuffer.position = 0;
					// Example: the bytes 0x00 0x40 give 64 from readUnsignedShort, which is stored
					// through the position multiplier.
					LoginState.packetWriter.scratchBuffer.position = LoginState.packetWriter.scratchBuffer.readUnsignedShort((byte) -24)
							* 850991277;
					LoginState.state = 1625570801;
				}

				// Step 53 waits for the whole block and decrypts it with loginKeys, so it must run
				// before step 82 clears that array. The string read from the block, together with
				// a built call name, is handed to ClientState.beginLogin.
				if (53 == LoginState.state * -826346875) {
					if (!LoginState.packetWriter.getSocket((byte) -93).available(
							-1980757211 * LoginState.packetWriter.scratchBuffer.position, (byte) 20)) {
						return;
					}

					LoginState.packetWriter.getSocket((byte) -1).readFully(LoginState.packetWriter.scratchBuffer.data, 0,
							-1980757211 * LoginState.packetWriter.scratchBuffer.position, (byte) -122);
					LoginState.packetWriter.scratchBuffer.decryptXtea(LoginState.loginKeys, (byte) -36);
					LoginState.packetWriter.scratchBuffer.position = 0;
					// The decrypted block is read as a raw C string from offset 0, and position is
					// reset again so later reads start from 0.
					String loginText = LoginState.packetWriter.scratchBuffer.readCStringRaw(-1662431113);
					LoginState.packetWriter.scratchBuffer.position = 0;
					String callName = JsCallType.CALL_3.buildCallName((byte) 8);
					ClientState.beginLogin(loginText, true, callName, client.membersFlag, -1885428020);
					LoginState.state = 716725491;
				}

				// Step 63 reads one byte per call and advances only when it is 1. Any other byte
				// is dropped and the step repeats on the next call, until a 1 arrives or the
				// timeout fires.
				if (63 == LoginState.state * -826346875) {
					if (!LoginState.packetWriter.getSocket((byte) -44).available(1, (byte) 2)) {
						return;
					}

					LoginState.packetWriter.getSocket((byte) -56).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
							(byte) -117);
					if (1 == (LoginState.packetWriter.scratchBuffer.data[0] & 0xff)) {
						LoginState.state = 1864479298;
					}
				}

				// Step 74 needs 16 bytes. After XTEA decryption with loginKeys they are read as
				// two longs, the session token and the secondary token; loginKeys must still be
				// set, which holds only before step 82 clears it.
				if (74 == -826346875 * LoginState.state) {
					if (!LoginState.packetWriter.getSocket((byte) -69).available(16, (byte) -22)) {
						return;
					}

					LoginState.packetWriter.getSocket((byte) -26).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 16,
							(byte) -61);
					LoginState.packetWriter.scratchBuffer.position = 730958544;
					LoginState.packetWriter.scratchBuffer.decryptXtea(LoginState.loginKeys, (byte) -34);
					LoginState.packetWriter.scratchBuffer.position = 0;
					LoginState.sessionToken = LoginState.packetWriter.scratchBuffer.readLongAlt((byte) -94) * 8385976692925892423L;
					LoginState.secondaryToken = LoginState.packetWriter.scratchBuffer.readLongAlt((byte) -43) * 8648713396167386755L;
					LoginState.state = 1137403050;
				}

				// Builds and sends the main login request.
				if (82 == LoginState.state * -826346875) {
					// Step 82 builds the main login packet. Its layout has two variants, one for
					// loginMode 273 and one for any other mode, and each variant begins with an
					// opcode that depends on whether this is a reconnect.
					LoginState.packetWriter.scratchBuffer.position = 0;
					LoginState.packetWriter.resetQueue(1153588870);
					OutgoingPacket loginPacket = ArchiveLoader.allocatePacket(90653941);
					PacketBuffer out = loginPacket.buffer;
					LoginOpcodeType opcode;
					if (956873397 * LoginState.loginMode == 273) {
						if (LoginState.reconnecting) {
							opcode = LoginOpcodeType.opcodeC;
						} else {
							opcode = LoginOpcodeType.opcodeD;
						}

						out.writeByte(-357820513 * opcode.code, (byte) 61);
						out.writeShort(0, -1075186366);
						// sizeStart and encryptStart both begin right after the size placeholder.
						// On a reconnect nothing moves encryptStart, so the whole body after the
						// placeholder falls inside the XTEA range.
						int sizeStart = out.position * -1980757211;
						int encryptStart = out.position * -1980757211;
						if (!LoginState.reconnecting) {
							out.writeIntBEAlt(841, (byte) -67);
							out.writeIntBEAlt(1, (byte) -55);
							out.writeByte(16 == 487402729 * client.gameState ? 1 : 0, (byte) -92);
							encryptStart = out.position * -1980757211;
							PacketBuffer loginBlock = RenderLibraryLoader.buildLoginPacket(446421294);
							out.writeBytes(loginBlock.data, 0, loginBlock.position * -1980757211, (byte) 0);
							// encryptStart ends up past the fixed ints, the game-state byte and
							// the login block, so those bytes stay outside the XTEA range; only
							// the fields from the token flag onward are transformed.
							encryptStart = out.position * -1980757211;
							// Flag byte: 1 means no session token is stored (the token reads as
							// -1) and a name follows as a C string; 0 means the 8-byte token
							// follows. For example, a token of -1 writes 1 and then
							// LoginState.username.
							out.writeByte(-1L == LoginState.sessionToken * -1453467413436435849L ? 1 : 0, (byte) 6);
							if (LoginState.sessionToken * -1453467413436435849L == -1L) {
								out.writeCString(LoginState.username, -1054474757);
							} else {
								out.writeLongBE(LoginState.sessionToken * -1453467413436435849L);
							}
						}

						// The fields from here on are also written on reconnects: window mode, two
						// shorts, the digest value, the connection state, the username, the
						// affiliate id and a length-prefixed preferences block.
						out.writeByte(ComponentFactory.getWindowMode(-763497040), (byte) 19);
						out.writeShort(ComponentMode.defaultX * 1881245841, 397686260);
						out.writeShort(-1922042493 * CameraConstants.cameraModeA, 1897186291);
						out.writeByte(ClientState.preferences.digestSource.getValue(-1645133899), (byte) 108);
						ConnectionState.writeState(out, -670911438);
						out.writeCString(client.username, -1054474757);
						out.writeIntBEAlt(client.affiliateId * 364453011, (byte) -9);
						PacketBuffer stats = ClientState.preferences.encode(1224477411);
						// The preferences block gets a one-byte length taken from its position,
						// and its body is copied from index 0 up to that position.
						out.writeByte(stats.position * -1980757211, (byte) -65);
						out.writeBytes(stats.data, 0, stats.position * -1980757211, (byte) 0);
						// sentLoginData is set before the packet is queued, so it is already true
						// if a later write in this step throws.
						client.sentLoginData = true;
						// extraData wraps the array returned by acquire and writeTo fills it. The
						// whole array length is appended, not a length taken from a position.
						PacketBuffer extraData = new PacketBuffer(ResourceKind2.sessionInfo.acquire(-1981343268));
						ResourceKind2.sessionInfo.writeTo(extraData, (byte) 115);
						out.writeBytes(extraData.data, 0, extraData.data.length, (byte) 0);
						out.writeIntBEAlt(-732402389 * client.clientWidth, (byte) -32);
						out.writeIntBEAlt(-664881731 * client.displayWidth, (byte) -1);
						out.writeIntBEAlt(-1984318427 * client.displayHeight, (byte) -16);
						out.writeCString(LoadingScreen2.bootString, -1054474757);
						// A presence byte comes before the optional suffix: 0 with nothing after
						// it when accountSuffix is null, otherwise 1 followed by the string.
						out.writeByte(null == client.accountSuffix ? 0 : 1, (byte) -23);
						if (null != client.accountSuffix) {
							out.writeCString(client.accountSuffix, -1054474757);
						}

						out.writeByte(client.autoLogin ? 1 : 0, (byte) 55);
						out.writeByte(client.rememberLogin ? 1 : 0, (byte) 77);
						// Only the lowest bit of displayOptions is sent, so this byte is 0 or 1.
						out.writeByte(1 & client.displayOptions * 1803952903, (byte) -17);
						out.writeIntBEAlt(-1979298953 * client.loginSlot, (byte) -34);
						out.writeCString(client.password, -1054474757);
						// Writes 1 unless chatMover exists and has the same entity id as the
						// viewport mover; the viewport mover's id is then written twice.
						out.writeByte(!(ChatStateHolder.chatMover != null
								&& ChatStateHolder.chatMover.entityId * -12846323 == ClientViewport.mover.entityId * -12846323) ? 1 : 0, (byte) 62);
						out.writeShort(-12846323 * ClientViewport.mover.entityId, 1072546502);
						out.writeShort(-12846323 * ClientViewport.mover.entityId, 1445317179);
						LoginStateSerializer.writeLoginInfo(out, (byte) -74);
						// The XTEA range runs from encryptStart to the current position, so this
						// call must follow the last field and come before the length is written.
						out.decryptXteaRange2(LoginState.loginKeys, encryptStart,
								-1980757211 * out.position, (byte) -16);
						out.writeShortBackward(
								-1980757211 * out.position - sizeStart, -998228827);
					} else {
						// The other mode uses opcodeE for fresh logins and a different field
						// order: the config type and language come first, there is no game-state
						// byte, and the affiliate id follows the boot string.
						if (LoginState.reconnecting) {
							opcode = LoginOpcodeType.opcodeC;
						} else {
							opcode = LoginOpcodeType.opcodeE;
						}

						out.writeByte(-357820513 * opcode.code, (byte) 21);
						out.writeShort(0, 1285546517);
						// As in the mode-273 branch, on a reconnect encryptStart stays right after
						// the placeholder.
						int sizeStart = -1980757211 * out.position;
						int encryptStart = out.position * -1980757211;
						if (!LoginState.reconnecting) {
							out.writeIntBEAlt(841, (byte) -84);
							out.writeIntBEAlt(1, (byte) -80);
							PacketBuffer loginBlock = RenderLibraryLoader.buildLoginPacket(446421294);
							out.writeBytes(loginBlock.data, 0, loginBlock.position * -1980757211, (byte) 0);
							encryptStart = -1980757211 * out.position;
							// Same flag rule as the mode-273 branch: 1 and a name when the token
							// reads as -1, otherwise 0 and the 8-byte token.
							out.writeByte(-1453467413436435849L * LoginState.sessionToken == -1L ? 1 : 0, (byte) -86);
							if (LoginState.sessionToken * -1453467413436435849L == -1L) {
								out.writeCString(LoginState.username, -1054474757);
							} else {
								out.writeLongBE(LoginState.sessionToken * -1453467413436435849L);
							}
						}

						out.writeByte(client.config.typeId * -550266565, (byte) 19);
						out.writeByte(Language.currentLanguage.getId(), (byte) 18);
						out.writeByte(ComponentFactory.getWindowMode(-763497040), (byte) 100);
						out.writeShort(1881245841 * ComponentMode.defaultX, -1124687244);
						out.writeShort(-1922042493 * CameraConstants.cameraModeA, 238053899);
						out.writeByte(ClientState.preferences.digestSource.getValue(-1982437592), (byte) -41);
						ConnectionState.writeState(out, -39122050);
						out.writeCString(client.username, -1054474757);
						PacketBuffer stats = ClientState.preferences.encode(1224477411);
						out.writeByte(stats.position * -1980757211, (byte) 26);
						out.writeBytes(stats.data, 0, -1980757211 * stats.position, (byte) 0);
						PacketBuffer extraData = new PacketBuffer(ResourceKind2.sessionInfo.acquire(-1981343268));
						ResourceKind2.sessionInfo.writeTo(extraData, (byte) 98);
						out.writeBytes(extraData.data, 0, extraData.data.length, (byte) 0);
						out.writeIntBEAlt(-732402389 * client.clientWidth, (byte) -81);
						out.writeCString(LoadingScreen2.bootString, -1054474757);
						out.writeIntBEAlt(client.affiliateId * 364453011, (byte) -123);
						out.writeIntBEAlt(-1979298953 * client.loginSlot, (byte) -23);
						out.writeCString(client.password, -1054474757);
						out.writeByte(1 & client.displayOptions * 1803952903, (byte) -26);
						LoginStateSerializer.writeLoginInfo(out, (byte) -99);
						out.decryptXteaRange2(LoginState.loginKeys, encryptStart,
								out.position * -1980757211, (byte) -44);
						out.writeShortBackward(
								out.position * -1980757211 - sizeStart, -1193697132);
					}

					// Once the packet is sent, the cipher state changes. keyProvider is built from
					// the keys as they were sent, the first four keys then have 50 added,
					// secondaryKeys is built from the result and installed on scratchBuffer, and
					// loginKeys is cleared.
					LoginState.packetWriter.queuePacket(loginPacket, (byte) 82);
					LoginState.packetWriter.flushPending(1859296236);
					LoginState.packetWriter.keyProvider = new KeyProvider(LoginState.loginKeys);

					for (int i = 0; i < 4; ++i) {
						LoginState.loginKeys[i] += 50;
					}

					LoginState.packetWriter.secondaryKeys = new KeyProvider(LoginState.loginKeys);
					new KeyProvider(LoginState.loginKeys);
					LoginState.packetWriter.scratchBuffer.setKeyProvider(LoginState.packetWriter.secondaryKeys, 547837075);
					// After this line, steps 53 and 74 and this step cannot decrypt or encrypt
					// with loginKeys until the array is assigned again.
					LoginState.loginKeys = null;
					LoginState.state = 2103387795;
				}

				// Step 95 reads the login reply byte and dispatches on it. Some replies only
				// change the step and fall through to the tests below in the same call; others
				// return at once.
				if (95 == LoginState.state * -826346875) {
					if (!LoginState.packetWriter.getSocket((byte) 66).available(1, (byte) 92)) {
						return;
					}

					LoginState.packetWriter.getSocket((byte) 3).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
							(byte) -93);
					int response = LoginState.packetWriter.scratchBuffer.readUnsignedByte(-1414136168);
					LoginState.packetWriter.scratchBuffer.position = 0;
					// Replies 21, 52, 2, 15 and 53 only change the step, so a matching step test
					// further down may run in this same call.
					if (21 == response) {
						LoginState.state = -259610011;
					} else if (response == 1) {
						LoginState.state = 1558080609;
						BoundedValueToggle.updateLoginValue(response, -2094170142);
						return;
					} else {
						if (52 == response) {
							// Reply 52 is stored in Digest.stepCode before the step changes.
							Digest.stepCode = response * -1933089441;
							LoginState.state = -1303435705;
						} else if (response == 2) {
							// A reply of 2 while cancelAllowed is set is used up once: the flag is
							// cleared and the step reset, so a later 2 proceeds normally.
							if (LoginState.cancelAllowed) {
								LoginState.cancelAllowed = false;
								LoginState.state = 784215683;
								return;
							}

							// In mode 273 storage is reset before the next step; the other mode
							// skips the reset.
							if (273 == LoginState.loginMode * 956873397) {
								StorageRegistry.storage.resetAll(1467319631);
								LoginState.state = 810302847;
							} else {
								LoginState.state = -384239638;
							}
						} else if (response == 15) {
							// idleTicks gets a fixed stored value here. Step 206 tests idleTicks
							// to decide whether it must first read a two-byte length, so this
							// assignment and that test go together.
							LoginState.packetWriter.idleTicks = -2028861886;
							LoginState.state = -1542344202;
						} else {
							// Reply 23 retries like a timeout while fewer than three retries are
							// recorded; once three are recorded it falls through to the generic
							// error path below.
							if (response == 23 && LoginState.retryCount * -830462457 < 3) {
								LoginState.timeoutTicks = 0;
								LoginState.retryCount -= 1909954633;
								LoginState.state = 784215683;
								LoginState.packetWriter.close(1851008017);
								return;
							}

							if (42 == response) {
								LoginState.state = 2025546846;
								BoundedValueToggle.updateLoginValue(response, -2094170142);
								return;
							}

							// In mode 174, a reply of 49 outside game state 9 is reported unless
							// the last error was 52. The step is left unchanged, so the next call
							// reads another reply byte in step 95.
							if (174 == 956873397 * LoginState.loginMode && response == 49
									&& 9 != client.gameState * 487402729) {
								if (LoginState.lastError * -1617440661 != 52) {
									BoundedValueToggle.updateLoginValue(response, -2094170142);
								}

								return;
							}

							// Reply 35 on a selectable world with a known worldId (not -1)
							// switches to reconnect mode. Because the test requires reconnecting
							// to be false, a second 35 falls through to the generic error path.
							if (LoginState.worldSelectable && !LoginState.reconnecting
									&& -1 != LoginState.worldId * -2083712809 && response == 35) {
								LoginState.reconnecting = true;
								LoginState.timeoutTicks = 0;
								LoginState.state = 784215683;
								LoginState.packetWriter.close(1851008017);
								return;
							}

							// Any reply not handled above, other than 53, ends the login with that
							// reply as the error code.
							if (response != 53) {
								LoginState.state = 0;
								BoundedValueToggle.updateLoginValue(response, -2094170142);
								LoginState.packetWriter.close(1851008017);
								ParticleEmitter.showRecoveryMessage(-319511556);
								return;
							}

							LoginState.state = 1173840971;
						}
					}
				}

				// Steps 121, 214, 247, 192, 227 and 236 form an else-if chain, so at most one of
				// them runs per call; the final else holds the remaining steps as separate tests.
				// Step 121 stores its byte as serverFlag and ends the login with code 21.
				if (121 == -826346875 * LoginState.state) {
					if (LoginState.packetWriter.getSocket((byte) -36).available(1, (byte) -34)) {
						LoginState.packetWriter.getSocket((byte) -63).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
								(byte) -43);
						int value = LoginState.packetWriter.scratchBuffer.data[0] & 0xff;
						LoginState.serverFlag = -630130842 * value;
						LoginState.state = 0;
						BoundedValueToggle.updateLoginValue(21, -2094170142);
						LoginState.packetWriter.close(1851008017);
						ParticleEmitter.showRecoveryMessage(808941338);
					}
				} else if (214 == -826346875 * LoginState.state) {
					// Step 214 reads a big-endian length; for example, the bytes 0x01 0x2C give (1
					// << 8) + 44 = 300, which is stored in packetSize before the step changes.
					if (LoginState.packetWriter.getSocket((byte) -55).available(2, (byte) 59)) {
						LoginState.packetWriter.getSocket((byte) 102).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 2,
								(byte) -6);
						LoginState.packetSize = 1800813003
								* (((LoginState.packetWriter.scratchBuffer.data[0] & 0xff) << 8)
										+ (LoginState.packetWriter.scratchBuffer.data[1] & 0xff));
						LoginState.state = 2103387795;
					}
				} else if (-826346875 * LoginState.state == 247) {
					// Step 247 keeps a four-byte int as serverSeed and ends the login with code
					// 53.
					if (LoginState.packetWriter.getSocket((byte) 70).available(4, (byte) -21)) {
						LoginState.packetWriter.getSocket((byte) 32).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 4,
								(byte) -17);
						LoginState.serverSeed = LoginState.packetWriter.scratchBuffer.readInt((byte) -71) * 437586169;
						LoginState.packetWriter.scratchBuffer.position = 0;
						LoginState.state = 0;
						BoundedValueToggle.updateLoginValue(53, -2094170142);
						LoginState.packetWriter.close(1851008017);
						ParticleEmitter.showRecoveryMessage(1121190499);
					}
				} else if (LoginState.state * -826346875 == 192) {
					// Step 192 reads as many bytes as stepCode asks for: 29 needs one byte, and 45
					// needs three (one byte, then a big-endian short). Any other code throws
					// IllegalStateException, which the IOException handler does not catch, so it
					// leaves this method.
					if (29 == Digest.stepCode * -1090898273) {
						if (!LoginState.packetWriter.getSocket((byte) -50).available(1, (byte) -62)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) -78).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
								(byte) -46);
						LoginState.payloadSizeA = 6645881 * (LoginState.packetWriter.scratchBuffer.data[0] & 0xff);
					} else {
						if (Digest.stepCode * -1090898273 != 45) {
							throw new IllegalStateException();
						}

						if (!LoginState.packetWriter.getSocket((byte) 42).available(3, (byte) 28)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) 71).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 3,
								(byte) -78);
						LoginState.payloadSizeA = 6645881 * (LoginState.packetWriter.scratchBuffer.data[0] & 0xff);
						LoginState.payloadSizeB = -1787585335
								* (((LoginState.packetWriter.scratchBuffer.data[1] & 0xff) << 8)
										+ (LoginState.packetWriter.scratchBuffer.data[2] & 0xff));
					}

					// After either read, the login ends with stepCode as its error. In a game
					// state that isSpecialType accepts, client state is also reset and stepCode is
					// recorded in lastOpcode, which the tick rule at the top compares with 42.
					LoginState.state = 0;
					BoundedValueToggle.updateLoginValue(-1090898273 * Digest.stepCode, -2094170142);
					LoginState.packetWriter.close(1851008017);
					ParticleEmitter.showRecoveryMessage(-1915796430);
					if (PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, -995924167)) {
						ParamReader.resetClientState(true, 1982662842);
						LoginState.lastOpcode = Digest.stepCode * 1271258985;
					}
				} else if (LoginState.state * -826346875 == 227) {
					// Step 227 reads a two-byte length into FileBuffer.sharedCounter for step 236.
					if (LoginState.packetWriter.getSocket((byte) 6).available(2, (byte) -80)) {
						LoginState.packetWriter.getSocket((byte) 108).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 2,
								(byte) -96);
						LoginState.packetWriter.scratchBuffer.position = 0;
						FileBuffer.sharedCounter = LoginState.packetWriter.scratchBuffer.readUnsignedShort((byte) -112)
								* 695841311;
						LoginState.packetWriter.scratchBuffer.position = 0;
						LoginState.state = 26087164;
					}
				} else if (-826346875 * LoginState.state == 236) {
					if (LoginState.packetWriter.getSocket((byte) 37).available(
							FileBuffer.sharedCounter * 745359839, (byte) 23)) {
						LoginState.packetWriter.getSocket((byte) 5).readFully(LoginState.packetWriter.scratchBuffer.data, 0,
								FileBuffer.sharedCounter * 745359839, (byte) -52);
						LoginState.packetWriter.scratchBuffer.position = 0;
						// raw is one byte longer than the payload, and Java fills new arrays with
						// zeros. So if readKeyedBytes writes only the requested count, readCString
						// finds a zero after the copied bytes.
						byte[] raw = new byte[FileBuffer.sharedCounter * 745359839 + 1];
						LoginState.packetWriter.scratchBuffer
								.readKeyedBytes(raw, 0, 745359839 * FileBuffer.sharedCounter, 1325819689);
						LoginState.packetWriter.scratchBuffer.position = 0;
						PacketBuffer reader = new PacketBuffer(raw);
						String text = reader.readCString((byte) 63);
						ServerLinker.connectWithName(text, true, client.membersFlag, (byte) -1);
						BoundedValueToggle.updateLoginValue(Digest.stepCode * -1090898273, -2094170142);
						// Mode 174 outside game state 9 keeps the connection and moves on;
						// otherwise the login ends here after the update.
						if (174 == LoginState.loginMode * 956873397 && client.gameState * 487402729 != 9) {
							LoginState.state = 2103387795;
						} else {
							LoginState.state = 0;
							LoginState.packetWriter.close(1851008017);
							ParticleEmitter.showRecoveryMessage(-1174025291);
						}
					}
				} else {
					// Step 251 reads a two-byte length into packetWriter.idleTicks; steps 261, 161
					// and 206 use that field as the number of bytes to read.
					if (251 == -826346875 * LoginState.state) {
						if (!LoginState.packetWriter.getSocket((byte) 33).available(2, (byte) 24)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) -30).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 2,
								(byte) -24);
						LoginState.packetWriter.scratchBuffer.position = 0;
						LoginState.packetWriter.idleTicks = LoginState.packetWriter.scratchBuffer.readUnsignedShort((byte) -31)
								* 1014430943;
						LoginState.state = -98542463;
					}

					// Step 261 waits for the full block. Its first byte says whether a
					// confirmation reply is sent, and the rest is a run of entries read until
					// position reaches the block length.
					if (LoginState.state * -826346875 == 261) {
						if (!LoginState.packetWriter.getSocket((byte) 74).available(
								LoginState.packetWriter.idleTicks * -910967009, (byte) -13)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) 83).readFully(LoginState.packetWriter.scratchBuffer.data, 0,
								-910967009 * LoginState.packetWriter.idleTicks, (byte) -20);
						LoginState.packetWriter.scratchBuffer.position = 0;
						boolean confirm = LoginState.packetWriter.scratchBuffer.readUnsignedByte(-1463469958) == 1;

						// Each entry is decoded by entryCodec and stored under its index. The loop
						// ends only because readEntry advances position; a block holding just the
						// flag byte stores nothing.
						while (true) {
							if (LoginState.packetWriter.scratchBuffer.position * -1980757211 >= LoginState.packetWriter.idleTicks
									* -910967009) {
								// With confirm set, the single-byte opcodeF reply is queued and
								// flushed before the step changes.
								if (confirm) {
									OutgoingPacket reply = ArchiveLoader.allocatePacket(90653941);
									PacketBuffer out = reply.buffer;
									out.writeByte(LoginOpcodeType.opcodeF.code * -357820513, (byte) 6);
									LoginState.packetWriter.queuePacket(reply, (byte) 117);
									LoginState.packetWriter.flushPending(1859296236);
									LoginState.state = -1713762507;
								} else {
									LoginState.state = 810302847;
								}
								break;
							}

							PendingMessage message = TerrainUtil.entryCodec.readEntry(LoginState.packetWriter.scratchBuffer, 1094854854);
							StorageRegistry.storage.store
									.storeObject(message.index * -377780785, message.value, (byte) 69);
						}
					}

					// Step 137 handles one code byte. Code 2 continues; 29 or 45 is kept in
					// stepCode for the step that reads its extra bytes; anything else ends the
					// login, with the same client reset as step 192 in special game states.
					if (LoginState.state * -826346875 == 137) {
						if (!LoginState.packetWriter.getSocket((byte) 23).available(1, (byte) 31)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) -20).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
								(byte) 6);
						int code = LoginState.packetWriter.scratchBuffer.data[0] & 0xff;
						if (2 != code) {
							if (29 != code && code != 45) {
								LoginState.state = 0;
								BoundedValueToggle.updateLoginValue(code, -2094170142);
								LoginState.packetWriter.close(1851008017);
								ParticleEmitter.showRecoveryMessage(1714746457);
								if (PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, -1567140604)) {
									ParamReader.resetClientState(true, 1803919530);
									LoginState.lastOpcode = 1177638135 * code;
								}

								return;
							}

							Digest.stepCode = -1933089441 * code;
							LoginState.state = -269960768;
							return;
						}

						LoginState.state = -384239638;
					}

					// Step 146 reads a one-byte length, so step 154's block is at most 255 bytes.
					if (146 == LoginState.state * -826346875) {
						if (!LoginState.packetWriter.getSocket((byte) 80).available(1, (byte) -31)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) -4).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 1,
								(byte) -3);
						EventChannel.nextId = (LoginState.packetWriter.scratchBuffer.data[0] & 0xff) * 1428313927;
						LoginState.state = -1111315886;
					}

					// Step 154 parses the account block, whose layout depends on the mode. Both
					// layouts start with readPlayerFlag, the member rank and the combo level, and
					// the reads must keep this exact order.
					if (-826346875 * LoginState.state == 154) {
						KeyedPacket buffer = LoginState.packetWriter.scratchBuffer;
						if (956873397 * LoginState.loginMode == 273) {
							if (!LoginState.packetWriter.getSocket((byte) -5).available(
									EventChannel.nextId * 335422071, (byte) 9)) {
								return;
							}

							LoginState.packetWriter.getSocket((byte) 23).readFully(buffer.data, 0,
									EventChannel.nextId * 335422071, (byte) -120);
							buffer.position = 0;
							CameraOptions.readPlayerFlag(buffer, -959236368);
							// The rank and combo level are single unsigned bytes (0 to 255). Each
							// boolean after them is true only for the byte value 1, so a 2 reads
							// as false.
							client.memberRank = -1468280791 * buffer.readUnsignedByte(-1418714276);
							client.comboLevel = -461000499 * buffer.readUnsignedByte(-1138320236);
							client.showZap = 1 == buffer.readUnsignedByte(-1446045180);
							client.flagB = 1 == buffer.readUnsignedByte(-1717797013);
							client.hideUnzap = 1 == buffer.readUnsignedByte(-912174126);
							client.flagD = 1 == buffer.readUnsignedByte(-1750382664);
							client.localPlayerIndex = buffer.readUnsignedShort((byte) -68) * 6323407;
							client.forceZap = 1 == buffer.readUnsignedByte(-986613974);
							// readMedium takes three bytes here, between the two single-byte
							// flags.
							BoundedValueSub28.pendingCount = buffer.readMedium(-1644078850) * 818727607;
							client.notifyFlag = 1 == buffer.readUnsignedByte(-677104074);
							SessionStringHolder.sessionString = buffer.readCString((byte) 27);
							// clockOffset is the long from the block minus the local clock; for
							// example, 10,000 from the server and 9,200 locally give 800 before
							// the multiplier is applied.
							CameraTarget.clockOffset = (buffer.readLong2(-1953978757)
									- ClockUtils.nowMillisWithSeed(1917374373)) * -9147674206071651895L;
							// notifyFlag is pushed into four separate stores, so any further store
							// that must follow it needs its own call here.
							client.sceneLoader.getLocStore(-813982884).setFlagState(client.notifyFlag, -876627917);
							WindowCloser.storeList.setFlagState(client.notifyFlag, -561419700);
							CacheHolder.itemDefinitions.setFlagAndClear(client.notifyFlag, 1849744021);
							((CachedComponent) ((DefinitionTable) NpcTypes.loader).backend).setFlag(client.notifyFlag, (short) 0);
						} else {
							if (!LoginState.packetWriter.getSocket((byte) 79).available(
									EventChannel.nextId * 335422071, (byte) -79)) {
								return;
							}

							LoginState.packetWriter.getSocket((byte) -106).readFully(buffer.data, 0,
									335422071 * EventChannel.nextId, (byte) -122);
							buffer.position = 0;
							CameraOptions.readPlayerFlag(buffer, -959236368);
							client.memberRank = -1468280791 * buffer.readUnsignedByte(-1706365285);
							client.comboLevel = -461000499 * buffer.readUnsignedByte(-2027205577);
							client.showZap = 1 == buffer.readUnsignedByte(-948393516);
							BoundedValueSub28.pendingCount = buffer.readMedium(-1206163711) * 818727607;
							LocalPlayerHolder.localPlayer.statusByte = (byte) buffer.readUnsignedByte(-1827626900);
							client.flagB = 1 == buffer.readUnsignedByte(-1398995703);
							client.hideUnzap = 1 == buffer.readUnsignedByte(-787121902);
							// In this layout the offset also subtracts a second long read from the
							// block: timestamp minus local time minus that long.
							Cp1252Utils.timestamp = buffer.readLongAlt((byte) -4) * -8383301152840435207L;
							CameraTarget.clockOffset = (966320954444527689L * Cp1252Utils.timestamp
									- ClockUtils.nowMillisWithSeed(1667125581) - buffer.readLong((byte) 100))
									* -9147674206071651895L;
							// One flags byte packs two booleans, bit 0 into forceZap and bit 1
							// into secondaryFlag; for example, 3 sets both and 2 sets only the
							// second.
							int flags = buffer.readUnsignedByte(-1999699513);
							client.forceZap = (flags & 1) != 0;
							TrackedSkill.secondaryFlag = (flags & 2) != 0;
							MouseStateHolder.sessionTick = buffer.readInt((byte) -110) * -835251299;
							Effect.counter = buffer.readInt((byte) -24) * 513242705;
							SettingFlag.sharedValue = buffer.readUnsignedShort((byte) -7) * 2050728935;
							PathWalker.pathFlag = buffer.readUnsignedShort((byte) -70) * 597043045;
							LoginSettingB.settingA = buffer.readUnsignedShort((byte) -84) * -1948212175;
							ContentType.counter = buffer.readInt((byte) -106) * -2080428695;
							// A HostNameResolver is built from the counter just read and started
							// on its own thread, so it runs while this method continues.
							ChatInput.hostResolver = new HostNameResolver(-1733020967 * ContentType.counter);
							new Thread(ChatInput.hostResolver).start();
							CodecC.codecFlag = buffer.readUnsignedByte(-1382380613) * 1604582829;
							KeyboardDevice.constantA = buffer.readUnsignedShort((byte) -52) * 587232383;
							ResourceLoader.loadCount = buffer.readUnsignedShort((byte) -25) * -1434563527;
							EntityDefinition2.sharedFlag = 1 == buffer.readUnsignedByte(-954063205);
							Player player = LocalPlayerHolder.localPlayer;
							// The same name string is assigned to errorText, displayName and name.
							String name = buffer.readCStringRaw(-1669893770);
							LibraryLoadException.errorText = name;
							player.displayName = name;
							player.name = name;
							ScreenRegion.pendingCount = buffer.readUnsignedByte(-814081139) * 577655815;
							InstanceTracker.instanceCount = buffer.readInt((byte) -75) * -1192055913;
							ChatStateHolder.chatMover = new EntityMover(false);
							ChatStateHolder.chatMover.entityId = buffer.readUnsignedShort((byte) -49) * 1186417605;
							// A read id of 65535 is replaced by a fixed stored value rather than
							// kept.
							if (-12846323 * ChatStateHolder.chatMover.entityId == 65535) {
								ChatStateHolder.chatMover.entityId = -1186417605;
							}

							ChatStateHolder.chatMover.entityName = buffer.readCStringRaw(-1568948959);
							// The offsets are derived linearly from the entity id unless the mode
							// equals modeA.
							if (MenuTargetType.modeA != CalendarCache.modeD) {
								ChatStateHolder.chatMover.offsetX = ChatStateHolder.chatMover.entityId * 841564813
										- 1409549248;
								ChatStateHolder.chatMover.offsetY = -313962689 * ChatStateHolder.chatMover.entityId
										- 118433936;
							}

							// The selected option is sent only when the mode is not modeB, the
							// mover is reachable, and either the mode is not modeC or memberRank
							// is below 2.
							if (CalendarCache.modeD != MenuTargetType.modeB && (MenuTargetType.modeC != CalendarCache.modeD
									|| client.memberRank * 1925762073 < 2) && ClientViewport.mover
											.isReachable(ClientViewport.mover, 1183777823)) {
								PingService.sendSelectedOption(-1671216301);
							}
						}

						// && binds before ||, so zap runs when showZap is set without hideUnzap,
						// or whenever forceZap is set; otherwise unzap runs. A failed unzap is
						// ignored. A failed zap opens a document relative to the applet's code
						// base, but only when debugEnabled is set, and errors from that are
						// ignored too.
						if (client.showZap && !client.hideUnzap || client.forceZap) {
							try {
								JavaScriptBridge.callJavaScriptNoArgs(DefinitionCopyMode.applet, "zap",
										-2109113561);
							} catch (Throwable t) {
								if (client.debugEnabled) {
									try {
										DefinitionCopyMode.applet.getAppletContext()
												.showDocument(new URL(DefinitionCopyMode.applet.getCodeBase(), "blank.ws"),
														"tbi");
									} catch (Exception ignored) {
									}
								}
							}
						} else {
							try {
								JavaScriptBridge.callJavaScriptNoArgs(DefinitionCopyMode.applet, "unzap",
										323421093);
							} catch (Throwable ignored) {
							}
						}

						if (MenuTargetType.modeA == CalendarCache.modeD) {
							JsCallType.CALL_4.invokeSafely(-186167253);
						}

						// Outside mode 273 the login finishes here: the step goes to 0, code 2 is
						// reported, temporary state is flushed, game state 5 is set and
						// currentState is cleared. Mode 273 goes on to read one more header.
						if (LoginState.loginMode * 956873397 != 273) {
							LoginState.state = 0;
							BoundedValueToggle.updateLoginValue(2, -2094170142);
							BlockStore.flushTemporaryState(1999410731);
							GameSettingsDefinition.setGameState(5, -2044693295);
							LoginState.packetWriter.currentState = null;
							return;
						}

						LoginState.state = 1547729852;
					}

					// Step 172 reads a three-byte header into the start of scratchBuffer for step
					// 187.
					if (LoginState.state * -826346875 == 172) {
						if (!LoginState.packetWriter.getSocket((byte) 43).available(3, (byte) 23)) {
							return;
						}

						LoginState.packetWriter.getSocket((byte) -17).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 3,
								(byte) -75);
						LoginState.state = -1963021761;
					}

					if (LoginState.state * -826346875 == 187) {
						KeyedPacket buffer = LoginState.packetWriter.scratchBuffer;
						buffer.position = 0;
						// If the first value is marked large, one more byte is read into offset 3.
						// The header then gives an index into PacketWriter.allStates and a
						// two-byte length stored in idleTicks; an index past the array throws
						// ArrayIndexOutOfBoundsException, which the IOException handler does not
						// catch.
						if (buffer.hasLargeNextValue((byte) -78)) {
							if (!LoginState.packetWriter.getSocket((byte) 26).available(1, (byte) 56)) {
								return;
							}

							LoginState.packetWriter.getSocket((byte) 95).readFully(buffer.data, 3, 1, (byte) -12);
						}

						LoginState.packetWriter.currentState = PacketWriter.allStates(1456412041)[buffer.readSmart(-1600181711)];
						LoginState.packetWriter.idleTicks = buffer.readUnsignedShort((byte) -59) * 1014430943;
						LoginState.state = 399976045;
					}

					// Step 161 finishes mode 273. After the block is read, the step is 0 and code
					// 2 is reported, and reportBuffer consumes a leading part. The remainder is
					// copied into its own KeyedPacket and handed to sceneLoader with policy B when
					// currentState is CONNECTED, else policy A.
					if (-826346875 * LoginState.state == 161) {
						if (LoginState.packetWriter.getSocket((byte) 89).available(
								-910967009 * LoginState.packetWriter.idleTicks, (byte) -63)) {
							LoginState.packetWriter.getSocket((byte) -24).readFully(LoginState.packetWriter.scratchBuffer.data, 0,
									-910967009 * LoginState.packetWriter.idleTicks, (byte) -73);
							LoginState.packetWriter.scratchBuffer.position = 0;
							int size = LoginState.packetWriter.idleTicks * -910967009;
							LoginState.state = 0;
							BoundedValueToggle.updateLoginValue(2, -2094170142);
							GameStateFlag.resetGameState(-1912518016);
							ErrorReporter.reportBuffer(LoginState.packetWriter.scratchBuffer, (byte) 78);
							// Example: with size 500 and reportBuffer leaving position at 120, 380
							// bytes are copied, and position is then advanced by those 380.
							int remaining = size - LoginState.packetWriter.scratchBuffer.position * -1980757211;
							KeyedPacket payload = new KeyedPacket(remaining);
							System.arraycopy(LoginState.packetWriter.scratchBuffer.data,
									-1980757211 * LoginState.packetWriter.scratchBuffer.position, payload.data, 0, remaining);
							LoginState.packetWriter.scratchBuffer.position += remaining * 850991277;
							if (LoginState.packetWriter.currentState == ConnectionState.CONNECTED) {
								client.sceneLoader.handleUpdate(new PathWalker(InputPolicy.enabledPolicyB, payload),
										(byte) -81);
							} else {
								client.sceneLoader.handleUpdate(new PathWalker(InputPolicy.enabledPolicyA, payload),
										(byte) -99);
							}

							// Every byte must be consumed: if position does not end at size, a
							// RuntimeException carrying both numbers is thrown, and it escapes the
							// IOException handler.
							if (LoginState.packetWriter.scratchBuffer.position * -1980757211 != size) {
								throw new RuntimeException(
										LoginState.packetWriter.scratchBuffer.position * -1980757211 + " " + size);
							}

							LoginState.packetWriter.currentState = null;
						}
					} else if (206 == LoginState.state * -826346875) {
						// Step 206 may need its length first: when idleTicks reads as -2, a
						// two-byte length is read and stored before the block.
						if (LoginState.packetWriter.idleTicks * -910967009 == -2) {
							if (!LoginState.packetWriter.getSocket((byte) 37).available(2, (byte) 94)) {
								return;
							}

							LoginState.packetWriter.getSocket((byte) -64).readFully(LoginState.packetWriter.scratchBuffer.data, 0, 2,
									(byte) -109);
							LoginState.packetWriter.scratchBuffer.position = 0;
							LoginState.packetWriter.idleTicks = LoginState.packetWriter.scratchBuffer.readUnsignedShort((byte) -55)
									* 1014430943;
						}

						if (LoginState.packetWriter.getSocket((byte) 11).available(LoginState.packetWriter.idleTicks
								* -910967009, (byte) 15)) {
							LoginState.packetWriter.getSocket((byte) -17).readFully(LoginState.packetWriter.scratchBuffer.data, 0,
									LoginState.packetWriter.idleTicks * -910967009, (byte) -94);
							LoginState.packetWriter.scratchBuffer.position = 0;
							int size = LoginState.packetWriter.idleTicks * -910967009;
							LoginState.state = 0;
							// Finishes with code 15; here reportBuffer alone must consume the
							// whole block, with the same RuntimeException on a mismatch.
							BoundedValueToggle.updateLoginValue(15, -2094170142);
							GameStateFlag.resetGameState(-692415945);
							ErrorReporter.reportBuffer(LoginState.packetWriter.scratchBuffer, (byte) 69);
							if (size != LoginState.packetWriter.scratchBuffer.position * -1980757211) {
								throw new RuntimeException(
										-1980757211 * LoginState.packetWriter.scratchBuffer.position + " " + size);
							}

							LoginState.packetWriter.currentState = null;
						}
					}
				}
			} catch (IOException e) {
				// Any IOException from a step closes the connection. With fewer than three
				// recorded retries it cancels the mover's move, restarts the tick count and resets
				// the step; with three or more it ends the login with code -4.
				LoginState.packetWriter.close(1851008017);
				if (-830462457 * LoginState.retryCount < 3) {
					if (956873397 * LoginState.loginMode == 273) {
						ClientViewport.mover.cancelMove((byte) -51);
					} else {
						ClientViewport.mover.cancelMove((byte) -91);
					}

					LoginState.timeoutTicks = 0;
					LoginState.retryCount -= 1909954633;
					LoginState.state = 784215683;
				} else {
					LoginState.state = 0;
					BoundedValueToggle.updateLoginValue(-4, -2094170142);
					ParticleEmitter.showRecoveryMessage(482750204);
				}
			}
		}
	}

	/**
	 * Returns a new array on each call, holding 42 constants in a fixed order that does not follow
	 * their numbers. Code that indexes into the result depends on this order, so reordering the
	 * entries changes what every index returns.
	 */
	public static NamedConstant[] getAllConstants(int dummy) {
		return new NamedConstant[] { NamedConstant.constant23, NamedConstant.constant34, NamedConstant.constant15,
				NamedConstant.constant13, NamedConstant.constant30, NamedConstant.constant8, NamedConstant.constant35,
				NamedConstant.constant12, NamedConstant.constant31, NamedConstant.constant16, NamedConstant.constant9,
				NamedConstant.constant33, NamedConstant.constant6, NamedConstant.constant38, NamedConstant.constant11,
				NamedConstant.constant37, NamedConstant.constant25, NamedConstant.constant29, NamedConstant.constant27,
				NamedConstant.constant10, NamedConstant.constant7, NamedConstant.constant20, NamedConstant.constant4,
				NamedConstant.constant41, NamedConstant.constant26, NamedConstant.constant14, NamedConstant.constant5,
				NamedConstant.constant17, NamedConstant.constant1, NamedConstant.constant2, NamedConstant.constant40,
				NamedConstant.constant3, NamedConstant.constant28, NamedConstant.constant22, NamedConstant.constant42,
				NamedConstant.constant36, NamedConstant.constant18, NamedConstant.constant24, NamedConstant.constant21,
				NamedConstant.constant39, NamedConstant.constant32, NamedConstant.constant43 };
	}

	/**
	 * Script handler that picks the secondary cursor when useSecondaryCursor is set, else the
	 * primary one, and runs a location query for the script on that cursor's definition.
	 */
	static final void runComponentScript(ScriptState script, int dummy) {
		LocationCursor cursor = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
		ObjectDefinition objectDef = cursor.definition;
		ClientActionHelper.executeLocQuery(objectDef, script, 399386300);
	}

}
