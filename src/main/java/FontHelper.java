import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Cache of one definition type. Entries are made by the backend factory, decoded from the file of
 * their id and kept until clearAll, or until they go unused for longer than the age given to
 * setIndexed. A type with shift bits keeps its ids split over groups: group id >>> bits, file
 * id & (2^bits - 1); otherwise the group is the type's id and the file is the entry's id.
 */
public abstract class FontHelper implements CacheSource {

	ClientConfig config;
	Language language;
	ArchiveCache archive;
	BitField type;
	CacheFactory backend;
	// Largest number of entries kept; the least recently used one goes first.
	int capacity;
	Map entries = new HashMap();
	// Advances on every setIndexed, the unit of an entry's age.
	int tick;
	// How many entries the type has in the archive; read as count * -2135959237.
	int count;

	static final class Slot {
		CacheEntry entry;
		int lastUse;
	}

	public FontHelper(ClientConfig config, Language language, ArchiveCache archive, BitField type, int capacity, CacheFactory backend) {
		this.config = config;
		this.language = language;
		this.archive = archive;
		this.type = type;
		this.capacity = capacity;
		this.backend = backend;
		// With shift bits the ids span groups: full groups times 2^bits plus the last group's
		// files. With bits 8, three groups and 10 files in the last, the count is 2 << 8 + 10 =
		// 522.
		int bits = type.shift * -30620813;
		if (bits == 0) {
			this.count = archive.getFileCount(type.value * -2045352083, 0) * -1465280525;
		} else {
			int lastGroup = archive.getGroupCount() - 1;
			this.count = (lastGroup < 0 ? 0 : (lastGroup << bits) + archive.getFileCount(lastGroup, 0)) * -1465280525;
		}
	}

	public CacheEntry getEntry(int id, int dummy) {
		synchronized (this.entries) {
			// The lock is released before the read, so two threads can both build the same id; the
			// later put replaces the earlier slot.
			Slot slot = (Slot) this.entries.get(new Integer(id));
			if (slot != null) {
				slot.lastUse = this.tick;
				return slot.entry;
			}
		}
		byte[] data;
		// Archive reads are serialised on the archive object.
		synchronized (this.archive) {
			int bits = this.type.shift * -30620813;
			if (bits == 0) {
				data = this.archive.readFile(this.type.value * -2045352083, id, 0);
			} else {
				data = this.archive.readFile(this.type.shiftValue(id), id & (1 << bits) - 1, 0);
			}
		}
		CacheEntry entry = this.backend.create(id, this);
		if (entry instanceof ConfigType) {
			ConfigType config = (ConfigType) entry;
			// A missing file still gives an entry: it keeps its defaults and is still
			// post-decoded.
			if (data != null) {
				config.decode(new PacketBuffer(data), 0);
			}
			config.postDecode();
		}
		synchronized (this.entries) {
			// One entry is evicted before the put, which keeps the map at capacity when it is
			// already full.
			if (this.entries.size() >= this.capacity) {
				this.evictOldest();
			}
			Slot slot = new Slot();
			slot.entry = entry;
			slot.lastUse = this.tick;
			this.entries.put(new Integer(id), slot);
		}
		return entry;
	}

	void evictOldest() {
		Object oldestKey = null;
		// Ties keep the first slot met in HashMap order, so which one is evicted is not fixed.
		int oldest = Integer.MAX_VALUE;
		for (Iterator iterator = this.entries.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			Slot slot = (Slot) mapEntry.getValue();
			if (slot.lastUse < oldest) {
				oldest = slot.lastUse;
				oldestKey = mapEntry.getKey();
			}
		}
		if (oldestKey != null) {
			this.entries.remove(oldestKey);
		}
	}

	public CacheEntry lookup(int id) {
		return this.getEntry(id, 0);
	}

	public CacheEntry fetch(int id) {
		return this.getEntry(id, 0);
	}

	@Override
	public CacheEntry load(int id, int dummy) {
		return this.getEntry(id, dummy);
	}

	public void clearAll(int dummy) {
		synchronized (this.entries) {
			this.entries.clear();
		}
	}

	/**
	 * Restarts the age count of the entries kept.
	 */
	public void initialize(byte dummy) {
		synchronized (this.entries) {
			for (Iterator iterator = this.entries.values().iterator(); iterator.hasNext();) {
				((Slot) iterator.next()).lastUse = this.tick;
			}
		}
	}

	/**
	 * Drops the entries unused for more than age calls of this method.
	 */
	public void setIndexed(int age, int dummy) {
		synchronized (this.entries) {
			// Ages count in calls: with age 2, an entry last used at tick 5 is dropped at tick 8.
			this.tick++;
			for (Iterator iterator = this.entries.values().iterator(); iterator.hasNext();) {
				if (this.tick - ((Slot) iterator.next()).lastUse > age) {
					iterator.remove();
				}
			}
		}
	}

	public void setCapacity(int capacity, int dummy) {
		synchronized (this.entries) {
			this.capacity = capacity;
			// Changing the capacity drops every entry.
			this.entries.clear();
		}
	}

	public void clearStore() {
		this.clearAll(0);
	}

	public void clearFlag() {
		this.clearAll(0);
	}

	public void discard() {
		this.clearAll(0);
	}

	public void refresh() {
		this.initialize((byte) 0);
	}

	public void reinitialize() {
		this.initialize((byte) 0);
	}

	public void reload() {
		this.initialize((byte) 0);
	}

	public void setStore(int age) {
		this.setIndexed(age, 0);
	}

	public void assignIndex(int age) {
		this.setIndexed(age, 0);
	}

	/**
	 * Digits in groups of three, e.g. 1234567 gives "1,234,567".
	 */
	static String formatNumber(int value, int dummy) {
		String digits = Integer.toString(value);
		// The minus sign is skipped so no comma follows it: -123456 gives "-123,456", not
		// "-,123,456".
		int start = value < 0 ? 1 : 0;
		StringBuilder builder = new StringBuilder(digits);
		for (int index = digits.length() - 3; index > start; index -= 3) {
			builder.insert(index, ',');
		}
		return builder.toString();
	}

	// The per-frame step of the sound update; the tree does not show the step.
	static void resetOverlay(int dummy) {
	}

	// The step for a drawn component with a content type; the tree does not show the step.
	static void refreshDefinition(ObjectDefinition component, int dummy) {
	}

	static final void method7910(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
