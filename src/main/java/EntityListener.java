/**
 * Routes entity add and remove callbacks into the overlay manager, and also holds static helpers.
 * Add events always queue the token on the sprite list first. The flag then decides where auxB
 * goes: the secondary cache when true, or the primary cache together with the token's index when
 * false. Remove events with a non-null token take the token's key out of the primary cache only.
 * The static helpers read a location record from a packet, run script ops on a script state's int
 * stack, and drain pending entity ids and scheduled events once per call, applying each event to a
 * widget, to storage or to the camera override state.
 */
class EntityListener implements EntityEventListener
{

    @Override
    public void addEntity(EntityContext token, int auxA, int auxB, boolean flag) {
        // The token joins the queued sprite list before either cache is touched, so it is queued
        // on both branches.
        overlayManager.getQueuedSpriteList(947152489).add(token);
        // Only the flag chooses the cache. The secondary cache stores auxB under the token alone,
        // while the primary cache also takes the token's index.
        if(flag) {
            overlayManager.getSecondaryCache(16711935).put(token, auxB);
        } else {
            overlayManager.getPrimaryCache(580271442).put(token, auxB, token.getIndex(-866204433), 1203566992);
        }
    }


    @Override
    public void addEntityAt(EntityContext token, int auxA, int auxB, boolean flag, int tie) {
        // Same steps and cache choice as addEntity.
        overlayManager.getQueuedSpriteList(-1961791819).add(token);
        if(flag) {
            overlayManager.getSecondaryCache(16711935).put(token, auxB);
        } else {
            overlayManager.getPrimaryCache(-542995983).put(token, auxB, token.getIndex(-866204433), -1452172776);
        }
    }


    @Override
    public void removeEntityAt(EntityContext token, int auxA) {
        // A null token makes this a no-op. Otherwise the entry is found by the token's key, and
        // only the primary cache is changed.
        if(token != null) {
            overlayManager.getPrimaryCache(-702612364).remove(token.getKey((short) 9729));
        }
    }


    @Override
    public void removeEntity(EntityContext token) {
        // Same null guard and primary-cache-only removal as removeEntityAt.
        if(token != null) {
            overlayManager.getPrimaryCache(-626266865).remove(token.getKey((short) 9729));
        }
    }

    /**
     * Assigned once by the constructor and shared by every add, remove and clear callback on this
     * instance.
     */
    final OverlayManager overlayManager;

    EntityListener(OverlayManager cont) {
        overlayManager = cont;
    }


    @Override
    public void clearEntity(EntityContext token) {
        // Same null guard and primary-cache-only removal as removeEntity.
        if(token != null) {
            overlayManager.getPrimaryCache(832387219).remove(token.getKey((short) 9729));
        }
    }

    /**
     * Reads fields in a fixed order: an index byte, two bytes that index type tables, two signed
     * shorts, two unsigned shorts, three ints, and a closing byte. The sender must use this order,
     * since one misplaced read shifts every later field. A table byte beyond its array's length
     * throws ArrayIndexOutOfBoundsException.
     */
    public static LocationSpawn readLocation(PacketBuffer param, int dummy)
    {
        int ix = param.readUnsignedByte(-1401925164);
        LayoutParent layoutParent = ActionHelper.getDefaultTypes((byte) -48)[param.readUnsignedByte(-1183191023) ];
        ColourUtil colourUtil = BufferGroupFactory.defaultTypes(-1023222950)[param.readUnsignedByte(-1575127072) ];
        int offsetX = param.readShort(-1597473694);
        int offsetY = param.readShort(-1040111686);
        int width = param.readUnsignedShort((byte) -116);
        int height = param.readUnsignedShort((byte) -86);
        int minX = param.readInt((byte) -55);
        int minY = param.readInt((byte) -47);
        int minZ = param.readInt((byte) -98);
        // Java evaluates arguments left to right, so this byte is read after minZ. Only exactly 1
        // yields true, and 0 or any other value yields false.
        return new LocationSpawn(ix, layoutParent, colourUtil, offsetX, offsetY, width, height, minX, minY, minZ, param.readUnsignedByte(-1549614666) == 1);
    }

    public static boolean isWindows(byte dummy) {
        // Does a prefix match on the already lower-cased OS name, so any name starting with "win"
        // counts.
        if(TextPacketEntry.osNameLower.startsWith("win")) {
            return true;
        } else {
            return false;
        }
    }

