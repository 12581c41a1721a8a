/**
 * Abstract scene-graph node for an entity placed in a Scene, built on TransformNode's cached
 * transforms. Subclasses supply models, collision shapes, placement and visibility checks. The
 * base class adds permissive defaults, such as always clickable and a level span of zero. It also
 * rebuilds the per-slot segment array, and collects the tile model parts packed into the scene's
 * tile table at this entity's plane.
 */
public abstract class SceneEntity extends TransformNode {

    int offset;
    public ScreenSegment[] segments;

    public Scene scene;
    public byte plane;
    // The render level, and whether the cached tile models must be collected again.
    public byte layer;
    boolean needsRefresh = true;
    public byte variant;
    SceneEntity linkedSub;

    SceneEntity(Scene scene) {
        this.scene = scene;
    }

    /**
     * The three interaction checks return true unless a subclass overrides them.
     */
    public boolean isClickable() {
        return true;
    }

    public boolean isHoverable() {
        return true;
    }

    public boolean isSelectable() {
        return true;
    }

    abstract boolean isTransparent();

    public boolean isRenderable(int n1) {
        return true;
    }

    public abstract BoundingBox getModelAtLevel(RenderContext renderContext,byte level);

    public abstract BoundingBox getRenderModel(RenderContext renderContext);

    abstract ScriptOps3 getCollisionShape(RenderContext renderContext);

    abstract ScriptOps3 getAnimatedMesh(RenderContext renderContext);

    /**
     * Each call replaces any earlier segment array with new, empty segments. A length of 0 gives
     * an empty array, and a negative length throws NegativeArraySizeException. allocateSlots and
     * allocateParts build the array the same way.
     */
    void allocateBuffers(int length) {

        // One fresh segment per slot
        segments = new ScreenSegment[length];
        for (int index = 0; index < segments.length; index++) {
            segments[index] = new ScreenSegment();
        }

    }

    void allocateSlots(int count) {

        // One fresh segment per slot
        segments = new ScreenSegment[count];
        for (int index = 0; index < segments.length; index++) {
            segments[index] = new ScreenSegment();
        }
    }

    public abstract int getOffsetAngle(byte dir);

    abstract boolean checkPlacement(RenderContext renderContext,int x,int y,byte level);

    abstract void onRemove();

    /**
     * Default level span of zero. Subclasses may override getBaseLevel, getTopLevel and
     * getLevelOffset.
     */
    int getBaseLevel() {
        return 0;
    }

    int getTopLevel() {
        return 0;
    }

    int getLevelOffset(int level) {
        return 0;
    }

    abstract void setPlane(byte plane);

    abstract void clearState();

    abstract void reset(RenderContext renderContext);

    abstract ScriptOps3 getInteractionModel(RenderContext renderContext,int i);

    /**
     * Returns the negated getOffsetAngle for direction 6, whatever offset is passed.
     * getReverseOffset returns the same value.
     */
    public int getInvertedOffset(int offset) {
        return -getOffsetAngle((byte) 6);
    }

    public int getReverseOffset() {
        return -getOffsetAngle((byte) 6);
    }

    abstract boolean isBlockingAt(int level);

    abstract boolean isSolidOnPlane(byte plane);

    abstract boolean canOccupy(int level);

    abstract boolean canMove(RenderContext renderContext,int dx,int dy);

    void allocateParts(int count,byte variant) {

        // One fresh segment per slot
        segments = new ScreenSegment[count];
        for (int index = 0; index < segments.length; index++) {
            segments[index] = new ScreenSegment();
        }

    }

    abstract boolean isStatic();

    abstract boolean isMovable();

    abstract void applyOrientation(RenderContext renderContext,byte orientation);

    public abstract int getWidth();

    public abstract int getHeight();

    abstract boolean isObstructed(RenderContext renderContext,int x,int y);

    abstract boolean isVisibleFrom(RenderContext renderContext,int x);

    abstract void addToScene(RenderContext renderContext,SceneEntity other,int x,int y,int level,boolean bl,int variant);

    abstract void renderAt(RenderContext renderContext,SceneEntity other,int x,int y,int level,boolean bl);

    abstract void renderLinked(RenderContext renderContext,SceneEntity other,int x,int y,int level,boolean bl);

    abstract boolean hasShadow();

    abstract boolean isInsideBounds(RenderContext renderContext);

    abstract boolean isPathable(RenderContext renderContext,int x,int y);

    abstract void onAdd();

    abstract boolean isDisposable();

    abstract boolean hasAnimation();

    abstract boolean isAnimating();

    abstract boolean isValidLayer(int variant);

    abstract boolean isHidden();

    /**
     * Delegates to the abstract isHidden; the byte argument does not change the result.
     */
    boolean isHidden(byte dummy) {
        return this.isHidden();
    }

    // Hands this entity to the scene's frame, behind the actors already there.
    void drawEntity(Scene scene, int dummy) {
        scene.drawActor(this, false, dummy);
    }

    /**
     * The result depends only on isInsideBounds; the int argument does not change it.
     */
    boolean isInView(RenderContext renderContext, int dummy) {
        return this.isInsideBounds(renderContext);
    }

    abstract int collectModelParts(ColorTransitionNode[] partOut,int arrayOffset);

    abstract int countModelParts(ColorTransitionNode[] partOut);

    abstract int countLinkedParts(ColorTransitionNode[] partOut);

    /**
     * Writes parts into partOut starting at index 0 and returns how many were found, from 0 to 4.
     * Definition index def maps to scene.vibratos[def - 1], because 0 is reserved as the end
     * marker. For example, the entry 0x00070003 yields def 3, then def 7, then 0, which stops the
     * loop. That gives a count of 2, with vibratos[2].voice and vibratos[6].voice in slots 0 and
     * 1.
     */
    int collectTileModels(int worldX,int worldZ,ColorTransitionNode[] partOut,int arrayOffset) {

        // Up to four 16-bit definition indices are packed into one tile entry; 0 ends the list
        long veneerEntry = scene.packedTiles[plane][worldX][worldZ];
        int count = 0;
        // Shifts of 0, 16, 32 and 48 visit the four 16-bit fields from lowest to highest. After
        // the mask, def is never negative, so only 0 triggers the break.
        for(long bitPosition = 0L;bitPosition <= 48L;bitPosition += 16L) {
            int def = (int)(veneerEntry >> (int)bitPosition & 65535L);
            if(def <= 0) {
                break;
            }
            partOut[count++] = scene.vibratos[def - 1].voice;
        }
        // Nulls the unused slots up to index 3, so parts left from an earlier call are not read as
        // current. partOut must have at least four elements, or this throws
        // ArrayIndexOutOfBoundsException.
        int i = count;
        while(i < 4) {
            partOut[i] = null;
            i++;
        }
        return count;
    }
}
