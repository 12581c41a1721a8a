/**
 * Keeps per-player movement state in parallel static arrays of 2048 slots indexed by player index,
 * and decodes bit-packed movement updates into position changes on client.players.
 * processEntityUpdate reads a 2-bit update type and then removes, walks, runs or places the
 * player, passing the move type stored in moveTypes to every moveTo call and overwriting that
 * entry when a non-teleport placement carries a new one. The three reset methods have identical
 * bodies: each zeroes updateCount and returns every slot to null or to the default move type, so
 * one of them should run before slots are reused. buildRotatedMasks separately builds square byte
 * masks in eight shapes and four orientations. The last two methods resolve a definition and hand
 * it on to script execution.
 */
public class MovementSync {
    /**
     * Clears all 2048 per-player slots; the loop bound matches the length of every array it
     * touches, so no slot keeps stale data. moveTypes is reset to the default config code rather
     * than zero, so a player that later walks without first being placed moves with the default
     * type.
     */
    static void resetEntitySlots() {
        updateCount = 0;
        for (int i = 0; i < 2048; i++) {
            entitySlots[i] = null;
            entityBuffers[i] = null;
            moveTypes[i] = (byte) ActorConfig.defaultConfig.getCode();
            scripts[i] = null;
        }
    }

    /**
     * Builds eight mask shapes in four rotations each. Every mask holds size * size bytes,
     * with -1 marking the covered cells.
     */
    public static byte[][][] buildRotatedMasks(int size, int sizeHint) {
        // Each orientation is built the same way: index advances once per visited cell in write
        // order, so running row downward from height-1 flips the shape vertically and running col
        // downward from width-1 flips it horizontally. A size of 0 gives empty masks; a negative
        // size throws NegativeArraySizeException at the first allocation.
        byte[][][] masks = new byte[8][4][];

        int width = size;
        int height = size;

        byte[] poly;
        int index;
        int row;
        int col;

        poly = new byte[width * height];
        index = 0;

        // Lower-left triangle with the diagonal. For size 3 the rows read X.., XX., XXX.
        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col <= row) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[0][0] = poly;

        poly = new byte[height * width];
        index = 0;

