/**
 * Holds a table of per-entry parallel arrays (priority byte, packed int, extra int, boolean, and
 * optional long and string), a second auxiliary list of longs and strings, and a keyed ParamMap of
 * int, long and string nodes, all filled from a versioned PacketBuffer record by the constructor.
 * The flags read while decoding decide which optional arrays exist, and the add and remove methods
 * keep every array aligned by index. Priority changes run through updateSelection, which
 * recomputes maxIndex and selectedIndex and stamps the winning entry with 126. Most setters report
 * whether anything changed, returning the index or -1, or true or false. The class also carries
 * unrelated static helpers for script stack operations, base64 sizing, id generation and archive
 * assignment.
 */
public class PackedValueTable {

	public static final byte NO_INDEX = -1;

	/**
	 * Header bytes are read in the order headerByte0 to headerByte3, the reverse of their
	 * declaration order here.
	 */
	public byte headerByte3;
	public byte headerByte2;
	public byte headerByte1;
	public byte headerByte0;
	/**
	 * Per-entry priority. updateSelection writes 126 into the top entry, setByteValue refuses 126
	 * and 127 from callers, and 125 is the level that selectedIndex tracks.
	 */
	public byte[] priorities;
	/**
	 * Per-entry bit fields, read by getPackedBits and readPackedBits and written by setPackedBits.
	 * Format versions below 2 leave them at zero.
	 */
	int[] packedValues;
	/**
	 * Index of the highest-priority entry, stored scaled. Every read multiplies it by -1032592921,
	 * and updateSelection, addEntry and removeEntry rewrite it.
	 */
	public int maxIndex;
	/**
	 * Set from bit 0 of the header flags. When true, addEntry and addAuxEntry require a positive
	 * long, and when false they require a long of zero or less.
	 */
	boolean hasLongValues;
	/**
	 * Set from bit 1 of the header flags. When true, addEntry and addAuxEntry require a non-empty
	 * string, and when false they require a null or empty one.
	 */
	boolean hasStrings;
	public boolean enabled;
	/**
	 * Lazily built lowercase sort order of strings. Anything that adds or removes entries sets it
	 * to null so that getSortedIndexes rebuilds it.
	 */
	int[] sortedIndexes;
	int revision = 0;
	long key;
	/**
	 * Number of live entries in the parallel arrays, stored scaled. Every read is count *
	 * -1622829445.
	 */
	public int count;
	long[] auxLongs;
	long[] longValues;
	public int[] extras;
	long pendingLong;
	static final byte SELECTED_PRIORITY = 125;
	static final byte MAX_PRIORITY = 127;
	public int selectedIndex;
	public String name = null;
	public String[] auxStrings;
	public String[] strings;
	int secondaryCount;
	public int entryCount;
	static final int MAX_FORMAT_VERSION = 6;
	public boolean[] boolValues;
	/**
	 * Keyed parameter nodes, created lazily with size 4 by the node setters or sized from the
	 * record by the decoders.
	 */
	ParamMap params;
	static final byte DEFAULT_PRIORITY = 0;
	static final byte TOP_PRIORITY = 126;

	/**
	 * Reallocates every main array to size and copies the first count entries into it. size must
	 * be at least the live count, or the copy throws. The long and string arrays are only touched
	 * when their flag is set.
	 */
	void resizeArrays(int size, int unused) {
		if (hasLongValues) {
			if (longValues != null) {
				long[] old = longValues;
				longValues = new long[size];
				System.arraycopy(old, 0, longValues, 0, count * -1622829445);
			} else longValues = new long[size];
		}
		if (hasStrings) {
			if (strings != null) {
				String[] old = strings;
				strings = new String[size];
				System.arraycopy(old, 0, strings, 0, count * -1622829445);
			} else strings = new String[size];
		}
		if (priorities != null) {
			byte[] old = priorities;
			priorities = new byte[size];
			System.arraycopy(old, 0, priorities, 0, count * -1622829445);
		} else priorities = new byte[size];
		if (packedValues != null) {
			int[] old = packedValues;
			packedValues = new int[size];
			System.arraycopy(old, 0, packedValues, 0, count * -1622829445);
		} else packedValues = new int[size];
		if (extras != null) {
			int[] old = extras;
			extras = new int[size];
			System.arraycopy(old, 0, extras, 0, count * -1622829445);
		} else extras = new int[size];
		if (boolValues != null) {
			boolean[] old = boolValues;
			boolValues = new boolean[size];
			System.arraycopy(old, 0, boolValues, 0, count * -1622829445);
		} else boolValues = new boolean[size];
	}

	/**
	 * Same reallocation as resizeArrays, but for the auxiliary long and string arrays, keeping the
	 * first entryCount items.
	 */
	void resizeAuxArrays(int size, byte unused) {
		if (hasLongValues) {
			if (auxLongs != null) {
				long[] old = auxLongs;
				auxLongs = new long[size];
				System.arraycopy(old, 0, auxLongs, 0, entryCount * 336672941);
			} else auxLongs = new long[size];
		}
		if (hasStrings) {
			if (auxStrings != null) {
				String[] old = auxStrings;
				auxStrings = new String[size];
				System.arraycopy(old, 0, auxStrings, 0, entryCount * 336672941);
			} else auxStrings = new String[size];
		}
	}

