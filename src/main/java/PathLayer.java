/**
 * Attaches an offset and orientation to a moving pathing entity, tilts that orientation so a
 * sampled point follows the terrain, and exposes the resulting world point through many overrides.
 * readHeader, readState or init fill basePosition, baseRotation, faceTarget and minDistance and
 * resolve pathSource. Each of renderTile, renderOverlay and renderShadow runs updatePathing,
 * blends currentRotation toward the heading rotation, copies the source's world position into
 * pathPosition and lets the dispatcher smooth targetPosition toward it. The point accessors add
 * basePosition, rotated by currentRotation, to targetPosition. hasLayer, isDirty, isEmpty and
 * isVisible all report whether targetPosition.x is not NaN.
 */
public class PathLayer extends TileLayer
{
    /**
     * World position of the path source, refreshed on each render call; starts as NaN, and
     * transformByRotation adds the rotated base offset to it when terrain is sampled.
     */
    Position   pathPosition;
    /**
     * Local offset from the followed point; the accessors rotate it by currentRotation, while
     * terrain sampling rotates it by the heading rotation.
     */
    Position   basePosition;
    /**
     * Configured orientation; updatePathing pitches it in place, so the corrections build up over
     * successive calls instead of being recomputed from the value that was read.
     */
    public Matrix4 baseRotation;
    /**
     * When set, getHeadingRotation adds a yaw toward the source's horizontal velocity on top of
     * baseRotation.
     */
    boolean    faceTarget;
    /**
     * Entity being followed; while it is null the render methods do nothing, and refreshPath can
     * replace it with a fresh lookup.
     */
    PathingEntity pathSource;
    /**
     * Taken from the source's plane and read back scaled, both as the level of the Coordinates
     * built here and as the starting index into the heights array.
     */
    int        pathIndex;
    /**
     * Smoothed world position written by the dispatcher's smoothFollow; it stays NaN until the
     * first write, so updatePathing skips its work until then.
     */
    Position   targetPosition;
    /**
     * Read back scaled and compared with the source's velocity length to decide when the velocity
     * is too short to give a direction.
     */
    int        minDistance = 173466328;
    /**
     * Extra Position passed to smoothFollow on every render call; nothing else in this class reads
     * it.
     */
    Position   motionPosition;
    /**
     * Rotation blended toward the heading each frame; the accessors use it instead of
     * baseRotation.
     */
    Matrix4    currentRotation;
    public static byte sharedByte;

    @Override
    public Coordinate getPrimaryModel() {
        final Position position = this.getLayerInfo(1911558778);
        final Coordinate point = new Coordinate((this.pathIndex * 709903295), (int)position.x, (int)position.y, (int)position.z);
        position.free();
        return point;
    }

    /**
     * pathSource has to be assigned before pathIndex reads its plane and before updatePathing
     * runs, because both dereference it; updatePathing may pitch baseRotation right away.
     */
    public void init(final PathingEntity source, final Position position, final Matrix4 rotation, final boolean faceTarget, final int minDistance, final int[][][] heights, final CollisionMap collisionMap, final int originX, final int originZ, final int unusedValue) {
        this.pathSource = source;
        this.basePosition.set(position);
        this.baseRotation.copyFrom(rotation);
        this.faceTarget = faceTarget;
        this.minDistance = minDistance * -1459421549;
        this.pathIndex = this.pathSource.getWorldPosition((byte)10).plane * 1951129379;
        this.updatePathing(heights, collisionMap, originX, originZ, -429396581);
    }

    @Override
    public Position getBounds() {
        // Gives the same point as getLayerInfo: targetPosition plus basePosition rotated by
        // currentRotation.
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(this.currentRotation);
        final Position result = Position.plus(this.targetPosition, offset);
        offset.free();
        return result;
    }

