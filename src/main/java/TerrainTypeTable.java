/**
 * Parses a byte array into colour, parent and flag lists for those entries of owner.types whose
 * flag byte is non-zero. One cursor reads a version byte, a count and one flag byte per entry,
 * while a second cursor over the same array reads the colour values stored after those flag bytes,
 * so the two advance in step. Results are built in static 500-slot scratch arrays and then copied
 * into instance arrays sized to the number of kept entries. An exception, including a value stream
 * that does not end exactly at the end of the data, leaves count at 0.
 */
public class TerrainTypeTable
{
	static short[] primaryColors;

	short[] secondaryColorList;
	static final int VERSION_LEGACY = 2;
	static final int VERSION_MIN = 2;
	static short[] parents;
	static short[] indices;
	TerrainBase owner;
	int count;
	short[] indexList;

	short[] primaryColorList;

	boolean hasType7;

	boolean hasType8To10;
	static final int VERSION_BASE;



	short[] tertiaryColorList;

	short[] parentList;
	byte[] flagList;
	boolean hasType5;
	static short[] secondaryColors;
	
	static short[] tertiaryColors;
	static byte[] flags;

	static {
		VERSION_BASE = 1;
		indices = new short[500];
		primaryColors = new short[500];
		secondaryColors = new short[500];
		tertiaryColors = new short[500];
		parents = new short[500];
		flags = new byte[500];
	}

	TerrainTypeTable(byte[] data, TerrainBase owner) {
		hasType5 = false;
		hasType7 = false;
		hasType8To10 = false;
		count = 0;
		this.owner = null;
		this.owner = owner;
		try {
			PacketBuffer stream = new PacketBuffer(data);
			PacketBuffer palette_metadata = new PacketBuffer(data);
			int version = stream.readUnsignedByte(-1299576047);
			stream.position += 1701982554;
			int num_types = stream.readUnsignedShort((byte) -86);
			int v = 0;
			int last_zero = -1;
			int used_last_zero = -1;
			// Starts the value cursor right after the num_types flag bytes that follow the count.
			palette_metadata.position = (stream.position * -1980757211 + num_types) * 850991277;

			//Scan through palette
			for (int i = 0; i < num_types; i++) {
				// owner.types must hold at least num_types entries.
				int type = owner.types[i];
				if (type == 0) last_zero = i;
				int flags = stream.readUnsignedByte(-1662020215);
				// Entries with a zero flag byte are skipped and get no slot, but a type-0 entry
				// still updates last_zero before the skip.
				if (flags <= 0) continue;
				if (type == 0) used_last_zero = i;

				// More than 500 kept entries overflow the scratch arrays; the exception is caught
				// and the table ends empty.
				indices[v] = (short) i;

				short default_color = 0;
				// Absent colours default to 128 for types 3 and 10, and to 0 otherwise.
				if (type == 3 || type == 10) default_color = 128;

				// From version 2 on, a type-7 entry stores each present colour with a second value
				// that is read and discarded to keep the cursor aligned.
				if (version >= 2 && type == 7) {
					if ((flags & 0x1) != 0) {
						primaryColors[v] = (short) palette_metadata.readSmartSubtract((byte) 50);
						palette_metadata.readSmartSubtract((byte) 119);
					} else primaryColors[v] = default_color;
					if ((flags & 0x2) != 0) {
						secondaryColors[v] = (short) palette_metadata.readSmartSubtract((byte) 25);
						palette_metadata.readSmartSubtract((byte) 66);
					} else secondaryColors[v] = default_color;
					if ((flags & 0x4) != 0) {
						tertiaryColors[v] = (short) palette_metadata.readSmartSubtract((byte) 127);
						palette_metadata.readSmartSubtract((byte) 109);
					} else tertiaryColors[v] = default_color;
				} else {
					if ((flags & 0x1) != 0) {
						primaryColors[v] = (short) palette_metadata.readSmartSubtract((byte) 34);
					} else primaryColors[v] = default_color;
					if ((flags & 0x2) != 0) {
						secondaryColors[v] = (short) palette_metadata.readSmartSubtract((byte) 22);
					} else secondaryColors[v] = default_color;
					if ((flags & 0x4) != 0) {
						tertiaryColors[v] = (short) palette_metadata.readSmartSubtract((byte) 39);
					} else tertiaryColors[v] = default_color;
				}
				// Bits 3 and 4 of the flag byte are kept as a value from 0 to 3.
				TerrainTypeTable.flags[v] = (byte) (flags >>> 3 & 3);

				if (type == 2 || type == 9) {
					//Multiply these by 4
					primaryColors[v] = (short) (primaryColors[v] << 2 & 0x3fff);
					secondaryColors[v] = (short) (secondaryColors[v] << 2 & 0x3fff);
					tertiaryColors[v] = (short) (tertiaryColors[v] << 2 & 0x3fff);
				}
				parents[v] = -1;
				if (type == 1 || type == 2 || type == 3) {
					// A type 1 to 3 entry takes the latest type-0 index as its parent only if
					// nothing has claimed it yet. With types 0, 1, 1 and a zero flag on the type-0
					// entry, entry 1 gets parent 0 and entry 2 gets -1.
					if (last_zero > used_last_zero) {
						parents[v] = (short) last_zero;
						used_last_zero = last_zero;
					}
				} else if (type == 5) hasType5 = true;
				else if (type == 7) hasType7 = true;
				else if (type == 9 || type == 10 || type == 8) hasType8To10 = true;
				v++;
			}
			// The values must end exactly at the end of the data; otherwise the table is rejected
			// through the catch below.
			if (palette_metadata.position * -1980757211 != data.length) throw new RuntimeException();
			count = v;
			indexList = new short[v];
			primaryColorList = new short[v];
			secondaryColorList = new short[v];
			tertiaryColorList = new short[v];
			parentList = new short[v];
			flagList = new byte[v];
			// Copying out lets the next table reuse the static scratch arrays.
			for (int i = 0; i < v; i++) {
				indexList[i] = indices[i];
				primaryColorList[i] = primaryColors[i];
				secondaryColorList[i] = secondaryColors[i];
				tertiaryColorList[i] = tertiaryColors[i];
				parentList[i] = parents[i];
				flagList[i] = flags[i];
			}
		} catch (Exception ex) {
			count = 0;
			hasType5 = false;
			hasType7 = false;
		}		
	}
}
