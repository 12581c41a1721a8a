/**
 * Reads an optional title and two flag bytes from a PacketBuffer and copies them onto a
 * NamedEntryList's name, kind and category. The six readers share one layout: a nullable string
 * and, only when it is non-null, an ignored unsigned byte and two signed bytes. The three apply
 * methods always assign the title, even a null one, but set kind and category only when a title
 * exists.
 */
public class SetTitleOption extends ConfigOption {
	
	byte secondaryFlag;
	String title;
	byte primaryFlag;
	ArrayUtil arrayUtil;
	
	@Override
	void readOptionF(PacketBuffer cacheBuffer, int dummy) {
		title = cacheBuffer.readNullableString(-1390227116);
		// A null title ends the record, and the flags keep the values from any earlier read.
		if (title != null) {
			// Read only to advance past it; its value is dropped.
			cacheBuffer.readUnsignedByte(-759665440);
			primaryFlag = cacheBuffer.readSignedByte(-1880235143);
			secondaryFlag = cacheBuffer.readSignedByte(-1963391864);
		}
	}

	@Override
	void applyOptionWithFlag(NamedEntryList entryList, byte dummy) {
		// Assigning a null title clears the list's name, while its existing kind and category stay
		// as they were.
		entryList.name = title;
		if (title != null) {
			entryList.kind = primaryFlag;
			entryList.category = secondaryFlag;
		}
	}

	@Override
	void readOptionB(PacketBuffer cacheBuffer) {
		title = cacheBuffer.readNullableString(-1517409981);
		if (title != null) {
			cacheBuffer.readUnsignedByte(-1848427948);
			primaryFlag = cacheBuffer.readSignedByte(-1482320209);
			secondaryFlag = cacheBuffer.readSignedByte(-1870954732);
		}
	}

	SetTitleOption(ArrayUtil arrayUtil) {
		// title starts null and both flags zero, so an apply before any read only clears the name.
		this.arrayUtil = arrayUtil;
	}

	@Override
	void readOptionC(PacketBuffer cacheBuffer) {
		title = cacheBuffer.readNullableString(-342237835);
		if (title != null) {
			cacheBuffer.readUnsignedByte(-1205893372);
			primaryFlag = cacheBuffer.readSignedByte(-1653334119);
			secondaryFlag = cacheBuffer.readSignedByte(-1380301579);
		}
	}

	@Override
	void readOptionD(PacketBuffer cacheBuffer) {
		title = cacheBuffer.readNullableString(-566811552);
		if (title != null) {
			cacheBuffer.readUnsignedByte(-1115676722);
			primaryFlag = cacheBuffer.readSignedByte(-1016569107);
			secondaryFlag = cacheBuffer.readSignedByte(-1712071008);
		}
	}

	@Override
	void readOptionA(PacketBuffer cacheBuffer) {
		title = cacheBuffer.readNullableString(-1003881637);
		if (title != null) {
			cacheBuffer.readUnsignedByte(-1314787096);
			primaryFlag = cacheBuffer.readSignedByte(-2025980993);
			secondaryFlag = cacheBuffer.readSignedByte(-1045689465);
		}
	}

	@Override
	void readOptionE(PacketBuffer cacheBuffer) {
		title = cacheBuffer.readNullableString(6611958);
		if (title != null) {
			cacheBuffer.readUnsignedByte(-1831592335);
			primaryFlag = cacheBuffer.readSignedByte(-1809395374);
			secondaryFlag = cacheBuffer.readSignedByte(-1215173170);
		}
	}

	@Override
	void applyOptionAlt(NamedEntryList entryList) {
		entryList.name = title;
		if (title != null) {
			entryList.kind = primaryFlag;
			entryList.category = secondaryFlag;
		}
	}

	@Override
	void applyOption(NamedEntryList entryList) {
		entryList.name = title;
		if (title != null) {
			entryList.kind = primaryFlag;
			entryList.category = secondaryFlag;
		}
	}
}
