/*
 * Reads a named list of CharacterFilter entries from a PacketBuffer and keeps them in a growable
 * array. Every use of count multiplies it by 1754263655 to get the entry total. Adding or removing
 * one entry changes the stored field by 1210854231. Lookups compare names case-insensitively.
 * getSortedIndices caches a permutation of entry positions ordered by name, and every add or
 * remove discards it.
 */
import java.util.BitSet;

public class NamedEntryList extends ParamNode {
	public byte kind;
	boolean hasNames;

	static {
		new BitSet(65536);
	}

	public CharacterFilter[] entries;
	public String name;
	/**
	 * Null until a sorted view is asked for, and cleared by every add or remove, so it is rebuilt
	 * on the next request.
	 */
	int[] sortedIndices;
	boolean hasTimestamps;
	public int count;
	public byte category;
	long lastUpdated;

	public NamedEntryList(final PacketBuffer buffer) {
		hasNames = true;
		count = 0;
		name = null;
		// hasNames is set true before reading, so entry names are always read; the flag bits can
		// only turn options on.
		readFromStream(buffer, (byte) -30);
	}

	void ensureCapacity(final int capacity) {
		if (entries != null) {
			// Copies the current entries into a new array of the given size; a capacity below the
			// entry total makes arraycopy throw.
			System.arraycopy(entries, 0, entries = new CharacterFilter[capacity], 0, 1754263655 * count);
		} else {
			entries = new CharacterFilter[capacity];
		}
	}

	public int[] getSortedIndicesWithArg(final int arg) {
		if (sortedIndices == null) {
			final String[] names = new String[count * 1754263655];
			sortedIndices = new int[1754263655 * count];
			for (int j = 0; j < 1754263655 * count; j++) {
				names[j] = entries[j].name;
				sortedIndices[j] = j;
			}
			// The result holds entry positions in the order ArraySorter gives the names; the int
			// argument is not read.
			ArraySorter.sort(names, sortedIndices, (byte) 14);
		}
		return sortedIndices;
	}

	void addEntry(final CharacterFilter entry, final int unused) {
		// When the array is missing or full it grows to the entry total plus five, so adding to an
		// empty list allocates five slots.
		if (entries == null || count * 1754263655 >= entries.length) {
			ensureCapacityAlt(1754263655 * count + 5, 379913269);
		}
		entries[(count += 1210854231) * 1754263655 - 1] = entry;
		sortedIndices = null;
	}

	void removeEntry(final int index, final int unused) {
		count -= 1210854231;
		// Removing the last entry drops the array; otherwise later entries shift down one, and the
		// index is not range-checked.
		if (1754263655 * count == 0) {
			entries = null;
		} else {
			System.arraycopy(entries, 1 + index, entries, index, 1754263655 * count - index);
		}
		sortedIndices = null;
	}

	public int indexOfIgnoreCase(final String name, final byte unused) {
		for (int index = 0; index < count * 1754263655; index++) {
			// Every entry needs a non-null name or this throws; the first match wins, and -1 means
			// no match.
			if (entries[index].name.equalsIgnoreCase(name)) {
				return index;
			}
		}
		return -1;
	}

	void readFromStream(final PacketBuffer buffer, final byte unused) {
		// Bit 1 adds a per-entry long that is read and discarded, bit 2 turns on names, and bit 4
		// adds an explicit version byte (default 2); version 3 or higher adds one skipped byte per
		// entry.
		final int flags = buffer.readUnsignedByte(-1498895016);
		if ((flags & 1) != 0) {
			hasTimestamps = true;
		}
		if ((flags & 2) != 0) {
			hasNames = true;
		}
		int version = 2;
		if ((flags & 4) != 0) {
			version = buffer.readUnsignedByte(-1299621561);
		}
		key = buffer.readLongAlt((byte) -85) * 4978201747651972667L;
		lastUpdated = buffer.readLongAlt((byte) -60) * 4160179583264362283L;
		name = buffer.readCString((byte) 27);
		// Read only to move the stream past this byte.
		buffer.readUnsignedByte(-1401275263);
		kind = buffer.readSignedByte(-1440850072);
		category = buffer.readSignedByte(-1025831942);
		// A count of zero leaves entries null, so later lookups see an empty list.
		count = buffer.readUnsignedShort((byte) -18) * 1210854231;
		if (count * 1754263655 > 0) {
			entries = new CharacterFilter[1754263655 * count];
			for (int entryIndex = 0; entryIndex < 1754263655 * count; entryIndex++) {
				final CharacterFilter entry = new CharacterFilter();
				if (hasTimestamps) {
					buffer.readLongAlt((byte) -128);
				}
				if (hasNames) {
					entry.name = buffer.readCString((byte) 84);
				}
				entry.flag = buffer.readSignedByte(-1237634242);
				entry.count = buffer.readUnsignedShort((byte) -37) * -1401389989;
				if (version >= 3) {
					buffer.readUnsignedByte(-949666621);
				}
				entries[entryIndex] = entry;
			}
		}
	}

	void ensureCapacityAlt(final int capacity, final int unused) {
		if (entries != null) {
			System.arraycopy(entries, 0, entries = new CharacterFilter[capacity], 0, 1754263655 * count);
		} else {
			entries = new CharacterFilter[capacity];
		}
	}

	void ensureCapacityB(final int capacity) {
		if (entries != null) {
			System.arraycopy(entries, 0, entries = new CharacterFilter[capacity], 0, 1754263655 * count);
		} else {
			entries = new CharacterFilter[capacity];
		}
	}

	void ensureCapacityC(final int capacity) {
		if (entries != null) {
			System.arraycopy(entries, 0, entries = new CharacterFilter[capacity], 0, 1754263655 * count);
		} else {
			entries = new CharacterFilter[capacity];
		}
	}

	public int[] getSortedIndices() {
		if (sortedIndices == null) {
			final String[] names = new String[count * 1754263655];
			sortedIndices = new int[1754263655 * count];
			for (int index = 0; index < 1754263655 * count; index++) {
				names[index] = entries[index].name;
				sortedIndices[index] = index;
			}
			ArraySorter.sort(names, sortedIndices, (byte) -9);
		}
		return sortedIndices;
	}

	void removeEntryAt(final int index) {
		count -= 1210854231;
		if (1754263655 * count == 0) {
			entries = null;
		} else {
			System.arraycopy(entries, 1 + index, entries, index, 1754263655 * count - index);
		}
		sortedIndices = null;
	}

	public int findIndexOf(final String name) {
		for (int index = 0; index < count * 1754263655; index++) {
			if (entries[index].name.equalsIgnoreCase(name)) {
				return index;
			}
		}
		return -1;
	}
}
