/**
 * A definition table that keeps every entry it has made in an array by id. Entries are made by the
 * factory and decoded from the file of their id the first time they are asked for; count is the
 * number of ids the archive holds.
 */
public class LazyEntryTable implements CacheSource {
    ClientConfig config;
    Language language;
    BitField type;
    ArchiveCache archive;
    CacheFactory factory;
    boolean metadataFlag;
    CacheEntry[] entries;
    int count;

    public LazyEntryTable(ClientConfig config, Language language, BitField type, ArchiveCache archive, CacheFactory factory, boolean metadataFlag) {
        this.config = config;
        this.language = language;
        this.type = type;
        this.archive = archive;
        this.factory = factory;
        this.metadataFlag = metadataFlag;
        this.sizeEntries();
    }

    // Sized from the archive's index; an index that is not loaded yet gives no entries, and the
    // table is sized again on the next lookup.
    void sizeEntries() {
        // With no shift, every id is a file of the type's one group. With a shift, an id packs its
        // group above bits low bits of file.
        int bits = type.shift * -30620813;
        int total;
        if (bits == 0) {
            total = archive.getFileCountOf(type.value * -2045352083);
        } else {
            int last = archive.getGroupCount() - 1;
            // Groups before the last count as full. With bits 8 and three groups whose last holds
            // 10 files: (2 << 8) + 10 = 522 ids.
            total = last < 0 ? 0 : (last << bits) + archive.getFileCountOf(last);
        }
        // count is kept multiplied; the getters below apply the other factor.
        this.count = total * 1789467731;
        this.entries = new CacheEntry[total];
    }

    @Override
    public CacheEntry load(int id, int dummy) {
        // An empty table is sized again on each lookup, until the archive index yields entries.
        if (this.entries.length == 0) {
            this.sizeEntries();
        }
        // Ids outside the table give null, not an exception.
        if (id < 0 || id >= this.entries.length) {
            return null;
        }
        // The table lock makes each id be made once; the archive lock is held only while reading.
        synchronized (this) {
            if (this.entries[id] != null) {
                return this.entries[id];
            }
            byte[] data;
            synchronized (this.archive) {
                int bits = this.type.shift * -30620813;
                if (bits == 0) {
                    data = this.archive.readFile(this.type.value * -2045352083, id, 0);
                } else {
                    // The group comes from shiftValue and the file from the low bits: with bits 8,
                    // id 522 is file 10.
                    data = this.archive.readFile(this.type.shiftValue(id), id & (1 << bits) - 1, 0);
                }
            }
            CacheEntry entry = this.factory.createEntry(id, this, 0);
            if (entry instanceof ConfigType) {
                ConfigType definition = (ConfigType) entry;
                // Missing data still yields an entry. It keeps its defaults, and postDecode still
                // runs.
                if (data != null) {
                    definition.decode(new PacketBuffer(data), 0);
                }
                definition.postDecode();
            }
            // Kept even when the data was missing, so the file is not read again.
            this.entries[id] = entry;
            return entry;
        }
    }

    public int countEntries(byte dummy) {
        return count * 1516734427;
    }

    public int getLength() {
        return count * 1516734427;
    }

    public int getSize() {
        return count * 1516734427;
    }

    public int getCapacity() {
        return count * 1516734427;
    }

    public int getEntryCount() {
        return count * 1516734427;
    }

    // Script op handler whose code is not part of this program; reaching it aborts the script, as
    // an unknown op does.
    static void applyWidgetLayout(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