	/**
	 * Builds the cache only on the first call after an invalidation. Strings are lowercased into a
	 * scratch copy and sorted by ArraySorter together with an identity index array. The result is
	 * the entry order by case-insensitive string, and null strings stay null in the copy.
	 */
	public int[] getSortedIndexes(byte unused) {
		if (sortedIndexes == null) {
			String[] lowerStrings = new String[count * -1622829445];
			sortedIndexes = new int[count * -1622829445];
			for (int i = 0; i < count * -1622829445; i++) {
				lowerStrings[i] = strings[i];
				if (lowerStrings[i] != null) lowerStrings[i] = lowerStrings[i].toLowerCase();
				sortedIndexes[i] = i;
			}
			ArraySorter.sort(lowerStrings, sortedIndexes, (byte) -97);
		}
		return sortedIndexes;
	}

	/**
	 * Builds a mask of bits 0 through bits and then shifts right, so the result holds bits shift
	 * through bits of the entry. For example, with bits 3 and shift 1 the mask is (1<<4)-1 = 15,
	 * and a packed value of 13 gives (13&15)>>>1 = 6. A bits value of 31 takes the whole int.
	 */
	public int getPackedBits(int index, int shift, int bits, byte unused) {
		int mask = bits == 31 ? -1 : (1 << bits + 1) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	/**
	 * Returns null when there is no map, when the key is missing, or when the node is not a long
	 * node. Otherwise it returns the stored long multiplied back by its read constant.
	 */
	public Long getLong(int key, int unused) {
		if (params == null) return null;
		ParamNode node = params.get(key);
		if (node != null && node instanceof LongParamNode) return new Long(((LongParamNode) node).longValue * 7772136693711754197L);
		return null;
	}

	/**
	 * Same body as resizeAuxArrays. entries must be at least the current auxiliary count.
	 */
	void reserveAuxArrays(int entries) {
		if (hasLongValues) {
			if (auxLongs != null) {
				long[] old = auxLongs;
				auxLongs = new long[entries];
				System.arraycopy(old, 0, auxLongs, 0, entryCount * 336672941);
			} else auxLongs = new long[entries];
		}
		if (hasStrings) {
			if (auxStrings != null) {
				String[] old = auxStrings;
				auxStrings = new String[entries];
				System.arraycopy(old, 0, auxStrings, 0, entryCount * 336672941);
			} else auxStrings = new String[entries];
		}
	}

	/**
	 * Returns the value of an ObjectNode cast to String, or null when there is no map, the key is
	 * missing, or the node holds another type.
	 */
	public String getString(int key, int unused) {
		if (params == null) return null;
		ParamNode node = params.get(key);
		if (node != null && node instanceof ObjectNode) return (String) ((ObjectNode) node).value;
		return null;
	}

	/**
	 * Throws when index is outside the live range. If this was the last entry, all main arrays are
	 * dropped and the selection fields go back to their constructor values. Otherwise each array's
	 * tail after index shifts one place left, and selection is recomputed because the top entry
	 * may have moved or been removed.
	 */
	void removeEntry(int index, int unused) {
		if (index < 0 || index >= count * -1622829445) throw new RuntimeException("");
		count -= -1809786701;
		sortedIndexes = null;
		if (count * -1622829445 == 0) {
			longValues = null;
			strings = null;
			priorities = null;
			packedValues = null;
			extras = null;
			boolValues = null;
			maxIndex = 701652521;
			selectedIndex = -1157275921;
		} else {
			System.arraycopy(priorities, index + 1, priorities, index, count * -1622829445 - index);
			System.arraycopy(packedValues, index + 1, packedValues, index, count * -1622829445 - index);
			System.arraycopy(extras, 1 + index, extras, index, count * -1622829445 - index);
			System.arraycopy(boolValues, 1 + index, boolValues, index, count * -1622829445 - index);
			if (longValues != null) System.arraycopy(longValues, index + 1, longValues, index, count * -1622829445 - index);
			if (strings != null) System.arraycopy(strings, 1 + index, strings, index, count * -1622829445 - index);
			updateSelection(-647816674);
		}
	}

	/**
	 * Scans the priorities left to right, keeping the first index with the strictly highest
	 * priority. When a higher priority displaces a 125 leader, that leader's index becomes
	 * selectedIndex. Otherwise the first later 125 fills selectedIndex while it still reads -1.
	 * The winner is then stamped 126. For example, priorities [125, 127] make selectedIndex 0 and
	 * the winner index 1, which is then set to 126.
	 */
	void updateSelection(int unused) {
		if (count * -1622829445 == 0) {
			maxIndex = 701652521;
			selectedIndex = -1157275921;
		} else {
			maxIndex = 701652521;
			selectedIndex = -1157275921;
			int maxIdx = 0;
			byte maxPriority = priorities[0];
			for (int i = 1; i < count * -1622829445; i++) {
				if (priorities[i] > maxPriority) {
					if (maxPriority == 125) selectedIndex = 1157275921 * maxIdx;
					maxIdx = i;
					maxPriority = priorities[i];
				} else if (-1598525455 * selectedIndex == -1 && priorities[i] == 125) selectedIndex = i * 1157275921;
			}
			maxIndex = maxIdx * -701652521;
			if (maxIndex * -1032592921 != -1) priorities[maxIndex * -1032592921] = (byte) 126;
		}
	}

	/**
	 * Auxiliary counterpart of addEntry. An empty string counts as null, and the long and string
	 * presence must match the flags or a RuntimeException is thrown. When the needed array is full
	 * it grows to five more than the current auxiliary count before the value is stored at the
	 * end.
	 */
	void addAuxEntry(long longValue, String stringValue, byte unused) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (longValue > 0L != hasLongValues) throw new RuntimeException("");
		if (hasStrings != (stringValue != null)) throw new RuntimeException("");
		if (longValue > 0L && (auxLongs == null || entryCount * 336672941 >= auxLongs.length) || stringValue != null && (auxStrings == null || 336672941 * entryCount >= auxStrings.length)) resizeAuxArrays(5 + entryCount * 336672941, (byte) 98);
		if (auxLongs != null) auxLongs[336672941 * entryCount] = longValue;
		if (auxStrings != null) auxStrings[336672941 * entryCount] = stringValue;
		entryCount -= 1746080987;
	}

