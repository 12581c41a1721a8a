/**
 * Script handlers and a decoder for item model override data.
 */
public class CacheEntryLoader {

    static int pendingLoadCount;

    CacheEntryLoader() throws Throwable {
        throw new Error();
    }

    static final void pushEntryFieldValue(ScriptState var0, int var1) {
        // Pops a widget id and pushes its decoded valueE, so the stack depth is unchanged.
        int var3 = var0.intStack[(var0.intStackSize -= 201091009) * -40654783];
        ObjectDefinition var2 = DefinitionLoader.getWidget(var3, (short)-22840);
        var0.intStack[(var0.intStackSize += 201091009) * -40654783 - 1] = var2.valueE * -132623027;
    }

    /**
     * A flag byte selects the sections that follow: bit 1 primary positions, 2 secondary
     * positions, 4 colorsA, 8 colorsB. When var2 is 1 or less, positions are unsigned shorts;
     * otherwise they are nullable smarts.
     */
    static ModelOverride decodeFrameData(ItemDefinition var0, PacketBuffer var1, int var2, byte var3) {
        ModelOverride var4 = new ModelOverride(var0);
        int var6 = var1.readUnsignedByte( - 1636933878);
        boolean var5 = (var6 & 1) != 0;
        boolean var8 = (var6 & 2) != 0;
        boolean var7 = (var6 & 4) != 0;
        boolean var9 = (var6 & 8) != 0;
        if (var5) {
            if (var2 <= 1) {
                var4.wornFemaleModels[0] = var1.readUnsignedShort((byte)-72);
                var4.wornMaleModels[0] = var1.readUnsignedShort((byte)-47);
            } else {
                var4.wornFemaleModels[0] = var1.readSmartNullable( - 1688874960);
                var4.wornMaleModels[0] = var1.readSmartNullable(468121840);
            }

            // The stream has no field tags. The second pair is present only when either model id
            // is not -1, so these checks must mirror the writer exactly or every later read
            // shifts.
            if (-1 != 2040342257 * var0.maleModelId2 || -1 != -1151918131 * var0.femaleModelId2) {
                if (var2 <= 1) {
                    var4.wornFemaleModels[1] = var1.readUnsignedShort((byte)-109);
                    var4.wornMaleModels[1] = var1.readUnsignedShort((byte)-19);
                } else {
                    var4.wornFemaleModels[1] = var1.readSmartNullable( - 294664034);
                    var4.wornMaleModels[1] = var1.readSmartNullable(91151503);
                }
            }

            // The third pair follows the same rule, using the third model ids.
            if (-1126479585 * var0.maleModelId3 != -1 || -2035029905 * var0.femaleModelId3 != -1) {
                if (var2 <= 1) {
                    var4.wornFemaleModels[2] = var1.readUnsignedShort((byte)-81);
                    var4.wornMaleModels[2] = var1.readUnsignedShort((byte)-97);
                } else {
                    var4.wornFemaleModels[2] = var1.readSmartNullable(157053900);
                    var4.wornMaleModels[2] = var1.readSmartNullable( - 1626939112);
                }
            }
        }
        if (var8) {
            if (var2 <= 1) {
                var4.femaleModels[0] = var1.readUnsignedShort((byte)-124);
                var4.maleModels[0] = var1.readUnsignedShort((byte)-73);
            } else {
                var4.femaleModels[0] = var1.readSmartNullable( - 1387137544);
                var4.maleModels[0] = var1.readSmartNullable( - 644921021);
            }
            // The second secondary pair is read only when either of these model ids is set.
            if ( - 505849715 * var0.heldModelB != -1 || var0.wearModelB * -1575238025 != -1) {
                if (var2 <= 1) {
                    var4.femaleModels[1] = var1.readUnsignedShort((byte)-5);
                    var4.maleModels[1] = var1.readUnsignedShort((byte)-30);
                } else {
                    var4.femaleModels[1] = var1.readSmartNullable( - 2130282119);
                    var4.maleModels[1] = var1.readSmartNullable(286429773);
                }
            }
        }
        if (var7) {
            // Four 4-bit slot indices; 15 marks an unused slot.
            int var11 = var1.readUnsignedShort((byte)-121);
            int[] var12 = new int[4];
            var12[0] = var11 & 15;
            var12[1] = var11 >> 4 & 15;
            var12[2] = var11 >> 8 & 15;
            var12[3] = var11 >> 12 & 15;
            for (int var10 = 0; var10 < 4; ++var10) {
                // Example: 0xFF21 gives indices 1, 2, 15, 15. Two shorts are read, into colorsA[1]
                // and colorsA[2].
                if (15 != var12[var10]) {
                    var4.retextureOverride[var12[var10]] = (short) var1.readUnsignedShort((byte)-48);
                }
            }
        }
        if (var9) {
            // One byte holds two 4-bit indices. For example, 0xF3 fills only colorsB[3] and reads
            // one short.
            int var13 = var1.readUnsignedByte( - 1872991898);
            int[] var14 = new int[2];
            var14[0] = var13 & 15;
            var14[1] = var13 >> 4 & 15;
            for (int var15 = 0; var15 < 2; ++var15) {
                if (15 != var14[var15]) {
                    var4.recolorOverride[var14[var15]] = (short) var1.readUnsignedShort((byte)-109);
                }
            }
            return var4;
        }
        return var4;
    }

    static final void sendTradeRequest(ScriptState var0, int var1) {
        // Pops two ints: an ActorConfig id, then a value decoded by MapRegion.
        var0.intStackSize -= 402182018;
        int var6 = var0.intStack[var0.intStackSize * -40654783];
        int var2 = var0.intStack[1 + var0.intStackSize * -40654783];
        ActorConfig var5 = (ActorConfig)LoadingScreen.findById(ActorConfig.getConfigTable((byte)60),var6,799551899);
        MapRegion var4 = new MapRegion(var2);
        // A region id of -1 aborts with an empty-message RuntimeException before anything is sent.
        if (-1 == -1254878533 * var4.plane) {
            throw new RuntimeException("");
        } else if (var5 == ActorConfig.typeA || ActorConfig.typeB == var5 || var5 == ActorConfig.typeC) {
            // With no packet writer the request is dropped silently, with no exception.
            if (client.connection != null) {
                OutgoingPacket var3 = PacketFactory.createPacket(PacketType.typeB, client.connection.keyProvider, 852043838);

                // Wire order is localX as a short, the config code as a byte, then localY as a
                // short.
                var3.buffer.writeShort(var4.baseX * -494362861, -891549080);
                var3.buffer.writeByte(var5.getCode(), (byte)-20);
                var3.buffer.writeShort(1139830351 * var4.baseY, -592462883);
                client.connection.queuePacket(var3, (byte)88);
            }
        } else {
            throw new RuntimeException("");
        }
    }
}
