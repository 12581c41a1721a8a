/**
 * Defines fourteen shared Facing constants, each built from an ordinal and a tag, and
 * valuesInOrder lists them by ordinal. The same class also holds unrelated static helpers that
 * read and write shared client state. They cover a quarter-turn rotation adjuster and a cached
 * script loader that tries three keys in turn. Others clamp camera pitch and yaw and ease
 * minCameraHeight toward a target set by the terrain around the camera focus. The rest are a
 * widget offset calculator with optional clamping, a per-call refresh of sequence emitters in
 * three queues, and a script op that pushes whether pendingBytes is set.
 */
public class Facing implements TaggedEnum, Identifiable {
    // The archive the npc type loader reads from.
    static ArchiveCache archiveC;

    static Facing FACING_1;

    static Facing FACING_2;

    static Facing FACING_3;

    static Facing FACING_4;

    static Facing FACING_5;

    static Facing FACING_6;

    static Facing FACING_7;

    static Facing FACING_8;

    /**
     * Created by its own initializer, which runs before the static block at the end because static
     * initializers run in textual order; it holds ordinal 2 and tag 1.
     */
    static Facing FACING_9 = new Facing(2, 1);

    static Facing FACING_10;

    static Facing FACING_11;

    static Facing FACING_12;

    static Facing FACING_13;

    static Facing FACING_14;

    /**
     * Holds the constructor's ordinal only as a product with a fixed constant, so the raw field
     * does not equal the ordinal passed in.
     */
    int ordinal;

    /**
     * Also stored as a product with a constant; read the tag through getTag or getTagValue rather
     * than this field.
     */
    int tag;

    public static SyncStateHolder clientContext;

    @Override
    public int getTag() {
        // Applies the reading constant to the stored product; gives the same result as
        // getTagValue.
        return (this.tag * -2038595647);
    }

    /**
     * Scales both arguments by fixed constants before storing; getTag and getTagValue apply the
     * matching constant when reading the tag.
     */
    Facing(int ordinal, int tag) {
        this.ordinal = ordinal * 275659647;
        this.tag = 868651073 * tag;
    }

    @Override
    public int getTagValue() {
        return -2038595647 * this.tag;
    }

    /**
     * Builds a fresh array on each call, so callers may change it freely; the entries run in
     * ordinal order 0 through 13, one per constant.
     */
    static Facing[] valuesInOrder(int padding) {
        return (new Facing[]{FACING_8, FACING_14, FACING_9, FACING_13, FACING_3, FACING_12, FACING_11, FACING_6, FACING_4, FACING_1, FACING_10, FACING_5, FACING_7, FACING_2});
    }

    /**
     * Turns a quarter-turn index in 0..3 by facing: 9 adds one step and 10 or 11 take one step
     * back, since adding 3 under mask 3 is minus one mod 4. For example, current 3 with facing 9
     * gives 0, and current 0 with facing 10 gives 3. Any other facing returns current unchanged.
     */
    static int adjustRotation(int current, int facing, int padding) {
        if (facing == 9)
            current = current + 1 & 0x3;
        if (facing == 10)
            current = current + 3 & 0x3;
        if (11 == facing)
            current = current + 3 & 0x3;
        return current;
    }

