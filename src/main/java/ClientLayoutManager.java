/**
 * Groups client-wide static flags and limits with static routines: six layout presets, a
 * preferences saver, two entity-level readers, a graphics reset, a script stack helper and a
 * per-player update decoder. Each preset writes a fixed group of ClientState.preferences entries
 * and restarts client.renderer when it exists, is initialized and is running. It then refreshes
 * the minimap, writes more entries, flushes output, marks the scene renderer dirty and sets
 * client.preferencesChanged last. loadCachedArchive encodes the current preferences and writes
 * them to a file. decodeActorUpdate reads one player's mask-selected blocks from a shared
 * PacketBuffer in a fixed order, and the throwing constructor leaves the class usable only through
 * its static members.
 */
public class ClientLayoutManager {
    static short savedScaleSecondary;

    static final int loginFrameDelay = 104;
    static final int maxBufferSize = 100000;
    static boolean frameCapEnabled;
    static final int maxPlayerCount = 1003;
    public static boolean fullscreenEnabled = false;
    static final int maxCacheEntries = 10000;
    static final int mapRegionLimit = 502;
    public static boolean showTooltips=false;
    static final long cacheKeyA = 64425238954L;
    static final int maxMessageCount = 50000;
    static final long cacheKeyB = 60129613779L;
    static final float zoomScale = 1.3f;
    static short lastCounter;