        // Same test as masks[0][0] but rows are written bottom-up, giving XXX, XX., X.. for size
        // 3. The inner bound uses height, which equals width here because both come from size.
        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < height; ++col) {
                if (col <= row) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[0][1] = poly;
        poly = new byte[width * height];
        index = 0;

        // col >= row covers the upper-right triangle: XXX, .XX, ..X for size 3; masks[0][3] writes
        // it bottom-up.
        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col >= row) {
                    poly[index] = -1;
                }

                ++index;
            }
        }

        masks[0][2] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col >= row) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[0][3] = poly;
        poly = new byte[width * height];
        index = 0;

        // Shape 1 halves the slope with row >> 1. For size 4, rows 3 and 2 allow cols 0..1 and
        // rows 1 and 0 allow col 0, so the mask reads XX.., XX.., X..., X....
        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col <= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[1][0] = poly;
        poly = new byte[height * width];
        index = 0;

        // col >= row << 1 doubles the slope: for size 4, row 0 is XXXX, row 1 is ..XX, and rows 2
        // and 3 stay empty.
        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (index >= 0 && index < poly.length) {
                    if (col >= row << 1) {
                        poly[index] = -1;
                    }
                    ++index;
                } else {
                    ++index;
                }
            }
        }

        masks[1][1] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = width - 1; col >= 0; --col) {
                if (col <= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[1][2] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = width - 1; col >= 0; --col) {
                if (col >= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[1][3] = poly;
        poly = new byte[height * width];
        index = 0;

        // Shapes 2 to 4 reuse the same half- and double-slope tests with other combinations of
        // comparison direction and row or column order, giving the remaining mirrored wedges.
        for (row = height - 1; row >= 0; --row) {
            for (col = width - 1; col >= 0; --col) {
                if (col <= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[2][0] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col >= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[2][1] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col <= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[2][2] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = width - 1; col >= 0; --col) {
                if (col >= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[2][3] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col >= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[3][0] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col <= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[3][1] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = width - 1; col >= 0; --col) {
                if (col >= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[3][2] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = width - 1; col >= 0; --col) {
                if (col <= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[3][3] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = width - 1; col >= 0; --col) {
                if (col >= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[4][0] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col <= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[4][1] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col >= row >> 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[4][2] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = width - 1; col >= 0; --col) {
                if (col <= row << 1) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[4][3] = poly;
        poly = new byte[width * height];
        index = 0;

        // Shape 5 is a half-square split at width / 2 or height / 2. The middle line is included,
        // so for size 4 masks[5][0] covers cols 0..2, and for size 5 both masks[5][0] (cols 0..2)
        // and masks[5][2] (cols 2..4) contain col 2.
        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col <= width / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[5][0] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (row <= height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[5][1] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col >= width / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[5][2] = poly;
        poly = new byte[height * width];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (row >= height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[5][3] = poly;
        poly = new byte[width * height];
        index = 0;

        // row - height / 2 is negative for the top half, so only lower rows get cells. For size 4
        // rows 0 and 1 are empty, row 2 is X... and row 3 is XX...
        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col <= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[6][0] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col <= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[6][1] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = width - 1; col >= 0; --col) {
                if (col <= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[6][2] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = width - 1; col >= 0; --col) {
                if (col <= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[6][3] = poly;
        poly = new byte[width * height];
        index = 0;

        // Shape 7 uses >= against the same bound as shape 6, so it covers the rest of the square
        // plus the shared boundary cells. For size 4 rows 0 to 2 are full and row 3 is .XXX.
        for (row = 0; row < height; ++row) {
            for (col = 0; col < width; ++col) {
                if (col >= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[7][0] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = 0; col < width; ++col) {
                if (col >= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[7][1] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = height - 1; row >= 0; --row) {
            for (col = width - 1; col >= 0; --col) {
                if (col >= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[7][2] = poly;
        poly = new byte[width * height];
        index = 0;

        for (row = 0; row < height; ++row) {
            for (col = width - 1; col >= 0; --col) {
                if (col >= row - height / 2) {
                    poly[index] = -1;
                }
                ++index;
            }
        }

        masks[7][3] = poly;
        return masks;
    }

    /**
     * Identical in effect to resetEntitySlots.
     */
    static void resetEntityBuffers() {
        updateCount = 0;

        for (int i = 0; i < 2048; ++i) {
            entitySlots[i] = null;
            entityBuffers[i] = null;
            moveTypes[i] = (byte) ActorConfig.defaultConfig.getCode();
            scripts[i] = null;
        }
    }

    /**
     * Identical in effect to resetEntitySlots.
     */
    static void resetEntityCaches() {
        updateCount = 0;

        for (int i = 0; i < 2048; ++i) {
            entitySlots[i] = null;
            entityBuffers[i] = null;
            moveTypes[i] = (byte) ActorConfig.defaultConfig.getCode();
            scripts[i] = null;
        }
    }

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    MovementSync() throws Throwable {
        throw new Error();
    }

    public static int updateCount;
    /**
     * Holds a snapshot of a player's packed position, facing or move tick, target, movementType
     * and active flag, written when processEntityUpdate removes that player.
     */
    static ClientScriptOps2[] scripts = new ClientScriptOps2[2048];
    static int syncCount;
    static final int movementWalk = 1;
    static final int movementRun = 2;
    static PacketBuffer[] entitySlots = new PacketBuffer[2048];
    static int stackPointer = 0;
    static int[] entityTimes = new int[2048];
    static PacketBuffer[] entityBuffers = new PacketBuffer[2048];
    /**
     * Indices of players whose update carried the leading queued bit; stackPointer tracks the fill
     * level.
     */
    static int[] stack = new int[2048];
    static int[] updateIndices = new int[2048];
    static byte[] moveFlags = new byte[2048];
    /**
     * Move type per player, read by every moveTo call in processEntityUpdate and replaced by
     * placement updates that are not teleports.
     */
    static byte[] moveTypes = new byte[2048];
    static int[] entityTicks = new int[2048];

    /**
     * Consumes the bits for one player from buffer, so bits must be read in exactly this order or
     * every later field in the stream shifts. The player is looked up once, before any branch, and
     * all moves are relative to pathX[0] and pathY[0].
     */
    static void processEntityUpdate(KeyedPacket buffer, int index) {
        MapRegion scene = client.sceneLoader.getMapRegion((byte) 37);
        boolean queued = buffer.readBits(1, 1750300100) == 1;
        int updateType;

        // A set first bit records index on stack; with this bit set, a removal update does nothing
        // further.
        if (queued) {
            stack[(stackPointer -= 91607005) * -122159221 - 1] = index;
        }
        updateType = buffer.readBits(2, 1750300100); // 2-bit update type
        Player entity = client.players[index];

        // Update types: 0 removes, 1 moves one tile, 2 moves two tiles, 3 places by offset.
        if (updateType == 0) {
            // Removal: remember the actor's last state, then drop it
            if (!queued) {
                // Removing the local player is treated as a broken stream and throws.
                if (client.localPlayerIndex * -1270412753 == index) {
                    throw new RuntimeException();
                }

                ClientScriptOps2 script = scripts[index] = new ClientScriptOps2();

                ActorConfig.refresh((byte) 96);
                // Packs plane shifted left 28, the x sum shifted right 6 then left 14, and the y
                // sum shifted right 6. For plane 1 and both sums 3200: 3200 >> 6 = 50, giving
                // 268435456 + 819200 + 50 = 269254706 before the final scaling.
                script.progress = ((scene.baseY * 1139830351 + entity.pathY[0] >> 6) + ((entity.pathX[0] + -494362861 * scene.baseX >> 6 << 14) + (entity.plane << 28))) * -1128439081;

                // Stores the last move tick when one is recorded, otherwise the orientation angle.
                if (entity.lastMoveTick * -1765318749 != -1) {
                    script.startX = entity.lastMoveTick * -368150391;
                } else {
                    script.startX = entity.orientation.getAngle(-860342304) * -382248477;
                }

                script.startY = entity.targetIndex * -1620744271;
                script.visibility = entity.movementType;
                script.active = entity.active;

                if (entity.overrideCount * -383990425 > 0) {
                    TileLayer.releaseModel(entity, -1459323754);
                }

                // The slot is cleared only after the snapshot and model release, since both still
                // read the player.
                client.players[index] = null;

                // A trailing set bit means more sync data for this index follows and is decoded
                // straight away.
                if (buffer.readBits(1, 1750300100) != 0) {
                    AnimationOffsetEffect.decodePlayerSync(buffer, index, (byte) 1);
                }
            }
        } else if (1 == updateType) {
            // Single-tile step, optionally preceded by another one
            int direction = buffer.readBits(3, 1750300100);
            int hasExtraStep = buffer.readBits(1, 1750300100);
            int x = entity.pathX[0];
            int y = entity.pathY[0];

            // The optional extra step is a cardinal move: 0 is y+1, 1 is x-1, 2 is x+1, 3 is y-1.
            // x and y were captured before it, so the main step below is still measured from the
            // starting tile: from (10,10), extra step 0 then direction 4 ends at (11,10).
            if (1 == hasExtraStep) {
                int extraStep = buffer.readBits(2, 1750300100);

                switch (extraStep) {
                    case 0:
                        entity.moveTo(x, 1 + y, moveTypes[index], -692627903);
                        break;
                    case 1:
                        entity.moveTo(x - 1, y, moveTypes[index], -1863988696);
                        break;
                    case 2:
                        entity.moveTo(1 + x, y, moveTypes[index], -2015554161);
                        break;
                    case 3:
                        entity.moveTo(x, y - 1, moveTypes[index], -1828240631);
                }
            }

            // Directions 0 to 7 cover the eight neighbours in row order, skipping the centre: 0 is
            // (-1,-1), 1 is (0,-1), 3 is (-1,0), 4 is (+1,0), 7 is (+1,+1). A value outside 0 to 7
            // cannot come from 3 bits.
            if (direction == 0) {
                x--;
                --y;
            } else if (direction == 1) {
                --y;
            } else if (direction == 2) {
                ++x;
                --y;
            } else if (direction == 3) {
                --x;
            } else if (direction == 4) {
                ++x;
            } else if (direction == 5) {
                --x;
                ++y;
            } else if (direction == 6) {
                ++y;
            } else if (direction == 7) {
                ++x;
                ++y;
            }

            entity.moveTo(x, y, moveTypes[index], -848708331);
        } else if (updateType == 2) {
            // Two-tile step
            int runDirection = buffer.readBits(4, 1750300100);
            int x = entity.pathX[0];
            int y = entity.pathY[0];

            // The 16 codes walk the outer ring of the 5x5 square around the player in row order
            // from (-2,-2) to (+2,+2), skipping the inner 3x3. So 2 is (0,-2), 7 is (-2,0) and 13
            // is (0,+2).
            if (runDirection == 0) {
                x -= 2;
                y -= 2;
            } else if (runDirection == 1) {
                --x;
                y -= 2;
            } else if (runDirection == 2) {
                y -= 2;
            } else if (3 == runDirection) {
                ++x;
                y -= 2;
            } else if (runDirection == 4) {
                x += 2;
                y -= 2;
            } else if (5 == runDirection) {
                x -= 2;
                --y;
            } else if (runDirection == 6) {
                x += 2;
                --y;
            } else if (7 == runDirection) {
                x -= 2;
            } else if (8 == runDirection) {
                x += 2;
            } else if (runDirection == 9) {
                x -= 2;
                ++y;
            } else if (10 == runDirection) {
                x += 2;
                ++y;
            } else if (11 == runDirection) {
                x -= 2;
                y += 2;
            } else if (runDirection == 12) {
                --x;
                y += 2;
            } else if (13 == runDirection) {
                y += 2;
            } else if (runDirection == 14) {
                ++x;
                y += 2;
            } else if (runDirection == 15) {
                x += 2;
                y += 2;
            }

            entity.moveTo(x, y, moveTypes[index], -1457216807);
        } else {
            // Placement by offset: short (15 bits) or long (30 bits) form
            int code;

            code = buffer.readBits(1, 1750300100);

            // A 0 bit selects the 15-bit form: bits 12-14 move type, bits 10-11 plane delta, bits
            // 5-9 dx, bits 0-4 dy.
            if (code == 0) {
                int packed = buffer.readBits(15, 1750300100);
                int moveType = packed >> 12 & 7;
                int facingDelta = (byte) (packed >> 10) & 3;
                int dx = packed >> 5 & 31;
                // dx and dy are 5-bit two's complement in the range -16 to 15; a raw value of 30
                // becomes -2.
                if (dx > 15) {
                    dx -= 32;
                }

                int dy = packed & 31;
                if (dy > 15) {
                    dy -= 32;
                }

                int x = dx + entity.pathX[0];
                int y = entity.pathY[0] + dy;

                // A type equal to the teleport code jumps without storing a move type; any other
                // type is stored less one and used for the move.
                if (ActorConfig.teleportConfig.getCode() == moveType) {
                    entity.teleportTo(x, y, 2062995450);
                } else {
                    moveTypes[index] = (byte) (moveType - 1);
                    entity.moveTo(x, y, moveTypes[index], -1309456789);
                }

                // Plane and renderPlane wrap within 0 to 3; a bridge tile then raises only
                // renderPlane by one.
                entity.plane = entity.renderPlane = (byte) (entity.plane + facingDelta & 3);

                if (client.sceneLoader.getCollisionMap((byte) -50).isBridge(x, y, 1159687807)) {
                    entity.renderPlane = (byte) (entity.renderPlane + 1);
                }

                // For the local player the shared plane value is rewritten only when it differs.
                if (index == client.localPlayerIndex * -1270412753 && entity.plane != -705395661 * PlaneHolder.sharedCount) {
                    PlaneHolder.sharedCount = -1669196037 * entity.plane;
                }
            } else {
                // The long form reads its 3-bit type first, then 30 bits: bits 28-29 plane delta,
                // bits 14-27 dx, bits 0-13 dy.
                code = buffer.readBits(3, 1750300100);
                int packed = buffer.readBits(30, 1750300100);
                int facingDelta = packed >> 28 & 3;
                int dx = packed >> 14 & 16383;
                int dy = packed & 16383;
                // dx is unsigned, but the & 16383 wrap makes it act modularly. With a scaled base
                // of 3200, pathX[0] 10 and dx 16380: 19590 & 16383 = 3206, minus 3200 gives 6, a
                // move of four tiles back.
                int x = (scene.baseX * -494362861 + entity.pathX[0] + dx & 16383) - scene.baseX * -494362861;
                int y = (dy + (entity.pathY[0] + scene.baseY * 1139830351) & 16383) - scene.baseY * 1139830351;

                if (ActorConfig.teleportConfig.getCode() == code) {
                    entity.teleportTo(x, y, 2059436322);
                } else {
                    moveTypes[index] = (byte) (code - 1);
                    entity.moveTo(x, y, moveTypes[index], -833670176);
                }

                entity.plane = entity.renderPlane = (byte) (entity.plane + facingDelta & 3);

                if (client.sceneLoader.getCollisionMap((byte) 19).isBridge(x, y, 1159687807)) {
                    entity.renderPlane = (byte) (entity.renderPlane + 1);
                }

                // Unlike the short form, the shared plane value is written whenever the local
                // player is placed this way.
                if (-1270412753 * client.localPlayerIndex == index) {
                    PlaneHolder.sharedCount = entity.plane * -1669196037;
                }
            }
        }
    }

    static final void runClientScript(ScriptState state, int opcode) {
        // The flag picks which cursor supplies the definition.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ActionType.execute(definition, state, 582068152);
    }

    static final void runScriptFromStack(ScriptState state, int opcode) {
        // intStackSize is changed before the read, so the top int is popped and used as the id.
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(id, (short) -2800);
        // The upper 16 bits of id choose the component array: id 0x00A30005 selects entry 163.
        ComponentArray componentMap = TextEffect.componentArrays[id >> 16];
        FixedCache.dispatch(definition, componentMap, state, ChatModeType.DEFAULT_MODE, (byte) -59);
    }
}
