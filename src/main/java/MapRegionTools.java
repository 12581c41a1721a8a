/**
 * The item containers by id, the containers of the other set apart, and the flag that the scene's
 * tile objects were released.
 */
public class MapRegionTools {
    static ParamMap cache = new ParamMap(32);
    static ParamMap alternateCache = new ParamMap(32);
    static boolean tileObjectsReleased;

    /**
     * Null when no container has the id.
     */
    static IntArrayEntry lookupEntry(int id, boolean alternate, int dummy) {
        // The id is widened to long to serve as the map key; alternate selects the other set's
        // table.
        return (IntArrayEntry) (alternate ? alternateCache : cache).get((long) id);
    }
}
