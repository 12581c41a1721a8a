/**
 * An entity covering the tile rectangle minX..maxX by minY..maxY on one level. Up to four distinct
 * model parts found in that rectangle are cached in parts and rebuilt only while needsRefresh is
 * set.
 */
public abstract class TileAreaEntity extends SceneEntity {
    /**
     * Inclusive upper Y bound of the tile rectangle. The part scans clamp it to the tile grid, but
     * the walkable checks loop over it as stored.
     */
    public short maxY;
    public short maxX;
    public short minY;
    // Stored scaled: -114214897 * foundCount is the real number of parts held.
    int foundCount = 0;
    public boolean active;
    public short minX;
    /**
     * Zero skips the neighbour filter in the part rebuilds. The value 1 and every other nonzero
     * value each pick their own pair of tiles beside the rectangle's minimum corner.
     */
    byte orientation;
    /**
     * Always four slots. The constructor starts them all null, and each rebuild nulls every slot
     * past the real count, so only the first count entries hold parts.
     */
    ColorTransitionNode[] parts = new ColorTransitionNode[4];

    @Override
    int collectModelParts(ColorTransitionNode[] modelParts, int unused) {
        if (needsRefresh) {
            foundCount = 0;
            // Negative bounds start the scan at grid index zero, and endX stops at the last column
            // of this layer. A rectangle lying wholly outside the grid scans no columns.
            int x = Math.max(0, minX);
            int endX = Math
                    .min(scene.packedTiles[layer].length - 1,
                            maxX);
            int y = Math.max(0, minY);
            // The Y limit is taken from the length of the first scanned column, and every column
            // uses it.
            int endY = Math
                    .min(scene.packedTiles[layer][x].length - 1,
                            maxY);
            // The label lets the fourth new part end the tile loops and the slot loop at once, so
            // tiles left unscanned are ignored.
            scan: while (x <= endX) {
                // Y restarts at the clamped minimum for every column, so the scan runs column by
                // column, bottom to top.
                for (y = Math.max(0, minY); y <= endY; y++) {
                    long packed = (scene.packedTiles[layer][x][y]);
                    // Each tile packs up to four 16-bit indices; a zero index ends the list.
                    for (long shift = 0L; shift <= 48L; shift += 16L) {
                        int index = (int) (packed >>> (int) shift & 65535L);
                        if (index <= 0)
                            break;
                        // Indices are one-based: index 1 reads vibratos[0]. Parts are compared by
                        // reference on voice, so two vibratos that share one voice are held once.
                        Vibrato vibrato = (scene.vibratos[index - 1]);
                        boolean known = false;
                        // Linear search over the parts found so far, which are never more than
                        // four.
                        for (int j = 0;
                             (j < -114214897 * foundCount); j++) {
                            if ((vibrato.voice
                                    == parts[j])) {
                                known = true;
                                break;
                            }
                        }
                        if (!known) {
                            // Appends at the next free slot. The compound assignment steps the
                            // scaled count, and the slot written is the new real count minus one.
                            // With two parts held, the new voice goes to slot 2 and the real count
                            // becomes three.
                            parts[(foundCount
                                    -= 1917929745) * -114214897 - 1]
                                    = vibrato.voice;
                            if (-114214897 * foundCount == 4)
                                break scan;
                        }
                    }
                }
                x++;
            }
            // Clears slots left over from an earlier rebuild that found more parts. With two parts
            // found, slots 2 and 3 become null.
            for (int j = -114214897 * foundCount; j < 4; j++)
                parts[j] = null;
            if (orientation != 0) {
                // Offsets of the rectangle's minimum corner from the scene's scaled base
                // coordinates. Only their relative size matters below, where it chooses the
                // neighbour pair.
                int dx
                        = minX - (scene.baseX
                        * -1266371417);
                int dy = (minY
                        - (scene.baseY * -1176504863));
                int firstX;
                int firstY;
                int secondX;
                int secondY;
                // Worked cases: orientation 1 with dx 3 and dy 5 gives 5 > 3, so the neighbours
                // are (minX, minY-1) and (minX+1, minY). Another nonzero orientation with dx -2
                // and dy 1 gives 1 > 2 false, so the neighbours are (minX, minY+1) and (minX+1,
                // minY).
                if (orientation == 1) {
                    if (dy > dx) {
                        firstX = minX;
                        firstY = minY - 1;
                        secondX = minX + 1;
                        secondY = minY;
                    } else {
                        firstX = minX;
                        firstY = minY + 1;
                        secondX = minX - 1;
                        secondY = minY;
                    }
                } else if (dy > -dx) {
                    firstX = minX;
                    firstY = minY - 1;
                    secondX = minX - 1;
                    secondY = minY;
                } else {
                    firstX = minX;
                    firstY = minY + 1;
                    secondX = 1 + minX;
                    secondY = minY;
                }
                // Keep only parts that also reach one of the two neighbouring tiles.
                for (int j = 0;
                     j < -114214897 * foundCount; j++) {
                    boolean found = false;
                    // Unlike the main scan, this loop takes the low 16 bits first and shifts right
                    // until the word is zero. It stops at the first match.
                    long packed = (scene.packedTiles[layer][firstX][firstY]);
                    do {
                        if (0L == packed)
                            break;
                        Vibrato vibrato = (scene.vibratos[(int) ((packed & 65535L)
                                - 1L)]);
                        if (vibrato.voice
                                == (parts[j])) {
                            found = true;
                            break;
                        }
                        packed >>>= 16;
                    } while (true);
                    // The second neighbour is read only when the first did not hold this part.
                    if (!found) {
                        packed = (scene
                                .packedTiles[layer][secondX][secondY]);
                        do {
                            if (0L == packed)
                                break;
                            Vibrato vibrato = (scene.vibratos[(int) ((packed & 65535L)
                                    - 1L)]);
                            if (vibrato.voice
                                    == (parts[j])) {
                                found = true;
                                break;
                            }
                            packed >>>= 16;
                        } while (true);
                        // Removes the part by shifting later entries left one slot and stepping
                        // the scaled count back down. j is lowered so the entry moved into slot j
                        // is tested next. From [A, B, C], dropping B leaves A and C as the first
                        // two entries.
                        if (!found) {
                            for (int k = j;
                                 k < -114214897 * foundCount - 1;
                                 k++) {
                                parts[k]
                                        = (parts[k + 1]);
                            }
                            foundCount -= -1917929745;
                            j--;
                        }
                    }
                }
            }
            // This is cleared only after the whole rebuild, so later calls reuse the cache until
            // needsRefresh is set again.
            needsRefresh = false;
        }
        // Copies run from the cache even when no rebuild happened, so repeated calls return the
        // same parts until needsRefresh is set again.
        for (int j = 0; j < foundCount * -114214897; j++)
            modelParts[j] = parts[j];
        return -114214897 * foundCount;
    }

