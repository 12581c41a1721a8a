/**
 * An entity anchored to a tile. It caches up to four tile models and recomputes them only when
 * marked dirty.
 */
public abstract class TileEntity extends SceneEntity {

    /**
     * Capacity 4 bounds how many models collectTileModels can report; the count is kept in
     * spriteCount.
     */
    TileModel[] partCache = new TileModel[4];
    int spriteCount = 0;
    public short extraValue;

    @Override
    int collectModelParts(TileModel[] parts, int i) {
        // Recompute only when dirty, then clear the flag, so repeated calls just copy the cache.
        // The caller's array must hold at least as many entries as the returned count.
        if (dirty) {
            Vector3 position = this.getWorldTransform().position;
            // Tile coordinates come from the world position shifted right by the scene's tile
            // shift.
            spriteCount = this.collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041, partCache, 1233188877) * -720079393;
            dirty = false;
        }
        for (int index = 0; index < spriteCount * -1886550497; index++) {
            parts[index] = partCache[index];
        }
        return -1886550497 * spriteCount;
    }

    @Override
    boolean canOccupy(int i) {
        Vector3 position = getWorldTransform().position;
        // walkable is indexed relative to the scene's minimum corner plus baseOffset on both axes.
        // A position outside that range throws ArrayIndexOutOfBoundsException.
        return scene.walkable[scene.baseOffset * -358475209 + ((int) position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.minX][((int) position.z >> scene.tileShift * -2032639041) - scene.minY * -1176504863 + scene.baseOffset * -358475209];
    }

    @Override
    int countModelParts(TileModel[] parts) {
        if (dirty) {
            Vector3 position = this.getWorldTransform().position;
            spriteCount = this.collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041, partCache, 648043737) * -720079393;
            dirty = false;
        }
        for (int i = 0; i < spriteCount * -1886550497; i++) {
            parts[i] = partCache[i];
        }
        return -1886550497 * spriteCount;
    }

    @Override
    int countLinkedParts(TileModel[] parts) {
        if (dirty) {
            Vector3 position = this.getWorldTransform().position;
            spriteCount = this.collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041, partCache, 1354409698) * -720079393;
            dirty = false;
        }
        for (int i = 0; i < spriteCount * -1886550497; i++) {
            parts[i] = partCache[i];
        }
        return -1886550497 * spriteCount;
    }

    TileEntity(Scene scene, int x, int y, int z, int plane, int level, int value) {
        super(scene);
        // plane and level are narrowed to byte and value to short, so out-of-range inputs wrap;
        // 200 becomes -56 as a byte.
        this.plane = (byte) plane;
        this.level = (byte) level;
        this.extraValue = (short) value;
        this.setPosition(new Vector3(x, y, z));
        for (int i = 0; i < 4; i++) {
            partCache[i] = null;
        }
    }

    @Override
    boolean isVisibleFrom(RenderContext context, int i) {
        Vector3 position = getWorldTransform().position;
        // Tests the scene's tile flags for this entity's level at its tile; isInsideBounds
        // performs the same check.
        return scene.tileFlags.isFlagged(level, (int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041);
    }

    @Override
    boolean isInsideBounds(RenderContext context) {
        Vector3 position = getWorldTransform().position;
        return scene.tileFlags.isFlagged(level, (int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041);
    }

    @Override
    boolean isTransparent() {
        Vector3 position = getWorldTransform().position;
        return scene.walkable[scene.baseOffset * -358475209 + ((int) position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.minX][((int) position.z >> scene.tileShift * -2032639041) - scene.minY * -1176504863 + scene.baseOffset * -358475209];
    }

    @Override
    boolean isDisposable() {
        Vector3 position = getWorldTransform().position;
        return scene.walkable[scene.baseOffset * -358475209 + ((int) position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.minX][((int) position.z >> scene.tileShift * -2032639041) - scene.minY * -1176504863 + scene.baseOffset * -358475209];
    }

}