	/**
	 * Shifts the auxiliary items after index one place left. When none remain, both auxiliary
	 * arrays are dropped instead.
	 */
	void removeAuxEntry(int index, int unused) {
		entryCount -= -1746080987;
		if (336672941 * entryCount == 0) {
			auxLongs = null;
			auxStrings = null;
		} else {
			if (auxLongs != null) System.arraycopy(auxLongs, 1 + index, auxLongs, index, 336672941 * entryCount - index);
			if (auxStrings != null) System.arraycopy(auxStrings, 1 + index, auxStrings, index, 336672941 * entryCount - index);
		}
	}

	/**
	 * Returns index when the flag actually changed and -1 when it already held value, the same
	 * change-reporting rule the other setters use.
	 */
	int setBool(int index, boolean value, int unused) {
		if (boolValues[index] == value) return -1;
		else {
			boolValues[index] = value;
			return index;
		}
	}

	/**
	 * The mask covers bits shift through bits. For shift 2 and bits 4, lower is 3 and upper is 31,
	 * giving mask 28. A value of 5 becomes 20 after the shift and mask. Bits outside the mask are
	 * preserved, and -1 is returned when the masked field already matches.
	 */
	int setPackedBits(int key, int value, int shift, int bits, int unused) {
		int lower = (1 << shift) - 1;
		int upper = bits == 31 ? -1 : (1 << bits + 1) - 1;
		int mask = lower ^ upper;
		value <<= shift;
		value &= mask;
		int old = packedValues[key];
		if (value == (old & mask)) return -1;
		else {
			old &= ~mask;
			old |= value;
			packedValues[key] = old;
			return key;
		}
	}

	/**
	 * Updates an existing int node in place and returns false when the value is unchanged. A node
	 * of any other type under the key is unlinked and replaced by a new IntNode. The map is
	 * created with size 4 on first use.
	 */
	boolean setIntNode(int key, int value, byte unused) {
		if (params != null) {
			ParamNode node = params.get(key);
			if (node != null) {
				if (node instanceof IntNode) {
					IntNode intNode = (IntNode) node;
					if (intNode.value * -1323364665 == value) return false;
					intNode.value = value * -1941220617;
					return true;
				}
				node.unlink((short) -1144);
			}
		} else params = new ParamMap(4);
		params.put(new IntNode(value), key);
		return true;
	}

	/**
	 * Applies the same field mask as setPackedBits, but to the int node under key, keeping the
	 * bits outside the field. When no int node exists, the new node holds only the shifted and
	 * masked field, with all other bits zero.
	 */
	boolean setPackedBitsNode(int key, int value, int shift, int bits, byte unused) {
		int lower = (1 << shift) - 1;
		int upper = bits == 31 ? -1 : (1 << bits + 1) - 1;
		int mask = lower ^ upper;
		value <<= shift;
		value &= mask;
		if (params != null) {
			ParamNode node = params.get(key);
			if (node != null) {
				if (node instanceof IntNode) {
					IntNode intNode = (IntNode) node;
					if (value == (mask & -1323364665 * intNode.value)) return false;
					intNode.value = (~mask & -1323364665 * intNode.value) * -1941220617;
					intNode.value = (value | -1323364665 * intNode.value) * -1941220617;
					return true;
				}
				node.unlink((short) -551);
			}
		} else params = new ParamMap(4);
		params.put(new IntNode(value), key);
		return true;
	}

