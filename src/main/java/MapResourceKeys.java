/**
 * One option's list of steps and whether it is walked in a shuffled order. The statics hold the
 * map resource archive and its source, and the way out of target mode.
 */
public class MapResourceKeys {
    static ArchiveCache archiveCache;
    static BaseArchiveSource mapResourceKeys;

    boolean shuffle;
    Vector3i[] steps;

    MapResourceKeys(boolean shuffle, Vector3i[] steps) {
        this.shuffle = shuffle;
        this.steps = steps;
    }

    static void toggleSpecial(int dummy) {
        // Each call flips the flag, so two calls restore it.
        client.showSpecial = !client.showSpecial;
    }

    /**
     * Leaves target mode, so the menu offers the normal options again.
     */
    static void resetState(int dummy) {
        // Only this flag is cleared; any other target state is left as it is.
        client.targetMode = false;
    }
}
