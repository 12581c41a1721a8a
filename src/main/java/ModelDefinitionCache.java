/**
 * Component cache whose factory methods all build a NpcDefinition for the given index, so every
 * index maps to the same entity class.
 */
public class ModelDefinitionCache extends CachedComponent implements CacheFactory {
    @Override
    public CacheEntry create(int i, CacheSource spawnContext) {
        // Passes the index, this cache and the spawn context to the NpcDefinition constructor, in
        // the same argument order that each of the other creation methods below uses.
        return new NpcDefinition(i, this, spawnContext);
    }

    @Override
    public CacheEntry createEntry(int i, CacheSource spawnContext, int flag) {
        return new NpcDefinition(i, this, spawnContext);
    }

    /**
     * The constructor is package-private and forwards all four arguments unchanged to
     * CachedComponent, so any setup of the flag, archive, language and config happens there.
     */
    ModelDefinitionCache(boolean bool, ArchiveCache archiveCache, Language language, ClientConfig config) {
        super(bool, archiveCache, language, config);
    }

    @Override
    public Class getEntryType(int i) {
        return NpcDefinition.class;
    }

    @Override
    public CacheEntry newEntry(int i, CacheSource spawnContext) {
        return new NpcDefinition(i, this, spawnContext);
    }

    @Override
    public CacheEntry instantiate(int i, CacheSource spawnContext) {
        return new NpcDefinition(i, this, spawnContext);
    }

    /**
     * Returns the same class that getEntryType returns for every index, so asking per index or for
     * the whole cache gives the same answer.
     */
    @Override
    public Class getType() {
        return NpcDefinition.class;
    }

