/**
 * Caches BitField.WORLD_ID entries through a LoginSettingB backend, and holds a comparison that
 * splits ids at 1000.
 */
public class WorldIdCache extends FontHelper {

    public WorldIdCache(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache settingsArchive) {
        super(config, language, archive, BitField.WORLD_ID, 64, new LoginSettingB(settingsArchive));
    }

    static boolean compareWorldIds(int first, int second, int dummy) {
        // Returns false in only two cases: first is 1000 or more while second is below 1000, or
        // both are below 1000 and only second is special. For example, (5, 2000) gives true and
        // (2000, 5) gives false.
        if (second >= 1000 && first < 1000) {
            return true;
        } else if (second < 1000 && first < 1000) {
            if (ContextMenu.isSpecialOpcode(first)) {
                return true;
            } else {
                return ContextMenu.isSpecialOpcode(second) ? false : true;
            }
        } else {
            return second >= 1000 && first >= 1000 ? true : false;
        }
    }

}
