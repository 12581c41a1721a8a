/**
 * Replaces the flag, count and name of the entry at a slot read from a PacketBuffer. The record
 * wraps its fields in a leading and a trailing unsigned byte, both read and dropped. Between them
 * are a short slot, a signed byte flag, a short count, a discarded long and a C string. The six
 * readers parse this the same way and the three apply methods write entries[slot] the same way, so
 * a read must precede an apply. queueRequest obtains a ScheduledEvent from
 * ConfigException.obtainEvent with arguments 14 and 0L and rearms it.
 */
public class SetSlotEntryOption extends ConfigOption {
	ArrayUtil arrayUtil;
	byte flag;
	int amount;
	String text;
	int slot;
	
	@Override
	void readOptionE(PacketBuffer cacheBuffer) {
		// Leading byte, consumed only to reach the slot.
		cacheBuffer.readUnsignedByte(-1867505214);
		slot = cacheBuffer.readUnsignedShort((byte) -21) * 473740127;
		flag = cacheBuffer.readSignedByte(-1048326669);
		amount = cacheBuffer.readUnsignedShort((byte) -83) * 210702941;
		cacheBuffer.readLongAlt((byte) -64);
		text = cacheBuffer.readCString((byte) 8);
		// Trailing byte, consumed so the buffer is left past the whole record.
		cacheBuffer.readUnsignedByte(-1038482112);
	}

	@Override
	void readOptionB(PacketBuffer cacheBuffer) {
		cacheBuffer.readUnsignedByte(-2064333898);
		slot = cacheBuffer.readUnsignedShort((byte) -48) * 473740127;
		flag = cacheBuffer.readSignedByte(-1744971427);
		amount = cacheBuffer.readUnsignedShort((byte) -109) * 210702941;
		cacheBuffer.readLongAlt((byte) -8);
		text = cacheBuffer.readCString((byte) 80);
		cacheBuffer.readUnsignedByte(-1355592635);
	}

	@Override
	void applyOptionWithFlag(NamedEntryList entryList, byte dummy) {
		// slot is multiplied to give the array index. An out-of-range result throws
		// ArrayIndexOutOfBoundsException, and a null slot makes the writes below throw
		// NullPointerException.
		CharacterFilter entry = entryList.entries[slot * 1196583071];
		entry.flag = flag;
		entry.count = amount * 1187237399;
		entry.name = text;
	}

	SetSlotEntryOption(ArrayUtil arrayUtil) {
		this.arrayUtil = arrayUtil;
		// slot starts as a nonzero constant, so an apply before any read targets the index derived
		// from that seed rather than zero.
		slot = -473740127;
	}

	@Override
	void readOptionC(PacketBuffer cacheBuffer) {
		cacheBuffer.readUnsignedByte(-1690202486);
		slot = cacheBuffer.readUnsignedShort((byte) -42) * 473740127;
		flag = cacheBuffer.readSignedByte(-1458018753);
		amount = cacheBuffer.readUnsignedShort((byte) -46) * 210702941;
		cacheBuffer.readLongAlt((byte) -60);
		text = cacheBuffer.readCString((byte) 51);
		cacheBuffer.readUnsignedByte(-1219627196);
	}

	@Override
	void readOptionD(PacketBuffer cacheBuffer) {
		cacheBuffer.readUnsignedByte(-1095916677);
		slot = cacheBuffer.readUnsignedShort((byte) -34) * 473740127;
		flag = cacheBuffer.readSignedByte(-1169309130);
		amount = cacheBuffer.readUnsignedShort((byte) -26) * 210702941;
		cacheBuffer.readLongAlt((byte) -93);
		text = cacheBuffer.readCString((byte) 96);
		cacheBuffer.readUnsignedByte(-1832936910);
	}

	@Override
	void readOptionA(PacketBuffer cacheBuffer) {
		cacheBuffer.readUnsignedByte(-1347573107);
		slot = cacheBuffer.readUnsignedShort((byte) -68) * 473740127;
		flag = cacheBuffer.readSignedByte(-1965258380);
		amount = cacheBuffer.readUnsignedShort((byte) -11) * 210702941;
		cacheBuffer.readLongAlt((byte) -86);
		text = cacheBuffer.readCString((byte) 4);
		cacheBuffer.readUnsignedByte(-793375995);
	}

	@Override
	void readOptionF(PacketBuffer cacheBuffer, int dummy) {
		cacheBuffer.readUnsignedByte(-915998503);
		slot = cacheBuffer.readUnsignedShort((byte) -29) * 473740127;
		flag = cacheBuffer.readSignedByte(-1374915043);
		amount = cacheBuffer.readUnsignedShort((byte) -57) * 210702941;
		cacheBuffer.readLongAlt((byte) -1);
		text = cacheBuffer.readCString((byte) 41);
		cacheBuffer.readUnsignedByte(-1061837067);
	}

	@Override
	void applyOptionAlt(NamedEntryList entryList) {
		CharacterFilter entry = entryList.entries[slot * 1196583071];
		entry.flag = flag;
		entry.count = amount * 1187237399;
		entry.name = text;
	}

	@Override
	void applyOption(NamedEntryList entryList) {
		CharacterFilter entry = entryList.entries[slot * 1196583071];
		entry.flag = flag;
		entry.count = amount * 1187237399;
		entry.name = text;
	}

	static void queueRequest(int dummy) {
		ScheduledEvent node = ConfigException.obtainEvent(14, 0L);
		// The returned event is rearmed at once, with nothing else set on it here.
		node.rearm((short) -19481);
	}
}
