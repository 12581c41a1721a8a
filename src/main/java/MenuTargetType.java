/*
 * Builds a fixed set of MenuTargetType constants, each holding a set of EventState flags that
 * hasFlag queries, and hosts static client routines that share no state with those constants.
 * collectWorldMenuEntries turns a cursor position into right-click menu entries: it casts a ray
 * through the scene to find the tile for "walk"/"use" entries, then walks the scene graph's
 * pending hit queries and adds entries for players, NPCs, ground items and scene locations under
 * the cursor. Entities get the current stamp as their entries are added, so one entity is offered
 * once per pass even when it is hit more than once. The remaining methods read their operands from
 * a ScriptState int stack and pass them to a camera, widget or event-queue call.
 */
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MenuTargetType implements Typed {

    /**
     * Each constant passes its flag list to the three-argument constructor, which copies the list
     * into its own flag set; the number given is stored in id.
     */
    public static MenuTargetType TYPE_0 = new MenuTargetType("", 0, new EventState[]{EventState.DEFAULT});
    public static MenuTargetType TYPE_1 = new MenuTargetType("", 1, new EventState[]{EventState.PRIMARY, EventState.DEFAULT});
    public static MenuTargetType TYPE_2 = new MenuTargetType("", 2, new EventState[]{EventState.PRIMARY, EventState.SECONDARY});
    public static MenuTargetType TYPE_3 = new MenuTargetType("", 3, new EventState[]{EventState.PRIMARY});
    /**
     * Built with the two-argument constructor, so its flag set stays empty and hasFlag is false
     * for every state.
     */
    public static MenuTargetType TYPE_4 = new MenuTargetType("", 4);
    public static MenuTargetType TYPE_5 = new MenuTargetType("", 5, new EventState[]{EventState.PRIMARY, EventState.DEFAULT});
    static MenuTargetType TYPE_6 = new MenuTargetType("", 6, new EventState[]{EventState.DEFAULT});
    /**
     * Instance field initialised per object before either constructor body runs, so the
     * constructor can add to it straight away; each constant owns a separate set.
     */
    Set flags = new HashSet();
    static MenuTargetType TYPE_8 = new MenuTargetType("", 8, new EventState[]{EventState.PRIMARY, EventState.DEFAULT});
    static MenuTargetType TYPE_9 = new MenuTargetType("", 9, new EventState[]{EventState.PRIMARY, EventState.SECONDARY});
    public static MenuTargetType TYPE_10 = new MenuTargetType("", 10, new EventState[]{EventState.PRIMARY});
    static MenuTargetType TYPE_11 = new MenuTargetType("", 11, new EventState[]{EventState.PRIMARY});
    static MenuTargetType TYPE_12 = new MenuTargetType("", 12, new EventState[]{EventState.PRIMARY, EventState.DEFAULT});
    // The types under the names their users give them.
    public static MenuTargetType DEFAULT = TYPE_0;
    /**
     * Aliases point at the same objects as the numbered constants, so comparing an alias with its
     * TYPE_ constant by == is true.
     */
    static MenuTargetType WORLD_LOCAL = TYPE_1;
    static MenuTargetType WORLD_WIP = TYPE_2;
    static MenuTargetType WORLD_QA = TYPE_3;
    static MenuTargetType WORLD_TRC = TYPE_4;
    static MenuTargetType WORLD_DEMO = TYPE_5;
    static MenuTargetType WORLD_WTI = TYPE_6;
    static MenuTargetType modeA = TYPE_8;
    static MenuTargetType modeB = TYPE_9;
    static MenuTargetType modeC = TYPE_10;
    // The type in force.
    static MenuTargetType activeType;
    /**
     * Holds the ordinal multiplied by a constant; getId and getOrdinal multiply it by another
     * constant rather than returning it as stored.
     */
    int id;

    static {
        // Runs after every static field initialiser above it, because Java runs static
        // initialisers in text order, so all constants in the returned array are already built;
        // the array itself is discarded.
        values(1927772793);
    }

    /**
     * Called with the cursor position in physical pixels; adds nothing if either coordinate is
     * negative or no projection matrix has been cached, and otherwise appends entries through
     * LocalPlayerHolder.addMenuEntry and the entity option helpers.
     */
    static void collectWorldMenuEntries(RenderContext ctx, int mouseXPhysical, int mouseYPhysical, byte guard) {
        if (mouseXPhysical >= 0 && mouseYPhysical >= 0 && ContextMenu.cachedProjection != null) {
            // Kept for the ground-item branch, where its base coordinates turn a local tile into
            // the key of client.groundItems.
            MapRegion mapRegion = client.sceneLoader.getCurrentOrigin((byte) 79);
            Projection projection = ctx.getProjection();
            // The render state, view matrix and projection matrix must all be set, and update
            // called, before unproject below reads this projection.
            ArchiveRegistry.applyRenderState(ctx, -1895493401);
            projection.setViewMatrix(ContextMenu.matrixScratch);
            projection.setProjectionMatrix(ContextMenu.cachedProjection);
            projection.update();
            // Cursor position made relative to the origin stored in ContextMenu, which the
            // normalised coordinates below are computed from.
            int axNorm = mouseXPhysical - ContextMenu.lastClickX * 1258826013;
            int ayNorm = mouseYPhysical - ContextMenu.lastClickY * -1502084763;
            Scene sceneRoot = client.sceneLoader.getSceneGraph((byte) 0);
            // Everything below needs the scene graph; without one the method returns having added
            // nothing.
            if (sceneRoot != null) {
                    // With target mode on and bit 64 of BitMasks.flags clear, no tile entry is
                    // added, but the hit-query scan further down still runs.
                    if (client.targetMode && (BitMasks.flags * 146582973 & 64) == 0) {
                    }

                    else {
                    // -1 marks "no tile under the cursor" and stays so unless the ray hits, which
                    // the check before adding entries relies on.
                    int iWorldPosX = -1;
                    int iWorldPosY = -1;
                    // Maps the offset into the -1..1 range unproject expects: offset times 2 over
                    // the divisor, minus 1. With a divisor of 800, an offset of 400 gives 0 and an
                    // offset of 800 gives 1.
                    float ndcX = (float) axNorm * 2.0F / (ContextMenu.menuFlags * -252274547) - 1.0F;
                    float ndcY = (float) ayNorm * 2.0F / (ContextMenu.menuCounter * 546456957) - 1.0F;
                    // Cast a ray from the near plane to the far plane through the cursor
                    projection.unproject(ndcX, ndcY, -1.0F, ContextMenu.floatScratch);
                    // unproject fills a homogeneous x, y, z, w vector; dividing by w gives the
                    // world point on the near plane, and the same is done for the far plane below.
                    float x0 = ContextMenu.floatScratch[0] / ContextMenu.floatScratch[3];
                    float y0 = ContextMenu.floatScratch[1] / ContextMenu.floatScratch[3];
                    float z0 = ContextMenu.floatScratch[2] / ContextMenu.floatScratch[3];
                    projection.unproject(ndcX, ndcY, 1.0F, ContextMenu.floatScratch);
                    float x1 = ContextMenu.floatScratch[0] / ContextMenu.floatScratch[3];
                    float y1 = ContextMenu.floatScratch[1] / ContextMenu.floatScratch[3];
                    float z1 = ContextMenu.floatScratch[2] / ContextMenu.floatScratch[3];
                    // The result is used as a fraction along the near-to-far segment; zero or less
                    // is treated as no hit and leaves the tile at -1.
                    float hitDistance = GeometryUtil.intersectDistance(x0, y0, z0, x1, y1, z1, 4, (byte) -61);
                    if (hitDistance > 0.0F) {
                        float deltaX = x1 - x0;
                        float deltaZ = z1 - z0;
                        // Linear interpolation from the near point towards the far point by
                        // hitDistance gives the world x and z where the ray meets the ground.
                        int hitX = (int) (x0 + hitDistance * deltaX);
                        int hitZ = (int) (z0 + hitDistance * deltaZ);
                        // Addition binds before the shift, so (hit + (size-1)*256) >> 9 is taken;
                        // tiles are 512 units wide. Size 1 with hitX 1300 gives tile 2; size 2
                        // adds 256, giving 1556 >> 9 = 3.
                        iWorldPosX = hitX + ((LocalPlayerHolder.localPlayer.getSize(1390178159) - 1) << 8) >> 9;
                        iWorldPosY = hitZ + ((LocalPlayerHolder.localPlayer.getSize(1390178159) - 1) << 8) >> 9;
                        int tilePlane = LocalPlayerHolder.localPlayer.plane;
                        if (tilePlane < 3 && (client.sceneLoader.getCollisionMap((byte) 14).tileFlags[1][hitX >> 9][hitZ >> 9] & 2) != 0) {
                            ++tilePlane;
                        }
                    }

                    // Tile entries need both coordinates, so a ray that found no ground adds none.
                    if (-1 !=  iWorldPosX && -1 != iWorldPosY) {
                        // In target mode with bit 64 set, the selected target definition is looked
                        // up; when it is found a type 59 entry targets the tile, otherwise
                        // MapResourceKeys.resetState is called instead.
                        if (client.targetMode && (BitMasks.flags * 146582973 & 64) != 0) {
                            ObjectDefinition selectedComponent = CacheHolder.getObjectDefinition(WorldConfig.worldId * 2046397249, client.sessionB * 905633763, (byte) 2);
                            if (selectedComponent != null) {
                                LocalPlayerHolder.addMenuEntry(client.targetVerb, " " + ChatTextStrings.arrow + " ",
                                        ClientUtil.pendingCount * -1601236087, 59, -1,
                                        0L, iWorldPosX, iWorldPosY, true, false,
                                        iWorldPosX << 32 | iWorldPosY, true, -1123354401);
                            } else
                                MapResourceKeys.resetState(-855311150);
                        } else {
                            // The type 60 "use" entry is optional, controlled by
                            // ClientUtil.showUseLabel; the type 23 "walk here" entry after it is
                            // added whenever a tile was hit.
                            if (ClientUtil.showUseLabel)
                                LocalPlayerHolder.addMenuEntry(OptionText.optionUse.getText(Language.currentLanguage, 1926156443), "", -1, 60, -1, 0L, iWorldPosX, iWorldPosY, true, false, iWorldPosX << 32 | iWorldPosY, true, -492275494);

                            LocalPlayerHolder.addMenuEntry(OptionText.walkHereOption.getText(Language.currentLanguage, 2010016407), "",  client.defaultActionColour * -734228533, 23, -1, 0, iWorldPosX, iWorldPosY, true, false, iWorldPosX << 32 | iWorldPosY, true, -1521250098);
                        }
                    }
                    }
                RequestQueue newHitQuery = client.sceneLoader.getSceneGraph((byte) 0).requestQueue;


                int mouseX = mouseXPhysical;
                int mouseY = mouseYPhysical;
                // Each pending hit query is tested against the cursor; only those on the local
                // player's plane, or any plane when client.multiPlane is set, and reporting a hit
                // at the cursor are handled.
                List pendingHits = newHitQuery.pending;
                Iterator hitIterator = pendingHits.iterator();
                while (hitIterator.hasNext()) {
                    ScriptOps3 hitQuery = (ScriptOps3) hitIterator.next();
                    if ((client.multiPlane || LocalPlayerHolder.localPlayer.plane == hitQuery.placedNode.plane) && hitQuery.isBlockedAt(ctx, mouseX, mouseY, 1704504199)) {
                        boolean isMouseInside = false;
                        boolean matched = false;
                        int pathX;
                        int pathY;
                        // Moving entities use the first entry of their path arrays as their tile;
                        // others take their world position shifted right by 9, e.g. x 2816 gives
                        // tile 5.
                        if (hitQuery.placedNode instanceof PathingEntity) {
                            pathX = ((PathingEntity) hitQuery.placedNode).pathX[0];
                            pathY = ((PathingEntity) hitQuery.placedNode).pathY[0];
                        } else {
                            LocPosition entityTransform = hitQuery.placedNode.getWorldTransform();
                            Position entityPosition = entityTransform.position;
                            int devicePixelX = ((int) entityPosition.x);
                            int devicePixelZ = ((int) entityPosition.z);
                            pathX = devicePixelX >> 9;
                            pathY = devicePixelZ >> 9;
                        }

                        // A player hit adds its own options and, when its footprint is
                        // tile-aligned, those of every NPC and player fitting wholly inside that
                        // footprint.
                        if (hitQuery.placedNode instanceof Player) {
                            Player player = (Player) hitQuery.placedNode;
                            int size = player.getSize(1390178159);
                            LocPosition transform = player.getWorldTransform();

                            Position pos = transform.position;
                            // Only a tile-aligned footprint also offers the entities standing under it
                            if ((1 & size) == 0 && ((int) pos.x & 511) == 0 && ((int) pos.z & 511) == 0 || 1 == (size & 1) && 256 == ((int) pos.x & 511) && ((int) pos.z & 511) == 256) {
                                // Subtracting (size-1)*256 from the centre gives the centre of the
                                // footprint's lowest tile: size 3 at x 1280 gives 768, the centre
                                // of tile 1.
                                int minWorldPosX = (int) pos.x - ((player.getSize(1390178159) - 1) << 8);
                                int minWorldPosZ = (int) pos.z - ((player.getSize(1390178159) - 1) << 8);

                                // Local NPCs are reached through npcIndices and npcTable; indices
                                // whose table entry is missing are skipped.
                                for (int i = 0; i < 887495425 * client.localNpcCount; ++i) {
                                    ObjectNode link = (ObjectNode) client.npcTable.get((long) client.npcIndices[i]);
                                    if (link != null) {
                                        NpcEntity n = (NpcEntity) link.value;
                                        // Already-stamped or invisible NPCs are left out so no NPC
                                        // gets its options twice in one pass.
                                        if (client.currentStamp != n.stamp * 160833203 && n.visible) {
                                            Position npos = n.getWorldTransform().position;
                                            int wx = (int) npos.x - ((n.definition.size * 396126073 - 1) << 8);
                                            int wz = (int) npos.z - ((n.definition.size * 396126073 - 1) << 8);
                                            // The NPC fits when its lowest tile is not below the
                                            // player's and its size does not exceed the player's
                                            // size minus the tile offset. Player size 3 from 768,
                                            // NPC size 1 at 1280: offset 1, and 1 <= 3 - 1, so it
                                            // fits.
                                            if (wx >= minWorldPosX && n.definition.size * 396126073 <= player.getSize(1390178159) - (wx - minWorldPosX >> 9) && wz >= minWorldPosZ && n.definition.size * 396126073 <= player.getSize(1390178159) - (wz - minWorldPosZ >> 9)) {
                                                // The boolean passed says whether the hit entity is
                                                // on another plane than the local player; stamping
                                                // right after prevents a later hit query from adding
                                                // this NPC again.
                                                LoaderStateEffect.addPlayerMenuEntries(n, hitQuery.placedNode.plane != LocalPlayerHolder.localPlayer.plane, 31115455);
                                                n.stamp = -1488732037 * client.currentStamp;
                                            }
                                        }
                                    }
                                }

                                // Other players come from MovementSync's update list; the hit
                                // player itself is excluded because its own options are added
                                // after the loop.
                                int updateCount = 399443027 * MovementSync.updateCount;
                                int[] updateIndices = MovementSync.updateIndices;
                                for (int i = 0; i < updateCount; ++i) {
                                    Player p = client.players[updateIndices[i]];
                                    if (p != null && client.currentStamp != p.stamp * 160833203 && p != player && p.visible) {
                                        Position ppos = p.getWorldTransform().position;
                                        int wx = (int) ppos.x - ((p.getSize(1390178159) - 1) << 8);
                                        int wz = (int) ppos.z - ((p.getSize(1390178159) - 1) << 8);
                                        if (wx >= minWorldPosX && p.getSize(1390178159) <= player.getSize(1390178159) - (wx - minWorldPosX >> 9) && wz >= minWorldPosZ && p.getSize(1390178159) <= player.getSize(1390178159) - (wz - minWorldPosZ >> 9)) {
                                            NamedNodeCache.addPlayerMenuOptions(p, hitQuery.placedNode.plane != LocalPlayerHolder.localPlayer.plane, (byte) 43);
                                            p.stamp = -1488732037 * client.currentStamp;
                                        }
                                    }
                                }
                            }

                            // If the player was already stamped, for instance as standing inside
                            // an earlier hit's footprint, the rest of this hit query is skipped.
                            if (160833203 * player.stamp == client.currentStamp) {
                                continue;
                            }

                            NamedNodeCache.addPlayerMenuOptions(player, hitQuery.placedNode.plane != LocalPlayerHolder.localPlayer.plane, (byte) 101);
                            player.stamp = -1488732037 * client.currentStamp;
                        }

                        // Same scheme as for players: an aligned NPC footprint also offers every
                        // unstamped visible NPC and player inside it, then the NPC's own options
                        // unless it is already stamped. NPCs without a definition are ignored.
                        if (hitQuery.placedNode instanceof NpcEntity) {
                            NpcEntity n = (NpcEntity) hitQuery.placedNode;
                            if (n.definition != null) {
                                LocPosition transform = n.getWorldTransform();
                                Position pos = transform.position;
                                if ((1 & n.definition.size * 396126073) == 0 && ((int) pos.x & 511) == 0 && ((int) pos.z & 511) == 0 || 1 == (n.definition.size * 396126073 & 1) && 256 == ((int) pos.x & 511) && ((int) pos.z & 511) == 256) {
                                    int minWorldPosX = (int) pos.x - ((n.definition.size * 396126073 - 1) << 8);
                                    int minWorldPosZ = (int) pos.z - ((n.definition.size * 396126073 - 1) << 8);

                                    // The counter is reused below to hold the player update count,
                                    // so its value after this loop is not needed.
                                    int i;
                                    for (i = 0; i < client.localNpcCount * 887495425; ++i) {
                                        ObjectNode link = (ObjectNode) client.npcTable.get((long) client.npcIndices[i]);
                                        if (link != null) {
                                            NpcEntity o = (NpcEntity) link.value;
                                            if (o.stamp * 160833203 != client.currentStamp && o != n && o.visible) {
                                                Position opos = o.getWorldTransform().position;
                                                int wx = (int) opos.x - ((o.definition.size * 396126073 - 1) << 8);
                                                int wz = (int) opos.z - ((o.definition.size * 396126073 - 1) << 8);
                                                if (wx >= minWorldPosX && o.definition.size * 396126073 <= n.definition.size * 396126073 - (wx - minWorldPosX >> 9) && wz >= minWorldPosZ && o.definition.size * 396126073 <= n.definition.size * 396126073 - (wz - minWorldPosZ >> 9)) {
                                                    LoaderStateEffect.addPlayerMenuEntries(o, LocalPlayerHolder.localPlayer.plane != hitQuery.placedNode.plane, -160940154);
                                                    o.stamp = client.currentStamp * -1488732037;
                                                }
                                            }
                                        }
                                    }

                                    i = MovementSync.updateCount * 399443027;
                                    int[] updateIndices = MovementSync.updateIndices;
                                    for (int index = 0; index < i; ++index) {
                                        Player player = client.players[updateIndices[index]];
                                        if (player != null && client.currentStamp != player.stamp * 160833203 && player.visible) {
                                            Position playerPos = player.getWorldTransform().position;
                                            int playerWorldX = (int) playerPos.x - ((player.getSize(1390178159) - 1) << 8);
                                            int playerWorldZ = (int) playerPos.z - ((player.getSize(1390178159) - 1) << 8);
                                            if (playerWorldX >= minWorldPosX && player.getSize(1390178159) <= n.definition.size * 396126073 - (playerWorldX - minWorldPosX >> 9) && playerWorldZ >= minWorldPosZ && player.getSize(1390178159) <= n.definition.size * 396126073 - (playerWorldZ - minWorldPosZ >> 9)) {
                                                NamedNodeCache.addPlayerMenuOptions(player, hitQuery.placedNode.plane != LocalPlayerHolder.localPlayer.plane, (byte) 11);
                                                player.stamp = -1488732037 * client.currentStamp;
                                            }
                                        }
                                    }
                                }

                                if (client.currentStamp == 160833203 * n.stamp) {
                                    continue;
                                }

                                LoaderStateEffect.addPlayerMenuEntries(n, hitQuery.placedNode.plane != LocalPlayerHolder.localPlayer.plane, 2011632803);
                                n.stamp = -1488732037 * client.currentStamp;
                            }
                        }

                        if (hitQuery.placedNode instanceof LootPile) {
                            // World tile coordinates are region base plus local tile, then packed
                            // as plane << 28 | y << 14 | x. Plane 1, y 3200, x 3222 gives
                            // 320867478; an x of 16384 or more would run into the y bits.
                            int lootX = -494362861 * mapRegion.baseX + pathX;
                            int lootY = pathY + mapRegion.baseY * 1139830351;
                            GroundItemPile lootStack = (GroundItemPile) client.groundItems.get(hitQuery.placedNode.plane << 28 | lootY << 14 | lootX);
                            if (lootStack != null) {
                                int idx = 0;
                                // idx counts the items in pile order and is passed with every
                                // entry so the chosen entry identifies which item in the stack was
                                // meant.
                                for (GroundItem item = (GroundItem) lootStack.items.first((byte) 17); item != null; item = (GroundItem) lootStack.items.next((byte) -16)) {
                                    ItemDefinition itemDef = (ItemDefinition) CacheHolder.itemDefinitions.get(-766496339 * item.id, 39233161);
                                    int itemTint;
                                    // The name colour comes from the item's own tint when it has
                                    // one, otherwise from one of two fields of
                                    // LocationSpawn.npcDefinition depending on whether the item is
                                    // tradeable.
                                    if (itemDef.hasTint) {
                                        itemTint = itemDef.tintColor * 1956924787;
                                    } else if (itemDef.isTradeable) {
                                        itemTint = LocationSpawn.npcDefinition.sizeY * 2027216905;
                                    } else {
                                        itemTint = 1614242785 * LocationSpawn.npcDefinition.sizeX;
                                    }

                                    if (client.targetMode && LocalPlayerHolder.localPlayer.plane == hitQuery.placedNode.plane) {
                                        // No type is looked up when MouseState.sharedCounter reads
                                        // as -1, which leaves targetType null.
                                        TypeDefinition targetType = (TypeDefinition) (-1 != MouseState.sharedCounter * -1205194385 ? Cache.typeCache.get(MouseState.sharedCounter * -1205194385, -269266799) : null);
                                        // The type 17 target entry needs bit 1 of BitMasks.flags
                                        // and either no target type or an item parameter that
                                        // differs from the type's count value.
                                        if ((1 & BitMasks.flags * 146582973) != 0 && (targetType == null || itemDef.getParamInt(MouseState.sharedCounter * -1205194385, targetType.count * 213104173, -538265632) != targetType.count * 213104173)) {
                                            LocalPlayerHolder.addMenuEntry(client.targetVerb, client.targetName + " " + ChatTextStrings.arrow + " " + ColourMarker.colourTag(itemTint, 1618738764) + itemDef.name, -1601236087 * ClientUtil.pendingCount, 17, -1, (long) (-766496339 * item.id), pathX, pathY, true, false, idx, false, -21487073);
                                        }
                                    }

                                    if (hitQuery.placedNode.plane == LocalPlayerHolder.localPlayer.plane) {
                                        String[] groundOptions = itemDef.groundOptions;
                                        // Options are walked from last to first; slots 0 to 4 map
                                        // to types 18 to 22, slot 5 to 1004, and any later slot
                                        // keeps type 0. A null slot adds nothing.
                                        for (int optionIndex = groundOptions.length - 1; optionIndex >= 0; --optionIndex) {
                                            if (groundOptions[optionIndex] != null) {
                                                int actionType = 0;
                                                int actionColour = client.defaultColour * 1976271529;
                                                if (optionIndex == 0) {
                                                    actionType = 18;
                                                }

                                                if (1 == optionIndex) {
                                                    actionType = 19;
                                                }

                                                if (optionIndex == 2) {
                                                    actionType = 20;
                                                }

                                                if (3 == optionIndex) {
                                                    actionType = 21;
                                                }

                                                if (optionIndex == 4) {
                                                    actionType = 22;
                                                }

                                                if (5 == optionIndex) {
                                                    actionType = 1004;
                                                }

                                                // A value other than -1 replaces the default colour
                                                // for this option.
                                                int overrideColour = itemDef.getWearPartId(optionIndex, (byte) -34);
                                                if (overrideColour != -1) {
                                                    actionColour = overrideColour;
                                                }

                                                LocalPlayerHolder.addMenuEntry(groundOptions[optionIndex], ColourMarker.colourTag(itemTint, 1662157531) + itemDef.name, actionColour, actionType, -1, (long) (-766496339 * item.id), pathX, pathY, true, false, idx, false, -1153371113);
                                            }
                                        }
                                    }

                                    ++idx;
                                }
                            }
                        }

                        if (hitQuery.placedNode instanceof SceneLocation) {
                            SceneLocation location = (SceneLocation) hitQuery.placedNode;
                            // A location with morph children is resolved through the var provider
                            // into the child config; if that yields null, the location offers no
                            // entries.
                            ObjectDefinition2 locDef = (ObjectDefinition2) client.sceneLoader.getLocStore(-813982884).get(location.getId((byte) 42), 1784672216);
                            if (locDef.morphChildren != null) {
                                locDef = locDef.getChildConfig(WorldScene.varProvider, WorldScene.varProvider, -664789892);
                            }

                            int optionIndex;
                            int actionType;
                            if (locDef != null) {
                                if (client.targetMode && LocalPlayerHolder.localPlayer.plane == hitQuery.placedNode.plane) {
                                    TypeDefinition targetType = (TypeDefinition) (-1 != MouseState.sharedCounter * -1205194385 ? Cache.typeCache.get(MouseState.sharedCounter * -1205194385, 1301899435) : null);
                                    // The type 2 target entry needs bit 4 of BitMasks.flags and
                                    // the same parameter test as for ground items.
                                    if ((BitMasks.flags * 146582973 & 4) != 0 && (targetType == null || locDef.getIntParam(MouseState.sharedCounter * -1205194385, 213104173 * targetType.count, (short) 21587) != 213104173 * targetType.count)) {
                                        LocalPlayerHolder.addMenuEntry(client.targetVerb, client.targetName + " " + ChatTextStrings.arrow + " " + ColourMarker.colourTag(65535, 1674564941) + locDef.name, -1601236087 * ClientUtil.pendingCount, 2, -1, CacheResetD.computeKey(location, pathX, pathY, 1637840447), pathX, pathY, true, false, (long) location.hashCode(), false, -154498724);
                                    }
                                }

                                if (hitQuery.placedNode.plane == LocalPlayerHolder.localPlayer.plane) {
                                    String[] actions = locDef.actions;
                                    if (actions != null) {
                                        // Slots 0 to 3 map to types 3 to 6, slot 4 to 1001, slot 5
                                        // to 1002 and later slots to 0; a null actions array or
                                        // null slot adds nothing.
                                        for (optionIndex = actions.length - 1; optionIndex >= 0; --optionIndex) {
                                            if (actions[optionIndex] != null) {
                                                actionType = 0;
                                                int actionColour = client.defaultColour * 1976271529;
                                                if (optionIndex == 0) {
                                                    actionType = 3;
                                                }

                                                if (1 == optionIndex) {
                                                    actionType = 4;
                                                }

                                                if (optionIndex == 2) {
                                                    actionType = 5;
                                                }

                                                if (3 == optionIndex) {
                                                    actionType = 6;
                                                }

                                                if (4 == optionIndex) {
                                                    actionType = 1001;
                                                }

                                                if (optionIndex == 5) {
                                                    actionType = 1002;
                                                }

                                                // A value other than -1 replaces the default colour
                                                // for this action.
                                                int overrideColour = locDef.getActionOverride(optionIndex, 2113273845);
                                                if (-1 != overrideColour) {
                                                    actionColour = overrideColour;
                                                }

                                                LocalPlayerHolder.addMenuEntry(actions[optionIndex], ColourMarker.colourTag(65535, 193221609) + locDef.name, actionColour, actionType, -1, CacheResetD.computeKey(location, pathX, pathY, 1973623525), pathX, pathY, true, false, (long) location.hashCode(), false, -1176210845);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                    return;
            }
        }
    }

    /**
     * Returns a new array on each call holding each of the twelve declared constants once, in a
     * fixed order that does not follow the ordinals.
     */
    public static MenuTargetType[] values(int guard) {
        return new MenuTargetType[]{TYPE_1, TYPE_11, TYPE_12, TYPE_8, TYPE_9, TYPE_0, TYPE_3, TYPE_10, TYPE_4, TYPE_2, TYPE_6, TYPE_5};
    }

    /**
     * The name argument is ignored. states must be non-null; duplicate states collapse into one
     * set entry.
     */
    MenuTargetType(String name, int ordinal, EventState[] states) {
        this.id = -1207753373 * ordinal;
        EventState[] stateArray = states;
        int index = 0;

        while (index < stateArray.length) {
            EventState flag = stateArray[index];
            this.flags.add(flag);
            ++index;
        }

    }

    /**
     * Computed from id in the same way as getOrdinal, so both always return the same number.
     */
    @Override
    public int getId() {
        return -854621109 * this.id;
    }

    /**
     * Plain set membership on the flags given at construction; TYPE_4 answers false for every
     * state.
     */
    public boolean hasFlag(EventState state, int guard) {
        return this.flags.contains(state);
    }

    /**
     * Moves the int stack size down, then reads three consecutive slots from the new base as yaw,
     * pitch and distance. Each field of view is 2*atan(extent/2/distance): extent 512 at distance
     * 256 gives 2*atan(1), about 1.5708 radians. A distance of 0 makes the ratio infinite, or NaN
     * when the extent is also 0.
     */
    static final void setViewAngles(ScriptState scriptState, int guard) throws ScriptException {
        scriptState.intStackSize -= 603273027;
        int yaw = scriptState.intStack[-40654783 * scriptState.intStackSize];
        int pitch = scriptState.intStack[-40654783 * scriptState.intStackSize + 1];
        int distance = scriptState.intStack[-40654783 * scriptState.intStackSize + 2];
        float fovX = (float) (2.0 * Math.atan(yaw / 2.0F / distance));
        float fovY = (float) (2.0 * Math.atan(pitch / 2.0F / distance));
        CacheFile.camera.setFov(fovX, fovY, (byte) -24);
    }

    /**
     * Snapshots the display mode, the cache store's failure count, state, availability and limit
     * flags and the language flags together with the three arguments, then posts the snapshot to
     * EventQueue.
     */
    public static void queueLocalEvent(int eventType, int varType, int eventSlot, int guard) {
        DisplayConfig config = new DisplayConfig(eventType, varType, eventSlot, client.displayMode * -967933301,  538822909 * IndexedFileRequest.cacheStore.failures, IndexedFileRequest.cacheStore.state * -137229109, IndexedFileRequest.cacheStore.isUnavailable(-596745145), IndexedFileRequest.cacheStore.isLimited(-665737537), GameContext.languageStore.getFlags((short) 13678));
        EventQueue.post(config, (byte) 107);
    }

    /**
     * Pops a component id; its upper 16 bits select the component array, e.g. id 10682373 selects
     * array 163, and the widget plus that array go to Scene.runScriptOp.
     */
    static final void executeInterfaceOpA(ScriptState scriptState, int guard) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
        ObjectDefinition component = DefinitionLoader.getWidget(componentId, (short) -904);
        ComponentArray array = TextEffect.componentArrays[componentId >> 16];
        Scene.runScriptOp(component, array, scriptState, 1747909148);
    }

    @Override
    public int getOrdinal() {
        return -854621109 * this.id;
    }

    MenuTargetType(String name, int ordinal) {
        this.id = ordinal * -1207753373;
    }

    /**
     * Same pop and lookup as executeInterfaceOpA, but dispatches to Vibrato.handleScriptOp with
     * true and 2 as extra arguments.
     */
    static final void executeInterfaceOpC(ScriptState scriptState, byte guard) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
        ObjectDefinition component = DefinitionLoader.getWidget(componentId, (short) -9629);
        ComponentArray array = TextEffect.componentArrays[componentId >> 16];
        Vibrato.handleScriptOp(component, array, true, 2, scriptState, -1483950833);
    }

    /**
     * Same pop and lookup as executeInterfaceOpA, dispatching to WebcamRegistry.runWebcamOp
     * instead.
     */
    static final void executeInterfaceOpB(ScriptState scriptState, byte guard) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
        ObjectDefinition component = DefinitionLoader.getWidget(componentId, (short) -26892);
        ComponentArray array = TextEffect.componentArrays[componentId >> 16];
        WebcamRegistry.runWebcamOp(component, array, scriptState, 1022149914);
    }
}