	/**
	 * Long version of setIntNode. It returns false only when an existing long node already holds
	 * value, and replaces nodes of other types.
	 */
	boolean setLongNode(int key, long value) {
		if (params != null) {
			ParamNode node = params.get(key);
			if (node != null) {
				if (node instanceof LongParamNode) {
					LongParamNode longNode = (LongParamNode) node;
					if (longNode.longValue * 7772136693711754197L == value) return false;
					longNode.longValue = value * -6953864440203915907L;
					return true;
				}
				node.unlink((short) -2272);
			}
		} else params = new ParamMap(4);
		params.put(new LongParamNode(value), key);
		return true;
	}

	/**
	 * null is stored as an empty string and longer values are cut to 80 characters before
	 * comparing. An equal string node returns false. A differing one is unlinked and a new node is
	 * put under the old node's key read back through its multiplier. Non-string nodes are unlinked
	 * and replaced.
	 */
	boolean setStringNode(int key, String value, int unused) {
		if (value == null) value = "";
		else if (value.length() > 80) value = value.substring(0, 80);
		if (params != null) {
			ParamNode node = params.get(key);
			if (node != null) {
				if (node instanceof ObjectNode) {
					ObjectNode stringNode = (ObjectNode) node;
					if (stringNode.value instanceof String) {
						if (value.equals(stringNode.value)) return false;
						stringNode.unlink((short) -18115);
						params.put(new ObjectNode(value), stringNode.key * -2329590788501447949L);
						return true;
					}
				}
				node.unlink((short) -12690);
			}
		} else params = new ParamMap(4);
		params.put(new ObjectNode(value), key);
		return true;
	}

	/**
	 * Only versions 1 to 6 are accepted, and any other version throws with the version as the
	 * message. Flags only ever switch the long and string support on, and optional arrays are
	 * dropped when support is off. Existing arrays are reused when long enough. Newer versions add
	 * fields per entry: version 2 adds the packed int, 5 adds the extra ushort and 6 adds the
	 * boolean byte. Version 3 adds the parameter block and version 4 adds a skipped header int.
	 */
	void decodeHeader(PacketBuffer buf, short unused) {
		int version = buf.readUnsignedByte(-1577804283);
		if (version >= 1 && version <= 6) {
			int flags = buf.readUnsignedByte(-2052430072);
			if ((flags & 1) != 0) hasLongValues = true;
			if ((flags & 2) != 0) hasStrings = true;
			if (!hasLongValues) {
				longValues = null;
				auxLongs = null;
			}
			if (!hasStrings) {
				strings = null;
				auxStrings = null;
			}
			revision = buf.readInt((byte) -58) * 1915291869;
			secondaryCount = buf.readInt((byte) -122) * 481659421;
			// Version 3 and older records get a fixed adjustment applied to a non-zero secondary
			// count.
			if (version <= 3 && secondaryCount * 1531414581 != 0) secondaryCount += 819740448;
			count = buf.readUnsignedShort((byte) -29) * -1809786701;
			entryCount = buf.readUnsignedByte(-932018007) * -1746080987;
			name = buf.readCString((byte) 34);
			if (version >= 4) buf.readInt((byte) -67);
			enabled = buf.readUnsignedByte(-1908267778) == 1;
			headerByte0 = buf.readSignedByte(-1348456934);
			headerByte1 = buf.readSignedByte(-1075859512);
			headerByte2 = buf.readSignedByte(-1734312800);
			headerByte3 = buf.readSignedByte(-2135242656);
			if (count * -1622829445 > 0) {
				if (hasLongValues && (longValues == null || longValues.length < count * -1622829445)) longValues = new long[count * -1622829445];
				if (hasStrings && (strings == null || strings.length < count * -1622829445)) strings = new String[count * -1622829445];
				if (priorities == null || priorities.length < count * -1622829445) priorities = new byte[count * -1622829445];
				if (packedValues == null || packedValues.length < count * -1622829445) packedValues = new int[count * -1622829445];
				if (extras == null || extras.length < count * -1622829445) extras = new int[count * -1622829445];
				if (boolValues == null || boolValues.length < count * -1622829445) boolValues = new boolean[count * -1622829445];
				for (int i = 0; i < count * -1622829445; i++) {
					if (hasLongValues) longValues[i] = buf.readLongAlt((byte) -56);
					if (hasStrings) strings[i] = buf.readNullableString(-862250574);
					priorities[i] = buf.readSignedByte(-1954433370);
					if (version >= 2) packedValues[i] = buf.readInt((byte) -124);
					if (version >= 5) extras[i] = buf.readUnsignedShort((byte) -67);
					else extras[i] = 0;
					if (version >= 6) boolValues[i] = buf.readUnsignedByte(-1277173409) == 1;
					else boolValues[i] = false;
				}
				// Selection must be recomputed after loading, because the record's priorities
				// decide maxIndex and selectedIndex.
				updateSelection(1425841747);
			}
			if (336672941 * entryCount > 0) {
				if (hasLongValues && (auxLongs == null || auxLongs.length < 336672941 * entryCount)) auxLongs = new long[336672941 * entryCount];
				if (hasStrings && (auxStrings == null || auxStrings.length < 336672941 * entryCount)) auxStrings = new String[336672941 * entryCount];
				for (int i = 0; i < 336672941 * entryCount; i++) {
					if (hasLongValues) auxLongs[i] = buf.readLongAlt((byte) -107);
					if (hasStrings) auxStrings[i] = buf.readNullableString(-2123874033);
				}
			}
			if (version >= 3) {
				int paramCount = buf.readUnsignedShort((byte) -112);
				if (paramCount > 0) {
					// Fewer than 16 parameters size the map through SpritePipeline.nextPowerOfTwo,
					// and larger counts use 16.
					params = new ParamMap(paramCount < 16 ? SpritePipeline.nextPowerOfTwo(paramCount, (byte) 0) : 16);
					while (paramCount-- > 0) {
						int packed = buf.readInt((byte) -121);
						// low 30 bits are the key, top two bits select the value type
						int key = packed & 1073741823;
						int typeCode = packed >>> 30;
						// Type codes 0, 1 and 2 create int, long and string nodes. Any other code
						// creates no node.
						if (typeCode == 0) {
							int value = buf.readInt((byte) -60);
							ParamNode entry = new IntNode(value);
							params.put(entry, key);
						} else if (1 == typeCode) {
							long lValue = buf.readLongAlt((byte) -72);
							ParamNode entry = new LongParamNode(lValue);
							params.put(entry, key);
						} else if (typeCode == 2) {
							String sValue = buf.readCString((byte) 100);
							ParamNode entry = new ObjectNode(sValue);
							params.put(entry, key);
						}
					}
				}
			}
		} else throw new RuntimeException("" + version);
	}

