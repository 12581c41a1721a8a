/**
 * Starts the walk over the marked map entities.
 */
public class LocationLookup {
    /**
     * The first entity of the list that is ready, as ActionHelper.findNextReadyEntity goes on
     * from; null when the list is missing or has none.
     */
    static MapEntity findMarkedLocation(byte dummy) {
        if (MapSettings.listA == null) {
            return null;
        }
        // A fresh iterator on every call restarts the walk from the first entity.
        MapSettings.iteratorA = MapSettings.listA.iterator();
        return ActionHelper.findNextReadyEntity(dummy);
    }
}