    static final void runComponentScript(ScriptState ss, int dummy) {
        // Pops the top int: the stack size is lowered first and the slot at the new size is read.
        int componentId = ss.intStack[(ss.intStackSize -= 201091009) * -40654783];
        ObjectDefinition widget = DefinitionLoader.getWidget(componentId, (short) -14490);
        // The upper 16 bits of the id pick the component array; for example, id 0x00030005 selects
        // array 3.
        ComponentArray header = TextEffect.componentArrays[componentId >> 16];
        ScriptOpHandler.setScriptIntField(widget, header, ss, -1467447520);
    }


    static final void pushStoredIndex(ScriptState dateAtIndex, int dummy) {
        // Exactly one int is pushed: sharedIndex while a pending string exists, otherwise 0. A
        // push raises the size first and then writes the slot below it.
        if(client.pendingString != null) {
            dateAtIndex.intStack[(dateAtIndex.intStackSize += 201091009) * -40654783 - 1] = -1336745599 * UiModeState.sharedIndex;
        } else {
            dateAtIndex.intStack[(dateAtIndex.intStackSize += 201091009) * -40654783 - 1] = 0;
        }
    }


    static final void pushEntryByte(ScriptState entryDate, int dummy) {
        int ix = entryDate.intStack[(entryDate.intStackSize -= 201091009) * -40654783];
        // One value is popped and one pushed, so the stack depth is unchanged. The entry's tag is
        // pushed only while a pending string exists and ix is below sharedIndex, and 0 is pushed
        // otherwise.
        if(client.pendingString != null && ix < -1336745599 * UiModeState.sharedIndex) {
            entryDate.intStack[(entryDate.intStackSize += 201091009) * -40654783 - 1] = CameraOffsetZ.entries[ix].tag;
        } else {
            entryDate.intStack[(entryDate.intStackSize += 201091009) * -40654783 - 1] = 0;
        }
    }


    static final void pushPendingTarget(ScriptState target, int dummy) {
        // Pushes 1 and copies the pending target onto the script state. When there is no pending
        // target it pushes 0 and leaves the state's target field as it was.
        if(MovementPath.pendingTarget != null) {
            target.intStack[(target.intStackSize += 201091009) * -40654783 - 1] = 1;
            target.target = MovementPath.pendingTarget;
        } else {
            target.intStack[(target.intStackSize += 201091009) * -40654783 - 1] = 0;
        }
    }


    // Angle of (x, y) shifted into the range [0, 2*pi)
    public static float atan2Positive(float y, float x, byte dummy) {
        double angle = Math.atan2((double)y, (double)x);
        // atan2 returns values in [-pi, pi], and adding pi twice moves negatives into (pi, 2pi).
        // For example, y=-1, x=0 gives -pi/2, which becomes 3pi/2 (about 4.712). A result of -0.0
        // fails the test and is returned unchanged.
        if(angle < 0.0D) {
            angle += 3.141592653589793D;
            angle += 3.141592653589793D;
        }
        return (float)angle;
    }