    /**
     * Looks the model up under the primary id, then the fallback id, then the default key,
     * decoding it from the archive and caching it when not yet cached.
     */
    static ClientScript loadCachedModel(ActionType actionType,
                                       int modelId, int fallbackModelId, byte padding) {
        // The scaled action type id fills the low bits and the model id is shifted up to start at
        // bit 10; the cache is keyed on this value shifted a further 16 bits.
        int key = (actionType.id * -2111160695 | modelId << 10);
        ClientScript cached = ((ClientScript) InterfaceHelper.cache
                .get((long) key << 16));
        if (cached != null)
            return cached;
        // Only reached on a cache miss; the archive group is located by hashing the same key
        // before the single file is read.
        byte[] data = (ParamMap.archiveCache.readSingleFile(ParamMap.archiveCache
                        .findGroupByHash(key, -1092503547),
                8361402));
        if (data != null) {
            // A file of one byte or less ends the lookup with null right away; the fallback and
            // default keys are tried only when the data is null.
            if (data.length <= 1)
                return null;
            try {
                cached = (RenderLibraryLoader.createByteBufferSource(data, 1558584703));
            } catch (Exception e) {
                // A decode failure becomes a RuntimeException whose message ends with the key, so
                // the failing entry can be identified.
                throw new RuntimeException((e.getMessage() + " " + key));
            }
            // The decoded script is tagged with its action type before it is cached, so later
            // cache hits return it already linked.
            cached.actionType = actionType;
            InterfaceHelper.cache.put(cached,
                    (long) key << 16);
            return cached;
        }
        // Adding 65536 to the fallback id gives fallback keys different bits than primary keys, as
        // long as model ids stay below 65536.
        key = (actionType.id * -2111160695 | (65536 + fallbackModelId) << 10);
        cached = ((ClientScript) InterfaceHelper.cache
                .get((long) key << 16));
        if (cached != null)
            return cached;
        data = (ParamMap.archiveCache.readSingleFile(ParamMap.archiveCache
                        .findGroupByHash(key, -1092503547),
                813748117));
        if (data != null) {
            if (data.length <= 1)
                return null;
            try {
                cached = (RenderLibraryLoader.createByteBufferSource(data, 1566903336));
            } catch (Exception e) {
                throw new RuntimeException((e.getMessage() + " " + key));
            }
            cached.actionType = actionType;
            InterfaceHelper.cache.put(cached,
                    (long) key << 16);
            return cached;
        }
        // 0x3fffc00 equals 0xFFFF shifted left 10, so this default key uses the top 16-bit slot
        // for the action type.
        key = (actionType.id * -2111160695 | 0x3fffc00);
        cached = ((ClientScript) InterfaceHelper.cache
                .get((long) key << 16));
        if (cached != null)
            return cached;
        data = (ParamMap.archiveCache.readSingleFile(ParamMap.archiveCache
                        .findGroupByHash(key, -1092503547),
                -324945658));
        if (data != null) {
            if (data.length <= 1)
                return null;
            try {
                cached = (RenderLibraryLoader.createByteBufferSource(data, -209734137));
            } catch (Exception e) {
                throw new RuntimeException((e.getMessage() + " " + key));
            }
            cached.actionType = actionType;
            InterfaceHelper.cache.put(cached,
                    (long) key << 16);
            return cached;
        }
        // Null means neither the primary, the fallback nor the default key has a cached or
        // archived entry.
        return null;
    }