    /**
     * Preset writer. Every preset runs these steps in this order. Settings A-Q come first. Next,
     * the renderer is rebuilt if it is running. Then R and S are written and the minimap is
     * refreshed. After that come T and U, a data flush, and an invalidate of the current network
     * queue entry. layoutReady is set last, so an exception in any earlier step leaves it
     * unchanged.
     */
    public static void applyDefaultLayoutA() {
        ClientState.preferences.setValue(ClientState.preferences.base25, 2, 1097069260);
        ClientState.preferences.setValue(ClientState.preferences.derived25, 2, -1033701128);
        ClientState.preferences.setValue(ClientState.preferences.handler7, 1, 1459604929);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 1, -422178465);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 1, 1827764408);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 1, 1528066093);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 1, 528869933);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 1, 377952041);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 2, 1008899709);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 1, 660388844);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 2, 330799007);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 1, 994030895);
        ClientState.preferences.setValue(ClientState.preferences.base11, 0, -546094980);
        ClientState.preferences.setValue(ClientState.preferences.derived11, 0, 1976014735);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 2, -1151562797);
        // The handler13 value comes from ContentType.TYPE_0.index times a constant; every preset
        // in this class uses the same expression, so all of them write the same handler13 value.
        ClientState.preferences.setValue(ClientState.preferences.handler13, 1448025851 * ContentType.TYPE_0.index, 963502937);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, 599638295);
        // The && chain stops at the first false test, so a null renderer is never queried, and an
        // initialized but stopped renderer is left alone rather than started.
        if (null != client.renderer && client.renderer.isInitialized() && client.renderer.isRunning() == true) {
            client.renderer.restart();
        }
        // These two writes come after the restart step, so a restarted renderer sees the entries
        // written before it and not these two.
        ClientState.preferences.setValue(ClientState.preferences.handler27, 1, 1113159732);
        ClientState.preferences.setValue(ClientState.preferences.handler28, 1, -1395177933);
        // The minimap refresh sits between the handler28 and handler30 writes, so it sees
        // handler27 and handler28 already updated but handler30 and handler16 still holding their
        // old values.
        DualArchiveSource.refreshMinimap(-1536836434);
        ClientState.preferences.setValue(ClientState.preferences.handler30, 0, 279175278);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 4, -1414382103);
        DataType.flushOutput((byte) -121);
        client.sceneLoader.getSceneRenderer((byte) 81).markDirty(150712607);
        // The flag raised here is client.preferencesChanged; if any earlier call throws, control
        // never reaches this line and the flag keeps its previous value.
        client.preferencesChanged = true;
    }

    /**
     * Follows the same step order as the other presets, except that handler23 is written right
     * after handler7 instead of after handler21. Every entry from handler7 through handler28 gets
     * 0, base25 and derived25 get 1, handler30 gets 2 and handler16 gets 1. The boolean argument
     * is not read by any line of this method.
     */
    public static void applyCompactLayout(boolean pInputBool) {
        ClientState.preferences.setValue(ClientState.preferences.base25, 1, 451351757);
        ClientState.preferences.setValue(ClientState.preferences.derived25, 1, 1204580848);
        ClientState.preferences.setValue(ClientState.preferences.handler7, 0, -747245306);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 0, 1432171859);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 0, 1977960249);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 0, -843652849);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 0, 456272015);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 0, -339978595);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 0, -80865411);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 0, 363831451);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 0, 1741848111);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 0, 770580216);
        ClientState.preferences.setValue(ClientState.preferences.base11, 0, 561052300);
        ClientState.preferences.setValue(ClientState.preferences.derived11, 0, -533029763);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 0, -298796352);
        ClientState.preferences.setValue(ClientState.preferences.handler13, ContentType.TYPE_0.index * 1448025851, -572284035);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, 268499896);
        if (null != client.renderer && client.renderer.isInitialized() && client.renderer.isRunning() == true) {
            client.renderer.restart();
        }
        ClientState.preferences.setValue(ClientState.preferences.handler27, 0, -1510040901);
        ClientState.preferences.setValue(ClientState.preferences.handler28, 0, -1470193576);
        DualArchiveSource.refreshMinimap(-2071869537);
        ClientState.preferences.setValue(ClientState.preferences.handler30, 2, 1335657550);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 1, -348584757);
        DataType.flushOutput((byte) -83);
        client.sceneLoader.getSceneRenderer((byte) 77).markDirty(1382531837);
        client.preferencesChanged = true;
    }

    /**
     * Builds a new entity through ActorConfig.createFrame, passes it through
     * ScriptOpHandler.processEntityFrame, and returns that entity's getLevel result. Nothing is
     * kept between calls, so each call repeats the whole sequence.
     */
    public static int getCachedVarValueA() {
        AbstractEntity entity = ActorConfig.createFrame(-1056417053);
        ScriptOpHandler.processEntityFrame(entity, (byte) 0);
        return entity.getLevel(-1335371005);
    }

    /**
     * Same sequence as getCachedVarValueA; only the argument passed to createFrame differs, and
     * the same getLevel argument is used.
     */
    public static int getCachedVarValueB() {
        AbstractEntity entity = ActorConfig.createFrame(-522733596);
        ScriptOpHandler.processEntityFrame(entity, (byte) 0);
        return entity.getLevel(-1335371005);
    }

    /**
     * Saves the current preferences: encodes ClientState.preferences into a PacketBuffer and
     * writes its bytes from offset 0 to a file opened for client.serverConfig.serverAddress. Every
     * exception is caught and dropped, so a failed save leaves no trace for the caller.
     */
    public static void loadCachedArchive() {
        FileBuffer file = null;
        try {
            // If opening throws, file stays null, the write is skipped, and the null test below
            // keeps close from being called.
            file = TextureFilter.openPreferencesFile("", client.serverConfig.serverAddress, true, -6770330);
            PacketBuffer buffer = ClientState.preferences.encode(1224477411);
            // The length argument is derived from the encoded buffer's write position, so only the
            // bytes encode produced are written, not the whole backing array.
            file.write(buffer.data, 0, buffer.position * -1980757211, -1484138048);
        } catch (Exception exception) {
        }
        // Close runs in its own try block so that it is still attempted when encode or write threw
        // after the file was opened.
        try {
            if (file != null) {
                file.close(-2110399474);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Writes exactly the same entries with the same values and in the same order as
     * applyDefaultLayoutA; only the trailing int arguments of the calls differ. A change to one of
     * these presets' values does not carry over to the others.
     */
    public static void applyDefaultLayoutB() {
        ClientState.preferences.setValue(ClientState.preferences.base25, 2, -553459555);
        ClientState.preferences.setValue(ClientState.preferences.derived25, 2, 1873760187);
        ClientState.preferences.setValue(ClientState.preferences.handler7, 1, 1242657143);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 1, 1666259522);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 1, -140818296);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 1, -846723780);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 1, 626745405);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 1, -995905310);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 2, 847023714);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 1, -1212525175);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 2, 1453736748);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 1, -739015876);
        ClientState.preferences.setValue(ClientState.preferences.base11, 0, 1168373638);
        ClientState.preferences.setValue(ClientState.preferences.derived11, 0, 1247637612);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 2, -956525190);
        ClientState.preferences.setValue(ClientState.preferences.handler13, 1448025851 * ContentType.TYPE_0.index, -33072829);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, -42549029);
        if (null != client.renderer && client.renderer.isInitialized() && client.renderer.isRunning() == true) {
            client.renderer.restart();
        }
        ClientState.preferences.setValue(ClientState.preferences.handler27, 1, -35221552);
        ClientState.preferences.setValue(ClientState.preferences.handler28, 1, -717976567);
        DualArchiveSource.refreshMinimap(-2116745462);
        ClientState.preferences.setValue(ClientState.preferences.handler30, 0, 2048404407);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 4, 2024160600);
        DataType.flushOutput((byte) -125);
        client.sceneLoader.getSceneRenderer((byte) 33).markDirty(-1499972385);
        client.preferencesChanged = true;
    }

    /**
     * Another preset writing the same values as applyDefaultLayoutA and applyDefaultLayoutB, in
     * the same order, with different trailing int arguments.
     */
    public static void applyDefaultLayoutC() {
        ClientState.preferences.setValue(ClientState.preferences.base25, 2, 1279049237);
        ClientState.preferences.setValue(ClientState.preferences.derived25, 2, 1467058161);
        ClientState.preferences.setValue(ClientState.preferences.handler7, 1, 524115693);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 1, -1194016955);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 1, -1063589938);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 1, 1712705004);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 1, -649046420);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 1, 1245615755);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 2, 606662357);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 1, 1159468891);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 2, 1465540930);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 1, -54407505);
        ClientState.preferences.setValue(ClientState.preferences.base11, 0, 673245598);
        ClientState.preferences.setValue(ClientState.preferences.derived11, 0, 2087891434);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 2, 386615980);
        ClientState.preferences.setValue(ClientState.preferences.handler13, 1448025851 * ContentType.TYPE_0.index, 2085167512);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, -806007828);
        if (null != client.renderer && client.renderer.isInitialized() && client.renderer.isRunning() == true) {
            client.renderer.restart();
        }
        ClientState.preferences.setValue(ClientState.preferences.handler27, 1, -361266331);
        ClientState.preferences.setValue(ClientState.preferences.handler28, 1, 1072620296);
        DualArchiveSource.refreshMinimap(-1867699586);
        ClientState.preferences.setValue(ClientState.preferences.handler30, 0, -253646813);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 4, -1568381186);
        DataType.flushOutput((byte) -21);
        client.sceneLoader.getSceneRenderer((byte) 122).markDirty(28763567);
        client.preferencesChanged = true;
    }

    /**
     * Any attempt to instantiate the class throws Error at once.
     */
    ClientLayoutManager() throws Throwable {
        throw new Error();
    }

    /**
     * Differs from applyDefaultLayoutA in five values: handler24 and handler26 get 1 instead of 2,
     * handler21 gets 0 instead of 2, handler30 gets 1 instead of 0, and handler16 gets 3 instead
     * of 4.
     */
    public static void applyDefaultLayoutD() {
        ClientState.preferences.setValue(ClientState.preferences.base25, 2, -254768859);
        ClientState.preferences.setValue(ClientState.preferences.derived25, 2, 1388549747);
        ClientState.preferences.setValue(ClientState.preferences.handler7, 1, 1757988535);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 1, 522255040);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 1, -993043791);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 1, -1490886089);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 1, -1544577150);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 1, -1022083415);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 1, -191784643);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 1, 1536967689);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 0, 949277778);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 1, -36901350);
        ClientState.preferences.setValue(ClientState.preferences.base11, 0, 1335302715);
        ClientState.preferences.setValue(ClientState.preferences.derived11, 0, 324090358);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 1, 1652613954);
        ClientState.preferences.setValue(ClientState.preferences.handler13, 1448025851 * ContentType.TYPE_0.index, 1620679413);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, -76868641);
        if (null != client.renderer && client.renderer.isInitialized() && client.renderer.isRunning() == true) {
            client.renderer.restart();
        }
        ClientState.preferences.setValue(ClientState.preferences.handler27, 1, -203304533);
        ClientState.preferences.setValue(ClientState.preferences.handler28, 1, -1576544158);
        DualArchiveSource.refreshMinimap(-1819129729);
        ClientState.preferences.setValue(ClientState.preferences.handler30, 1, -76805051);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 3, 1948305516);
        DataType.flushOutput((byte) -125);
        client.sceneLoader.getSceneRenderer((byte) 73).markDirty(-641704495);
        client.preferencesChanged = true;
    }

    /**
     * Close to applyCompactLayout but not equal: handler7 and handler9 get 1 here instead of 0,
     * and handler16 gets 2 instead of 1. base25 and derived25 get 1, handler30 gets 2, and the
     * remaining entries get 0.
     */
    public static void applyDefaultLayoutE() {
        ClientState.preferences.setValue(ClientState.preferences.base25, 1, 1378479010);
        ClientState.preferences.setValue(ClientState.preferences.derived25, 1, -1503980663);
        ClientState.preferences.setValue(ClientState.preferences.handler7, 1, -1230115446);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 1, 1868494941);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 0, -759261649);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 0, 884259103);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 0, -435962525);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 0, 1025403690);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 0, -1036184604);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 0, 1423438169);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 0, -1380483024);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 0, -561496093);
        ClientState.preferences.setValue(ClientState.preferences.base11, 0, 1368538296);
        ClientState.preferences.setValue(ClientState.preferences.derived11, 0, 1217027209);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 0, -909380489);
        ClientState.preferences.setValue(ClientState.preferences.handler13, ContentType.TYPE_0.index * 1448025851, -169598383);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, -1244302178);
        if (null != client.renderer && client.renderer.isInitialized() && client.renderer.isRunning() == true) {
            client.renderer.restart();
        }
        ClientState.preferences.setValue(ClientState.preferences.handler27, 0, 1692259365);
        ClientState.preferences.setValue(ClientState.preferences.handler28, 0, -256898702);
        DualArchiveSource.refreshMinimap(-2099334628);
        ClientState.preferences.setValue(ClientState.preferences.handler30, 2, -798041483);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 2, -1175239203);
        DataType.flushOutput((byte) -84);
        client.sceneLoader.getSceneRenderer((byte) 21).markDirty(-1030795381);
        client.preferencesChanged = true;
    }

    /**
     * Picks handler31 from the processor count: 4 when AppletClient.processorCount times its
     * constant is above 1, otherwise 2. No other value is ever written by this method.
     */
    static void updateFrameRateState() {
        if (AppletClient.processorCount * 275588323 > 1) {
            ClientState.preferences.setValue(ClientState.preferences.handler31, 4, 153294581);
        } else {
            ClientState.preferences.setValue(ClientState.preferences.handler31, 2, 129598577);
        }
    }

    /**
     * Sets ScriptDispatcher.image and FontSequencePlayer.bitmapFont to null; both stay null until
     * other code assigns them, so their readers must handle null after this call.
     */
    public static final void clearCachedGraphics(int i) {
        ScriptDispatcher.image = null;
        FontSequencePlayer.bitmapFont = null;
    }

    static final void pushWidgetDimensions(ScriptState script, int unused) {
        // Adjusts intStackSize and reads the int at the resulting index as the widget id; the
        // stack must hold at least one value, or the index falls outside intStack.
        int widgetId = script.intStack[(script.intStackSize -= 201091009) * -40654783];
        ObjectDefinition objectDef = DefinitionLoader.getWidget(widgetId, (short) -12150);
        // Both results default to -1, which is what gets pushed when the lookup returns no range
        // table.
        int resultBaseId = -1;
        int resultIndex = -1;
        // The lookup is passed the current renderer, which the layout presets treat as possibly
        // null.
        RangeTable rangeTable = objectDef.getCollisionMap(client.renderer, -1621644600);
        if (rangeTable != null) {
            // Each field is multiplied by its own constant before being pushed; the pushed values
            // are these products, not the raw fields.
            resultBaseId = rangeTable.baseId * 216076477;
            resultIndex = rangeTable.index * -1442185065;
        }
        // Pushes two results, baseId before index, each write adjusting intStackSize first and
        // then storing one slot below it; the caller must read them back in reverse push order.
        script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = resultBaseId;
        script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = resultIndex;
    }

    /**
     * Reads one player's update blocks from the shared buffer. A block is read only when its mask
     * bit is set, and the blocks are read in this fixed order, which is not bit order. Every block
     * takes bytes from the same stream, so moving, adding or dropping a block shifts the reads of
     * every block after it. slot indexes the MovementSync slot arrays and must be in range
     * for them.
     */
    static final void decodeActorUpdate(PacketBuffer buffer, int slot, Player actor, int mask, byte unusedByte) {
        // Block 0x40000: three signed offsets read with readNegByteSub128, then a height byte,
        // then two unsigned shorts. tintStart and tintEnd are each computed from client.cycle plus
        // one of those shorts, so the shorts are relative to the current cycle, not absolute
        // values.
        if ((mask & 0x40000) != 0) {
            actor.offsetX = buffer.readNegByteSub128((byte) 1);
            actor.offsetZ = buffer.readNegByteSub128((byte) 1);
            actor.offsetY = buffer.readNegByteSub128((byte) 1);
            actor.heightOffset = (byte) buffer.readUnsignedByteNeg(-70398576);
            actor.tintStart = (client.cycle + buffer.readUnsignedShort((byte) -100)) * 904387761;
            actor.tintEnd = (client.cycle + buffer.readUnsignedShort((byte) -19)) * 620588669;
        }
        // Block 1: a length byte, then that many bytes copied in reversed order into a fresh array
        // wrapped by a new PacketBuffer. The buffer is stored in MovementSync.entitySlots[slot]
        // before actor.readUpdate parses it. When slot matches the value derived from
        // client.localPlayerIndex, the same buffer also becomes SharedBuffers.defaultBuffer.
        if ((mask & 1) != 0) {
            int length = buffer.readByteAdd128(-16777216);
            byte[] data = new byte[length];
            PacketBuffer dataBuffer = new PacketBuffer(data);
            buffer.readBytesReversedAlt(data, 0, length, (byte) -116);
            MovementSync.entitySlots[slot] = dataBuffer;
            if (slot == -1270412753 * client.localPlayerIndex) SharedBuffers.defaultBuffer = dataBuffer;
            actor.readUpdate(dataBuffer, 72755138);
        }
        // Block 2: always four nullable smart values followed by one sequence byte, so this block
        // takes a variable but bounded number of bytes.
        if ((mask & 2) != 0) {
            int[] frames = new int[4];
            for (int i = 0; i < 4; i++) {
                frames[i] = buffer.readSmartNullable(680481865);
            }
            int sequenceId = buffer.readUnsignedByteNeg(-70398576);
            AnimatedObject.setSequenceFrames(actor, frames, sequenceId, false, (short) -3500);
        }
        // Block 0x100000: a count byte, then count pairs. Each id is an unsigned short; when both
        // top bits are set (rawId & 0xc000 equals 0xc000), a second short follows and the two are
        // joined. Example: rawId 0xC001 with extraId 5 gives 0xC0010005, which as an int is
        // -1073676283, so wide ids come out negative.
        if ((mask & 0x100000) != 0) {
            int pairCount = buffer.readUnsignedByte(-942243800);
            int[] ids = new int[pairCount];
            int[] values = new int[pairCount];
            for (int k = 0; k < pairCount; k++) {
                int rawId = buffer.readUnsignedShort((byte) -4);
                if ((rawId & 0xc000) == 49152) {
                    int extraId = buffer.readShortLEAdd(-2070878605);
                    ids[k] = rawId << 16 | extraId;
                } else {
                    ids[k] = rawId;
                }
                values[k] = buffer.readUnsignedShort((byte) -104);
            }
            actor.setPairs(ids, values, 923823317);
        }
        if ((mask & 0x80) != 0) {
            // 65535 marks no focus and becomes -1 before the stored value is derived from it.
            int focus = buffer.readUnsignedShortMixed(-993943762);
            if (focus == 65535) {
                focus = -1;
            }
            actor.focusTarget = -640021261 * focus;
        }
        // Block 0x200000 adds or overwrites entries in actor.vars without clearing them, unlike
        // block 0x80000, which empties the store first. The count is masked with 0xff, so it
        // ranges from 0 to 255.
        if ((mask & 0x200000) != 0) {
            int count;
            // skip two bytes, then read the entry count
            for (buffer.position += 1701982554, count = buffer.data[(buffer.position += 850991277) * -1980757211 - 1] & 0xff; count > 0; --count) {
                // Here the type index is read with readUnsignedByteNegated; block 0x80000 reads it
                // with readByteAdd128, so the two loops are not interchangeable even though their
                // bodies look alike.
                int typeIdx = buffer.readUnsignedByteNegated(-51224912);
                DataType dataType = (DataType) LoadingScreen.findById(DataType.getAllTypes((short) -931), typeIdx, 1064500709);
                // The codec decides how many bytes each value takes from the shared buffer, so a
                // wrong data type here throws off every read that follows in this method.
                PendingMessage pending = CodecA.codec.decode(buffer, dataType, (byte) -1);
                actor.vars.storeObject(pending.index * -377780785, pending.value, (byte) -37);
            }
        }
        // Block 0x10: four target values read with different byte transforms, then two
        // cycle-relative values and a face speed. The targets are then shifted by the actor's
        // first path step: targetX and targetZ by deltaX[0], targetY and targetW by deltaY[0], so
        // the bytes on the wire are relative to that step.
        if ((mask & 0x10) != 0) {
            actor.targetX = buffer.readNegByteSub128((byte) 1) * 1606493501;
            actor.targetY = buffer.readNegByte(-1334408454) * -541022541;
            actor.targetZ = buffer.readNegByte(-1970836193) * 1863086425;
            actor.targetW = buffer.readByteSub128(2120796274) * 2125451939;
            actor.moveStartCycle = (buffer.readShortLEAdd(188457577) + client.cycle) * 405384989;
            actor.moveEndCycle = (buffer.readUnsignedShortMixed(-1297287581) + client.cycle) * 1398380723;
            actor.faceSpeed = buffer.readUnsignedShort((byte) -83) * 428356153;
            actor.targetX += actor.deltaX[0] * 1606493501;
            actor.targetY += -541022541 * actor.deltaY[0];
            actor.targetZ += 1863086425 * actor.deltaX[0];
            actor.targetW += actor.deltaY[0] * 2125451939;
            // Resetting pathLength and animationStep here makes this movement replace any path the
            // actor was following.
            actor.pathLength = 918614961;
            actor.animationStep = 0;
        }
        // Block 0x400000: a C string and a flags byte. A chat message is sent only when bit 0 of
        // flags is set, but actor.say shows the text over the actor every time.
        if ((mask & 0x400000) != 0) {
            String text = buffer.readCString((byte) 91);
            int flags = buffer.readUnsignedByteNegated(372455506);
            if ((flags & 1) != 0) {
                ActorIdleHandler.sendChatMessage(2, flags, actor.getDisplayName(true, 1872091198), actor.getName(false, (byte) 48), actor.nameText, text, null, (byte) 77);
            }
            actor.say(text, 0, 0, (byte) 2);
        }
        // Block 0x4000 mirrors block 1 but copies with readBytesReversed rather than the Alt
        // variant, stores into MovementSync.entityBuffers instead of entitySlots, has no
        // local-player check, and hands the buffer to updateOverrides.
        if ((mask & 0x4000) != 0) {
            int length2 = buffer.readByteAdd128(-16777216);
            byte[] data = new byte[length2];
            PacketBuffer dataBuffer = new PacketBuffer(data);
            buffer.readBytesReversed(data, 0, length2, (byte) 110);
            MovementSync.entityBuffers[slot] = dataBuffer;
            actor.updateOverrides(dataBuffer, 1958104010);
        }
        // Hit block with slot 3. The layout is an id short (65535 becomes -1), an int value, then
        // a packed byte: bits 0-2 are the type, bits 3-6 the size (15 becomes -1), and bit 7 a
        // flag. Example: packed 0xB5 (181) gives type 5, size 22 & 15 = 6, and flag true.
        if ((mask & 0x20000) != 0) {
            int idA = buffer.readShortLEAdd(664560657);
            int valueA = buffer.readInt((byte) -18);
            if (65535 == idA) {
                idA = -1;
            }
            int packed = buffer.readUnsignedByteNeg(-70398576);
            int typeA = packed & 7;
            int sizeA = (packed >> 3) & 15;
            if (sizeA == 15) {
                sizeA = -1;
            }
            boolean flagA = ((packed >> 7) & 1) == 1;
            actor.addHit(idA, valueA, typeA, sizeA, flagA, 3, (byte) 64);
        }
        // Block 0x1000: a count byte, then count triples (nullable smart id, byte, unsigned
        // short), collected into parallel arrays of equal length before one call to
        // updateSpotAnimations.
        if ((mask & 0x1000) != 0) {
            int count2 = buffer.readUnsignedByteNegated(652302632);
            int[] ids2 = new int[count2];
            int[] values2 = new int[count2];
            int[] extras = new int[count2];
            for (int i2 = 0; i2 < count2; i2++) {
                ids2[i2] = buffer.readSmartNullable(-2105474770);
                values2[i2] = buffer.readByteAdd128(-16777216);
                extras[i2] = buffer.readUnsignedShort((byte) -22);
            }
            ElementFollower.updateSpotAnimations(actor, ids2, values2, extras, 19229643);
        }
        if ((mask & 0x100) != 0) {
            // findById returns null for an index with no match; the check below then falls back to
            // ChatVisibility.defaultValue, so the field is never left null by this block.
            actor.chatVisibility = (ChatVisibility) LoadingScreen.findById(ChatVisibility.getAllValues((byte) 56), buffer.readUnsignedByteNeg(-70398576), -389173638);
            if (actor.chatVisibility == null) {
                actor.chatVisibility = ChatVisibility.defaultValue;
            }
        }
        if ((mask & 0x800000) != 0) {
            // Only a byte of exactly 1 sets forceVisible; 0 or any other value clears it.
            actor.forceVisible = (buffer.readUnsignedByte(-1098262562) == 1);
        }
        if ((mask & 0x80000) != 0) {
            // Clearing before the loop means block 0x80000 replaces the whole var set; a count of
            // 0 leaves actor.vars empty.
            actor.vars.clearEntries(-1931693495);
            
            int count3;
            for (buffer.position += 1701982554, count3 = buffer.data[(buffer.position += 850991277) * -1980757211 - 1] & 0xff; count3 > 0; --count3) {
                int typeIdx2 = buffer.readByteAdd128(-16777216);
                DataType dataType2 = (DataType) LoadingScreen.findById(DataType.getAllTypes((short) 15485), typeIdx2, -294681158);
                PendingMessage pending2 = CodecA.codec.decode(buffer, dataType2, (byte) -1);
                actor.vars.storeObject(pending2.index * -377780785, pending2.value, (byte) -35);
            }
        }
        // Hit block with slot 2: same id, int and packed-byte layout as slot 3, but the id uses
        // readShortLEAdd and the packed byte is read as a plain unsigned byte.
        if ((mask & 0x8000) != 0) {
            int idB = buffer.readShortLEAdd(-2061442830);
            int valueB = buffer.readInt((byte) -22);
            if (65535 == idB) {
                idB = -1;
            }
            int packedB = buffer.readUnsignedByte(-1278283418);
            int typeB = packedB & 7;
            int sizeB = (packedB >> 3) & 15;
            if (sizeB == 15) {
                sizeB = -1;
            }
            boolean flagB = ((packedB >> 7) & 1) == 1;
            actor.addHit(idB, valueB, typeB, sizeB, flagB, 2, (byte) 70);
        }
        // Hit block with slot 0: the id is a plain unsigned short and the value is read with
        // readIntMixed; otherwise the same unpacking as the other hit blocks.
        if ((mask & 0x40) != 0) {
            int idC = buffer.readUnsignedShort((byte) -24);
            int valueC = buffer.readIntMixed(-1492050845);
            if (idC == 65535) {
                idC = -1;
            }
            int packedC = buffer.readUnsignedByteNeg(-70398576);
            int typeC = packedC & 7;
            int sizeC = (packedC >> 3) & 15;
            if (15 == sizeC) {
                sizeC = -1;
            }
            boolean flagC = 1 == (packedC >> 7 & 1);
            actor.addHit(idC, valueC, typeC, sizeC, flagC, 0, (byte) 28);
        }
        // Block 0x200: a C string shown over the actor through say, while a chat message with
        // flags 0 is sent only when the actor is the local player.
        if ((mask & 0x200) != 0) {
            String text2 = buffer.readCString((byte) 90);
            if (actor == LocalPlayerHolder.localPlayer) {
                ActorIdleHandler.sendChatMessage(2, 0, actor.getDisplayName(true, 632843702), actor.getName(false, (byte) 70), actor.nameText, text2, null, (byte) 37);
            }
            actor.say(text2, 0, 0, (byte) 2);
        }
        // Block 8: when the actor's path length is zero, the read value is applied at once as a
        // face angle and lastMoveTick is reset to a fixed constant. Otherwise it is kept in
        // lastMoveTick for later use.
        if ((mask & 8) != 0) {
            actor.lastMoveTick = buffer.readShortLEAdd(949003706) * -2056008693;
            if (actor.pathLength * -360483503 == 0) {
                actor.setFaceAngle(actor.lastMoveTick * -1765318749, 1627249524);
                actor.lastMoveTick = 2056008693;
            }
        }
        // Hit block with slot 1: the id uses readUnsignedShortMixed and the packed byte is a plain
        // unsigned byte, with the same field split as the other hit blocks.
        if ((mask & 0x800) != 0) {
            int idD = buffer.readUnsignedShortMixed(-1132934583);
            int valueD = buffer.readInt((byte) -67);
            if (idD == 65535) {
                idD = -1;
            }
            int packedD = buffer.readUnsignedByte(-1084888838);
            int typeD = packedD & 7;
            int sizeD = packedD >> 3 & 15;
            if (15 == sizeD) {
                sizeD = -1;
            }
            boolean flagD = 1 == (packedD >> 7 & 1);
            actor.addHit(idD, valueD, typeD, sizeD, flagD, 1, (byte) 30);
        }
        // Block 4 holds two counted lists back to back. In the first, each entry starts with a
        // smart id: 32767 means an extended form with four more smarts (id, hitA, idE, hitB);
        // 32766 means no id and a single byteAdd128 for hitA; any other id is followed by one
        // smart hitA. A smart tick ends every entry, and client.cycle is passed as the start.
        if ((mask & 4) != 0) {
            int count4 = buffer.readUnsignedByteNegated(949999945);
            if (count4 > 0) {
                for (int i3 = 0; i3 < count4; i3++) {
                    int idE = -1;
                    int hitA = -1;
                    int hitB = -1;
                    int idF = buffer.readSmartUnsigned((byte) 60);
                    if (32767 == idF) {
                        idF = buffer.readSmartUnsigned((byte) -106);
                        hitA = buffer.readSmartUnsigned((byte) -14);
                        idE = buffer.readSmartUnsigned((byte) -93);
                        hitB = buffer.readSmartUnsigned((byte) -9);
                    } else if (idF != 32766) {
                        hitA = buffer.readSmartUnsigned((byte) 19);
                    } else {
                        idF = -1;
                        hitA = buffer.readByteAdd128(-16777216);
                    }
                    int tick = buffer.readSmartUnsigned((byte) 60);
                    actor.addHitSplat(idF, hitA, idE, hitB, client.cycle, tick, (byte) -26);
                }
            }
            // Second list: a valueG of 32767 removes idG and reads nothing more. Otherwise two
            // more values follow, and a third byte is read only when valueG is above 0. Example:
            // valueG 0 reads extraG and baseG, then uses baseG for overrideG without reading
            // another byte.
            int count5 = buffer.readUnsignedByteNegated(218156957);
            if (count5 > 0) {
                for (int j = 0; j < count5; ++j) {
                    int idG = buffer.readSmartUnsigned((byte) 2);
                    int valueG = buffer.readSmartUnsigned((byte) 38);
                    if (32767 != valueG) {
                        int extraG = buffer.readSmartUnsigned((byte) 32);
                        int baseG = buffer.readUnsignedByte(-1332921796);
                        int overrideG = valueG > 0 ? buffer.readUnsignedByteNeg(-70398576) : baseG;
                        actor.addHitSplatOverride(idG, client.cycle, valueG, extraG, baseG, overrideG, (byte) -26);
                    } else {
                        actor.removeHitSplat(idG, (byte) -23);
                    }
                }
            }
        }
        // Hit block with slot 4: the value uses readIntLE and the packed byte uses readByteAdd128.
        // The fields split the same way as in the other hit blocks, with bits 0-2 in sectorId,
        // bits 3-6 in variant (15 becomes -1) and bit 7 in the flag.
        if ((mask & 0x10000) != 0) {
            int idH = buffer.readUnsignedShort((byte) -64);
            int varValueH = buffer.readIntLE((byte) -55);
            if (idH == 65535) {
                idH = -1;
            }
            int packedH = buffer.readByteAdd128(-16777216);
            int sectorId = packedH & 7;
            int variant = packedH >> 3 & 15;
            if (variant == 15) {
                variant = -1;
            }
            boolean unused = (packedH >> 7 & 1) == 1;
            actor.addHit(idH, varValueH, sectorId, variant, unused, 4, (byte) 104);
        }
    }

}
