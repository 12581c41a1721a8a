/**
 * Script opcode handlers that take their arguments from the ScriptState int or object stack and
 * push their results back. They call into media, streaming, webcam, chat, login and platform
 * queries. The stacks in ScriptState are the state these handlers share. Each handler must pop
 * exactly the arguments the script pushed and push a fixed number of results. The webcam failure
 * paths keep that count by pushing -1 or empty strings. Other static helpers send a two-string
 * packet, write 24 bytes to the cache data file and schedule an event.
 */
public final class ScriptOpcodes2 {
    static String primaryText;


    static boolean enabled = false;
    static String label;

    // Stack sizes are stored scrambled; each access multiplies by the matching decode constant.
    static void setBooleanFlagB(ScriptState state) {
        // Pops one int and passes true to setMuted for any nonzero value, false for zero; nothing
        // is pushed.
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        boolean muted = value != 0;
        MediaPlayerView.setMuted(muted, (byte)27);
    }

    static void pushSystemFlagG(ScriptState state) {
        // Pushes the value of CycleCounter.getCycleCount; the pushSystemFlag handlers differ only
        // in the byte they pass.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-78);
    }

    static void pushSystemFlagC(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-80);
    }

    static void pushSystemFlagD(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-74);
    }

    static void pushSystemFlagE(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-106);
    }

    static void pushWebcamIdFromSlot(ScriptState state) {
        // Pops a slot index; a slot with no registered device pushes -1 instead of an id, so
        // scripts can test for a missing device.
        int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -789540748);
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.getId();
        }
    }

    static void pushSystemFlagF(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-9);
    }

    static void pushSystemFlagB(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-1);
    }

    static void pushClientValueA(ScriptState state) {
        // Pushes the int returned by DefaultChannelLayout.logout, which is called each time this
        // opcode runs.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = DefaultChannelLayout.logout(-589696425);
    }

    static void pushWebcamIdFromSlotB(ScriptState state) {
        int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -1595022004);
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.getId();
        }
    }

    static void pushPlatformValueA(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(-399157788);
    }

    static void pushPlatformValueB(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(-461076018);
    }

    static void pushSessionValue(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(1656921156);
    }

    static void pushClientRectValue(ScriptState state) {
        // Pops four ints in one step; they sit in push order, so the first argument pushed is
        // inputScale and the last is the auto flag.
        state.intStackSize -= 804364036;
        int inputScale = state.intStack[-40654783 * state.intStackSize];
        int outputScale = state.intStack[1 + state.intStackSize * -40654783];
        int fps = state.intStack[2 + -40654783 * state.intStackSize];
        int autoValue = state.intStack[state.intStackSize * -40654783 + 3];
        // Any nonzero value counts as true.
        boolean auto = autoValue != 0;
        int result = LibraryGroup.startStreaming(inputScale, outputScale, fps, auto, -695350947);
        // The return code of startStreaming is the only result; the four arguments are not pushed
        // back.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushPlatformValueC(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(1309653452);
    }

    static void setBooleanFlagA(ScriptState state) {
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        boolean muted = value != 0;
        MediaPlayerView.setMuted(muted, (byte)10);
    }

    static void pushDeviceStatus(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ConfigArchive.getViewerCount((byte)-28);
    }

    static void pushStringCrcA(ScriptState state) {
        // Pops a string and casts it; anything other than a String on the object stack throws
        // ClassCastException here.
        String title = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        // Pushes the int result of setStreamTitle; pushStringCrcA to D are identical handlers.
        int result = TextureFormat.setStreamTitle(title, (byte)0);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushStringCrcB(ScriptState state) {
        String title = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        int result = TextureFormat.setStreamTitle(title, (byte)0);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushStringCrcC(ScriptState state) {
        String title = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        int result = TextureFormat.setStreamTitle(title, (byte)0);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushStringCrcD(ScriptState state) {
        String title = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        int result = TextureFormat.setStreamTitle(title, (byte)0);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushTimeValue(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = JsCallType.getRevision(1762521663);
    }

    static void pushCounterValue(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ValueEnumA.getChatState(270290022);
    }

    static void pushStringHashA(ScriptState state) {
        // Each of the three pushStringHash handlers pops a message, passes it to sendChatMessage
        // and pushes its int result; they differ only in the short they pass.
        String message = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        int result = ChatModeType2.sendChatMessage(message, (short)-517);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushStringHashB(ScriptState state) {
        String message = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        int result = ChatModeType2.sendChatMessage(message, (short)15924);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushStringHashC(ScriptState state) {
        String message = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        int result = ChatModeType2.sendChatMessage(message, (short)-4766);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushStringPairCompare(ScriptState state) {
        // Pops two strings together: username from the lower slot and password from the slot
        // above, so scripts must push the username first.
        state.objectStackSize -= -1262666058;
        String username = (String)state.objectStack[state.objectStackSize * -1930397485];
        String password = (String)state.objectStack[1 + -1930397485 * state.objectStackSize];
        int result = BoundedValue.loginTwitch(username, password, -313698848);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = result;
    }

    static void pushWebcamIdFromSlotC(ScriptState state) {
        int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -1709792527);
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.getId();
        }
    }

    static void pushBoolAsInt(ScriptState state) {
        // Pushes 1 when isWindows returns true and 0 otherwise.
        boolean windows = EntityListener.isWindows((byte)-15);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = windows ? 1 : 0;
    }

    ScriptOpcodes2() throws Throwable {
        throw new Error();
    }

    static void pushSystemFlagA(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-94);
    }

    static void pushSettingValueA(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = RenderStatus.getRenderState(-1714968366);
    }

    static void pushBoolAsIntB(ScriptState state) {
        boolean windows = EntityListener.isWindows((byte)-22);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = windows ? 1 : 0;
    }

    static void pushModeValueA(ScriptState state) {
        // Pushes the value of getWebcamDeviceCount; pushModeValueA and B make the same call.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = RangeTable.getWebcamDeviceCount(-1045570457);
    }

    static void pushModeValueB(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = RangeTable.getWebcamDeviceCount(-1045570457);
    }

    static void pushWebcamInfo(ScriptState state) {
        // Pops a slot and pushes three results: an int, then two strings with name before label.
        int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -640689160);
        // A missing device still pushes -1 and two empty strings, so the stack has the same shape
        // as on success and later pops line up.
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.id *
                                                                              224756373;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 -
                             1] = device.name;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 -
                             1] = device.label;
        }
    }

    static void pushWebcamInfoB(ScriptState state) {
        int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -2097791199);
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.id *
                                                                              224756373;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 -
                             1] = device.name;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 -
                             1] = device.label;
        }
    }

    static void pushWebcamInfoByName(ScriptState state) {
        // Same three-result shape as pushWebcamInfo, but the device is found by a string popped
        // from the object stack.
        String name = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        TwitchWebcamDevice device = WebcamNameIndex.getDeviceByName(name, 1038490478);
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 224756373 *
                                                                              device.id;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 -
                             1] = device.name;
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 -
                             1] = device.label;
        }
    }

    static void pushClientValueB(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = DefaultChannelLayout.logout(-338654201);
    }

    static void pushBoolAsIntC(ScriptState state) {
        boolean windows = EntityListener.isWindows((byte)-89);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = windows ? 1 : 0;
    }

    static void pushClientValueC(ScriptState state) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = DefaultChannelLayout.logout(328433182);
    }

    static void pushWebcamIdFromSlotD(ScriptState state) {
        int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -346186559);
        if (device == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = device.getId();
        }
    }

    static void pushWebcamCapabilities(ScriptState state) {
        // Pops two ints together: the device slot from the lower slot and the capability index
        // from the slot above.
        state.intStackSize -= 402182018;
        int slot = state.intStack[-40654783 * state.intStackSize];
        int capabilityIndex = state.intStack[state.intStackSize * -40654783 + 1];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(slot, -379012717);
        TwitchWebcamDeviceCapability capability = null;
        // The capability is looked up only when a device exists, so a bad slot and a bad index
        // both end in the -1 branch.
        if (device != null) {
            capability = device.getCapability(capabilityIndex);
        }
        if (capability == null) {
            // Five -1 values, one for each field pushed on success.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            // On success the order is index, width, height, frame rate, then format, so format
            // ends on top of the stack.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1405332471 *
                                                                              capability.index;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1846369251 *
                                                                              capability.width;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1361911957 *
                                                                              capability.height;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = capability.frameRate *
                                                                              1749980011;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1222328375 *
                                                                              capability.format;
        }
    }

    static final void runScriptWithFrame(ScriptState state, byte dummy) {
        // Runs the script op against the definition and components of whichever cursor
        // useSecondaryCursor selects, passing false and 0 to handleScriptOp.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray components = cursor.components;
        Vibrato.handleScriptOp(definition, components, false, 0, state, -726229206);
    }

    public static final void sendNamedMessage(String name, String message, byte dummy) {
        PacketWriter writer = ArchiveIndex.getPacketWriter((byte)100);
        OutgoingPacket packet = PacketFactory.createPacket(PacketType.typeA, writer.keyProvider, 852043838);
        // Messages over 30 characters are cut to their first 30, so a 45-character message sends
        // characters 0 to 29; the name is never shortened.
        if (message.length() > 30) {
            message = message.substring(0, 30);
        }
        // Length prefix covers both null-terminated strings.
        packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(name, (byte)-58) + ArchiveDefinitionSource.lengthWithTerminator(message, (byte)3), (byte)-59);
        // On the wire message comes before name, the reverse of the parameter order.
        packet.buffer.writeCString(message, -1054474757);
        packet.buffer.writeCString(name, -1054474757);
        writer.queuePacket(packet, (byte)73);
    }

    static void writeBufferToStream(PacketBuffer buffer, int offset, int dummy) {
        // Does nothing when no data file is open. Otherwise writes 24 bytes of buffer.bytes,
        // starting at offset, to the start of the file.
        if(CacheFiles.dataFile != null) {
            // Any exception from seek or write is caught and ignored, so the caller cannot tell
            // whether the bytes were written.
            try {
                CacheFiles.dataFile.seek(0L);
                CacheFiles.dataFile.writeBytes(buffer.data, offset, 24, 1883069121);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Gets an event for type 3 and the given id and schedules it; the label is set only after
     * scheduleSelf returns.
     */
    static void createNamedPacket(int id, String label, int dummy) { ScheduledEvent event = ConfigException.obtainEvent(3, id); event.scheduleSelf(-698240855); event.label = label; }

    static final void runScriptCallback(ScriptState state, byte dummy) {
        // Passes state.owner and the whole state to ScriptDispatcher.dispatch.
        ScriptDispatcher.dispatch(state.owner, state, -201636989);
    }
}
