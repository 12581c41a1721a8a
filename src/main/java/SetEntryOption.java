/**
 * Overwrites the flag, count and name of an existing entry of a NamedEntryList, at an index read
 * from a PacketBuffer. The six readers parse, in order, an unsigned short index, a signed byte
 * flag, an unsigned short count, a discarded long and a C string. The three apply methods replace
 * those three fields of entries[index] in place, so the list gains and loses no entries.
 */
public class SetEntryOption extends ConfigOption {
	String text;
	byte flag;
	int index;
	int count;
	ArrayUtil arrayUtil;
	
	@Override
	void readOptionB(PacketBuffer cacheBuffer) {
		index = cacheBuffer.readUnsignedShort((byte) -55) * -996516507;
		flag = cacheBuffer.readSignedByte(-2002669773);
		count = cacheBuffer.readUnsignedShort((byte) -11) * 1853881539;
		// The long lies between count and text and is dropped; without this read, readCString
		// would start inside it.
		cacheBuffer.readLongAlt((byte) -37);
		text = cacheBuffer.readCString((byte) 102);
	}

	@Override
	void applyOption(NamedEntryList entryList) {
		// The stored index is multiplied before lookup. A result outside entries throws
		// ArrayIndexOutOfBoundsException, and a null slot makes the next line throw
		// NullPointerException.
		CharacterFilter entry = entryList.entries[-323515283 * index];
		entry.flag = flag;
		entry.count = count * -287741815;
		entry.name = text;
	}

	SetEntryOption(ArrayUtil arrayUtil) {
		this.arrayUtil = arrayUtil;
		// index starts as a nonzero constant, so applying before any read looks up the slot
		// derived from that seed.
		index = 996516507;
	}

	@Override
	void applyOptionWithFlag(NamedEntryList entryList, byte dummy) {
		CharacterFilter entry = entryList.entries[-323515283 * index];
		entry.flag = flag;
		entry.count = count * -287741815;
		entry.name = text;
	}

	@Override
	void readOptionC(PacketBuffer cacheBuffer) {
		index = cacheBuffer.readUnsignedShort((byte) -116) * -996516507;
		flag = cacheBuffer.readSignedByte(-1269134406);
		count = cacheBuffer.readUnsignedShort((byte) -32) * 1853881539;
		cacheBuffer.readLongAlt((byte) -69);
		text = cacheBuffer.readCString((byte) 27);
	}

	@Override
	void readOptionD(PacketBuffer cacheBuffer) {
		index = cacheBuffer.readUnsignedShort((byte) -82) * -996516507;
		flag = cacheBuffer.readSignedByte(-852501625);
		count = cacheBuffer.readUnsignedShort((byte) -35) * 1853881539;
		cacheBuffer.readLongAlt((byte) -53);
		text = cacheBuffer.readCString((byte) 23);
	}

	@Override
	void readOptionA(PacketBuffer cacheBuffer) {
		index = cacheBuffer.readUnsignedShort((byte) -35) * -996516507;
		flag = cacheBuffer.readSignedByte(-1042757767);
		count = cacheBuffer.readUnsignedShort((byte) -95) * 1853881539;
		cacheBuffer.readLongAlt((byte) -51);
		text = cacheBuffer.readCString((byte) 123);
	}

	@Override
	void readOptionF(PacketBuffer cacheBuffer, int dummy) {
		index = cacheBuffer.readUnsignedShort((byte) -23) * -996516507;
		flag = cacheBuffer.readSignedByte(-1045324237);
		count = cacheBuffer.readUnsignedShort((byte) -32) * 1853881539;
		cacheBuffer.readLongAlt((byte) -23);
		text = cacheBuffer.readCString((byte) 97);
	}

	@Override
	void applyOptionAlt(NamedEntryList entryList) {
		CharacterFilter entry = entryList.entries[-323515283 * index];
		entry.flag = flag;
		entry.count = count * -287741815;
		entry.name = text;
	}

	@Override
	void readOptionE(PacketBuffer cacheBuffer) {
		index = cacheBuffer.readUnsignedShort((byte) -117) * -996516507;
		flag = cacheBuffer.readSignedByte(-1507917965);
		count = cacheBuffer.readUnsignedShort((byte) -118) * 1853881539;
		cacheBuffer.readLongAlt((byte) -124);
		text = cacheBuffer.readCString((byte) 20);
	}
}
