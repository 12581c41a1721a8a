/**
 * An entity anchored to a tile. It caches up to four tile models and recomputes them only when
 * marked dirty.
 *
 * A scene entity fixed to a tile. The placement and removal hooks it inherits always throw, so it
 * must never be handled like a free-moving entity.
 */
public abstract class TileEntity extends SceneEntity {

    /**
     * Kept in a scaled form: every read multiplies it by one constant and every write multiplies
     * collectTileModels' result by another, so new code must use the same pair as the existing
     * reads and writes.
     */
    int occupantCount = 0;
    protected short sizeX;
    /**
     * Holds at most four parts; collectTileModels fills it and the count methods copy the first
     * occupantCount entries out.
     */
    ColorTransitionNode[] modelParts = new ColorTransitionNode[4];
    protected short sizeY;

    TileEntity(Scene scene, int x, int y, int z, int layer, int plane, int sizeX, int sizeY) {
        super(scene);
        // layer and plane are narrowed to byte and the sizes to short, so out-of-range ints wrap;
        // for example, a plane of 300 is stored as 44.
        this.layer = (byte) layer;
        this.plane = (byte) plane;
        this.sizeX = (short) sizeX;
        this.sizeY = (short) sizeY;
        // The position is set once here through applyMatrix.
        applyMatrix(new Position(x, y, z));
        for (int i = 0; i < 4; i++)
            modelParts[i] = null;
    }

    @Override
    final void addToScene(RenderContext renderContext, SceneEntity linked, int x, int y, int z, boolean flag, int extra) {
        throw new IllegalStateException();
    }

    @Override
    final void onRemove() {
        throw new IllegalStateException();
    }

    @Override
    boolean isVisibleFrom(RenderContext renderContext, int level) {
        Position position = this.getWorldTransform().position;
        // Both tile coordinates come from shifting the x and y of the world position by the
        // scene's scaled tileShift, and the angle comes from the subclass's getOffsetAngle;
        // isInsideBounds makes the identical check.
        return scene.collisionMap.checkTile(plane, (int) position.x >> scene.tileShift * -2032639041, (int) position.y >> scene.tileShift * -2032639041, this.getOffsetAngle((byte) 6));
    }

    @Override
    boolean canOccupy(int level) {
        Position position = this.getWorldTransform().position;
        // Indexes the walkable grid by the tile minus the scene base, plus offset on each axis; a
        // position outside the grid gives an out-of-range index and throws
        // ArrayIndexOutOfBoundsException. isTransparent and isDisposable read the same cell.
        return this.scene.walkable
                [-358475209 * scene.offset + (((int) position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.baseX)]
                [(((int) position.y >> scene.tileShift * -2032639041) - -1176504863 * scene.baseY) + -358475209 * scene.offset];
    }

    @Override
    final boolean isValidLayer(int level) {
        return false;
    }

    @Override
    int collectModelParts(ColorTransitionNode[] parts, int extra) {
        // The cached parts are rebuilt only when the entity has been flagged as changed
        if (needsRefresh) {
            // Recomputing clears needsRefresh, so later calls copy the cached parts until the flag
            // is set again.
            Position position = this.getWorldTransform().position;
            occupantCount = -1855133169 * this.collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.y >> scene.tileShift * -2032639041, modelParts, -63938866);
            needsRefresh = false;
        }

        // The caller's array must hold at least as many entries as the count, or the copy throws
        // ArrayIndexOutOfBoundsException; entries past the count are left untouched.
        for (int i = 0; i < -1140669201 * occupantCount; i++)
            parts[i] = modelParts[i];
        return -1140669201 * occupantCount;
    }

    @Override
    final void setPlane(byte i) {
        // Changing plane is unsupported as well, so the plane set in the constructor stays.
        throw new IllegalStateException();
    }

    @Override
    final boolean hasShadow() {
        return false;
    }

    @Override
    final void renderAt(RenderContext renderContext, SceneEntity linked, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final boolean isHidden() {
        return false;
    }

    @Override
    int countLinkedParts(ColorTransitionNode[] parts) {
        // Same lazy rebuild and copy as collectModelParts, without the extra argument.
        if (needsRefresh) {
            Position position = this.getWorldTransform().position;
            occupantCount = -1855133169 * this.collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.y >> scene.tileShift * -2032639041, modelParts, 705301022);
            needsRefresh = false;
        }
        for (int i = 0; i < -1140669201 * occupantCount; i++)
            parts[i] = modelParts[i];
        return -1140669201 * occupantCount;
    }

    @Override
    boolean isTransparent() {
        Position position = this.getWorldTransform().position;
        return this.scene.walkable
                [-358475209 * scene.offset + (((int) position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.baseX)]
                [(((int) position.y >> scene.tileShift * -2032639041) - -1176504863 * scene.baseY) + -358475209 * scene.offset];
    }

    @Override
    final void onAdd() {
        throw new IllegalStateException();
    }

    @Override
    final void renderLinked(RenderContext renderContext, SceneEntity linked, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    int countModelParts(ColorTransitionNode[] parts) {
        // Same lazy rebuild and copy again; all three methods share modelParts and needsRefresh,
        // so whichever runs first does the rebuild.
        if (needsRefresh) {
            Position position = this.getWorldTransform().position;
            occupantCount = -1855133169 * this.collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.y >> scene.tileShift * -2032639041, modelParts, 808157566);
            needsRefresh = false;
        }
        for (int i = 0; i < -1140669201 * occupantCount; i++)
            parts[i] = modelParts[i];
        return -1140669201 * occupantCount;
    }

    @Override
    final void clearState() {
        throw new IllegalStateException();
    }

    @Override
    boolean isInsideBounds(RenderContext renderContext) {
        Position position = this.getWorldTransform().position;
        return scene.collisionMap.checkTile(plane, (int) position.x >> scene.tileShift * -2032639041, (int) position.y >> scene.tileShift * -2032639041, this.getOffsetAngle((byte) 6));
    }

    @Override
    final boolean isAnimating() {
        return false;
    }

    @Override
    boolean isDisposable() {
        Position position = this.getWorldTransform().position;
        return this.scene.walkable
                [-358475209 * scene.offset + (((int) position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.baseX)]
                [(((int) position.y >> scene.tileShift * -2032639041) - -1176504863 * scene.baseY) + -358475209 * scene.offset];
    }

    // Takes the text following the "--> " marker of the selected marked line
    static void selectMarkedLine(byte i) {
        // Marked lines are counted from 1, so selectedLine 2 takes the second line that contains
        // the marker; with fewer marked lines, selectedText keeps its old value.
        if (-1847326685 * ChatInput.selectedLine > 0) {
            int count = 0;
            for (int j = 0; j < ChatInput.lines.length; j++) {
                if (ChatInput.lines[j].indexOf("--> ") != -1) {
                    count++;
                    if (count == -1847326685 * ChatInput.selectedLine) {
                        // The text starts two characters after the first '>' in the line; for
                        // "x--> hello" that '>' is at index 3, giving "hello".
                        ChatInput.selectedText = ChatInput.lines[j].substring(ChatInput.lines[j].indexOf(62) + 2);
                        break;
                    }
                }
            }
        } else {
            // A selection of zero or below clears the text.
            ChatInput.selectedText = "";
        }
    }
}
