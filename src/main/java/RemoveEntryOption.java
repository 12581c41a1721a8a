/**
 * Reads an entry value from a PacketBuffer and removes the matching entry from a NamedEntryList.
 * The six readers share one layout: an unsigned short, an unsigned byte that is dropped, then a
 * byte that is either 255 or is followed by a discarded long. The three apply methods each pass
 * value times one constant to removeEntry, and they differ only in the second argument.
 */
public class RemoveEntryOption extends ConfigOption {
	
	int value;
	ArrayUtil arrayUtil;
	
	@Override
	void readOptionC(PacketBuffer cacheBuffer) {
		value = cacheBuffer.readUnsignedShort((byte) -128) * -468428719;
		// Read only to advance past it; its value is dropped.
		cacheBuffer.readUnsignedByte(-1295781324);
		// step back over the byte just read unless it was the 255 terminator
		if (cacheBuffer.readUnsignedByte(-741905393) != 255) {
			cacheBuffer.position -= 850991277;
			// This long is skipped, not kept; value was already set from the leading short.
			cacheBuffer.readLongAlt((byte) -44);
		}
	}

	@Override
	void readOptionF(PacketBuffer cacheBuffer, int dummy) {
		value = cacheBuffer.readUnsignedShort((byte) -128) * -468428719;
		cacheBuffer.readUnsignedByte(-2060472279);
		if (cacheBuffer.readUnsignedByte(-2060649565) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -125);
		}
	}

	@Override
	void applyOptionAlt(NamedEntryList entryList) {
		// The stored field is multiplied again here, so the argument removeEntry receives is not
		// the field's raw content.
		entryList.removeEntry(-1288441679 * value, 1580280590);
	}

	@Override
	void readOptionB(PacketBuffer cacheBuffer) {
		value = cacheBuffer.readUnsignedShort((byte) -16) * -468428719;
		cacheBuffer.readUnsignedByte(-1097488685);
		if (cacheBuffer.readUnsignedByte(-1102548370) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -22);
		}
	}

	@Override
	void readOptionD(PacketBuffer cacheBuffer) {
		value = cacheBuffer.readUnsignedShort((byte) -112) * -468428719;
		cacheBuffer.readUnsignedByte(-1806880194);
		if (cacheBuffer.readUnsignedByte(-733356042) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -72);
		}
	}

	RemoveEntryOption(ArrayUtil arrayUtil) {
		this.arrayUtil = arrayUtil;
		// value starts as a nonzero constant, so applying before any read still calls removeEntry
		// with a product of that seed.
		value = 468428719;
	}

	@Override
	void readOptionA(PacketBuffer cacheBuffer) {
		value = cacheBuffer.readUnsignedShort((byte) -72) * -468428719;
		cacheBuffer.readUnsignedByte(-1675320644);
		if (cacheBuffer.readUnsignedByte(-850592207) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -5);
		}
	}

	@Override
	void readOptionE(PacketBuffer cacheBuffer) {
		value = cacheBuffer.readUnsignedShort((byte) -16) * -468428719;
		cacheBuffer.readUnsignedByte(-1912200592);
		if (cacheBuffer.readUnsignedByte(-668849292) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -16);
		}
	}

	@Override
	void applyOptionWithFlag(NamedEntryList entryList, byte dummy) {
		entryList.removeEntry(-1288441679 * value, -1917954353);
	}

	@Override
	void applyOption(NamedEntryList entryList) {
		entryList.removeEntry(-1288441679 * value, 86909126);
	}
}
