/**
 * Counts items in the item containers.
 */
public class ItemCounts {
    static int getTotalCountForId(int containerId, int itemId, boolean alternate, int dummy) {
        // Hands on to TargetTileLayer with the same arguments, the dummy included.
        return TargetTileLayer.getTotalCountForId(containerId, itemId, alternate, dummy);
    }
}
