/**
 * The registered var handlers, in index order.
 */
public abstract class EntryRegistry extends AsyncLoader {
	public abstract int getCount(byte unused);

	public abstract Object getAt(int index, int unused);

	/**
	 * Casts getAt's result to UpdateHandler, so every registered entry must be one, then asks that
	 * handler's object type for its data type.
	 */
	DataType typeOf(int index) {
		return ((UpdateHandler) this.getAt(index, 0)).objectType.getType((byte) 1);
	}

	/**
	 * One entry: the index as an unsigned short, then the value in its handler's data type.
	 */
	public PendingMessage readEntry(PacketBuffer buffer, int unused) {
		// The index is read first because it picks the handler whose type decides how the value is
		// read.
		int index = buffer.readUnsignedShort((byte) 3);
		DataType type = this.typeOf(index);
		Object value;
		if (type == DataType.INTEGER) {
			value = new Integer(buffer.readInt((byte) -33));
		} else if (type == DataType.LONG) {
			value = new Long(buffer.readLong((byte) 12));
		} else if (type == DataType.STRING) {
			value = buffer.readCString((byte) 126);
		} else {
			// Any other data type cannot be read, so the whole entry fails.
			throw new IllegalStateException();
		}
		return new PendingMessage(index, value);
	}

	public void writeEntry(PacketBuffer buffer, PendingMessage entry, int unused) {
		// The stored field becomes the index through this multiplication, the same one
		// measureEntry uses, so both agree on which handler's type applies.
		int index = entry.index * -377780785;
		DataType type = this.typeOf(index);
		buffer.writeShort(index, 0);
		if (type == DataType.INTEGER) {
			buffer.writeIntBEAlt(((Integer) entry.value).intValue(), (byte) 0);
		} else if (type == DataType.LONG) {
			buffer.writeLong(((Long) entry.value).longValue());
		} else if (type == DataType.STRING) {
			buffer.writeCString((String) entry.value, 0);
		} else {
			throw new IllegalStateException();
		}
	}

	// The bytes writeEntry takes for the entry.
	public int measureEntry(PendingMessage entry, int unused) {
		DataType type = this.typeOf(entry.index * -377780785);
		if (type == DataType.INTEGER) {
			// Two bytes of index plus a four-byte int make 6.
			return 6;
		} else if (type == DataType.LONG) {
			// Two bytes of index plus an eight-byte long make 10.
			return 10;
		} else if (type == DataType.STRING) {
			// Two index bytes, one byte per char and one more: "abc" measures 2 + 3 + 1 = 6.
			return 3 + ((String) entry.value).length();
		}
		throw new IllegalStateException();
	}
}
