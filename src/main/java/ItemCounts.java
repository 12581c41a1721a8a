/**
 * Counts items in the item containers.
 */
public class ItemCounts {
    /**
     * The total count of itemId over every slot of the container; 0 when the container is
     * missing. alternate picks the containers of the other set.
     */
    static int getTotalCountForId(int containerId, int itemId, boolean alternate, int dummy) {
        IntArrayEntry entry = MapRegionTools.lookupEntry(containerId, alternate, 746195622);
        if (entry == null) {
            return 0;
        }
        int total = 0;
        for (int slot = 0; slot < entry.ids.length; slot++) {
            if (entry.ids[slot] == itemId) {
                total += entry.counts[slot];
            }
        }
        return total;
    }
}