    static final void processPendingUpdates(int dummy) {
        int pendingEntityId;
        // Polls until the queue returns -1. The first poll passes true and every later poll passes
        // false.
        for(pendingEntityId = SceneLoader.sharedState.queue.poll(true, -624746119); pendingEntityId != -1; pendingEntityId = SceneLoader.sharedState.queue.poll(false, -80718175)) {
            EntityController.updateClientCounters(pendingEntityId, -101745053);
            // The mask with 63 keeps the slot inside a 64-entry ring, so after 64 ids the oldest
            // entries are overwritten.
            client.pendingEntityIds[(client.pendingEntityHead -= 797823033) * 930800119 - 1 & 63] = pendingEntityId;
        }

        // Drains events until acquireExpiring returns null. Each event gives a kind and a long
        // payload, and the widget kinds use the payload's low 32 bits (through the int cast) as
        // the widget id.
        for(ScheduledEvent update = WorldStatusRow.acquireExpiring(-1678599944); update != null; update = WorldStatusRow.acquireExpiring(-748159267)) {
            pendingEntityId = update.getKindAlt((byte) -54);
            long id = update.getPayload(-1440538319);
            UpdateHandler handler;
            // Kinds 1 and 2 write through an update handler into storage, an int for kind 1 and
            // the label for kind 2. Each records the id in its own 64-slot ring.
            if(1 == pendingEntityId) {
                handler = (UpdateHandler) TerrainUtil.updateHandlers.get((int) id, -823974988);
                StorageRegistry.storage.setIntAt(handler, update.value * -1396486415, -199042131);
                client.pendingSeqIds[(client.pendingSeqHead += 858877485) * 587141541 - 1 & 63] = (int) id;
            } else if(pendingEntityId == 2) {
                handler = (UpdateHandler) TerrainUtil.updateHandlers.get((int) id, -1458336126);
                StorageRegistry.storage.setObject(handler, update.label, 180437152);
                client.pendingLocIds[(client.pendingLocHead += 1672210347) * -1335371005 - 1 & 63] = (int) id;
            } else {
                ObjectDefinition widget;
                if(3 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -26530);
                    // The label is stored and the widget marked only when it differs from stringD,
                    // so a repeated event causes no extra mark.
                    if(!update.label.equals(widget.stringD)) {
                        widget.stringD = update.label;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(23 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -2572);
                    // A value of 1 means true and any other value means false. The widget is
                    // marked only if this flips the flag.
                    if(widget.boolA != (1 == update.value * -1396486415)) {
                        widget.boolA = 1 == -1396486415 * update.value;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(4 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -8608);
                    int styleId = -1396486415 * update.value;
                    int mesh = -1450064977 * update.auxValue;
                    int wearSlot = update.spareCounter * -1800127499;
                    // A change in any one of the three values rewrites all three, clears
                    // cachedModel and marks the widget.
                    if(widget.modelType * 1731723461 != styleId || mesh != 1360801803 * widget.modelArchiveId || wearSlot != widget.subtypeA * -1622488789) {
                        widget.modelType = 2031844877 * styleId;
                        widget.modelArchiveId = mesh * 777837475;
                        widget.subtypeA = wearSlot * 299609475;
                        widget.cachedModel = null;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(pendingEntityId == 5) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -663);
                    if(-1396486415 * update.value != 1927623257 * widget.weightB) {
                        // A value of -1 drops the sequence player. Any other value creates one on
                        // first use and sets its sequence. In both cases weightB records the new
                        // value.
                        if(-1 != -1396486415 * update.value) {
                            if(widget.sequencePlayer == null) {
                                widget.sequencePlayer = new LocSequencePlayer();
                            }

                            widget.sequencePlayer.setSequenceDefault(update.value * -1396486415, (byte) 61);
                        } else {
                            widget.sequencePlayer = null;
                        }

                        widget.weightB = -1022001575 * update.value;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(pendingEntityId == 6) {
                    // 15-bit packed colour expanded to 24-bit RGB
                    int packed = -1396486415 * update.value;
                    // Each channel is 5 bits and is shifted to the top of its 8-bit byte. For
                    // example, packed 0x7FFF gives r=g=b=31, and 31<<19 + 31<<11 + 31<<3 =
                    // 0xF8F8F8.
                    int r = packed >> 10 & 31;
                    int g = packed >> 5 & 31;
                    int b = packed & 31;
                    int colour = (g << 11) + (r << 19) + (b << 3);
                    widget = DefinitionLoader.getWidget((int) id, (short) -31779);
                    if(1699366771 * widget.scaleA != colour) {
                        widget.scaleA = -1686030917 * colour;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(pendingEntityId == 7) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -24472);
                    boolean enabled = 1 == update.value * -1396486415;
                    if(enabled != widget.boolB) {
                        widget.boolB = enabled;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(8 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -26288);
                    // Marks the widget only if any of the three values changed, and then rewrites
                    // all three.
                    if(update.value * -1396486415 != 657148863 * widget.boundsA || -1450064977 * update.auxValue != 883450987 * widget.boundsB || update.spareCounter * -1800127499 != 2088651763 * widget.animStartB) {
                        widget.boundsA = 1718669647 * update.value;
                        widget.boundsB = update.auxValue * -158167347;
                        widget.animStartB = -1612260745 * update.spareCounter;
                        // While valueX is not -1, animStartB is rescaled by dividing by offsetD,
                        // or by sizeXA when offsetD is not positive. When neither is positive, the
                        // value is left as written.
                        if(1405041399 * widget.valueX != -1) {
                            if(widget.offsetD * 1408979691 > 0) {
                                widget.animStartB = widget.animStartB * -1882620320 / (widget.offsetD * 1408979691) * -521910981;
                            } else if(widget.sizeXA * -1251860427 > 0) {
                                widget.animStartB = widget.animStartB * -1882620320 / (widget.sizeXA * -1251860427) * -521910981;
                            }
                        }

                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(9 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -4535);
                    // Both values are rewritten and the widget marked when either one differs.
                    if(-1396486415 * update.value != widget.valueX * 1405041399 || -1832157265 * widget.valueY != update.auxValue * -1450064977) {
                        widget.valueX = -1679973545 * update.value;
                        widget.valueY = -1949631487 * update.auxValue;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(10 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -28257);
                    // Same pattern as kind 9, but compares and rewrites three fields.
                    if(-132623027 * widget.valueE != -1396486415 * update.value || update.auxValue * -1450064977 != widget.valueF * 1409492357 || update.spareCounter * -1800127499 != widget.animStartA * 280394859) {
                        widget.valueE = update.value * 987053621;
                        widget.valueF = -1271701341 * update.auxValue;
                        widget.animStartA = update.spareCounter * 739000607;
                        PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                    }
                } else if(11 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -6763);
                    // Kind 11 runs no change check: both offset modes are reset to 0, both
                    // positions are written, and the widget is always marked.
                    widget.offsetModeA = 0;
                    widget.offsetA = (widget.widthA = update.value * -1083082299) * -242890101;
                    widget.offsetModeB = 0;
                    widget.offsetB = (widget.valueT = update.auxValue * -667342639) * 433556061;
                    PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                } else if(pendingEntityId == 12) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -9255);
                    int clamped = update.value * -1396486415;
                    // Applies only to a non-null widget whose formatType is 0. The value is
                    // clamped to [0, valueD - valueAC]; for example, with valueD 100 and valueAC
                    // 30, 90 becomes 70 and -5 becomes 0. When the upper bound is negative, the
                    // lower clamp runs second and leaves 0.
                    if(widget != null && widget.formatType * -130185867 == 0) {
                        if(clamped > widget.valueD * -2016080461 - widget.valueAC * 560325403) {
                            clamped = widget.valueD * -2016080461 - 560325403 * widget.valueAC;
                        }

                        if(clamped < 0) {
                            clamped = 0;
                        }

                        if(clamped != -1575146507 * widget.valueB) {
                            widget.valueB = -1146230691 * clamped;
                            PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
                        }
                    }
                } else if(13 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -28914);
                    // Kinds 13, 15, 21, 22, 17 and 20 write their fields with no change check and
                    // never call markSeenLoc.
                    widget.modelId = 1841986877 * update.value;
                } else if(pendingEntityId == 14) {
                    // Kind 14 never looks up a widget and ignores the payload. It only turns on
                    // the camera override and sets its two coordinates.
                    CameraState3.overrideActive = true;
                    CameraState3.overrideX = update.value * -760061657;
                    CameraState3.overrideY = update.auxValue * -986278775;
                } else if(pendingEntityId == 15) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -12564);
                    widget.archiveId = update.value * -1521423665;
                } else if(21 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -31576);
                    widget.boolC = -1396486415 * update.value == 1;
                } else if(pendingEntityId == 22) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -22327);
                    widget.boolD = 1 == -1396486415 * update.value;
                } else if(pendingEntityId == 17) {
                    widget = DefinitionLoader.getWidget((int) id, (short) 250);
                    // The payload packs two ints: the high 32 bits give the slot and the low 32
                    // bits the widget. Both colour values are narrowed to short, which keeps only
                    // their low 16 bits.
                    int slot = (int) (id >> 32);
                    widget.setRetexture(slot, (short)(-1396486415 * update.value), (short)(update.auxValue * -1450064977), 1828101114);
                } else if(20 == pendingEntityId) {
                    widget = DefinitionLoader.getWidget((int) id, (short) -723);
                    int slot = (int) (id >> 32);
                    // Same slot and short narrowing as kind 17, passed to setRecolor instead.
                    widget.setRecolor(slot, (short)(-1396486415 * update.value), (short)(-1450064977 * update.auxValue), 1263882718);
                }
            }
        }

    }
}