    /**
     * Empty. The int argument is ignored.
     */
    void onReset(int unused) {
    }

    @Override
    boolean isInsideBounds(RenderContext renderContext) {
        return scene.collisionMap.testArea(plane,
                minX,
                maxX,
                minY,
                maxY,
                (this.getModelAtLevel(renderContext, (byte) -40)));
    }

    @Override
    boolean isVisibleFrom(RenderContext renderContext, int unused) {
        return scene.collisionMap.testArea(plane,
                minX,
                maxX,
                minY,
                maxY,
                (this.getModelAtLevel(renderContext, (byte) -79)));
    }

    @Override
    boolean canOccupy(int unused) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                // Converts the scene tile to a grid index by subtracting the scaled base and
                // adding the scaled offset. With an unscaled base X of 100 and offset 8, tile x
                // 103 lands at gridX 11.
                int gridX
                        = (x
                        - (-1266371417 * scene.baseX)
                        + (scene.offset * -358475209));
                // Tiles that map off the grid are skipped rather than treated as blocking or
                // walkable.
                if (gridX >= 0
                        && gridX < scene.walkable.length) {
                    int gridY
                            = (scene.offset * -358475209
                            + (y
                            - (scene.baseY
                            * -1176504863)));
                    if (gridY >= 0
                            && (gridY
                            < scene.walkable.length)
                            && (scene.walkable
                            [gridX][gridY]))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty hooks, like onReset. This class gives them no behaviour, and they stay package-private
     * so subclasses in the same package can override them.
     */
    void onEnter() {
    }

    void onExit() {
    }

    void onUpdate() {
    }

    void onClear() {
    }

    @Override
    int countModelParts(ColorTransitionNode[] modelParts) {
        // This is the same rebuild as collectModelParts. The methods share parts and needsRefresh,
        // so a rebuild by any of them serves the next call to the others.
        if (needsRefresh) {
            foundCount = 0;
            int x = Math.max(0, minX);
            int endX = Math
                    .min(scene.packedTiles[layer].length - 1,
                            maxX);
            int y = Math.max(0, minY);
            int endY = Math
                    .min(scene.packedTiles[layer][x].length - 1,
                            maxY);
            scan: while (x <= endX) {
                for (y = Math.max(0, minY); y <= endY; y++) {
                    long packed = (scene.packedTiles[layer][x][y]);
                    for (long shift = 0L; shift <= 48L; shift += 16L) {
                        int index = (int) (packed >>> (int) shift & 65535L);
                        if (index <= 0)
                            break;
                        Vibrato vibrato = (scene.vibratos[index - 1]);
                        boolean known = false;
                        for (int j = 0;
                             (j < -114214897 * foundCount); j++) {
                            if ((vibrato.voice
                                    == parts[j])) {
                                known = true;
                                break;
                            }
                        }
                        if (!known) {
                            // Appends a voice not yet held. The scaled count steps up, and the
                            // write goes to the new real count minus one.
                            parts[(foundCount
                                    -= 1917929745) * -114214897 - 1]
                                    = vibrato.voice;
                            if (-114214897 * foundCount == 4)
                                break scan;
                        }
                    }
                }
                x++;
            }
            for (int j = -114214897 * foundCount; j < 4; j++)
                parts[j] = null;
            if (orientation != 0) {
                int dx
                        = minX - (scene.baseX
                        * -1266371417);
                int dy = (minY
                        - (scene.baseY * -1176504863));
                int firstX;
                int firstY;
                int secondX;
                int secondY;
                // Neighbour choice matches collectModelParts: orientation 1 compares dy with dx,
                // and other nonzero values compare dy with -dx.
                if (orientation == 1) {
                    if (dy > dx) {
                        firstX = minX;
                        firstY = minY - 1;
                        secondX = minX + 1;
                        secondY = minY;
                    } else {
                        firstX = minX;
                        firstY = minY + 1;
                        secondX = minX - 1;
                        secondY = minY;
                    }
                } else if (dy > -dx) {
                    firstX = minX;
                    firstY = minY - 1;
                    secondX = minX - 1;
                    secondY = minY;
                } else {
                    firstX = minX;
                    firstY = minY + 1;
                    secondX = 1 + minX;
                    secondY = minY;
                }
                for (int j = 0;
                     j < -114214897 * foundCount; j++) {
                    boolean found = false;
                    long packed = (scene.packedTiles[layer][firstX][firstY]);
                    do {
                        if (0L == packed)
                            break;
                        Vibrato vibrato = (scene.vibratos[(int) ((packed & 65535L)
                                - 1L)]);
                        if (vibrato.voice
                                == (parts[j])) {
                            found = true;
                            break;
                        }
                        packed >>>= 16;
                    } while (true);
                    if (!found) {
                        packed = (scene
                                .packedTiles[layer][secondX][secondY]);
                        do {
                            if (0L == packed)
                                break;
                            Vibrato vibrato = (scene.vibratos[(int) ((packed & 65535L)
                                    - 1L)]);
                            if (vibrato.voice
                                    == (parts[j])) {
                                found = true;
                                break;
                            }
                            packed >>>= 16;
                        } while (true);
                        // A part found beside neither neighbour is dropped, and j is lowered so
                        // the shifted-in entry is checked next.
                        if (!found) {
                            for (int k = j;
                                 k < -114214897 * foundCount - 1;
                                 k++) {
                                parts[k]
                                        = (parts[k + 1]);
                            }
                            foundCount -= -1917929745;
                            j--;
                        }
                    }
                }
            }
            needsRefresh = false;
        }
        for (int j = 0; j < foundCount * -114214897; j++)
            modelParts[j] = parts[j];
        // Returns the real count, from zero to four. Only that prefix of modelParts is written;
        // later slots keep whatever the caller left there.
        return -114214897 * foundCount;
    }

    @Override
    boolean isDisposable() {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                int gridX
                        = (x
                        - (-1266371417 * scene.baseX)
                        + (scene.offset * -358475209));
                if (gridX >= 0
                        && gridX < scene.walkable.length) {
                    int gridY
                            = (scene.offset * -358475209
                            + (y
                            - (scene.baseY
                            * -1176504863)));
                    if (gridY >= 0
                            && (gridY
                            < scene.walkable.length)
                            && (scene.walkable
                            [gridX][gridY]))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    boolean isTransparent() {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                int gridX
                        = (x
                        - (-1266371417 * scene.baseX)
                        + (scene.offset * -358475209));
                if (gridX >= 0
                        && gridX < scene.walkable.length) {
                    int gridY
                            = (scene.offset * -358475209
                            + (y
                            - (scene.baseY
                            * -1176504863)));
                    if (gridY >= 0
                            && (gridY
                            < scene.walkable.length)
                            && (scene.walkable
                            [gridX][gridY]))
                        return true;
                }
            }
        }
        return false;
    }

    TileAreaEntity(Scene scene, int levelIndex, int planeIndex, int posX, int posY,
                   int posZ, int minX, int maxX, int minY, int maxY,
                   boolean active, byte orientation) {
        // The scene is passed up before any field here is set, because the methods below read
        // scene for tiles, vibratos and the walkable grid.
        super(scene);
        // layer and plane are narrowed to bytes and the bounds to shorts, so larger values wrap.
        layer = (byte) levelIndex;
        plane = (byte) planeIndex;
        // A Position built from posX, posY and posZ is passed to applyMatrix before the bounds and
        // flags are stored.
        applyMatrix(new Position(posX, posY, posZ));
        // Bounds are kept as given, with no check that a minimum is at most its maximum. An
        // inverted rectangle makes the scans find no parts and the walkable tests return false.
        this.minX = (short) minX;
        this.maxX = (short) maxX;
        this.minY = (short) minY;
        this.maxY = (short) maxY;
        this.active = active;
        this.orientation = orientation;
        // The cache starts empty and foundCount starts at zero, so until a rebuild runs the part
        // methods copy and return nothing.
        for (int j = 0; j < 4; j++)
            parts[j] = null;
    }

    @Override
    int countLinkedParts(ColorTransitionNode[] modelParts) {
        if (needsRefresh) {
            foundCount = 0;
            int x = Math.max(0, minX);
            int endX = Math
                    .min(scene.packedTiles[layer].length - 1,
                            maxX);
            int y = Math.max(0, minY);
            int endY = Math
                    .min(scene.packedTiles[layer][x].length - 1,
                            maxY);
            scan: while (x <= endX) {
                for (y = Math.max(0, minY); y <= endY; y++) {
                    // Each tile word holds up to four one-based indices into scene.vibratos, read
                    // from the lowest 16 bits up.
                    long packed = (scene.packedTiles[layer][x][y]);
                    for (long shift = 0L; shift <= 48L; shift += 16L) {
                        int index = (int) (packed >>> (int) shift & 65535L);
                        if (index <= 0)
                            break;
                        Vibrato vibrato = (scene.vibratos[index - 1]);
                        boolean known = false;
                        for (int j = 0;
                             (j < -114214897 * foundCount); j++) {
                            if ((vibrato.voice
                                    == parts[j])) {
                                known = true;
                                break;
                            }
                        }
                        if (!known) {
                            parts[(foundCount
                                    -= 1917929745) * -114214897 - 1]
                                    = vibrato.voice;
                            if (-114214897 * foundCount == 4)
                                break scan;
                        }
                    }
                }
                x++;
            }
            for (int j = -114214897 * foundCount; j < 4; j++)
                parts[j] = null;
            // The neighbour filter runs after the null-out, so removals shrink the count without
            // touching the trailing null slots.
            if (orientation != 0) {
                int dx
                        = minX - (scene.baseX
                        * -1266371417);
                int dy = (minY
                        - (scene.baseY * -1176504863));
                int firstX;
                int firstY;
                int secondX;
                int secondY;
                if (orientation == 1) {
                    if (dy > dx) {
                        firstX = minX;
                        firstY = minY - 1;
                        secondX = minX + 1;
                        secondY = minY;
                    } else {
                        firstX = minX;
                        firstY = minY + 1;
                        secondX = minX - 1;
                        secondY = minY;
                    }
                } else if (dy > -dx) {
                    firstX = minX;
                    firstY = minY - 1;
                    secondX = minX - 1;
                    secondY = minY;
                } else {
                    firstX = minX;
                    firstY = minY + 1;
                    secondX = 1 + minX;
                    secondY = minY;
                }
                for (int j = 0;
                     j < -114214897 * foundCount; j++) {
                    boolean found = false;
                    long packed = (scene.packedTiles[layer][firstX][firstY]);
                    do {
                        if (0L == packed)
                            break;
                        Vibrato vibrato = (scene.vibratos[(int) ((packed & 65535L)
                                - 1L)]);
                        if (vibrato.voice
                                == (parts[j])) {
                            found = true;
                            break;
                        }
                        packed >>>= 16;
                    } while (true);
                    if (!found) {
                        packed = (scene
                                .packedTiles[layer][secondX][secondY]);
                        do {
                            if (0L == packed)
                                break;
                            Vibrato vibrato = (scene.vibratos[(int) ((packed & 65535L)
                                    - 1L)]);
                            if (vibrato.voice
                                    == (parts[j])) {
                                found = true;
                                break;
                            }
                            packed >>>= 16;
                        } while (true);
                        if (!found) {
                            for (int k = j;
                                 k < -114214897 * foundCount - 1;
                                 k++) {
                                parts[k]
                                        = (parts[k + 1]);
                            }
                            foundCount -= -1917929745;
                            j--;
                        }
                    }
                }
            }
            needsRefresh = false;
        }
        // Fills modelParts from index zero up to the real count.
        for (int j = 0; j < foundCount * -114214897; j++)
            modelParts[j] = parts[j];
        return -114214897 * foundCount;
    }

    static final void pushDefinitionValue(ScriptState scriptState, byte unused) {
        // Pops the top int as the definition id by stepping the scaled stack size down and reading
        // the slot it now names.
        int id = (scriptState.intStack[((scriptState.intStackSize
                -= 201091009) * -40654783)]);
        // The id is looked up through DefinitionLoader.getWidget, and the returned
        // ObjectDefinition supplies the value pushed below.
        ObjectDefinition objectDefinition
                = DefinitionLoader.getWidget(id, (short) -11606);
        // Steps the scaled size back up and writes into the slot just popped. The stack keeps its
        // depth, and the id is replaced by the definition's scaled valueB.
        scriptState.intStack[((scriptState.intStackSize += 201091009)
                * -40654783) - 1]
                = -1575146507 * objectDefinition.valueB;
    }
}