    /**
     * Returns a new copy of baseRotation, which the caller must release; with faceTarget set it
     * multiplies on a yaw about the Y axis.
     */
    Matrix4 getHeadingRotation(final byte check) {
        final Matrix4 rotation = Matrix4.copyOf(this.baseRotation);
        if (this.faceTarget) {
            Position offset = this.pathSource.getVelocity((byte) -75);
            // Too close to the target: fall back to the source's own forward direction
            if (offset.length() < this.minDistance * -1297231973) {
                // Fallback direction: unit +Z turned by the source's own rotation.
                offset = Position.acquireXyz(0.0f, 0.0f, 1.0f);
                final Matrix4 sourceRotation = this.pathSource.getRotation(-740386131);
                offset.rotate(sourceRotation);
            }
            // Dropping y leaves only heading, and atan2(x, z) measures it from +Z; for example a
            // velocity of (3, 0, 4) gives a yaw of about 0.6435 rad.
            offset.y = 0.0f;
            final float yaw = (float)Math.atan2(offset.x, offset.z);
            offset.free();
            final Matrix4 yawRotation = new Matrix4();
            yawRotation.setAxisAngle(0.0f, 1.0f, 0.0f, yaw);
            rotation.multiply(yawRotation);
        }
        return rotation;
    }
    