	/**
	 * Sets the selection fields and the secondary count to their starting values before decoding,
	 * so that updateSelection and the version 3 adjustment see known state.
	 */
	public PackedValueTable(PacketBuffer buf) {
		secondaryCount = 0;
		maxIndex = 701652521;
		selectedIndex = -1157275921;
		decodeHeader(buf, (short) -22311);
	}

	/**
	 * Despite its name, this resizes both auxiliary arrays, exactly as resizeAuxArrays does.
	 */
	void reserveLongAux(int entries) {
		if (hasLongValues) {
			if (auxLongs != null) {
				long[] old = auxLongs;
				auxLongs = new long[entries];
				System.arraycopy(old, 0, auxLongs, 0, entryCount * 336672941);
			} else auxLongs = new long[entries];
		}
		if (hasStrings) {
			if (auxStrings != null) {
				String[] old = auxStrings;
				auxStrings = new String[entries];
				System.arraycopy(old, 0, auxStrings, 0, entryCount * 336672941);
			} else auxStrings = new String[entries];
		}
	}

	/**
	 * Identical to reserveLongAux and resizes both auxiliary arrays.
	 */
	void reserveStringAux(int entries) {
		if (hasLongValues) {
			if (auxLongs != null) {
				long[] old = auxLongs;
				auxLongs = new long[entries];
				System.arraycopy(old, 0, auxLongs, 0, entryCount * 336672941);
			} else auxLongs = new long[entries];
		}
		if (hasStrings) {
			if (auxStrings != null) {
				String[] old = auxStrings;
				auxStrings = new String[entries];
				System.arraycopy(old, 0, auxStrings, 0, entryCount * 336672941);
			} else auxStrings = new String[entries];
		}
	}

	void reserveAuxCapacity(int entries) {
		if (hasLongValues) {
			if (auxLongs != null) {
				long[] old = auxLongs;
				auxLongs = new long[entries];
				System.arraycopy(old, 0, auxLongs, 0, entryCount * 336672941);
			} else auxLongs = new long[entries];
		}
		if (hasStrings) {
			if (auxStrings != null) {
				String[] old = auxStrings;
				auxStrings = new String[entries];
				System.arraycopy(old, 0, auxStrings, 0, entryCount * 336672941);
			} else auxStrings = new String[entries];
		}
	}

	/**
	 * Returns the first index whose string equals value exactly, case included. A null or empty
	 * value returns -1 without scanning.
	 */
	public int indexOfString(String value) {
		if (value == null || value.length() == 0) return -1;
		for (int i = 0; i < count * -1622829445; i++) if (strings[i].equals(value)) return i;
		return -1;
	}

	public int findIndexOfString(String value) {
		if (value == null || value.length() == 0) return -1;
		for (int i = 0; i < count * -1622829445; i++) if (strings[i].equals(value)) return i;
		return -1;
	}