    /**
     * Clamps pitch into 1112..2920 and wraps yaw into 0..16384. Yaw -100 becomes 16284, and 16500
     * becomes 116. It then scans the terrain around the focus tile and eases minCameraHeight
     * toward a zoom value taken from the steepest drop.
     */
    static final void updateCameraZoom(int i) {
        if (client.cameraPitch < 1112.0F)
            client.cameraPitch = 1112.0F;
        if (client.cameraPitch > 2920.0F)
            client.cameraPitch = 2920.0F;
        while (client.cameraYaw >= 16384.0F)
            client.cameraYaw -= 16384.0F;
        while (client.cameraYaw < 0.0F)
            client.cameraYaw += 16384.0F;
        CollisionMap collisionmap = (client.sceneLoader
                .getCollisionMap((byte) -38));
        Scene scene = (client.sceneLoader.getSceneGraph((byte) 0));
        // Shifting the focus right by 9 turns scene units into tile indices, at 512 units per
        // tile.
        int x =
                Camera.cameraFocusX * -1755102753 >> 9;
        int z = CameraConstants.cameraFocusZ * -1755256677 >> 9;
        int y = (ComponentUpdater.getTileHeight(-1755102753 * Camera.cameraFocusX,
                -1755256677 * CameraConstants.cameraFocusZ,
                -705395661 * PlaneHolder.sharedCount, 2013347919));
        int maxDiff = 0;
        // The 9x9 scan runs only when the focus tile is more than 3 tiles from the low edges and
        // more than 4 below the size, so tileX and tileZ stay within the map arrays; otherwise
        // maxDiff stays 0.
        if (x > 3 && z > 3 && x < (client.sceneLoader
                .getSizeX(-1316960782)) - 4 && z < (client.sceneLoader
                .getSizeY(1980334809)) - 4) {
            // Find the largest height difference in the 9x9 tiles around the camera
            for (int tileX = x - 4; tileX <= x + 4;
                 tileX++) {
                for (int tileZ = z - 4; tileZ <= z + 4;
                     tileZ++) {
                    // On planes below 3, a bridge tile is measured on the plane above it.
                    int tileheight = -705395661 * PlaneHolder.sharedCount;
                    if (tileheight < 3 && collisionmap.isBridge(tileX, tileZ,
                            1159687807))
                        tileheight++;
                    int floorOffset = 0;
                    byte[][] floorHeights = (client.sceneLoader
                            .getRenderedFloor(tileheight, 1988780490));
                    if (floorHeights != null)
                        floorOffset = (floorHeights[tileX][tileZ] & 0xff) * 8 << 2;
                    if (scene.flushers != null && scene
                            .flushers[tileheight] != null) {
                        // Only positive gaps between the focus height and the floor-adjusted grid
                        // height can raise maxDiff, since maxDiff starts at 0.
                        int diff = y - (scene.flushers[tileheight]
                                .getGridValue(tileX, tileZ, (byte) 24) - floorOffset);
                        if (diff > maxDiff)
                            maxDiff = diff;
                    }
                }
            }
        }
        // The two parts add to (maxDiff >> 2) * 1536. A maxDiff of 800 gives 200 * 1536 = 307200,
        // while 400 gives 153600, which is then raised to the 262144 floor.
        int zoomLow = maxDiff >> 2 << 9;
        int zoomHigh = maxDiff >> 2 << 10;
        int zoom = zoomLow + zoomHigh;
        if (zoom > 786432)
            zoom = 786432;
        if (zoom < 262144)
            zoom = 262144;
        // The stored height moves toward zoom by 1/24 of the gap when rising and 1/80 when
        // falling, so it rises faster than it settles. Because of integer division, gaps smaller
        // than the divisor leave it unchanged.
        if (zoom > client.minCameraHeight * -320802255)
            client.minCameraHeight += 1444357841 * ((zoom - (client.minCameraHeight
                    * -320802255)) / 24);
        else if (zoom < client.minCameraHeight * -320802255)
            client.minCameraHeight += (1444357841
                    * ((zoom - -320802255 * client.minCameraHeight) / 80));
    }