    void updatePathing(final int[][][] heights, final CollisionMap collisionMap, final int originX, final int originZ, final int check) {
        // Runs only once targetPosition is set and the dispatcher reports movement or a target.
        if (this.hasLayer(-1640600046) && (this.actionDispatcher.isMoving((byte)-3) || this.actionDispatcher.hasTarget(-393172253))) {
            final Coordinate pathPoint = this.pathSource.getWorldPosition((byte)109);
            this.pathIndex = 1951129379 * pathPoint.plane;
            int level = this.pathIndex * 709903295;
            boolean checkBlocked = true;
            // Plane 3 switches off the per-sample bridge check. Otherwise, a bridge under the
            // source's tile raises the level by one and also switches it off, so the level never
            // goes up twice.
            if (709903295 * this.pathIndex == 3) {
                checkBlocked = false;
            }
            else if (collisionMap != null && collisionMap.isBridge(-1871098091 * pathPoint.x - originX >> 9, pathPoint.z * 290496665 - originZ >> 9, 1159687807)) {
                level = 1 + 709903295 * this.pathIndex;
                checkBlocked = false;
            }
            // The pitch search needs heights and an active target; NaN from sampleHeight, meaning
            // the point is off the grid, skips it.
            if (this.actionDispatcher.hasTarget(-1340226701) && heights != null) {
                float heightDelta = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkBlocked, -1459923829);
                if (!Float.isNaN(heightDelta) && heightDelta > 0.0f) {
                    // The search interval starts with pi as its upper end and, as its lower end,
                    // the dot product of the rotated forward vector with its normalized horizontal
                    // projection.
                    float upper = 3.1415927f;
                    final Position forward = Position.acquireXyz(0.0f, 0.0f, 1.0f);
                    forward.rotate(this.baseRotation);
                    final Position flatForward = Position.acquireXyz(forward.x, 0.0f, forward.z);
                    flatForward.normalizeFast();
                    float lower = Position.dotProduct(forward, flatForward);
                    // Bisect the pitch until the sampled point no longer lies below the terrain
                    for (int i = 0; i < 10; ++i) {
                        // step is half the interval width; with lower 1 and upper pi it is about
                        // 1.0708, turned negative while heightDelta is still positive.
                        final float step = (lower + upper) / 2.0f - lower;
                        float angle = step;
                        if (heightDelta > 0.0f) {
                            angle *= -1.0f;
                        }
                        // Each pass rotates baseRotation a bit further about its current local
                        // right axis and then renormalizes, so the pitch is applied step by step
                        // rather than set outright.
                        final Position rightAxis = Position.acquireXyz(1.0f, 0.0f, 0.0f);
                        rightAxis.rotate(this.baseRotation);
                        final Matrix4 pitch = Matrix4.acquire();
                        pitch.setFromAxis(rightAxis, angle);
                        this.baseRotation.multiply(pitch);
                        this.baseRotation.normalize();
                        rightAxis.free();
                        pitch.release();
                        heightDelta = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkBlocked, -1459923829);
                        // Off-grid samples end the search early, and the pitch already applied
                        // stays in baseRotation.
                        if (Float.isNaN(heightDelta)) {
                            return;
                        }
                        // A positive result moves the lower bound up and anything else moves the
                        // upper bound down, so ten passes shrink the step by half each time.
                        if (heightDelta > 0.0f) {
                            lower += step;
                        }
                        else {
                            upper -= step;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Places the offset point by the heading rotation and returns NaN when the point's tile or its
     * +1 neighbours fall outside the first level's grid. Otherwise it returns the negated
     * interpolated height, less 1024, minus the point's y.
     */
    float sampleHeight(final int[][][] heights, final CollisionMap collisionMap, final int originX, final int originZ, int level, final boolean checkBlocked, final int check) {
        final Matrix4 headingRotation = this.getHeadingRotation((byte)28);
        final Position transformByRotation = this.transformByRotation(headingRotation, (byte)114);
        headingRotation.release();
        final int tileX = (int)transformByRotation.x - originX >> 9;
        final int tileZ = (int)transformByRotation.z - originZ >> 9;
        if (tileX < 0 || tileZ < 0 || tileX + 1 >= heights[0].length || tileZ + 1 >= heights[0][0].length) {
            transformByRotation.free();
            return Float.NaN;
        }
        // Raises the level only for the sampled tile when checkBlocked is set.
        if (checkBlocked && collisionMap != null && collisionMap.isBridge(tileX, tileZ, 1159687807)) {
            ++level;
        }
        // Bilinear interpolation of the four surrounding tile corner heights
        final long fracX = (long)transformByRotation.x % 512L;
        final long fracZ = (long)transformByRotation.z % 512L;
        // The four weights add up to 512 * 512 = 262144; with fracX and fracZ both 256 each weight
        // is 65536, so the result is the average of the corners.
        long height = heights[level][tileX][tileZ] * (512L - fracX) * (512L - fracZ);
        height += fracX * heights[level][tileX + 1][tileZ] * (512L - fracZ);
        height += heights[level][tileX][1 + tileZ] * (512L - fracX) * fracZ;
        height += fracZ * (fracX * heights[level][1 + tileX][tileZ + 1]);
        height /= 262144L;
        height -= 1024L;
        final float result = -height - transformByRotation.y;
        transformByRotation.free();
        return result;
    }

    /**
     * Rotates the base offset by the given rotation and adds it to pathPosition; the caller frees
     * the pooled result.
     */
    Position transformByRotation(final Matrix4 rotation, final byte check) {
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(rotation);
        final Position result = Position.plus(this.pathPosition, offset);
        offset.free();
        return result;
    }

    @Override
    public boolean hasLayer(final int check) {
        return !Float.isNaN(this.targetPosition.x);
    }

    @Override
    public double[] getWeightsAt(final int check) {
        // Copies the layer point into a three-element array in x, y, z order; getRawValues,
        // getWeights and getValues do the same.
        final double[] array = new double[3];
        final Position position = this.getLayerInfo(225269313);
        array[0] = position.x;
        array[1] = position.y;
        array[2] = position.z;
        return array;
    }

    /**
     * Takes its angle from baseRotation, not from the blended currentRotation; getYawAngle passes
     * the same rotation.
     */
    public float getRotationAngle(final int check) {
        return OffsetDataWriter.getHeadingAngle(this.baseRotation, (short)-15445);
    }

    @Override
    public boolean isDirty() {
        return !Float.isNaN(this.targetPosition.x);
    }

    @Override
    public void applyBrush(final WindowCloser target, final int originX, final int originZ, final int unusedValue) {
        final Position layerInfo = this.getLayerInfo(1984107269);
        target.offsetY = ((int)layerInfo.x - originX) * -1898153681;
        target.offsetX = (int)-layerInfo.y * -2008457589;
        target.offsetZ = ((int)layerInfo.z - originZ) * -555499225;
        layerInfo.free();
    }

    public float getYawAngle(final int check) {
        return OffsetDataWriter.getHeadingAngle(this.baseRotation, (short) 298);
    }
    
    @Override
    public void eraseArea(final WindowCloser target, final int originX, final int originZ) {
        final Position layerInfo = this.getLayerInfo(1133519450);
        target.offsetY = ((int)layerInfo.x - originX) * -1898153681;
        target.offsetX = (int)-layerInfo.y * -2008457589;
        target.offsetZ = ((int)layerInfo.z - originZ) * -555499225;
        layerInfo.free();
    }

    @Override
    public void renderTile(final float fieldAlignmentBlend, final int[][][] heights, final CollisionMap collisionMap, final int originX, final int originZ, final int unusedValue) {
        if (this.pathSource != null) {
            this.updatePathing(heights, collisionMap, originX, originZ, 1691009881);
            final Matrix4 headingRotation = this.getHeadingRotation((byte)28);
            this.currentRotation.interpolate(headingRotation, this.actionDispatcher.getBlendFactor(-1852894310));
            // If the blend produces a NaN component, the rotation snaps to the heading so the NaN
            // does not carry into later frames.
            if (Float.isNaN(this.currentRotation.w)) {
                this.currentRotation.copyFrom(headingRotation);
            }
            headingRotation.release();
            this.pathPosition.set(this.pathSource.getWorldPosition((byte)65).getPosition(-1740646350));
            // smoothFollow writes targetPosition from pathPosition; this is the write that turns
            // the NaN target into a real value.
            this.actionDispatcher.smoothFollow(true, fieldAlignmentBlend, this.targetPosition, this.actionDispatcher.getSmoothing((byte)1), this.pathPosition, this.motionPosition, -135686013);
        }
    }

    @Override
    public void readState(final PacketBuffer buffer, final byte check) {
        final ActorKind forValue = CacheNodeIterator.forValue(buffer.readUnsignedByte(-831032129), 102407965);
        final int unsignedShort = buffer.readUnsignedShort((byte)-105);
        this.basePosition.decode(buffer);
        this.baseRotation.readFrom(buffer);
        if (buffer.readUnsignedByte(-790603876) == 1) {
            this.faceTarget = true;
        }
        else {
            this.faceTarget = false;
        }
        this.minDistance = buffer.readUnsignedShort((byte)-83) * -1459421549;
        this.pathSource = this.actionDispatcher.getAnchorFactory(-96774777).getEntityAt(forValue, unsignedShort, -720222425);
    }

    public PathLayer(final ActionDispatcher actionDispatcher) {
        super(actionDispatcher);
        this.basePosition = new Position();
        this.baseRotation = new Matrix4();
        // The NaN targets keep hasLayer false and stop updatePathing until the first smoothFollow.
        this.targetPosition = new Position(Float.NaN, Float.NaN, Float.NaN);
        this.pathPosition = new Position(Float.NaN, Float.NaN, Float.NaN);
        this.motionPosition = new Position();
        this.currentRotation = new Matrix4();
    }

    @Override
    public void readHeader(final PacketBuffer buffer) {
        final ActorKind forValue = CacheNodeIterator.forValue(buffer.readUnsignedByte(-1732473595), 1426365470);
        final int unsignedShort = buffer.readUnsignedShort((byte)-32);
        this.basePosition.decode(buffer);
        this.baseRotation.readFrom(buffer);
        if (buffer.readUnsignedByte(-1737980571) == 1) {
            this.faceTarget = true;
        }
        else {
            this.faceTarget = false;
        }
        this.minDistance = buffer.readUnsignedShort((byte)-8) * -1459421549;
        this.pathSource = this.actionDispatcher.getAnchorFactory(1877422705).getEntityAt(forValue, unsignedShort, 1231653234);
    }

    @Override
    public boolean isEmpty() {
        return !Float.isNaN(this.targetPosition.x);
    }

    @Override
    public boolean isVisible() {
        return !Float.isNaN(this.targetPosition.x);
    }

    @Override
    public Position getMinBounds() {
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(this.currentRotation);
        final Position result = Position.plus(this.targetPosition, offset);
        offset.free();
        return result;
    }

    @Override
    public Position getExtent() {
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(this.currentRotation);
        final Position result = Position.plus(this.targetPosition, offset);
        offset.free();
        return result;
    }

    @Override
    public Position getCenter() {
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(this.currentRotation);
        final Position result = Position.plus(this.targetPosition, offset);
        offset.free();
        return result;
    }

    @Override
    public Coordinate getModelAt(final int check) {
        final Position layerInfo = this.getLayerInfo(656356434);
        final Coordinate point = new Coordinate((this.pathIndex * 709903295), (int)layerInfo.x, (int)layerInfo.y, (int)layerInfo.z);
        layerInfo.free();
        return point;
    }

    @Override
    public void renderOverlay(final float fieldAlignmentBlend, final int[][][] heights, final CollisionMap collisionMap, final int originX, final int originZ) {
        if (this.pathSource != null) {
            this.updatePathing(heights, collisionMap, originX, originZ, 646750403);
            final Matrix4 headingRotation = this.getHeadingRotation((byte)28);
            this.currentRotation.interpolate(headingRotation, this.actionDispatcher.getBlendFactor(-742253153));
            if (Float.isNaN(this.currentRotation.w)) {
                this.currentRotation.copyFrom(headingRotation);
            }
            headingRotation.release();
            this.pathPosition.set(this.pathSource.getWorldPosition((byte)65).getPosition(-2055900800));
            this.actionDispatcher.smoothFollow(true, fieldAlignmentBlend, this.targetPosition, this.actionDispatcher.getSmoothing((byte)1), this.pathPosition, this.motionPosition, 898319039);
        }
    }

    @Override
    public double[] getRawValues() {
        final double[] array = new double[3];
        final Position layerInfo = this.getLayerInfo(1023229024);
        array[0] = layerInfo.x;
        array[1] = layerInfo.y;
        array[2] = layerInfo.z;
        return array;
    }

    @Override
    public double[] getWeights() {
        final double[] array = new double[3];
        final Position layerInfo = this.getLayerInfo(957370750);
        array[0] = layerInfo.x;
        array[1] = layerInfo.y;
        array[2] = layerInfo.z;
        return array;
    }

    @Override
    public double[] getValues() {
        final double[] array = new double[3];
        final Position layerInfo = this.getLayerInfo(507439182);
        array[0] = layerInfo.x;
        array[1] = layerInfo.y;
        array[2] = layerInfo.z;
        return array;
    }

    @Override
    public Coordinate getSecondaryModel() {
        final Position layerInfo = this.getLayerInfo(1529094918);
        final Coordinate point = new Coordinate((this.pathIndex * 709903295), (int)layerInfo.x, (int)layerInfo.y, (int)layerInfo.z);
        layerInfo.free();
        return point;
    }

    /**
     * Returns the live field, so changes made by the caller change this layer.
     */
    public Position getTargetPosition(final int check) {
        return this.targetPosition;
    }

    @Override
    public float getScale() {
        // Fixed at zero, like getOpacity.
        return 0.0f;
    }

    @Override
    public void smoothArea(final WindowCloser target, final int originX, final int originZ) {
        final Position layerInfo = this.getLayerInfo(1760103823);
        target.offsetY = ((int)layerInfo.x - originX) * -1898153681;
        target.offsetX = (int)-layerInfo.y * -2008457589;
        target.offsetZ = ((int)layerInfo.z - originZ) * -555499225;
        layerInfo.free();
    }

    @Override
    public Coordinate getActiveModel() {
        final Position layerInfo = this.getLayerInfo(1208282778);
        final Coordinate point = new Coordinate((this.pathIndex * 709903295), (int)layerInfo.x, (int)layerInfo.y, (int)layerInfo.z);
        layerInfo.free();
        return point;
    }

    @Override
    public float getOpacity(final int check) {
        return 0.0f;
    }

    @Override
    public void fillArea(final WindowCloser target, final int originX, final int originZ) {
        final Position layerInfo = this.getLayerInfo(1429336714);
        target.offsetY = ((int)layerInfo.x - originX) * -1898153681;
        target.offsetX = (int)-layerInfo.y * -2008457589;
        target.offsetZ = ((int)layerInfo.z - originZ) * -555499225;
        layerInfo.free();
    }

    @Override
    public void paintAt(final WindowCloser target, final int originX, final int originZ) {
        final Position layerInfo = this.getLayerInfo(837169519);
        target.offsetY = ((int)layerInfo.x - originX) * -1898153681;
        target.offsetX = (int)-layerInfo.y * -2008457589;
        target.offsetZ = ((int)layerInfo.z - originZ) * -555499225;
        layerInfo.free();
    }

    /**
     * Returns the live offset, not a copy.
     */
    public Position getBasePosition(final int check) {
        return this.basePosition;
    }

    public void refreshPath(final int check) {
        // Looks the entity up again by its own type and index, so a replaced entity object is
        // picked up; if the lookup returns null, the render methods stop updating.
        if (this.pathSource != null) {
            this.pathSource = this.actionDispatcher.getAnchorFactory(955811530).getEntityAt(this.pathSource.getType(1663661803), this.pathSource.getEntityIndex(-1840441044), -1451969560);
        }
    }

    @Override
    public void renderShadow(final float fieldAlignmentBlend, final int[][][] heights, final CollisionMap collisionMap, final int originX, final int originZ) {
        if (this.pathSource != null) {
            this.updatePathing(heights, collisionMap, originX, originZ, -56391189);
            final Matrix4 headingRotation = this.getHeadingRotation((byte)28);
            this.currentRotation.interpolate(headingRotation, this.actionDispatcher.getBlendFactor(-1206288368));
            if (Float.isNaN(this.currentRotation.w)) {
                this.currentRotation.copyFrom(headingRotation);
            }
            headingRotation.release();
            this.pathPosition.set(this.pathSource.getWorldPosition((byte)124).getPosition(-1658941080));
            this.actionDispatcher.smoothFollow(true, fieldAlignmentBlend, this.targetPosition, this.actionDispatcher.getSmoothing((byte)1), this.pathPosition, this.motionPosition, 712887724);
        }
    }

    @Override
    public Position getLayerInfo(final int check) {
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(this.currentRotation);
        final Position result = Position.plus(this.targetPosition, offset);
        offset.free();
        return result;
    }

    @Override
    public Position getMaxBounds() {
        final Position offset = Position.acquireCopy(this.basePosition);
        offset.rotate(this.currentRotation);
        final Position result = Position.plus(this.targetPosition, offset);
        offset.free();
        return result;
    }
    
    /**
     * Returns 0 straight away while the scaled step delay is zero. Otherwise it may face the focus
     * target, applies any pending facing for a Player or NpcEntity, and returns updateState.
     */
    static final int updateFacingTowardTarget(final PathingEntity mobile, final int check) {
        if (-1967338423 * mobile.stepDelay == 0) {
            return 0;
        }
        
        if (-1 != -1514804165 * mobile.focusTarget) {
            PathingEntity target = null;
            // Indices below 32768 refer to node entries, the rest to players
            if (-1514804165 * mobile.focusTarget < 32768) {
                final ObjectNode entry = (ObjectNode)client.nodes.get(-1514804165 * mobile.focusTarget);
                if (entry != null) {
                    target = (PathingEntity)entry.value;
                }
            }
            else if (mobile.focusTarget * -1514804165 >= 32768) {
                // Takes 32768 off the index to get a slot in the players array.
                target = client.players[mobile.focusTarget * -1514804165 - 32768];
            }
            
            if (target != null) {
                // The delta runs from the target to the mobile, and only x and z are used.
                final Position addend = Position.minus(mobile.getWorldTransform().position, target.getWorldTransform().position);
                final int deltaX = (int)addend.x;
                final int deltaZ = (int)addend.z;
                if (deltaX != 0 || deltaZ != 0) {
                    // atan2 is scaled and masked to the range 0..16383; atan2(1, 0) gives about
                    // 4096, and -pi/2 wraps to 12288. A zero delta leaves the facing unchanged.
                    mobile.setFacingAngle((int)(Math.atan2(deltaX, deltaZ) * 2607.5945876176133) & 0x3FFF, 2121260923);
                }
            }
        }
        
        if (mobile instanceof Player) {
            final Player player = (Player)mobile;
            // The stored facing is applied when one is pending and the path is empty or moves are
            // queued, and then the field is reset.
            if (player.lastMoveTick * -1765318749 != -1 && (player.pathLength * -360483503 == 0 || player.pendingMoves * 1295049157 > 0)) {
                player.setFacingAngle(-1765318749 * player.lastMoveTick, 2057817190);
                player.lastMoveTick = 2056008693;
            }
        }
        else if (mobile instanceof NpcEntity) {
            final NpcEntity npc = (NpcEntity)mobile;
            if (npc.lastTargetId * -1726499881 != -1 && (-360483503 * npc.pathLength == 0 || 1295049157 * npc.pendingMoves > 0)) {
                final Position npcPosition = npc.getWorldTransform().position;
                final MapRegion region = client.sceneLoader.getMapRegion((byte)80);
                // Builds the deltas from the NPC's position and a point computed from its stored
                // fields and the region base, then faces it as for players.
                final int deltaX = (int)npcPosition.x - (npc.lastTargetId * 397661952 - region.baseX * -2002840832 - region.baseX * -2002840832);
                final int deltaZ = (int)npcPosition.z - (-1899631872 * npc.moveSpeed - -261206272 * region.baseY - region.baseY * -261206272);
                if (deltaX != 0 || deltaZ != 0) {
                    npc.setFacingAngle((int)(Math.atan2(deltaX, deltaZ) * 2607.5945876176133) & 0x3FFF, 1826381467);
                }
                npc.lastTargetId = -1411510247;
            }
        }
        
        return mobile.updateState(-1349719308);
    }
}
