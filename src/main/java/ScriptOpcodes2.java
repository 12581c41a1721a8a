/**
 * Static script opcode handlers that pop operands from ScriptState stacks and push results. Holds
 * only static members; the constructor always throws.
 */
public final class ScriptOpcodes2 {
    static String primaryText;


    static boolean enabled = false;
    static String label;

    // Stack sizes are stored scrambled; each access multiplies by the matching decode constant.
    static void setBooleanFlagB(ScriptState var0) {
        // Pops one int. Any nonzero value counts as true, not just 1.
        int var3 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        boolean var2 = var3 != 0;
        MediaPlayerView.setMuted(var2, (byte)27);
    }

    static void pushSystemFlagG(ScriptState var0) {
        // Push pattern: grow the stored size first, then write at decoded size minus one, which is
        // the new top slot.
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-78);
    }

    static void pushSystemFlagC(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-80);
    }

    static void pushSystemFlagD(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-74);
    }

    static void pushSystemFlagE(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-106);
    }

    static void pushWebcamIdFromSlot(ScriptState var0) {
        // Pops a slot index and pushes the device id, or -1 when no device is registered there.
        // The stack depth is unchanged either way.
        int var2 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice var1 = WebcamRegistry.getDevice(var2, -789540748);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1.getId();
        }
    }

    static void pushSystemFlagF(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-9);
    }

    static void pushSystemFlagB(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-1);
    }

    static void pushClientValueA(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = DefaultChannelLayout.logout(-589696425);
    }

    static void pushWebcamIdFromSlotB(ScriptState var0) {
        int var2 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice var1 = WebcamRegistry.getDevice(var2, -1595022004);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1.getId();
        }
    }

    static void pushPlatformValueA(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(-399157788);
    }

    static void pushPlatformValueB(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(-461076018);
    }

    static void pushSessionValue(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(1656921156);
    }

    static void pushClientRectValue(ScriptState var0) {
        // 804364036 is 4 × 201091009, so this drops four int slots at once. The operands are then
        // read upward from the new base, in push order.
        var0.intStackSize -= 804364036;
        int var5 = var0.intStack[-40654783 * var0.intStackSize];
        int var4 = var0.intStack[1 + var0.intStackSize * -40654783];
        int var3 = var0.intStack[2 + -40654783 * var0.intStackSize];
        int var2 = var0.intStack[var0.intStackSize * -40654783 + 3];
        // The last operand is treated as a flag: nonzero means true.
        boolean var1 = var2 != 0;
        int var6 = LibraryGroup.startStreaming(var5, var4, var3, var1, -695350947);
        // One result replaces the four operands, so the net change is three slots fewer.
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var6;
    }

    static void pushPlatformValueC(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = ArchiveStore.getLoginState(1309653452);
    }

    static void setBooleanFlagA(ScriptState var0) {
        int var3 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        boolean var2 = var3 != 0;
        MediaPlayerView.setMuted(var2, (byte)10);
    }

    static void pushDeviceStatus(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = ConfigArchive.getViewerCount((byte)-28);
    }

    static void pushStringCrcA(ScriptState var0) {
        // Pops one string and pushes the int that setStreamTitle returns.
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        int var1 = TextureFormat.setStreamTitle(var2, (byte)0);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushStringCrcB(ScriptState var0) {
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        int var1 = TextureFormat.setStreamTitle(var2, (byte)0);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushStringCrcC(ScriptState var0) {
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        int var1 = TextureFormat.setStreamTitle(var2, (byte)0);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushStringCrcD(ScriptState var0) {
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        int var1 = TextureFormat.setStreamTitle(var2, (byte)0);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushTimeValue(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = JsCallType.getRevision(1762521663);
    }

    static void pushCounterValue(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = ValueEnumA.getChatState(270290022);
    }

    static void pushStringHashA(ScriptState var0) {
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        // Pops one string and pushes the int that sendChatMessage returns.
        int var1 = ChatModeType2.sendChatMessage(var2, (short)-517);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushStringHashB(ScriptState var0) {
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        int var1 = ChatModeType2.sendChatMessage(var2, (short)15924);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushStringHashC(ScriptState var0) {
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        int var1 = ChatModeType2.sendChatMessage(var2, (short)-4766);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushStringPairCompare(ScriptState var0) {
        // 2 × 1516150619 = 3032301238, which wraps to -1262666058 as an int, so subtracting
        // -1262666058 pops two object slots. The first read is the string pushed earlier.
        var0.objectStackSize -= -1262666058;
        String var3 = (String)var0.objectStack[var0.objectStackSize * -1930397485];
        String var2 = (String)var0.objectStack[1 + -1930397485 * var0.objectStackSize];
        int var1 = BoundedValue.loginTwitch(var3, var2, -313698848);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1;
    }

    static void pushWebcamIdFromSlotC(ScriptState var0) {
        int var2 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice var1 = WebcamRegistry.getDevice(var2, -1709792527);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1.getId();
        }
    }

    static void pushBoolAsInt(ScriptState var0) {
        boolean var1 = EntityListener.isWindows((byte)-15);
        // Pushes 1 or 0, since the int stack holds no booleans.
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1 ? 1 : 0;
    }

    /**
     * Always throws; the class is never instantiated.
     */
    ScriptOpcodes2() throws Throwable {
        throw new Error();
    }

    static void pushSystemFlagA(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = CycleCounter.getCycleCount((byte)-94);
    }

    static void pushSettingValueA(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = RenderStatus.getRenderState(-1714968366);
    }

    static void pushBoolAsIntB(ScriptState var0) {
        boolean var1 = EntityListener.isWindows((byte)-22);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1 ? 1 : 0;
    }

    static void pushModeValueA(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = RangeTable.getWebcamDeviceCount(-1045570457);
    }

    static void pushModeValueB(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = RangeTable.getWebcamDeviceCount(-1045570457);
    }

    static void pushWebcamInfo(ScriptState var0) {
        int var2 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice var1 = WebcamRegistry.getDevice(var2, -640689160);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            // A missing device still pushes -1, "" and "", so callers always get one int and two
            // strings.
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            // id is stored encoded; multiplying by 224756373 gives the pushed value.
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1.id *
                                                                              224756373;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 -
                             1] = var1.name;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 -
                             1] = var1.label;
        }
    }

    static void pushWebcamInfoB(ScriptState var0) {
        int var2 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice var1 = WebcamRegistry.getDevice(var2, -2097791199);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1.id *
                                                                              224756373;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 -
                             1] = var1.name;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 -
                             1] = var1.label;
        }
    }

    static void pushWebcamInfoByName(ScriptState var0) {
        // Same three results as pushWebcamInfo, but the device is looked up by a popped name
        // instead of a slot.
        String var2 = (String)var0.objectStack[(var0.objectStackSize -= 1516150619) * -1930397485];
        TwitchWebcamDevice var1 = WebcamNameIndex.getDeviceByName(var2, 1038490478);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = 224756373 *
                                                                              var1.id;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 -
                             1] = var1.name;
            var0.objectStack[(var0.objectStackSize += 1516150619) * -1930397485 -
                             1] = var1.label;
        }
    }

    static void pushClientValueB(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = DefaultChannelLayout.logout(-338654201);
    }

    static void pushBoolAsIntC(ScriptState var0) {
        boolean var1 = EntityListener.isWindows((byte)-89);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1 ? 1 : 0;
    }

    static void pushClientValueC(ScriptState var0) {
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = DefaultChannelLayout.logout(328433182);
    }

    static void pushWebcamIdFromSlotD(ScriptState var0) {
        int var2 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        TwitchWebcamDevice var1 = WebcamRegistry.getDevice(var2, -346186559);
        if (var1 == null) {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var1.getId();
        }
    }

    static void pushWebcamCapabilities(ScriptState var0) {
        // 402182018 is 2 × 201091009, so this pops two ints: device slot first, then capability
        // index.
        var0.intStackSize -= 402182018;
        int var5 = var0.intStack[-40654783 * var0.intStackSize];
        int var4 = var0.intStack[var0.intStackSize * -40654783 + 1];
        TwitchWebcamDevice var3 = WebcamRegistry.getDevice(var5, -379012717);
        // The capability stays null when the device is missing, so both misses share the -1 branch
        // below.
        TwitchWebcamDeviceCapability var2 = null;
        if (var3 != null) {
            var2 = var3.getCapability(var4);
        }
        if (var2 == null) {
            // Five -1 values keep the result count at five whether or not a capability was found.
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            // Each capability field is stored encoded and has its own multiplier. Keep each
            // constant with its field.
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = 1405332471 *
                                                                              var2.index;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1846369251 *
                                                                              var2.width;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1361911957 *
                                                                              var2.height;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var2.frameRate *
                                                                              1749980011;
            var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = -1222328375 *
                                                                              var2.format;
        }
    }

    static final void runScriptWithFrame(ScriptState var0, byte var1) {
        // Definition and components must come from the same cursor, so both are read after the
        // cursor is chosen.
        LocationCursor var2 = var0.useSecondaryCursor ? var0.secondaryCursor : var0.primaryCursor;
        ObjectDefinition var3 = var2.definition;
        ComponentArray var4 = var2.components;
        Vibrato.handleScriptOp(var3, var4, false, 0, var0, -726229206);
    }

    public static final void sendNamedMessage(String var0, String var1, byte var2) {
        PacketWriter var4 = ArchiveIndex.getPacketWriter((byte)100);
        OutgoingPacket var3 = PacketFactory.createPacket(PacketType.typeA, var4.keyProvider, 852043838);
        // The cap is applied before the length prefix is computed, so the prefix matches the bytes
        // written.
        if (var1.length() > 30) {
            var1 = var1.substring(0, 30);
        }
        // Length prefix covers both null-terminated strings.
        var3.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(var0, (byte)-58) + ArchiveDefinitionSource.lengthWithTerminator(var1, (byte)3), (byte)-59);
        // On the wire var1 comes before var0, the reverse of the parameter order.
        var3.buffer.writeCString(var1, -1054474757);
        var3.buffer.writeCString(var0, -1054474757);
        var4.queuePacket(var3, (byte)73);
    }

    static void writeBufferToStream(PacketBuffer var0, int var1, int var2) {
        // Does nothing when no data file is open. Otherwise writes 24 bytes of var0.bytes,
        // starting at var1, to the start of the file.
        if(CacheFiles.dataFile != null) {
            try {
                CacheFiles.dataFile.seek(0L);
                CacheFiles.dataFile.writeBytes(var0.data, var1, 24, 1883069121);
            } catch (Exception var4) {
                // Exceptions from seek or write are caught and discarded, so callers get no
                // signal.
                ;
            }
        }

    }

    static void createNamedPacket(int var0, String var1, int var2) { ScheduledEvent var3 = ConfigException.obtainEvent(3, var0); var3.scheduleSelf(-698240855); var3.label = var1; }

    static final void runScriptCallback(ScriptState var0, byte var1) {
        // Dispatches on the state's own owner, not on a value taken from the stacks.
        ScriptDispatcher.dispatch(var0.owner, var0, -201636989);
    }
}