    /**
     * Flood-fills outward from (startX, startY) on the level given by PlaneHolder.sharedCount times
     * -705395661. Returns false if the start tile already carries this pass's mark or lacks tile
     * flag 0x4. Otherwise it marks what it reaches in the flood map, grows the height and bounds
     * kept at slotIndex in the client region arrays, and returns true.
     */
    static final boolean floodFillReachable(ActorSlotHolder[][][] actorSlots, int slotIndex, int startX, int startY, boolean fillFlag, byte unused) {
        // The overlay array is indexed [level][x][y] and serves as the visited set. A tile counts
        // as visited only while it holds exactly fillValue.
        byte[][][] floodMap = client.sceneLoader.getOverlayData((byte) -95);
        // With fillFlag the mark is 1. Otherwise it is the low byte of a product with
        // frameCounter, so marks left by a pass that used another byte do not count as visited,
        // and the map need not be cleared between passes.
        byte fillValue = fillFlag ? (byte) 1 : (byte) (-1095786329 * client.frameCounter & 0xff);
        // startX and startY index the arrays without a bounds check, so callers must pass
        // coordinates inside the map.
        if (floodMap[-705395661 * PlaneHolder.sharedCount][startX][startY] == fillValue)
            return false;
        CollisionMap collisionMap = client.sceneLoader.getCollisionMap((byte) -97);
        // The start tile must carry flag 0x4. Tiles with 0x4 are the ones whose neighbours get
        // queued further down.
        if ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][startX][startY] & 0x4) == 0)
            return false;
        // floodQueueX and floodQueueY form a ring buffer of 4096 slots, since every index is
        // masked with 0xfff. The queue is empty when the two indices meet.
        int writeIndex = 0;
        int readIndex = 0;
        // The start entry has nothing above its 16-bit coordinates, so maskA, maskB and maskC all
        // read as 0 when it is dequeued.
        client.floodQueueX[writeIndex] = startX;
        client.floodQueueY[writeIndex++] = startY;
        // The start tile is marked before the loop so that its neighbours never queue it again.
        // Every later tile is likewise marked at the moment it is queued, so each tile enters the
        // queue at most once per pass.
        floodMap[PlaneHolder.sharedCount * -705395661][startX][startY] = fillValue;
        // Queue entries keep the tile coordinate in the low 16 bits and wall type keys in the upper bytes
        while (writeIndex != readIndex) {
            int x = client.floodQueueX[readIndex] & 0xffff;
            // maskA comes from bits 16 to 23 of the X word, maskB from bits 24 to 31 of the X
            // word, and maskC from bits 16 to 23 of the Y word. The & 0xff removes any sign bits
            // that the arithmetic shift pulls in.
            int maskA = client.floodQueueX[readIndex] >> 16 & 0xff;
            int maskB = client.floodQueueX[readIndex] >> 24 & 0xff;
            int y = client.floodQueueY[readIndex] & 0xffff;
            int maskC = client.floodQueueY[readIndex] >> 16 & 0xff;
            // Addition binds tighter than &, so this computes (readIndex + 1) & 0xfff. For
            // example, 4095 wraps to 0.
            readIndex = 1 + readIndex & 0xfff;
            // A tile without flag 0x4 is open. It can still be marked on the levels above, but it
            // does not spread the fill to its own neighbours (see the !isOpen test below).
            boolean isOpen = false;
            if ((collisionMap.tileFlags[-705395661
                    * PlaneHolder.sharedCount][x][y] & 0x4) == 0) {
                isOpen = true;
            }
            // If actorSlots is null, reached stays false and the region arrays are left alone, but
            // the fill still spreads across the current level.
            boolean reached = false;
            if (actorSlots != null) {
                // Only the levels above the current one are scanned, up to level 3. On level 3 the
                // loop does not run, and actorSlots must have at least four level entries.
                levels : for (int level = 1 + -705395661 * PlaneHolder.sharedCount;
                             level <= 3; level++) {
                    // A level is skipped, and so stays unmarked, when it has no slot array or when
                    // the tile carries flag 0x8 on that level.
                    if (actorSlots[level] != null && ((collisionMap
                            .tileFlags[level][x][y])
                            & 0x8) == 0) {
                        // The wall and location tests apply only to open tiles that have a slot.
                        // Tiles flagged 0x4 reach each higher level without them.
                        if (isOpen && actorSlots[level][x][y] != null) {
                            if (actorSlots[level][x][y]
                                    .subNodeB != null) {
                                // If the key from maskA matches the wall type of subNodeB or of
                                // subNodeC, the else branch skips the level. Otherwise the
                                // optional keys from maskB and maskC get the same test, and each
                                // plain continue moves on to the next level.
                                int bitA = RsaKeys.getBitMask(maskA, (byte) -15);
                                if (bitA != actorSlots[level][x][y].subNodeB.wallType
                                        && !(actorSlots[level][x][y].subNodeC != null && actorSlots[level][x][y].subNodeC.wallType == bitA)) {
                                    if (maskB != 0) {
                                        int bitB = RsaKeys.getBitMask(maskB, (byte) 19);
                                        if (bitB == actorSlots[level][x][y].subNodeB.wallType || actorSlots[level][x][y].subNodeC != null && actorSlots[level][x][y].subNodeC.wallType == bitB) {
                                            continue;
                                        }
                                    }
                                    if (maskC != 0) {
                                        int bitC = RsaKeys.getBitMask(maskC, (byte) -20);
                                        if (bitC == actorSlots[level][x][y].subNodeB.wallType || actorSlots[level][x][y].subNodeC != null && bitC == actorSlots[level][x][y].subNodeC.wallType) {
                                            continue;
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            }
                            ActorSlotHolder slot = actorSlots[level][x][y];
                            if (slot.objectPoolNode != null) {
                                for (ObjectPoolNode n = slot.objectPoolNode;
                                     n != null; n = n.next) {
                                    TileAreaEntity sceneObject
                                            = n.entity;
                                    if (sceneObject instanceof LocationObject) {
                                        LocationObject location
                                                = (LocationObject) sceneObject;
                                        // A location's key packs its shape into the low bits and
                                        // its rotation from bit 6 upward, with shape 21 treated as
                                        // 19. For example, shape 21 with rotation 1 gives 19 | 64
                                        // = 83.
                                        int typeA
                                                = location.getShape((short) 255);
                                        int typeB
                                                = location.getRotation((byte) 81);
                                        if (21 == typeA) {
                                            typeA = 19;
                                        }
                                        int typeKey = typeA | typeB << 6;
                                        // Unlike maskB and maskC, maskA is compared even when it
                                        // is zero. A match on any of the three keys abandons this
                                        // level without marking it.
                                        if (maskA == typeKey || (maskB != 0
                                                && typeKey == maskB)
                                                || (maskC != 0
                                                && maskC == typeKey)) {
                                            continue levels;
                                        }
                                    }
                                }
                            }
                        }
                        // This runs whether or not the tile is open. Every object that spans more
                        // than one tile has its rectangle marked on this level, so those tiles
                        // count as reached, though none of them is queued.
                        ActorSlotHolder slot = actorSlots[level][x][y];
                        if (slot != null && slot.objectPoolNode != null) {
                            for (ObjectPoolNode node = slot.objectPoolNode;
                                 node != null;
                                 node = node.next) {
                                TileAreaEntity sceneObject
                                        = node.entity;
                                if (sceneObject.maxX
                                        != sceneObject.minX
                                        || (sceneObject
                                        .minY
                                        != sceneObject
                                        .maxY
                                )) {
                                    short startX0
                                            = sceneObject.minX;
                                    short endX0
                                            = sceneObject.maxX;
                                    short startY0
                                            = sceneObject.minY;
                                    short endY0
                                            = sceneObject.maxY;
                                    // Each bound is clamped to the level's array size. For
                                    // example, minX = -2 and maxX = 1 on a 104-wide map mark
                                    // columns 0 to 1.
                                    int fillStartX
                                            = (Math.max
                                            (0,
                                                    Math.min
                                                            (startX0,
                                                                    (floodMap
                                                                            [level])
                                                                            .length
                                                                            - 1)));
                                    int fillStartY
                                            = (Math.max
                                            (0,
                                                    Math.min
                                                            (startY0,
                                                                    (floodMap
                                                                            [level]
                                                                    [0])
                                                                            .length
                                                                            - 1)));
                                    int fillEndX
                                            = (Math.max
                                            (0,
                                                    Math.min
                                                            (endX0,
                                                                    (floodMap
                                                                            [level])
                                                                            .length
                                                                            - 1)));
                                    int fillEndY
                                            = (Math.max
                                            (0,
                                                    Math.min
                                                            (endY0,
                                                                    (floodMap
                                                                            [level]
                                                                    [0])
                                                                            .length
                                                                            - 1)));
                                    // fillStartX serves directly as the column counter. Rows
                                    // restart from fillStartY for each column.
                                    for (/**/; fillStartX <= fillEndX;
                                         fillStartX++) {
                                        for (int fillY = fillStartY;
                                             fillY <= fillEndY;
                                             fillY++)
                                            (floodMap
                                                    [level][fillStartX]
                                            [fillY])
                                                    = fillValue;
                                    }
                                }
                            }
                        }
                        // The tile is marked on the higher level itself. The flood's own visited
                        // marks stay on the current level, so the two sets of marks never
                        // interfere.
                        floodMap[level][x][y] = fillValue;
                        reached = true;
                    }
                }
            }
            if (reached) {
                // The grid value is read from the flusher one above the current level at (x, y).
                // The highest value seen is kept in regionMaxHeight for this slot.
                int cost
                        = (client.sceneLoader.getScene((byte) 0)
                        .flushers[1 + (-705395661
                        * PlaneHolder.sharedCount)]
                        .getGridValue(x, y, (byte) 24));
                if ((client.regionMaxHeight[slotIndex]) < cost)
                    client.regionMaxHeight[slotIndex] = cost;
                // Tile coordinates are shifted left by 9 into world units, so tile 20 becomes
                // 10240.
                int worldX = x << 9;
                int worldY = y << 9;
                // For each axis, a coordinate that lowers the minimum is not also compared with
                // the maximum, so one tile moves at most one bound per axis.
                if ((client.regionMinX[slotIndex]) > worldX)
                    client.regionMinX[slotIndex] = worldX;
                else if (((client.regionMaxX[slotIndex])
                        < worldX))
                    client.regionMaxX[slotIndex] = worldX;
                if ((client.regionMinY[slotIndex]) > worldY)
                    client.regionMinY[slotIndex] = worldY;
                else if ((client.regionMaxY[slotIndex])
                        < worldY)
                    client.regionMaxY[slotIndex] = worldY;
            }
            // Only tiles flagged 0x4 queue neighbours. Up to eight neighbours are tried in this
            // order: left, up-left, up, up-right, right, down-left, down, down-right. y is shifted
            // in place to reach each row and is then read afresh from the next entry.
            if (!isOpen) {
                // Straight neighbours need only to be inside the map and unmarked.
                if (x >= 1 && (fillValue != (floodMap
                        [(-705395661
                                * PlaneHolder.sharedCount)]
                        [x - 1][y]))) {
                    // Each neighbour entry ORs a constant key pair, chosen by direction, into its
                    // coordinates. These are the keys read back as maskA, maskB and maskC when
                    // that neighbour is dequeued. Left and up-left share the constants in their
                    // lower parts and differ in the top byte.
                    client.floodQueueX[writeIndex]
                            = x - 1 | 1179648 | -754974720;
                    client.floodQueueY[writeIndex]
                            = y | 1245184;
                    writeIndex = (writeIndex + 1 & 0xfff);
                    (floodMap[PlaneHolder.sharedCount * -705395661]
                            [x - 1][y])
                            = fillValue;
                }
                y++;
                if (y < (client.sceneLoader.getSizeY
                        (-1934735989))) {
                    // A diagonal is queued only if both tiles that flank it lack flag 0x4. Here
                    // those are the tile above (x, y + 1) and the tile to the left (x - 1, y).
                    // This keeps the fill from slipping diagonally between two flagged tiles.
                    if (x - 1 >= 0
                            && (fillValue
                            != (floodMap[(PlaneHolder.sharedCount
                            * -705395661)]
                            [x - 1][y]))
                            && ((collisionMap
                            .tileFlags
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x][y])
                            & 0x4) == 0
                            && (((collisionMap
                            .tileFlags
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x - 1][y - 1])
                            & 0x4)
                            == 0)) {
                        client.floodQueueX[writeIndex]
                                = x - 1 | 1179648 | 1375731712;
                        client.floodQueueY[writeIndex]
                                = y | 1245184;
                        writeIndex = 1 + writeIndex & 0xfff;
                        (floodMap[-705395661 * PlaneHolder.sharedCount]
                                [x - 1][y])
                                = fillValue;
                    }
                    // The up neighbour shares its lower constants with up-right. Likewise right
                    // pairs with down-right, and down pairs with down-left.
                    if ((floodMap
                            [PlaneHolder.sharedCount * -705395661][x][y])
                            != fillValue) {
                        client.floodQueueX[writeIndex]
                                = x | 5373952 | 318767104;
                        client.floodQueueY[writeIndex]
                                = y | 5439488;
                        writeIndex = (writeIndex + 1 & 0xfff);
                        (floodMap[PlaneHolder.sharedCount * -705395661]
                                [x][y])
                                = fillValue;
                    }
                    if ((x + 1
                            < (client.sceneLoader.getSizeX
                            (-1587807007)))
                            && fillValue != (floodMap
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x + 1][y])
                            && (((collisionMap
                            .tileFlags
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x][y])
                            & 0x4) == 0)
                            && (((collisionMap
                            .tileFlags
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x + 1][y - 1])
                            & 0x4)
                            == 0)) {
                        client.floodQueueX[writeIndex]
                                = x + 1 | 5373952 | -1845493760;
                        client.floodQueueY[writeIndex]
                                = y | 5439488;
                        writeIndex = writeIndex + 1 & 0xfff;
                        (floodMap[-705395661 * PlaneHolder.sharedCount]
                                [x + 1][y])
                                = fillValue;
                    }
                }
                // This restores y to the dequeued row before the right neighbour is tested. The
                // --y that follows then moves to the row below, and it is guarded by y >= 0.
                y--;
                if (1 + x < (client.sceneLoader.getSizeX
                        (-1892137267))
                        && (fillValue != (floodMap
                        [(-705395661
                                * PlaneHolder.sharedCount)]
                        [1 + x][y]))) {
                    client.floodQueueX[writeIndex]
                            = x + 1 | 9568256 | 1392508928;
                    client.floodQueueY[writeIndex]
                            = y | 9633792;
                    writeIndex = (writeIndex + 1 & 0xfff);
                    (floodMap[-705395661 * PlaneHolder.sharedCount]
                            [x + 1][y])
                            = fillValue;
                }
                if (--y >= 0) {
                    // For the lower diagonals, the flanking tiles are (x, y - 1) and the
                    // horizontal neighbour on the dequeued row, which is why these tests read y +
                    // 1.
                    if (x - 1 >= 0
                            && ((floodMap
                            [PlaneHolder.sharedCount * -705395661]
                            [x - 1][y])
                            != fillValue)
                            && ((collisionMap
                            .tileFlags
                            [(-705395661
                                    * PlaneHolder.sharedCount)]
                            [x][y])
                            & 0x4) == 0
                            && (((collisionMap
                            .tileFlags
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x - 1][1 + y])
                            & 0x4)
                            == 0)) {
                        client.floodQueueX[writeIndex]
                                = x - 1 | 13762560 | 301989888;
                        client.floodQueueY[writeIndex]
                                = y | 13828096;
                        writeIndex = writeIndex + 1 & 0xfff;
                        (floodMap[PlaneHolder.sharedCount * -705395661]
                                [x - 1][y])
                                = fillValue;
                    }
                    if (fillValue != (floodMap
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x][y])) {
                        client.floodQueueX[writeIndex]
                                = x | 13762560 | -1828716544;
                        client.floodQueueY[writeIndex]
                                = y | 13828096;
                        writeIndex = (writeIndex + 1 & 0xfff);
                        (floodMap[PlaneHolder.sharedCount * -705395661]
                                [x][y])
                                = fillValue;
                    }
                    if (x + 1 < (client.sceneLoader.getSizeX
                            (-2112804360))
                            && (fillValue != (floodMap
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x + 1][y]))
                            && (((collisionMap
                            .tileFlags
                            [(-705395661
                                    * PlaneHolder.sharedCount)]
                            [x][y])
                            & 0x4) == 0)
                            && ((collisionMap
                            .tileFlags
                            [(PlaneHolder.sharedCount
                                    * -705395661)]
                            [x + 1][1 + y])
                            & 0x4) == 0) {
                        client.floodQueueX[writeIndex]
                                = x + 1 | 9568256 | -771751936;
                        client.floodQueueY[writeIndex]
                                = y | 9633792;
                        writeIndex = 1 + writeIndex & 0xfff;
                        (floodMap[-705395661 * PlaneHolder.sharedCount]
                                [x + 1][y])
                                = fillValue;
                    }
                }
            }
        }
        // -1000000 is the height value that means nothing was recorded. Otherwise the height is
        // raised by 40 and each bound widens by 512 world units, one tile. For example, a minX of
        // 10240 becomes 9728. The test reads only the height entry, so the padding applies
        // whenever that entry has moved off -1000000, including from earlier calls.
        if (-1000000 != (client.regionMaxHeight[slotIndex])) {
            (client.regionMaxHeight[slotIndex]) += 40;
            (client.regionMinX[slotIndex]) -= 512;
            (client.regionMaxX[slotIndex]) += 512;
            (client.regionMaxY[slotIndex]) += 512;
            (client.regionMinY[slotIndex]) -= 512;
        }
        // The result is true once the start tile passes its two checks, even when no level above
        // was reached.
        return true;
    }
}
