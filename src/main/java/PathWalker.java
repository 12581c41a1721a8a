/**
 * Pairs an input policy with a keyed packet in PathWalker instances and holds two static routines:
 * one pushes the session id onto a script's int stack, the other writes one column of overlay
 * bytes picked from the frame counter, resets the client's bound arrays, then looks for the first
 * tile flagged with bit 0x4 between a viewpoint tile and a target tile and flood-fills from it
 * through ModelDefinitionCache.floodFillReachable. The target comes from the camera in mode 1, the
 * local player in mode 5, or the scene's view target otherwise; the viewpoint comes from the
 * camera layer in mode 1 or the camera position otherwise. The line between them is walked in
 * 16.16 fixed point, testing each tile and its two side neighbours.
 */
public class PathWalker {

    /**
     * Both fields are set only by the constructor.
     */
    KeyedPacket walkState;
    InputPolicy inputPolicy;
    public static int pathFlag;

    public PathWalker(InputPolicy inputPolicy, KeyedPacket walkState) {
        this.inputPolicy = inputPolicy;
        this.walkState = walkState;
    }

    static final void pushSkillLevel(ScriptState script, int dummy) {
        // Pushes one int, the session id, onto the int stack; no operands are read.
        script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = ResourceKind2.sessionInfo.sessionId * 972581899;
    }

