/*
 * Drives a login handshake and the script-stack operations near it. requestWorldLogin queues a
 * login packet when the game state reads 0. processLoginProgress is called repeatedly while
 * loginState is non-null: in IDLE it connects and sends a built login packet, and in
 * AWAITING_REPLY it reads one reply byte and, on success, installs key providers from loginKeys
 * and clears connection state. handleLoginFailure either returns to IDLE for another try or ends
 * with game state 14, which the maybeReconnect methods move to 19. The static fields loginState,
 * loginAttempts, loginRetryTicks and loginKeys carry state between these calls.
 */
import java.io.IOException;

public class LoginFlow {

    /**
     * Constructing an instance always throws, so the class is used only through its static
     * members.
     */
    LoginFlow() throws Throwable {
        throw new Error();
    }

    static DisplayMode displayMode;
    /**
     * Keys built into the login packet; after a successful reply they seed the outgoing key
     * provider and, each raised by 50, the incoming one.
     */
    static int[] loginKeys;
    static int loginAttempts = 0;
    static int loginRetryTicks = 0;
    static final int maxLoginAttempts = 3;
    /**
     * Null means no login is running; IDLE makes the next processLoginProgress call connect and
     * send; AWAITING_REPLY makes it wait for the one-byte answer.
     */
    static ClientFrameFallback loginState = null;

    public static void requestWorldLogin() {
        // Acts only when the decoded game state is 0; in any other state the call does nothing.
        if (487402729 * client.gameState == 0) {
            OutgoingPacket packet = PacketFactory.createPacket(PacketType.LOGIN, client.connection.keyProvider, 852043838);
            client.connection.queuePacket(packet, (byte) 87);
            ClientStatus.state = ClientStateEnum.WAIT_LOGIN;
            // Clears any earlier message, so getLoginMessage returns null until something sets a
            // new one.
            Account.loginMessage = null;
        }
    }

    public static String getLoginMessage() {
        return Account.loginMessage;
    }

    static boolean isLoginActive() {
        if (loginState != null) {
            return true;
        }
        return false;
    }

