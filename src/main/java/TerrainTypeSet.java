/**
 * Loads one archive group of terrain type tables in two stages, then answers per-index flag
 * queries on them. loadEntries first copies the group's raw files out of the shared static
 * groupArchive. It then waits until every single file those entries name is loaded in
 * singleFileArchive, returning false at whichever stage is not ready so the caller can retry. Once
 * all files are present, it builds one TerrainTypeTable per file, shares one TerrainBase between
 * files that name the same id, and drops the raw files. The flag accessors read terrainTypes
 * directly, so they need loadEntries to have returned true first.
 */
public class TerrainTypeSet extends CacheableNode {
    TerrainTypeTable[] terrainTypes;

    /**
     * Shared by all instances; each access to it here is synchronized on the archive object
     * itself.
     */
    static ArchiveCache singleFileArchive;

    int groupId;

    byte[][] groupFiles;

    static boolean staticFlag;

    static ArchiveCache groupArchive;

    /**
     * Each accessor throws NullPointerException if it runs before loadEntries has returned true.
     * An index outside the table array also throws.
     */
    public boolean isVisible(int index, byte b) {
	return terrainTypes[index].hasType5;
    }

    /**
     * Loads all files of the group and their shared tables; returns false
     * while any of them is not yet available.
     */
    public boolean loadEntries(int unused) {
	// Once the tables are built they are reused, and later calls return true at once.
	if (terrainTypes != null) {
	    return true;
	}
	// The raw files are kept across calls that return false, so a retry does not read the group
	// again.
	if (groupFiles == null) {
	    synchronized (groupArchive) {
		if (groupArchive.isEntryReady(-1339055283 * groupId, 2137793880) == false) {
		    return false;
		}
		int[] indices = groupArchive
			.getFileIdTable(-1339055283 * groupId, -1731977036);
		groupFiles = new byte[indices.length][];
		for (int index = 0; index < indices.length; index++) {
		    groupFiles[index] = groupArchive
			    .readFile(groupId * -1339055283, indices[index],
				    -2083238955);
		}
	    }
	}
	boolean allReady = true;
	for (int fileIndex = 0; fileIndex < groupFiles.length; fileIndex++) {
	    byte[] file = groupFiles[fileIndex];
	    PacketBuffer stream = new PacketBuffer(file);
	    // After the stream is positioned, each file yields an unsigned short naming the single
	    // file its table needs.
	    stream.position = 850991277;
	    int fileId = stream.readUnsignedShort((byte) -65);
	    synchronized (singleFileArchive) {
		// &= checks every file rather than stopping at the first missing one.
		allReady &= singleFileArchive.isSingleFileLoaded(fileId,
			-1921636944);
	    }
	}
	if (!allReady) {
	    return false;
	}
	EventQueue linkedCaches = new EventQueue();
	int[] indices;
	synchronized (groupArchive) {
	    // The array length comes from the group's file count. Each table is stored at the file id
	    // taken from the id table, not at the loop index.
	    terrainTypes = new TerrainTypeTable[groupArchive
		    .getFileCount(-1339055283 * groupId, -1006924269)];
	    indices = groupArchive
		    .getFileIdTable(-1339055283 * groupId, -2106360557);
	}
	for (int index = 0; index < indices.length; index++) {
	    byte[] entryFile = groupFiles[index];
	    PacketBuffer stream = new PacketBuffer(entryFile);
	    stream.position = 850991277;
	    int fileId = stream.readUnsignedShort((byte) -33);
	    TerrainBase linkedCache = null;
	    // Linear search over the TerrainBase objects built during this call, matching on the cache
	    // id through its multiplier. Files that name the same id therefore share one instance.
	    for (TerrainBase cache = (TerrainBase) linkedCaches
		    .first((short) -12382); cache != null; cache = (TerrainBase) linkedCaches
		    .next((byte) 6)) {
		if (fileId == cache.id * 1446840577) {
		    linkedCache = cache;
		    break;
		}
	    }
	    if (linkedCache == null) {
		synchronized (singleFileArchive) {
		    linkedCache = new TerrainBase(fileId,
			    singleFileArchive.readSingleFile(fileId,
				    519857985));
		}
		linkedCaches.add(linkedCache, (byte) 3);
	    }
	    terrainTypes[indices[index]] = new TerrainTypeTable(entryFile,
		    linkedCache);
	}
	// The raw bytes are released only after every table has been built.
	groupFiles = null;
	return true;
    }

    public boolean isEnabled(int index) {
	return terrainTypes[index].hasType7;
    }

    public boolean isEnabled2(int index) {
	return terrainTypes[index].hasType7;
    }

    public boolean isEnabled6(int index, int b) {
	return terrainTypes[index].hasType7;
    }

    /**
     * The isLocked variants read hasType8To10, the isEnabled variants read hasType7, and the
     * isVisible variants read hasType5.
     */
    public boolean isLocked(int index) {
	return terrainTypes[index].hasType8To10;
    }

    public boolean isEnabled3(int index) {
	return terrainTypes[index].hasType7;
    }

    public TerrainTypeSet(int identifier) {
	// Every archive call passes groupId multiplied by -1339055283, not the raw field.
	groupId = 2057981317 * identifier;
    }

    public boolean isVisible3(int index) {
	return terrainTypes[index].hasType5;
    }

    public boolean isLocked2(int index, int b) {
	return terrainTypes[index].hasType8To10;
    }

    public boolean isEnabled4(int index) {
	return terrainTypes[index].hasType7;
    }

    public boolean isVisible2(int index) {
	return terrainTypes[index].hasType5;
    }

    public boolean isEnabled5(int index) {
	return terrainTypes[index].hasType7;
    }
}