    /**
     * byteA picks the horizontal mode. 0 uses widthA as is, 1 centres plus widthA, 2 aligns to the
     * right edge minus widthA, and 3 scales widthA as a fraction of width in 1/16384 steps. 4
     * centres plus that fraction, and any other value aligns right minus the fraction. For mode 1,
     * width 500, offsetC 100 and widthA 20 give 220. For mode 3, width 512 and widthA 8192 give
     * 256.
     */
    static void computeWidgetBounds(ObjectDefinition component, int width,
                                    int height, byte padding) {
        if (component.byteA == 0)
            component.offsetA = -242890101 * component.widthA;
        else if (1 == component.byteA)
            component.offsetA
                    = (((width - component.offsetC * 1280928277) / 2
                    + component.widthA * 57134909) * 366845287);
        else if (component.byteA == 2)
            component.offsetA = ((width - component.offsetC * 1280928277
                    - component.widthA * 57134909) * 366845287);
        else if (3 == component.byteA)
            component.offsetA = ((width * (component.widthA * 57134909) >> 14)
                    * 366845287);
        else if (4 == component.byteA)
            component.offsetA = ((((width - component.offsetC * 1280928277)
                    / 2) + (component.widthA * 57134909 * width >> 14))
                    * 366845287);
        else
            component.offsetA = ((width - component.offsetC * 1280928277
                    - (width * (component.widthA * 57134909) >> 14))
                    * 366845287);
        // Same six modes for the vertical offset, chosen by byteC, with valueT as the value and
        // valueAC as the component's extent in place of offsetC.
        if (component.byteC == 0)
            component.offsetB = component.valueT * 433556061;
        else if (component.byteC == 1)
            component.offsetB
                    = (567563043
                    * (942621823 * component.valueT
                    + ((height - component.valueAC * 560325403) / 2)));
        else if (2 == component.byteC)
            component.offsetB = ((height - component.valueAC * 560325403
                    - component.valueT * 942621823) * 567563043);
        else if (component.byteC == 3)
            component.offsetB = (567563043
                    * (height * (component.valueT * 942621823) >> 14));
        else if (4 == component.byteC)
            component.offsetB
                    = (567563043
                    * (((942621823 * component.valueT * height)
                    >> 14)
                    + ((height - component.valueAC * 560325403) / 2)));
        else
            component.offsetB
                    = (567563043
                    * (height - component.valueAC * 560325403
                    - (height * (942621823 * component.valueT)
                    >> 14)));
        // Clamping applies only when clampComponents is on and either the object state's settings
        // are non-zero or formatType is zero.
        if (client.clampComponents
                && (client.getObjectState(component).settings
                * -774663895 != 0 || (
                component
                        .formatType * -130185867) == 0)) {
            // Keeps the left edge at or above 0 and the right edge within width. The negative
            // check runs first, so a component wider than its parent ends at 0 and still
            // overflows.
            if (-1912525225 * component.offsetA < 0)
                component.offsetA = 0;
            else if ((component.offsetA * -1912525225
                    + component.offsetC * 1280928277) > width)
                component.offsetA = ((width - (component.offsetC
                    * 1280928277)) * 366845287);
            if (component.offsetB * -1510378357 < 0)
                component.offsetB = 0;
            else if ((component.offsetB * -1510378357
                    + component.valueAC * 560325403) > height)
                component.offsetB
                        = ((height - component.valueAC * 560325403) * 567563043);
        }
    }

