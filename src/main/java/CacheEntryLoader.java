/**
 * Static helpers for three tasks. One is a script handler that replaces a definition id on the int
 * stack with a field of that definition. Another decodes an item's model, retexture and recolor
 * overrides from a packet buffer. The third is a script handler that sends a request packet
 * addressed by region. The script handlers take their arguments from the ScriptState int stack.
 * The decoder reads buffer bytes in a fixed order set by a flag byte, the version and which extra
 * model ids the item has. The constructor always throws, so the class is used only through its
 * static members.
 */
public class CacheEntryLoader {

    static int pendingLoadCount;

    CacheEntryLoader() throws Throwable {
        throw new Error();
    }

    static final void pushEntryFieldValue(ScriptState state, int dummy) {
        // Pops the definition id from the int stack; the result is pushed back on the last line,
        // so the handler takes one value and leaves one.
        int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition widget = DefinitionLoader.getWidget(widgetId, (short)-22840);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = widget.valueE * -132623027;
    }

    /**
     * A flag byte selects the sections that follow: bit 1 primary positions, 2 secondary
     * positions, 4 colorsA, 8 colorsB. When version is 1 or less, positions are unsigned shorts;
     * otherwise they are nullable smarts.
     */
    static ModelOverride decodeFrameData(ItemDefinition item, PacketBuffer buffer, int version, byte dummy) {
        // The override starts bound to the item; only the slots that the flag byte and the item's
        // model ids select are filled below, and the rest keep what ModelOverride's constructor
        // set.
        ModelOverride override = new ModelOverride(item);
        int flags = buffer.readUnsignedByte( - 1636933878);
        // Each of the four low bits gates one section, read in bit order; for flags 0x05 only the
        // worn models and the retexture section are read, and the other two sections take no
        // bytes.
        boolean hasWornModels = (flags & 1) != 0;
        boolean hasHeadModels = (flags & 2) != 0;
        boolean hasRetextures = (flags & 4) != 0;
        boolean hasRecolors = (flags & 8) != 0;
        if (hasWornModels) {
            if (version <= 1) {
                // At every index the female value is read before the male one; swapping these
                // reads would put each value in the other array.
                override.wornFemaleModels[0] = buffer.readUnsignedShort((byte)-72);
                override.wornMaleModels[0] = buffer.readUnsignedShort((byte)-47);
            } else {
                override.wornFemaleModels[0] = buffer.readSmartNullable( - 1688874960);
                override.wornMaleModels[0] = buffer.readSmartNullable(468121840);
            }

            // Index 1 is in the stream only when the item has a second male or female model, so
            // the item data must match what was written or every later read is shifted.
            if (-1 != 2040342257 * item.maleModelId2 || -1 != -1151918131 * item.femaleModelId2) {
                if (version <= 1) {
                    override.wornFemaleModels[1] = buffer.readUnsignedShort((byte)-109);
                    override.wornMaleModels[1] = buffer.readUnsignedShort((byte)-19);
                } else {
                    override.wornFemaleModels[1] = buffer.readSmartNullable( - 294664034);
                    override.wornMaleModels[1] = buffer.readSmartNullable(91151503);
                }
            }

            // Same rule for index 2 and the third model ids; index 2 can be read even when index 1
            // was skipped.
            if (-1126479585 * item.maleModelId3 != -1 || -2035029905 * item.femaleModelId3 != -1) {
                if (version <= 1) {
                    override.wornFemaleModels[2] = buffer.readUnsignedShort((byte)-81);
                    override.wornMaleModels[2] = buffer.readUnsignedShort((byte)-97);
                } else {
                    override.wornFemaleModels[2] = buffer.readSmartNullable(157053900);
                    override.wornMaleModels[2] = buffer.readSmartNullable( - 1626939112);
                }
            }
        }
        // This section mirrors the worn-model one with two indices, and index 1 is gated on the
        // item's B model fields.
        if (hasHeadModels) {
            if (version <= 1) {
                override.femaleModels[0] = buffer.readUnsignedShort((byte)-124);
                override.maleModels[0] = buffer.readUnsignedShort((byte)-73);
            } else {
                override.femaleModels[0] = buffer.readSmartNullable( - 1387137544);
                override.maleModels[0] = buffer.readSmartNullable( - 644921021);
            }
            if ( - 505849715 * item.heldModelB != -1 || item.wearModelB * -1575238025 != -1) {
                if (version <= 1) {
                    override.femaleModels[1] = buffer.readUnsignedShort((byte)-5);
                    override.maleModels[1] = buffer.readUnsignedShort((byte)-30);
                } else {
                    override.femaleModels[1] = buffer.readSmartNullable( - 2130282119);
                    override.maleModels[1] = buffer.readSmartNullable(286429773);
                }
            }
        }
        if (hasRetextures) {
            // Four 4-bit slot indices; 15 marks an unused slot.
            int packedSlots = buffer.readUnsignedShort((byte)-121);
            // Example: packedSlots 0xFF10 gives slots 0, 1, 15, 15, so two shorts follow, stored
            // in retextureOverride[0] then [1], low nibble first.
            int[] slots = new int[4];
            slots[0] = packedSlots & 15;
            slots[1] = packedSlots >> 4 & 15;
            slots[2] = packedSlots >> 8 & 15;
            slots[3] = packedSlots >> 12 & 15;
            for (int i = 0; i < 4; ++i) {
                if (15 != slots[i]) {
                    // The unsigned value is cast to short, so values above 32767 are stored as
                    // negative numbers.
                    override.retextureOverride[slots[i]] = (short) buffer.readUnsignedShort((byte)-48);
                }
            }
        }
        if (hasRecolors) {
            // One byte holds two 4-bit slot indices, low nibble first; for 0xF2 slot 2 gets one
            // short and the high nibble 15 reads nothing.
            int packedSlots = buffer.readUnsignedByte( - 1872991898);
            int[] slots = new int[2];
            slots[0] = packedSlots & 15;
            slots[1] = packedSlots >> 4 & 15;
            for (int i = 0; i < 2; ++i) {
                if (15 != slots[i]) {
                    override.recolorOverride[slots[i]] = (short) buffer.readUnsignedShort((byte)-109);
                }
            }
            return override;
        }
        return override;
    }

