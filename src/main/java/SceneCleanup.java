/**
 * Releases the scene's tile objects at most once per reset of the static regionsLoaded flag, and
 * looks up IntArrayEntry values by a long key that can carry an extra flag. Only static members
 * are used, and the constructor always throws.
 */
public class SceneCleanup {
    static boolean regionsLoaded = false;
    static TwitchTV twitchTV;
    public static ArchiveRegistry archiveRegistry;
    static int regionCount;

    /**
     * Once regionsLoaded is set, later calls do nothing until something clears it. Secondary tile
     * objects are released only when present. loadRegions behaves the same way.
     */
    public static void loadRegionsOnce() {
        if(!regionsLoaded) {
            MiscUtilities.releaseTileObjects(client.sceneLoader.getScene((byte) 0).tiles, 450743335);
            if(client.sceneLoader.getScene((byte) 0).secondaryTileObjects != null) {
                MiscUtilities.releaseTileObjects(client.sceneLoader.getScene((byte) 0).secondaryTileObjects, -332184529);
            }

            regionsLoaded = true;
        }
    }

    SceneCleanup() throws Throwable {
        throw new Error();
    }

    public static void loadRegions() {
        if(!regionsLoaded) {
            MiscUtilities.releaseTileObjects(client.sceneLoader.getScene((byte) 0).tiles, 436602433);
            if(client.sceneLoader.getScene((byte) 0).secondaryTileObjects != null) {
                MiscUtilities.releaseTileObjects(client.sceneLoader.getScene((byte) 0).secondaryTileObjects, 1255276922);
            }

            regionsLoaded = true;
        }

    }

    static IntArrayEntry lookupEntry(int key, boolean flag, int unused) {
        // the flag is stored in the sign bit of the key
        long l = (long) key;
        if(flag) {
           // OR-ing Integer.MIN_VALUE into the long sign-extends it, so the upper 32 bits are all
           // set. Key 5 with the flag becomes 0xFFFFFFFF80000005, which is negative and so never
           // equals a non-negative key without the flag.
           l |= Integer.MIN_VALUE;
        }

        return (IntArrayEntry)MapRegionTools.cache.get(l);
    }
}