	/**
	 * Reads the same record layout as decodeHeader, line for line, and can reload an existing
	 * table, reusing any arrays that are already large enough.
	 */
	void decodeRecord(PacketBuffer buf) {
		int version = buf.readUnsignedByte(-1631104772);
		if (version >= 1 && version <= 6) {
			int flags = buf.readUnsignedByte(-1813460464);
			if ((flags & 1) != 0) hasLongValues = true;
			if ((flags & 2) != 0) hasStrings = true;
			if (!hasLongValues) {
				longValues = null;
				auxLongs = null;
			}
			if (!hasStrings) {
				strings = null;
				auxStrings = null;
			}
			revision = buf.readInt((byte) -78) * 1915291869;
			secondaryCount = buf.readInt((byte) -43) * 481659421;
			if (version <= 3 && secondaryCount * 1531414581 != 0) secondaryCount += 819740448;
			count = buf.readUnsignedShort((byte) -74) * -1809786701;
			entryCount = buf.readUnsignedByte(-1456633508) * -1746080987;
			name = buf.readCString((byte) 57);
			if (version >= 4) buf.readInt((byte) -25);
			enabled = buf.readUnsignedByte(-791207442) == 1;
			headerByte0 = buf.readSignedByte(-1450795273);
			headerByte1 = buf.readSignedByte(-1057302616);
			headerByte2 = buf.readSignedByte(-1089643170);
			headerByte3 = buf.readSignedByte(-2124880326);
			if (count * -1622829445 > 0) {
				if (hasLongValues && (longValues == null || longValues.length < count * -1622829445)) longValues = new long[count * -1622829445];
				if (hasStrings && (strings == null || strings.length < count * -1622829445)) strings = new String[count * -1622829445];
				if (priorities == null || priorities.length < count * -1622829445) priorities = new byte[count * -1622829445];
				if (packedValues == null || packedValues.length < count * -1622829445) packedValues = new int[count * -1622829445];
				if (extras == null || extras.length < count * -1622829445) extras = new int[count * -1622829445];
				if (boolValues == null || boolValues.length < count * -1622829445) boolValues = new boolean[count * -1622829445];
				for (int i = 0; i < count * -1622829445; i++) {
					if (hasLongValues) longValues[i] = buf.readLongAlt((byte) -82);
					if (hasStrings) strings[i] = buf.readNullableString(-1269099382);
					priorities[i] = buf.readSignedByte(-2111095483);
					if (version >= 2) packedValues[i] = buf.readInt((byte) -86);
					if (version >= 5) extras[i] = buf.readUnsignedShort((byte) -107);
					else extras[i] = 0;
					if (version >= 6) boolValues[i] = buf.readUnsignedByte(-1008532053) == 1;
					else boolValues[i] = false;
				}
				updateSelection(-44324901);
			}
			if (336672941 * entryCount > 0) {
				if (hasLongValues && (auxLongs == null || auxLongs.length < 336672941 * entryCount)) auxLongs = new long[336672941 * entryCount];
				if (hasStrings && (auxStrings == null || auxStrings.length < 336672941 * entryCount)) auxStrings = new String[336672941 * entryCount];
				for (int i = 0; i < 336672941 * entryCount; i++) {
					if (hasLongValues) auxLongs[i] = buf.readLongAlt((byte) -116);
					if (hasStrings) auxStrings[i] = buf.readNullableString(-1165037899);
				}
			}
			if (version >= 3) {
				int paramCount = buf.readUnsignedShort((byte) -82);
				if (paramCount > 0) {
					params = new ParamMap(paramCount < 16 ? SpritePipeline.nextPowerOfTwo(paramCount, (byte) 0) : 16);
					while (paramCount-- > 0) {
						int packed = buf.readInt((byte) -6);
						// low 30 bits are the key, top two bits select the value type
						int key = packed & 1073741823;
						int typeCode = packed >>> 30;
						if (typeCode == 0) {
							int value = buf.readInt((byte) -70);
							ParamNode entry = new IntNode(value);
							params.put(entry, key);
						} else if (1 == typeCode) {
							long lValue = buf.readLongAlt((byte) -95);
							ParamNode entry = new LongParamNode(lValue);
							params.put(entry, key);
						} else if (typeCode == 2) {
							String sValue = buf.readCString((byte) 28);
							ParamNode entry = new ObjectNode(sValue);
							params.put(entry, key);
						}
					}
				}
			}
		} else throw new RuntimeException("" + version);
	}

	public int searchString(String value) {
		if (value == null || value.length() == 0) return -1;
		for (int i = 0; i < count * -1622829445; i++) if (strings[i].equals(value)) return i;
		return -1;
	}

	/**
	 * Callers cannot set the reserved levels 126 or 127. The current top entry can only be changed
	 * while a selected entry exists with priority 125 or more. An unchanged priority returns -1,
	 * and any change recomputes selection and returns index.
	 */
	int setByteValue(int index, byte priority, int unused) {
		if (126 == priority || priority == 127) return -1;
		if (index == -1032592921 * maxIndex && (-1 == -1598525455 * selectedIndex || priorities[selectedIndex * -1598525455] < 125)) return -1;
		if (priorities[index] == priority) return -1;
		priorities[index] = priority;
		updateSelection(284126131);
		return index;
	}