    /**
     * Updates queueA emitters unchanged, then brings queueB and paramMap emitters up to date from
     * their actor before each update. Each refresh reads movement state, may switch sequence, and
     * copies the actor's position, footprint and plane. The origin and clip values are passed
     * through to EffectUpdater.update for every emitter.
     */
    public static void renderSpriteEffects(int originX, int originY,
                                           int clipX, int clipY,
                                           byte padding) {
        for (SequenceEmitter sprite
                = ((SequenceEmitter) (SequenceEmitter.queueA
                .first((short) -5327)));
             sprite != null;
             sprite
                     = ((SequenceEmitter) (SequenceEmitter.queueA
                     .next((byte) -104)))) {
            EffectUpdater.update(sprite, originX, originY, clipX,
                    clipY, 1921866865);
        }
        for (SequenceEmitter sprite
                = ((SequenceEmitter) (SequenceEmitter.queueB
                .first((short) 8711)));
             sprite != null;
             sprite
                     = ((SequenceEmitter) (SequenceEmitter.queueB
                     .next((byte) -20)))) {
            // 0 = idle, 1 = other animation, 2 = walking, 3 = running
            int flag = 1;
            AnimationSet animationSet = (sprite
                    .actorSource.getAnimationSet(1423568531));
            int frame = (sprite.actorSource
                    .movementAnimator.getSequenceId(-2143604464));
            // No sequence id, or a movement animator with a pending delay, counts as idle. A match
            // on any of the four walk sequences counts as walking and a match on any of the four
            // run sequences as running; any other sequence keeps 1.
            if (frame != -1
                    && !(sprite.actorSource
                    .movementAnimator.hasPendingDelay(0))) {
                if (frame == animationSet.walkForward * 1135910265
                        || frame == -694202281 * animationSet.walkBackward
                        || frame == (animationSet.walkLeft
                        * -1866510283)
                        || frame == (1080509679
                        * animationSet.walkRight))
                    flag = 2;
                else if ((frame
                        == animationSet.runForward * -1862010999)
                        || frame == (animationSet.runBackward
                        * -1589164129)
                        || 551649217 * animationSet.runLeft == frame
                        || frame == animationSet.runRight * -1626324577)
                    flag = 3;
            } else
                flag = 0;
            // Work is done only when the movement state differs from the one recorded in tick.
            if (flag != sprite.tick * 1935120353) {
                int sequence = (SynchronizedSlotHolder.computeFrameIndex(sprite
                        .actorSource,
                        (byte) 73));
                NpcDefinition definition = (sprite
                    .actorSource
                    .definition);
                // A definition with transforms is resolved against the var provider, and the
                // result can be null.
                if (definition.transforms != null)
                    definition = (definition
                            .transform(WorldScene.varProvider,
                            WorldScene.varProvider, 820030037));
                // With no definition or no sequence, the current sequence is reset and the new
                // state recorded, so the check above does not repeat until the state changes
                // again.
                if (definition == null || -1 == sequence) {
                    sprite.currentSequence = -954446269;
                    sprite.tick = flag * -1343034335;
                } else if (-467922539 * sprite.currentSequence
                        != sequence) {
                    // When a sequence change is needed while an entity is still playing, rotation
                    // counts down by a fixed step on each call. Only once it reaches zero or below
                    // is the entity started on a 100 transition, handed to the overlay manager and
                    // detached. Until then tick is left unchanged, so the change is retried on the
                    // next call.
                    boolean bool = false;
                    if (sprite.entity != null) {
                        sprite.rotation -= 575705600;
                        if ((-549762567 * sprite.rotation <= 0)) {
                            sprite.entity.beginTransition(100,
                                    -1377825579);
                            ArchiveIndexLoader.overlayManager
                                    .addSprite(sprite
                                                    .entity,
                                            (byte) -4);
                            sprite.entity
                                    = null;
                            bool = true;
                        }
                    } else
                        bool = true;
                    if (bool) {
                        // The countdown restarts from the definition's soundVolume when the new
                        // sequence is adopted.
                        sprite.rotation = (1679010641
                                * definition.soundVolume);
                        sprite.currentSequence = (sequence * 954446269);
                        sprite.tick = -1343034335 * flag;
                    }
                } else {
                    // The sequence is unchanged, so only the state is recorded and the countdown
                    // restarted.
                    sprite.tick = -1343034335 * flag;
                    sprite.rotation
                            = 1679010641 * definition.soundVolume;
                }
            }
            Position position
                    = (sprite.actorSource
                    .getWorldTransform().position);
            // The bounds run from the actor's x and z to those values plus its size shifted left
            // 8, and the plane is recorded with them.
            sprite.rawFlags = 1256730805 * (int) position.x;
            sprite.frameCounter
                    = (((int) (position.x)
                    + (sprite.actorSource
                    .getSize(1390178159) << 8))
                    * -1572859161);
            sprite.lastUpdate
                    = (720234257 * (int) position.z);
            sprite.anchorOffset
                    = (((int) (position.z)
                    + (sprite.actorSource
                    .getSize(1390178159) << 8))
                    * -382477965);
            sprite.lastSequence
                    = 1496672053 * (sprite
                    .actorSource
                    .plane);
            EffectUpdater.update(sprite, originX, originY, clipX,
                    clipY, 283930782);
        }
        for (SequenceEmitter sprite = ((SequenceEmitter) SequenceEmitter
                .paramMap
                .first((byte) -103));
             sprite != null;
             sprite
                     = ((SequenceEmitter) (SequenceEmitter.paramMap
                     .next(292963226)))) {
            int flag = 1;
            AnimationSet animationSet = (sprite
                    .overrideSource.getAnimationSet(1015510260));
            int frame = (sprite.overrideSource
                    .movementAnimator.getSequenceId(-2113288096));
            if (frame != -1
                    && !(sprite.overrideSource
                    .movementAnimator.hasPendingDelay(0))) {
                if (1135910265 * animationSet.walkForward == frame
                        || frame == -694202281 * animationSet.walkBackward
                        || (animationSet.walkLeft
                        * -1866510283) == frame
                        || (frame
                        == animationSet.walkRight * 1080509679))
                    flag = 2;
                else if ((-1862010999 * animationSet.runForward
                        == frame)
                        || ((-1589164129
                        * animationSet.runBackward) == frame)
                        || 551649217 * animationSet.runLeft == frame
                        || ((animationSet.runRight
                        * -1626324577) == frame))
                    flag = 3;
            } else
                flag = 0;
            if (flag != sprite.tick * 1935120353) {
                // The override source computes its own sequence with no definition lookup, so,
                // unlike the actor loop, there is no null-definition reset.
                int sequence = (OverrideSequencer.computeSequence(sprite
                                .overrideSource,
                        -1264182706));
                if (sprite.currentSequence * -467922539 != sequence) {
                    boolean bool = false;
                    if (sprite.entity != null) {
                        sprite.rotation -= 575705600;
                        if ((-549762567 * sprite.rotation <= 0)) {
                            sprite.entity.beginTransition(100,
                                    -1377825579);
                            ArchiveIndexLoader.overlayManager
                                    .addSprite(sprite
                                                    .entity,
                                            (byte) 51);
                            sprite.entity
                                    = null;
                            bool = true;
                        }
                    } else
                        bool = true;
                    if (bool) {
                        // Here the countdown restarts from the source's runAnim rather than from a
                        // definition.
                        sprite.rotation = (-1947732875
                                * (sprite
                                .overrideSource
                                .runAnim));
                        sprite.currentSequence = (sequence * 954446269);
                        sprite.tick = -1343034335 * flag;
                    }
                } else {
                    sprite.rotation
                            = -1947732875 * (sprite
                            .overrideSource
                            .runAnim);
                    sprite.tick = -1343034335 * flag;
                }
            }
            Position position
                    = (sprite.overrideSource
                    .getWorldTransform().position);
            // Same bounds and plane refresh as the actor loop, taken from the override source's
            // position and size.
            sprite.rawFlags = 1256730805 * (int) position.x;
            sprite.frameCounter
                    = (((int) (position.x)
                    + (sprite.overrideSource
                    .getSize(1390178159) << 8))
                    * -1572859161);
            sprite.lastUpdate
                    = (720234257 * (int) position.z);
            sprite.anchorOffset
                    = (((int) (position.z)
                    + (sprite.overrideSource
                    .getSize(1390178159) << 8))
                    * -382477965);
            sprite.lastSequence
                    = 1496672053 * (sprite
                    .overrideSource.plane);
            EffectUpdater.update(sprite, originX, originY, clipX,
                    clipY, 1557971337);
        }
    }

    /**
     * Pushes 1 when pendingBytes is non-null and 0 otherwise. The stack size is advanced before
     * the write and the value goes in the slot just below the new size, so it ends up on top.
     */
    static final void pushClientFlag(ScriptState state,
                                     byte b) {
        if (null != client.pendingBytes)
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1] = 1;
        else
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1] = 0;
    }

    static {
        // Runs after FACING_9's initializer; with it, the fourteen constants take ordinals 0 to 13
        // and tags 1 to 14, one each.
        FACING_2 = new Facing(13, 2);
        FACING_3 = new Facing(4, 3);
        FACING_13 = new Facing(3, 4);
        FACING_5 = new Facing(11, 5);
        FACING_6 = new Facing(7, 6);
        FACING_14 = new Facing(1, 7);
        FACING_8 = new Facing(0, 8);
        FACING_4 = new Facing(8, 9);
        FACING_1 = new Facing(9, 10);
        FACING_11 = new Facing(6, 11);
        FACING_12 = new Facing(5, 12);
        FACING_10 = new Facing(10, 13);
        FACING_7 = new Facing(12, 14);
    }
}