    static final void sendTradeRequest(ScriptState state, int dummy) {
        // Pops two ints in one step: the lower slot holds the config id and the slot above it the
        // packed region, as read below.
        state.intStackSize -= 402182018;
        int configId = state.intStack[state.intStackSize * -40654783];
        int packedRegion = state.intStack[1 + state.intStackSize * -40654783];
        ActorConfig config = (ActorConfig)LoadingScreen.findById(ActorConfig.getConfigTable((byte)60),configId,799551899);
        MapRegion region = new MapRegion(packedRegion);
        // A region whose plane is -1 is rejected before the config is checked.
        if (-1 == -1254878533 * region.plane) {
            throw new RuntimeException("");
        } else if (config == ActorConfig.typeA || ActorConfig.typeB == config || config == ActorConfig.typeC) {
            // With no connection the request is dropped without error, and the popped arguments
            // are not pushed back.
            if (client.connection != null) {
                OutgoingPacket packet = PacketFactory.createPacket(PacketType.typeB, client.connection.keyProvider, 852043838);

                // Wire order: baseX as a short, the config code as a byte, then baseY as a short.
                packet.buffer.writeShort(region.baseX * -494362861, -891549080);
                packet.buffer.writeByte(config.getCode(), (byte)-20);
                packet.buffer.writeShort(1139830351 * region.baseY, -592462883);
                client.connection.queuePacket(packet, (byte)88);
            }
        } else {
            throw new RuntimeException("");
        }
    }
}
