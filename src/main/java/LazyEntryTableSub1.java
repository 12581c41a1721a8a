/**
 * Entry table built with BitField.DEFAULT_FIELD and an EntryFactoryImpl, whose size accessors all
 * report the same value computed from count.
 */
public class LazyEntryTableSub1 extends LazyEntryTable {

    @Override
    public int countEntries(byte dummy) {
        return count * 1516734427;
    }

    @Override
    public int getLength() {
        return count * 1516734427;
    }

    public LazyEntryTableSub1(ClientConfig config, Language language, ArchiveCache archiveCache, boolean metadataFlag) {
        super(config, language, BitField.DEFAULT_FIELD, archiveCache, new EntryFactoryImpl(), metadataFlag);
    }

    @Override
    public int getSize() {
        return count * 1516734427;
    }

    @Override
    public int getCapacity() {
        return count * 1516734427;
    }

    @Override
    public int getEntryCount() {
        return count * 1516734427;
    }

    /**
     * Returns 0 both when no entry is found and when envOffset is outside ids, so a stored 0
     * cannot be told apart from a miss; with ids of length 4, offset 4 returns 0.
     */
    public static int getArrayElement(int target, int envOffset, boolean strict, int dummy) {
        IntArrayEntry env = MapRegionTools.lookupEntry(target, strict, -2135382552);
        if (env == null) {
            return 0;
        } else if (envOffset >= 0 && envOffset < env.ids.length) {
            return env.ids[envOffset];
        } else {
            return 0;
        }
    }
}
