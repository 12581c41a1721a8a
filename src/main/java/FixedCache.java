import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache of a fixed capacity keyed by long, dropping the least recently used entries when full.
 * An entry weighs 1 unless put with a weight (the window cache counts bytes). trim turns every
 * entry soft, so the collector may take it until it is used again; clean drops the entries not
 * used during the last age cleans.
 */
public class FixedCache {
	static final class Entry {
		Object value;
		SoftReference<Object> soft;
		int weight;
		int lastUse;
	}

	int capacity;
	int weight;
	int cleanCount;
	LinkedHashMap<Long, Entry> entries;
	Iterator<Entry> cursor;

	public FixedCache(int capacity) {
		this(capacity, 16);
	}

	public FixedCache(int capacity, int buckets) {
		this.capacity = capacity;
		// true orders the map by access, so iteration starts at the least recently used entry, and
		// each get or put moves an entry to the end.
		this.entries = new LinkedHashMap<Long, Entry>(buckets, 0.75F, true);
	}

	public Object get(long key) {
		Entry entry = this.entries.get(key);
		if (entry == null) {
			return null;
		}
		Object value = entry.value;
		if (value == null) {
			value = entry.soft.get();
			if (value == null) {
				// The collector has taken the soft value, so the entry is dropped and its weight
				// is given back.
				this.remove(key);
				return null;
			}
			// A soft value that is used again is made strong until the next trim.
			entry.value = value;
			entry.soft = null;
		}
		// Marks the use for clean, which counts age in clean calls.
		entry.lastUse = this.cleanCount;
		return value;
	}

	public void put(Object value, long key) {
		this.put(value, key, 1, 0);
	}

	public void put(Object value, long key, int weight, int dummy) {
		// Removing first keeps a replaced key's weight from being counted twice.
		this.remove(key);
		// Least recently used entries are evicted until the new weight fits. An entry heavier than
		// the capacity empties the cache and is still stored: with capacity 10 and weight 12, the
		// cache holds only that entry, at weight 12.
		while (!this.entries.isEmpty() && this.weight + weight > this.capacity) {
			Iterator<Entry> iterator = this.entries.values().iterator();
			this.weight -= iterator.next().weight;
			iterator.remove();
		}
		Entry entry = new Entry();
		entry.value = value;
		entry.weight = weight;
		entry.lastUse = this.cleanCount;
		this.entries.put(key, entry);
		this.weight += weight;
	}

	void remove(long key, int dummy) {
		remove(key);
	}

	void remove(long key) {
		Entry entry = this.entries.remove(key);
		if (entry != null) {
			this.weight -= entry.weight;
		}
	}

	/**
	 * Drops the least recently used entry once the cache is full.
	 */
	public void evictOldest(short dummy) {
		// Below capacity nothing is dropped, and at most one entry goes per call.
		if (this.weight < this.capacity) {
			return;
		}
		Iterator<Entry> iterator = this.entries.values().iterator();
		if (iterator.hasNext()) {
			this.weight -= iterator.next().weight;
			iterator.remove();
		}
	}

	public void clear(int dummy) {
		this.entries.clear();
		// weight is reset along with the map, or later puts would evict too much.
		this.weight = 0;
	}

	public void trim(int dummy) {
		for (Entry entry : this.entries.values()) {
			// Entries that are already soft are left as they are, so their references are kept.
			if (entry.value != null) {
				entry.soft = new SoftReference<Object>(entry.value);
				entry.value = null;
			}
		}
	}

	public void clean(int age, int dummy) {
		// The count advances first. With age 2, an entry last used at count 5 survives the cleans
		// to 6 and 7 and is dropped at 8.
		this.cleanCount++;
		Iterator<Entry> iterator = this.entries.values().iterator();
		while (iterator.hasNext()) {
			Entry entry = iterator.next();
			if (this.cleanCount - entry.lastUse > age) {
				this.weight -= entry.weight;
				iterator.remove();
			}
		}
	}

	public int size(int dummy) {
		return this.entries.size();
	}

	/**
	 * Starts a walk over the live entries, least recently used first; next gives the rest.
	 */
	public Object first(int dummy) {
		// The walk runs over a copy, so a get or put during the walk does not disturb it. Values
		// the collector has already taken are skipped.
		this.cursor = new java.util.ArrayList<Entry>(this.entries.values()).iterator();
		return this.next((byte) 0);
	}

	public Object next(byte dummy) {
		// Before first is called, or once the walk ends, this returns null.
		while (this.cursor != null && this.cursor.hasNext()) {
			Entry entry = this.cursor.next();
			Object value = entry.value != null ? entry.value : entry.soft.get();
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	/**
	 * The sum of an int param over the items of a container, each item once or, when stacked, as
	 * often as its count; 0 when the container is missing.
	 */
	static int lookup(int containerId, int paramId, boolean alternate, boolean stacked, int dummy) {
		IntArrayEntry container = MapRegionTools.lookupEntry(containerId, alternate, 746195622);
		if (container == null) {
			return 0;
		}
		// The param type is looked up once, outside the loop, since it does not depend on the
		// slot.
		TypeDefinition type = (TypeDefinition) Cache.typeCache.getDefinition(paramId, -684241091);
		int total = 0;
		for (int slot = 0; slot < container.ids.length; slot++) {
			// A negative id marks an empty slot.
			if (container.ids[slot] >= 0) {
				int value = ((ItemDefinition) CacheHolder.itemDefinitions.getDefinition(container.ids[slot], 1425469704)).getParamInt(paramId, type.count * 213104173, 1978447892);
				// With stacked set, a slot of 3 items each worth 5 adds 15; without it, the slot
				// adds 5.
				total += stacked ? value * container.counts[slot] : value;
			}
		}
		return total;
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void applyChatMode(ObjectDefinition definition, ComponentArray components, ScriptState state, ChatModeType mode, byte dummy) {
		throw new RuntimeException();
	}

	/** The owner's factory, handed over by the overlay and sound managers that fill this cache. */
	FontFactory factory;

	void setFactory(FontFactory factory, int dummy) {
		this.factory = factory;
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void dispatch(ObjectDefinition definition, ComponentArray components, ScriptState state, ChatModeType mode, byte dummy) {
		throw new RuntimeException();
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static void applyWidgetOp(ObjectDefinition component, ComponentArray componentArray, ScriptState state, ChatModeType mode, byte dummy) {
		throw new RuntimeException();
	}
}
