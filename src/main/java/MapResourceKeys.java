/**
 * The map resource archive and its source, and the way out of target mode.
 */
public class MapResourceKeys {
    static ArchiveCache archiveCache;
    static BaseArchiveSource mapResourceKeys;

    /**
     * Leaves target mode, so the menu offers the normal options again.
     */
    static void resetState(int dummy) {
        client.targetMode = false;
    }
}
