/**
 * Parses one new entry from a PacketBuffer and appends it to a NamedEntryList as a fresh
 * CharacterFilter. The six read methods parse the same layout and differ only in constant
 * arguments: a prefix byte with an optional discarded long, a nullable string, an unsigned short
 * count, a signed byte flag and a trailing long. The three apply methods copy the values from the
 * last read, so applying twice adds two separate entries with equal contents. pickTarget is a
 * separate static helper that sets component bounds from a script's chosen cursor.
 */
public class AddEntryOption extends ConfigOption {
	byte flag;
	int amount;
	String text;
	ArrayUtil arrayUtil;
	
	@Override
	void readOptionC(PacketBuffer cacheBuffer) {
		// step back over the byte just read unless it was the 255 terminator
		if (cacheBuffer.readUnsignedByte(-733426965) != 255) {
			cacheBuffer.position -= 850991277;
			// The long is read only to move past it; its value is dropped.
			cacheBuffer.readLongAlt((byte) -21);
		}
		// readNullableString can give null, and that null is later copied into the entry's name
		// unchanged.
		text = cacheBuffer.readNullableString(-720255502);
		// The short is kept multiplied by a constant, and apply multiplies it by another constant
		// before writing entry.count, so the field never holds the raw wire value.
		amount = cacheBuffer.readUnsignedShort((byte) -38) * -1935626941;
		flag = cacheBuffer.readSignedByte(-2098414747);
		// This closing long is consumed so the buffer ends past the record.
		cacheBuffer.readLongAlt((byte) -77);
	}

	@Override
	void applyOptionWithFlag(NamedEntryList entryList, byte dummy) {
		CharacterFilter entry = new CharacterFilter();
		entry.name = text;
		entry.count = -705480951 * amount;
		entry.flag = flag;
		entryList.addEntry(entry, 500085161);
	}

	AddEntryOption(ArrayUtil arrayUtil) {
		this.arrayUtil = arrayUtil;
		// text starts null, so applying before any read adds an entry whose name is null and whose
		// count and flag are zero.
		text = null;
	}

	@Override
	void readOptionB(PacketBuffer cacheBuffer) {
		if (cacheBuffer.readUnsignedByte(-1625441570) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -31);
		}
		text = cacheBuffer.readNullableString(-702969899);
		amount = cacheBuffer.readUnsignedShort((byte) -71) * -1935626941;
		flag = cacheBuffer.readSignedByte(-1252424695);
		cacheBuffer.readLongAlt((byte) 0);
	}

	@Override
	void applyOption(NamedEntryList entryList) {
		CharacterFilter entry = new CharacterFilter();
		entry.name = text;
		entry.count = -705480951 * amount;
		entry.flag = flag;
		entryList.addEntry(entry, -621522827);
	}

	@Override
	void readOptionD(PacketBuffer cacheBuffer) {
		if (cacheBuffer.readUnsignedByte(-1023532393) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -53);
		}
		text = cacheBuffer.readNullableString(-34456697);
		amount = cacheBuffer.readUnsignedShort((byte) -14) * -1935626941;
		flag = cacheBuffer.readSignedByte(-1882920221);
		cacheBuffer.readLongAlt((byte) -61);
	}

	@Override
	void readOptionA(PacketBuffer cacheBuffer) {
		if (cacheBuffer.readUnsignedByte(-659129429) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -9);
		}
		text = cacheBuffer.readNullableString(-398904526);
		amount = cacheBuffer.readUnsignedShort((byte) -96) * -1935626941;
		flag = cacheBuffer.readSignedByte(-2012826190);
		cacheBuffer.readLongAlt((byte) -72);
	}

	@Override
	void readOptionE(PacketBuffer cacheBuffer) {
		if (cacheBuffer.readUnsignedByte(-1806658062) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -3);
		}
		text = cacheBuffer.readNullableString(-1615844154);
		amount = cacheBuffer.readUnsignedShort((byte) -94) * -1935626941;
		flag = cacheBuffer.readSignedByte(-875202017);
		cacheBuffer.readLongAlt((byte) -4);
	}

	@Override
	void applyOptionAlt(NamedEntryList entryList) {
		CharacterFilter entry = new CharacterFilter();
		entry.name = text;
		entry.count = -705480951 * amount;
		entry.flag = flag;
		entryList.addEntry(entry, 1289527204);
	}

	@Override
	void readOptionF(PacketBuffer cacheBuffer, int dummy) {
		if (cacheBuffer.readUnsignedByte(-2095420378) != 255) {
			cacheBuffer.position -= 850991277;
			cacheBuffer.readLongAlt((byte) -86);
		}
		text = cacheBuffer.readNullableString(-21674284);
		amount = cacheBuffer.readUnsignedShort((byte) -23) * -1935626941;
		flag = cacheBuffer.readSignedByte(-1405379715);
		cacheBuffer.readLongAlt((byte) -28);
	}

	static final void pickTarget(ScriptState script, byte dummy) {
		// When useSecondaryCursor is set the secondary cursor is used, and the primary cursor is
		// not read.
		LocationCursor cursor = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
		ObjectDefinition def = cursor.definition;
		ComponentArray array = cursor.components;
		VarpRequirementSet.setComponentBounds(def, array, script, (byte) 39);
	}
}
