import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keyed cache of up to capacity objects, least recently used first out. clean(age) turns the
 * objects not used for more than age calls into soft references, which the garbage collector may
 * take; purge drops those soft entries altogether.
 */
public class ObjectCache {

	int capacity;
	// Advances on every clean, the unit of an entry's age.
	int tick;
	/**
	 * Access order: every get moves its entry to the end, so iteration starts at the least
	 * recently used.
	 */
	LinkedHashMap entries = new LinkedHashMap(16, 0.75F, true);

	static final class Slot {
		Object value;
		SoftReference softValue;
		int lastUse;
	}

	public ObjectCache(int capacity) {
		this.capacity = capacity;
	}

	public Object get(long key) {
		Long boxed = new Long(key);
		Slot slot = (Slot) this.entries.get(boxed);
		if (slot == null) {
			return null;
		}
		slot.lastUse = this.tick;
		if (slot.value != null) {
			return slot.value;
		}
		// A soft entry already cleared by the collector counts as a miss and is dropped.
		Object value = slot.softValue.get();
		if (value == null) {
			this.entries.remove(boxed);
			return null;
		}
		// Made strong again, since it has just been used.
		slot.value = value;
		slot.softValue = null;
		return value;
	}

	public void put(Object value, long key) {
		Long boxed = new Long(key);
		// Removing first stops a re-put key from evicting some other entry.
		this.entries.remove(boxed);
		// With capacity 0 or less the cache still ends up holding one entry.
		if (this.entries.size() >= this.capacity && !this.entries.isEmpty()) {
			Iterator eldest = this.entries.keySet().iterator();
			eldest.next();
			eldest.remove();
		}
		Slot slot = new Slot();
		slot.value = value;
		slot.lastUse = this.tick;
		this.entries.put(boxed, slot);
	}

	public void clear(int dummy) {
		this.entries.clear();
	}

	public void clean(int age, int dummy) {
		this.tick++;
		for (Iterator iterator = this.entries.values().iterator(); iterator.hasNext();) {
			Slot slot = (Slot) iterator.next();
			// With age 2, an entry last used three cleans ago turns soft.
			if (slot.value != null && this.tick - slot.lastUse > age) {
				slot.softValue = new SoftReference(slot.value);
				slot.value = null;
			}
		}
	}

	public void purge(int dummy) {
		for (Iterator iterator = this.entries.values().iterator(); iterator.hasNext();) {
			// Drops every soft entry, even one whose object is still reachable.
			if (((Slot) iterator.next()).value == null) {
				iterator.remove();
			}
		}
	}
}