    static void processLoginProgress() {
        if (loginState != null) {
            try {
                int timeout;
                // A first attempt, with a decoded count of 0, gets a limit of 250 on the retry
                // counter; later attempts get 2000.
                if (loginAttempts * 1092525213 == 0) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }

                // Advances the retry counter once per call; once its decoded value passes the
                // limit the client state is reset, but the steps below still run in this same
                // call.
                loginRetryTicks += 1262250581;
                if (-1386396931 * loginRetryTicks > timeout) {
                    BufferedOutputWriter.resetClientState(-1406864014);
                }

                if (ClientFrameFallback.IDLE == loginState) {
                    // Opens the connection to the mover's target, then clears the outgoing queue
                    // so the login packet is the first thing queued.
                    client.connection.open(
                            NetworkSocket.wrapSocket(ClientViewport.mover.getMoveIndex(-950044676), 15000, 1161731800),
                            ClientViewport.mover.entityName, 311656273);
                    client.connection.resetQueue(556355838);
                    OutgoingPacket packet = ArchiveLoader.allocatePacket(90653941);
                    packet.buffer.writeInt(LoginOpcodeType.SECURE.code * -357820513, (byte) 68);
                    packet.buffer.writeShort(0, 698363122);
                    // Records where the length-counted body begins, just after the placeholder
                    // short; setLength later subtracts this from the final position.
                    int start = -1980757211 * packet.buffer.position;
                    packet.buffer.writeShort(841, -961779956);
                    packet.buffer.writeShort(1, 2057929471);
                    loginKeys = ObjectTypeKey.buildLoginKeys(packet, -1649322299);
                    // Taken after buildLoginKeys, so the range passed to writeRange covers only
                    // what is written from the username onward.
                    int loginKeysStart = -1980757211 * packet.buffer.position;
                    packet.buffer.writeString(client.username, -1054474757);
                    packet.buffer.writeShort(client.affiliateId * 364453011, -1944128330);
                    packet.buffer.writeByte(client.displayWidth * -664881731, (byte) -35);
                    packet.buffer.writeByte(client.displayHeight * -1984318427, (byte) -110);
                    packet.buffer.writeString(LoadingScreen2.bootString, -1054474757);
                    packet.buffer.writeInt(Language.currentLanguage.getValue(), (byte) 6);
                    packet.buffer.writeInt(-550266565 * client.config.typeId, (byte) -27);
                    ConnectionState.writeConnectionState(packet.buffer, 1110784925);
                    String sessionToken = client.sessionToken;
                    // A 0 or 1 flag comes before the token so the reader knows whether a string
                    // follows.
                    packet.buffer.writeInt(sessionToken == null ? 0 : 1, (byte) 67);
                    if (sessionToken != null) {
                        packet.buffer.writeString(sessionToken, -1054474757);
                    }
                    ResourceKind2.sessionInfo.writeTo(packet.buffer, (byte) 96);
                    packet.buffer.position += 1661971643;
                    // Applies loginKeys over the bytes from loginKeysStart to the current end,
                    // which is everything from the username on.
                    packet.buffer.writeRange(loginKeys, loginKeysStart, -1980757211 * packet.buffer.position, (byte) -60);
                    // Fills in the body length as the end position minus start, the point just
                    // after the reserved field.
                    packet.buffer.setLength(-1980757211 * packet.buffer.position - start, -303598278);
                    client.connection.queuePacket(packet, (byte) 56);
                    // Flushing and then switching to AWAITING_REPLY makes the following calls wait
                    // for the answer instead of sending again.
                    client.connection.flushPending(1859296236);
                    loginState = ClientFrameFallback.AWAITING_REPLY;
                }

                if (loginState == ClientFrameFallback.AWAITING_REPLY) {
                    // If the socket is gone while waiting, the attempt ends through a client
                    // reset.
                    if (client.connection.getSocket((byte) -20) == null) {
                        BufferedOutputWriter.resetClientState(-1442601943);
                    } else {
                        // Nothing is read until at least one byte is ready; until then the call
                        // returns and the check repeats on the next call.
                        if (client.connection.getSocket((byte) 105).available(1, (byte) 27)) {
                            client.connection.getSocket((byte) -35).readFully(client.connection.scratchBuffer.data, 0, 1, (byte) -117);
                            // The reply byte is masked to 0..255 and looked up among all modes to
                            // give the login result.
                            ActiveSession.loginResult = (SettingFlag) LoadingScreen.findById(ClientUtil.getAllModes(870723736),
                                    client.connection.scratchBuffer.data[0] & 255, -1820378924);
                            if (SettingFlag.FLAG_6 == ActiveSession.loginResult) {
                                client.connection.keyProvider = new KeyProvider(loginKeys);
                                // incoming keys are the outgoing keys offset by 50
                                int[] incomingKeys = new int[4];
                                for (int i = 0; i < 4; i++) {
                                    incomingKeys[i] = loginKeys[i] + 50;
                                }
                                client.connection.secondaryKeys = new KeyProvider(incomingKeys);
                                new KeyProvider(incomingKeys);
                                // The scratch buffer is switched to the secondary keys, the ones
                                // built from the offset values.
                                client.connection.scratchBuffer.setKeyProvider(client.connection.secondaryKeys, 547837075);
                                GameSettingsDefinition.setGameState(0, -1954650682);
                                client.connection.resetQueue(-305637035);
                                client.connection.scratchBuffer.position = 0;
                                // Clearing the pending, last and next states and the pending count
                                // starts the session with no leftover packet state.
                                client.connection.pendingState = null;
                                client.connection.lastState = null;
                                client.connection.nextState = null;
                                client.connection.pendingCount = 0;
                                SceneLoader.sceneController.layoutHolder.resetLayout((byte) -127);
                                ClientReset.resetAll(-277137931);
                            } else {
                                client.connection.close(1851008017);
                            }

                            // Success and failure both end the attempt here; with loginState null,
                            // later processLoginProgress calls do nothing.
                            client.connection.currentState = null;
                            loginState = null;
                        }
                    }
                }
            } catch (IOException e) {
                // Any I/O error while connecting, sending or reading resets the client state;
                // loginState itself is not changed here.
                BufferedOutputWriter.resetClientState(-1786941891);
            }
        }
    }

    static void handleLoginFailure() {
        client.connection.close(1851008017);
        // Below 2 decoded attempts another try is set up: the move is cancelled, the retry counter
        // zeroed, the count adjusted and the state put back to IDLE so the next
        // processLoginProgress reconnects. Otherwise the login ends with FLAG_3 and game state 14.
        if (1092525213 * loginAttempts < 2) {
            ClientViewport.mover.cancelMove((byte) -13);
            loginRetryTicks = 0;
            loginAttempts -= 1498101323;
            loginState = ClientFrameFallback.IDLE;
        } else {
            loginState = null;
            ActiveSession.loginResult = SettingFlag.FLAG_3;
            GameSettingsDefinition.setGameState(14, -1987135758);
        }
    }

    /**
     * Puts every login field back to its starting value: IDLE, FLAG_5, default modes and a null
     * message; resetLoginState makes exactly the same assignments.
     */
    static void resetLoginStateFull() {
        loginState = ClientFrameFallback.IDLE;
        ActiveSession.loginResult = SettingFlag.FLAG_5;
        BlendModeStore.currentMode = ConnectionState3.stateMinus3;
        UrlDecoder.scriptStatePool = ScriptStatePool.DEFAULT;
        ClientStatus.state = ClientStateEnum.INIT;
        LoginFlow.displayMode = DisplayMode.modeMinus3;
        Account.loginMessage = null;
    }

    public static void maybeReconnect() {
        // Moves to game state 19 only from state 14, when logins are not blocked and no login is
        // running; the two methods below repeat this exact check.
        if (487402729 * client.gameState == 14 && !ActionDispatcher.isLoginBlocked(90368997) && !LoginFlow.isLoginActive()) {
            GameSettingsDefinition.setGameState(19, -2145086235);
        }
    }

    public static void maybeReconnectRetry() {
        if (487402729 * client.gameState == 14 && !ActionDispatcher.isLoginBlocked(90368997) && !LoginFlow.isLoginActive()) {
            GameSettingsDefinition.setGameState(19, -2011791475);
        }
    }

    public static void maybeReconnectAlt() {
        if (487402729 * client.gameState == 14 && !ActionDispatcher.isLoginBlocked(90368997) && !LoginFlow.isLoginActive()) {
            GameSettingsDefinition.setGameState(19, -1972387767);
        }
    }

    static void resetLoginState() {
        loginState = ClientFrameFallback.IDLE;
        ActiveSession.loginResult = SettingFlag.FLAG_5;
        BlendModeStore.currentMode = ConnectionState3.stateMinus3;
        UrlDecoder.scriptStatePool = ScriptStatePool.DEFAULT;
        ClientStatus.state = ClientStateEnum.INIT;
        LoginFlow.displayMode = DisplayMode.modeMinus3;
        Account.loginMessage = null;
    }

    static final void runComponentOp(ScriptState state, byte dummy) {
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition location = DefinitionLoader.getWidget(id, (short) -4968);
        // The upper 16 bits of the id select the component array.
        ComponentArray component = TextEffect.componentArrays[id >> 16];
        CacheResetG.applyComponentOp(location, component, state, (byte) -83);
    }

    static final void pushSyncReadyFlag(ScriptState state, int dummy) {
        // Pushes 1 when the flag holder reads exactly 1, otherwise 0.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
                = ClientState.preferences.flagHolder.getValue(1913639330) == 1 ? 1 : 0;
    }

    static final void setViewportScale(ScriptState state, int dummy) {
        // Moves the stack down by twice the single-pop step and reads both values from there: the
        // first as scale, the next as offset.
        state.intStackSize -= 402182018;
        client.viewportScale = (short) state.intStack[-40654783 * state.intStackSize];
        // Zero or negative values fall back to 256, including ones that turn negative in the short
        // cast: 40000 becomes -25536 and so 256. The offset falls back to 205 the same way.
        if (client.viewportScale <= 0) {
            client.viewportScale = 256;
        }
        client.viewportOffset = (short) state.intStack[state.intStackSize * -40654783 + 1];
        if (client.viewportOffset <= 0) {
            client.viewportOffset = 205;
        }
    }
}
