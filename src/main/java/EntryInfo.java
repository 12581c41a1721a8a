/**
 * A param type: persistent params stay with a definition when its other params are dropped. Read
 * from a packet it names the id and the entry loaded for it.
 */
public class EntryInfo implements ConfigType {
	// Stored multiplied: id * 190548285 is the id.
	int id;
	/**
	 * The entry that goes with id; both are read from the same packet.
	 */
	CacheEntry entry;
	boolean persistent;
}