	/**
	 * An empty string counts as null, and a RuntimeException is thrown when the long or string
	 * presence disagrees with the flags. Arrays grow to five more than count only when the long or
	 * string array is full. The first entry added while maxIndex reads -1 becomes the top entry
	 * with priority 126, and later entries start at 0. The sort cache is cleared afterwards.
	 */
	void addEntry(long longValue, String stringValue, int extra, int unused) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (hasLongValues != longValue > 0L) throw new RuntimeException("");
		if (hasStrings != (stringValue != null)) throw new RuntimeException("");
		if (longValue > 0L && (longValues == null || count * -1622829445 >= longValues.length) || stringValue != null && (strings == null || count * -1622829445 >= strings.length)) resizeArrays(5 + count * -1622829445, 1535241318);
		if (longValues != null) longValues[count * -1622829445] = longValue;
		if (strings != null) strings[count * -1622829445] = stringValue;
		if (-1 == maxIndex * -1032592921) {
			maxIndex = count * -860636083;
			priorities[count * -1622829445] = 126;
		} else priorities[count * -1622829445] = 0;
		packedValues[count * -1622829445] = 0;
		extras[count * -1622829445] = extra;
		boolValues[count * -1622829445] = false;
		count -= 1809786701;
		sortedIndexes = null;
	}

	/**
	 * Returns the int node's value multiplied back by its read constant, or null when there is no
	 * map, no node, or a node of another type.
	 */
	public Integer getInt(int key, int unused) {
		if (params == null) return null;
		ParamNode node = params.get(key);
		if (node != null && node instanceof IntNode) return new Integer(-1323364665 * ((IntNode) node).value);
		return null;
	}

	/**
	 * Same removal logic as removeEntry.
	 */
	void removeAt(int index) {
		if (index < 0 || index >= count * -1622829445) throw new RuntimeException("");
		count -= -1809786701;
		sortedIndexes = null;
		if (count * -1622829445 == 0) {
			longValues = null;
			strings = null;
			priorities = null;
			packedValues = null;
			extras = null;
			boolValues = null;
			maxIndex = 701652521;
			selectedIndex = -1157275921;
		} else {
			System.arraycopy(priorities, index + 1, priorities, index, count * -1622829445 - index);
			System.arraycopy(packedValues, index + 1, packedValues, index, count * -1622829445 - index);
			System.arraycopy(extras, 1 + index, extras, index, count * -1622829445 - index);
			System.arraycopy(boolValues, 1 + index, boolValues, index, count * -1622829445 - index);
			if (longValues != null) System.arraycopy(longValues, index + 1, longValues, index, count * -1622829445 - index);
			if (strings != null) System.arraycopy(strings, 1 + index, strings, index, count * -1622829445 - index);
			updateSelection(508261199);
		}
	}

	void recomputeSelection() {
		if (count * -1622829445 == 0) {
			maxIndex = 701652521;
			selectedIndex = -1157275921;
		} else {
			maxIndex = 701652521;
			selectedIndex = -1157275921;
			int maxIdx = 0;
			byte maxPriority = priorities[0];
			for (int i = 1; i < count * -1622829445; i++) {
				if (priorities[i] > maxPriority) {
					if (maxPriority == 125) selectedIndex = 1157275921 * maxIdx;
					maxIdx = i;
					maxPriority = priorities[i];
				} else if (-1598525455 * selectedIndex == -1 && priorities[i] == 125) selectedIndex = i * 1157275921;
			}
			maxIndex = maxIdx * -701652521;
			if (maxIndex * -1032592921 != -1) priorities[maxIndex * -1032592921] = (byte) 126;
		}
	}

	/**
	 * Same scan as updateSelection, using different local variable names.
	 */
	void recomputeSelectionCopy() {
		if (count * -1622829445 == 0) {
			maxIndex = 701652521;
			selectedIndex = -1157275921;
		} else {
			maxIndex = 701652521;
			selectedIndex = -1157275921;
			int bestIdx = 0;
			byte bestPri = priorities[0];
			for (int i = 1; i < count * -1622829445; i++) {
				if (priorities[i] > bestPri) {
					if (bestPri == 125) selectedIndex = 1157275921 * bestIdx;
					bestIdx = i;
					bestPri = priorities[i];
				} else if (-1598525455 * selectedIndex == -1 && priorities[i] == 125) selectedIndex = i * 1157275921;
			}
			maxIndex = bestIdx * -701652521;
			if (maxIndex * -1032592921 != -1) priorities[maxIndex * -1032592921] = (byte) 126;
		}
	}

	void removeAuxAt(int index) {
		entryCount -= -1746080987;
		if (336672941 * entryCount == 0) {
			auxLongs = null;
			auxStrings = null;
		} else {
			if (auxLongs != null) System.arraycopy(auxLongs, 1 + index, auxLongs, index, 336672941 * entryCount - index);
			if (auxStrings != null) System.arraycopy(auxStrings, 1 + index, auxStrings, index, 336672941 * entryCount - index);
		}
	}

	/**
	 * Same reallocation as resizeArrays.
	 */
	void resizeAllArrays(int size) {
		if (hasLongValues) {
			if (longValues != null) {
				long[] old = longValues;
				longValues = new long[size];
				System.arraycopy(old, 0, longValues, 0, count * -1622829445);
			} else longValues = new long[size];
		}
		if (hasStrings) {
			if (strings != null) {
				String[] old = strings;
				strings = new String[size];
				System.arraycopy(old, 0, strings, 0, count * -1622829445);
			} else strings = new String[size];
		}
		if (priorities != null) {
			byte[] old = priorities;
			priorities = new byte[size];
			System.arraycopy(old, 0, priorities, 0, count * -1622829445);
		} else priorities = new byte[size];
		if (packedValues != null) {
			int[] old = packedValues;
			packedValues = new int[size];
			System.arraycopy(old, 0, packedValues, 0, count * -1622829445);
		} else packedValues = new int[size];
		if (extras != null) {
			int[] old = extras;
			extras = new int[size];
			System.arraycopy(old, 0, extras, 0, count * -1622829445);
		} else extras = new int[size];
		if (boolValues != null) {
			boolean[] old = boolValues;
			boolValues = new boolean[size];
			System.arraycopy(old, 0, boolValues, 0, count * -1622829445);
		} else boolValues = new boolean[size];
	}

	boolean setIntNodeValue(int key, int value) {
		if (params != null) {
			ParamNode node = params.get(key);
			if (node != null) {
				if (node instanceof IntNode) {
					IntNode intNode = (IntNode) node;
					if (intNode.value * -1323364665 == value) return false;
					intNode.value = value * -1941220617;
					return true;
				}
				node.unlink((short) -2994);
			}
		} else params = new ParamMap(4);
		params.put(new IntNode(value), key);
		return true;
	}

	/**
	 * Same masking as getPackedBits: bits shift through bits of the packed int for index.
	 */
	public int readPackedBits(int index, int shift, int bits) {
		int mask = bits == 31 ? -1 : (1 << bits + 1) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	public int lookupString(String value, int unused) {
		if (value == null || value.length() == 0) return -1;
		for (int i = 0; i < count * -1622829445; i++) if (strings[i].equals(value)) return i;
		return -1;
	}

	/**
	 * Updates the shared ScriptIntScratch.lastIndex and places the resulting id in the high 32
	 * bits with all low 32 bits set. For example, an id of 5 gives 0x00000005FFFFFFFF.
	 */
	static final long nextId(byte unused) {
		int id = (ScriptIntScratch.lastIndex -= 1022887423) * -1256454655 - 1;
		return (long) id << 32 | 4294967295L;
	}

	/**
	 * Pops the two top ints from the script's int stack, with a taken from the lower slot and b
	 * from the one above, and pushes the smaller back as the new top.
	 */
	static final void opMin(ScriptState script, byte unused) {
		script.intStackSize -= 402182018;
		int a = script.intStack[-40654783 * script.intStackSize];
		int b = script.intStack[1 + script.intStackSize * -40654783];
		script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = a < b ? a : b;
	}

	/**
	 * Computes the exact output length before decoding. For example, an input of length 6 rounds
	 * up to padded 8, giving 6 bytes, and because padded-2 is not before the end it trims 2,
	 * leaving 4. A character at padded-2 or padded-1 that charToIndex rejects trims 2 or 1. The
	 * bytes themselves are written by Placement.decodeBase64.
	 */
	public static byte[] decodeBase64(String input, short unused) {
		int len = input.length();
		if (len == 0) return new byte[0];
		int padded = len + 3 & ~3;
		int outLen = 3 * (padded / 4);
		if (padded - 2 >= len || ChatModeType2.charToIndex(input.charAt(padded - 2), (byte) 9) == -1) outLen -= 2;
		else if (padded - 1 >= len || ChatModeType2.charToIndex(input.charAt(padded - 1), (byte) 9) == -1) outLen--;
		byte[] output = new byte[outLen];
		Placement.decodeBase64(input, output, 0, (byte) -1);
		return output;
	}

	/**
	 * Pops an int id, looks it up in PixelFilter.definitionCache, casts the result to CameraState
	 * and pushes its name onto the object stack.
	 */
	static void pushDefinitionName(ScriptState script, int unused) {
		script.objectStack[(script.objectStackSize += 1516150619) * -1930397485 - 1] = ((CameraState) PixelFilter.definitionCache.lookup(script.intStack[(script.intStackSize -= 201091009) * -40654783], -1599576121)).name;
	}

	/**
	 * Pops a character code and pushes 1 when MiscUtilities.isAlphanumeric accepts it, and 0
	 * otherwise.
	 */
	static final void pushIsLetter(ScriptState script, int unused) {
		int ch = script.intStack[(script.intStackSize -= 201091009) * -40654783];
		script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = MiscUtilities.isAlphanumeric((char) ch, 1073741823) ? 1 : 0;
	}

	/**
	 * Stores primary as the static sprite archive and secondary as the static font archive, for
	 * code elsewhere to read.
	 */
	public static void setStaticFonts(ArchiveCache primary, ArchiveCache secondary, int unused, int unused2) {
		RenderLibraryLoader.spriteArchive = primary;
		FontElementFollower.fontArchive = secondary;
	}
}
