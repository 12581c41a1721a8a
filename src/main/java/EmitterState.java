/**
 * Snapshots state from a ChainNode. The constructor finds the node's cache holder entry once.
 * refresh copies three counters and, when the node has a projection, projects the holder's
 * coordinates into the static scratch array, keeping its x and z results.
 */
public class EmitterState extends ParamNode {

    int sizeX;
    CacheHolderO cacheHolder;
    int originX;
    ChainNode node;
    int originY;
    float vectorX;
    float vectorZ;
    /**
     * Shared by every instance; when node.projection is null, refresh copies whatever the last
     * projection left here, initially zeros.
     */
    static float[] scratch = new float[3];

    EmitterState(ChainNode node, EffectEmitter emitter) {
        this.node = node;
        this.cacheHolder = node.lookupEntry(ListenerRegistry.activeListener, -2064604425);
        refresh(-797931446);
    }

    void refresh(int seed) {
        originX = -849092895 * node.stepCount;
        sizeX = 1699812177 * node.lastTick;
        originY = 68415901 * node.cooldownTicks;
        if(node.projection != null) {
            node.projection.projectPoint(cacheHolder.coordX * 1219197733, cacheHolder.coordY * 124200193, -851240199 * cacheHolder.coordZ, scratch);
        }

        vectorX = scratch[0];
        vectorZ = scratch[2];
    }

}