    static final void walkTowardTarget(int dummy) {
        byte[][][] overlayData = client.sceneLoader.getOverlayData((byte) -128);
        // Precedence makes this (product - 4) & 0xff, the low byte of the frame-counter product
        // less 4; the column x takes that same product modulo the scene width.
        byte fillValue = (byte) (client.frameCounter * -1095786329 - 4 & 0xff);
        int x = -1095786329 * client.frameCounter % client.sceneLoader.getSizeX(145793180);
        // All four planes get the value in column x for every row, before and whatever the outcome
        // of the checks below.
        for (int plane = 0; plane < 4; plane++) {
            for (int y = 0; y < client.sceneLoader.getSizeY(481853168); y++) overlayData[plane][x][y] = fillValue;
        }
        // When sharedCount is 3, only the overlay column is written and nothing else changes.
        if (3 != PlaneHolder.sharedCount * -705395661) {
            // The two entries of each bound array are reset to sentinel extremes before any fill
            // can run.
            for (int i = 0; i < 2; i++) {
                client.upperBounds[i] = -1000000;
                client.lowerBounds[i] = 1000000;
                client.startOffsets[i] = 0;
                client.lowerLimits[i] = 1000000;
                client.endOffsets[i] = 0;
            }
            Position localPosition = LocalPlayerHolder.localPlayer.getWorldTransform().position;
            CollisionMap collisionMap = client.sceneLoader.getCollisionMap((byte) 29);
            Scene scene = client.sceneLoader.getSceneGraph((byte) 0);
            // Outside camera modes 1 and 5 with no scene target, only the tile under the camera is
            // tested, and only when it is less than 3200 units above CameraPosY.cameraY.
            if (-532631733 * CameraMode.mode != 5 && CameraMode.mode * -532631733 != 1 && -1 == -1110223327 * SceneLoader.viewTargetX) {
                int groundHeight = ComponentUpdater.getTileHeight(LoadingScreen2.cameraPosX * 674126929, 1856271875 * CameraOffsetZ.cameraZ, -705395661 * PlaneHolder.sharedCount, 603460448);
                if (groundHeight - 1273924633 * CameraPosY.cameraY < 3200) {
                    // World units map to tiles by >> 9, 512 units per tile, e.g. 5000 >> 9 = 9.
                    if ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][674126929 * LoadingScreen2.cameraPosX >> 9][1856271875 * CameraOffsetZ.cameraZ >> 9] & 0x4) != 0) ModelDefinitionCache.floodFillReachable(scene.tiles, 1, 674126929 * LoadingScreen2.cameraPosX >> 9, CameraOffsetZ.cameraZ * 1856271875 >> 9, false, (byte) 11);
                }
                // This branch returns whether or not the tile under the camera was filled.
                return;
            }
            MapRegion mapRegion = client.sceneLoader.getCurrentOrigin((byte) 115);
            // The three choices below match the guard above: mode 1, mode 5, or any other mode
            // with a view target set.
            int targetX;
            int targetZ;
            if (CameraMode.mode * -532631733 == 1) {
                Position target = CacheFile.camera.getCamera(-1206699053).getPosition(-2024807863);
                // A NaN x stops the method before any tile is touched.
                if (Float.isNaN(target.x)) return;
                // Subtracting the region base shifted into world units makes the target
                // region-local, e.g. baseX 50 gives 25600, so x 26112 becomes 512, tile 1.
                targetX = (int) target.x - (-494362861 * mapRegion.baseX << 9);
                targetZ = (int) target.z - (1139830351 * mapRegion.baseY << 9);
                // Targets off the current plane's tile grid return without filling, keeping the
                // tileFlags lookups below in range.
                if (targetX < 0 || targetZ < 0 || targetX >> 9 >= collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount].length || targetZ >> 9 >= ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][targetX >> 9]).length)) return;
            } else if (-532631733 * CameraMode.mode == 5) {
                targetX = (int) localPosition.x;
                targetZ = (int) localPosition.z;
            } else {
                targetX = -1110223327 * SceneLoader.viewTargetX;
                targetZ = 1104656581 * CameraConstants.viewTargetZ;
            }
            // A flagged target tile is filled in mode 0 and ends the search before any line walk.
            if ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][targetX >> 9][targetZ >> 9] & 0x4) != 0) {
                ModelDefinitionCache.floodFillReachable(scene.tiles, 0, targetX >> 9, targetZ >> 9, false, (byte) 11);
                return;
            }
            int tileX;
            int tileZ;
            if (1 == -532631733 * CameraMode.mode) {
                Position source = CacheFile.camera.getLayer((byte) 65).getLayerInfo(435733911);
                // Here the base is subtracted after shifting, since the shifted value is already
                // in tiles.
                tileX = ((int) source.x >> 9) - -494362861 * mapRegion.baseX;
                tileZ = ((int) source.z >> 9) - mapRegion.baseY * 1139830351;
                if (tileX < 0 || tileZ < 0 || tileX >= collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount].length || tileZ >= collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX].length) return;
            } else {
                tileX = 674126929 * LoadingScreen2.cameraPosX >> 9;
                tileZ = CameraOffsetZ.cameraZ * 1856271875 >> 9;
            }
            int targetTileX = targetX >> 9;
            int targetTileZ = targetZ >> 9;
            // When the source tile is occluded, it is marked only if CameraPosY.cameraY reaches the
            // tile height at level 3.
            if (collisionMap.checkTile(tileX, tileZ, -1308310762)) {
                int levelHeight = ComponentUpdater.getTileHeight(LoadingScreen2.cameraPosX * 674126929, 1856271875 * CameraOffsetZ.cameraZ, 3, -42126706);
                if (1273924633 * CameraPosY.cameraY >= levelHeight) ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ, false, (byte) 11);
                return;
            }
            // The line is only walked when cameraPitch is below 2560; at 2560 or more nothing
            // further happens.
            if (-483209691 * Account.cameraPitch < 2560) {
                int dx;
                // dx and dz are absolute tile distances, so both are zero or positive.
                if (targetTileX > tileX) dx = targetTileX - tileX;
                else dx = tileX - targetTileX;
                int dz;
                if (targetTileZ > tileZ) dz = targetTileZ - tileZ;
                else dz = tileZ - targetTileZ;
                // Equal tiles, or a distance reaching the scene size, end the search; outside mode
                // 1 the three coordinate pairs are first reported with a fresh RuntimeException.
                if (dx == 0 && dz == 0 || dx <= -client.sceneLoader.getSizeX(-44866862) || dx >= client.sceneLoader.getSizeX(-1974186125) || dz <= -client.sceneLoader.getSizeY(799206965) || dz >= client.sceneLoader.getSizeY(-450422533)) {
                    if (-532631733 * CameraMode.mode != 1) ObjectTypeKey.reportError(tileX + ChatTextStrings.separator + tileZ + " " + targetTileX + ChatTextStrings.separator + targetTileZ + " " + mapRegion.baseX * -494362861 + ChatTextStrings.separator + 1139830351 * mapRegion.baseY, new RuntimeException(), 1062691187);
                    return;
                }
                // Step along the line of sight in 16.16 fixed point, checking neighbouring tiles
                if (dx > dz) {
                    // Since dx > dz >= 0, dx is positive; zStep is dz/dx in 16.16 and zAccum
                    // starts at one half. With dx = 4 and dz = 1 the step is 16384: after one x
                    // step zAccum is 49152, after the second it reaches 65536 and tileZ moves.
                    int zStep = 65536 * dz / dx;
                    int zAccum = 32768;
                    while (tileX != targetTileX) {
                        if (tileX < targetTileX) tileX++;
                        else if (tileX > targetTileX) tileX--;
                        // Each new tile and its two z neighbours are tested, catching flags the
                        // thin line would slip between; the first flagged one is flood-filled in
                        // mode 1.
                        if ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX][tileZ] & 0x4) != 0) {
                            ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ, false, (byte) 11);
                            return;
                        }
                        if (tileZ + 1 < collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX].length && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX][1 + tileZ] & 0x4) != 0) {
                            ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ + 1, false, (byte) 11);
                            return;
                        }
                        if (tileZ > 0 && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX][tileZ - 1] & 0x4) != 0) {
                            ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ - 1, false, (byte) 11);
                            return;
                        }
                        zAccum += zStep;
                        if (zAccum >= 65536) {
                            zAccum -= 65536;
                            // The new centre was already tested as a side neighbour on this step,
                            // so only the tile beyond it is checked.
                            if (tileZ < targetTileZ) {
                                tileZ++;
                                if (tileZ + 1 < collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX].length && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX][1 + tileZ] & 0x4) != 0) {
                                    ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ + 1, false, (byte) 11);
                                    return;
                                }
                            } else if (tileZ > targetTileZ) {
                                tileZ--;
                                if (tileZ > 0 && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX][tileZ - 1] & 0x4) != 0) {
                                    ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ - 1, false, (byte) 11);
                                    return;
                                }
                            }
                        }
                    }
                    // Reaching the target tile column without a flagged tile returns with nothing
                    // filled.
                    return;
                }
                // Here dz >= dx and the earlier check excludes dz = dx = 0, so dz is positive and
                // the division is defined; this loop mirrors the one above with the axes swapped.
                int xStep = dx * 65536 / dz;
                int xAccum = 32768;
                while (tileZ != targetTileZ) {
                    if (tileZ < targetTileZ) tileZ++;
                    else if (tileZ > targetTileZ) tileZ--;
                    if ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX][tileZ] & 0x4) != 0) {
                        ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX, tileZ, false, (byte) 11);
                        return;
                    }
                    if (tileX + 1 < collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount].length && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][1 + tileX][tileZ] & 0x4) != 0) {
                        ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX + 1, tileZ, false, (byte) 11);
                        return;
                    }
                    if (tileX > 0 && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX - 1][tileZ] & 0x4) != 0) {
                        ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX - 1, tileZ, false, (byte) 11);
                        return;
                    }
                    xAccum += xStep;
                    if (xAccum >= 65536) {
                        xAccum -= 65536;
                        if (tileX < targetTileX) {
                            tileX++;
                            if (tileX + 1 < collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount].length && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX + 1][tileZ] & 0x4) != 0) {
                                ModelDefinitionCache.floodFillReachable(scene.tiles, 1, 1 + tileX, tileZ, false, (byte) 11);
                                return;
                            }
                        } else if (tileX > targetTileX) {
                            tileX--;
                            if (tileX > 0 && (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][tileX - 1][tileZ] & 0x4) != 0) {
                                ModelDefinitionCache.floodFillReachable(scene.tiles, 1, tileX - 1, tileZ, false, (byte) 11);
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
