public class CharMapping extends CacheableNode {

	public int[] primaryValues;

	public int[] altValues;

	public String name;

	void readAll(PacketBuffer stream, int dummy) {
		int opcode;

		while ((opcode = stream.readUnsignedByte(-1747372968)) != 0) {
			readField(stream, opcode, (byte) 0);
		}
	}

	/**
	 * Opcode 1 reads the name; opcodes 2 and 3 read counted lists of
	 * (value, character) pairs.
	 */
	void readField(PacketBuffer stream, int opcode, byte dummy) {
		if (1 == opcode) {
			name = stream.readCString((byte) 14);
		} else if (2 == opcode) {
			int count = stream.readUnsignedByte(-2048508493);
			altValues = new int[count];
			altChars = new char[count];

			for (int index = 0; index < altValues.length; index++) {
				altValues[index] = stream.readUnsignedShort((byte) -97);

				byte ch = stream.readSignedByte(-1291970409);

				if (ch == 0) {
					altChars[index] = '\u0000';
				} else {
					altChars[index] = GroupDefinition.toCp1252Char(ch,
							(byte) -125);
				}
			}
		} else if (3 == opcode) {
			int count = stream.readUnsignedByte(-1441500111);
			primaryValues = new int[count];
			primaryChars = new char[count];

			for (int index = 0; index < primaryValues.length; index++) {
				primaryValues[index] = stream.readUnsignedShort((byte) -108);

				byte b = stream.readSignedByte(-1956449637);

				if (b == 0) {
					primaryChars[index] = 0;
				} else {
					primaryChars[index] = GroupDefinition.toCp1252Char(b,
							(byte) -26);
				}
			}
		}
	}

	public int lookupValue(char ch, int dummy) {

		if (primaryValues == null) {
			return -1;
		} else {

			for (int index = 0; index < primaryValues.length; index++) {
				if (ch == primaryChars[index]) {
					return primaryValues[index];
				}
			}

			return -1;

		}
	}

	public int lookupAltValue(char ch) {

		if (altValues == null) {
			return -1;
		} else {

			for (int index = 0; index < altValues.length; index++) {
				if (altChars[index] == ch) {
					return altValues[index];
				}
			}

			return -1;

		}
	}

	void setHighBits(byte dummy) {
		if (primaryValues != null) {
			for (int index = 0; index < primaryValues.length; index++) {
				primaryValues[index] |= 0x8000;
			}
		}

		if (altValues != null) {
			for (int index = 0; index < altValues.length; index++) {
				altValues[index] |= 0x8000;
			}
		}
	}

	public char[] primaryChars;

	public char[] altChars;

	CharMapping() {

	}

	public int findAltValue(char ch, int dummy) {
		if (altValues == null) {
			return -1;
		} else {

			for (int index = 0; index < altValues.length; index++) {
				if (altChars[index] == ch) {
					return altValues[index];
				}
			}

			return -1;

		}
	}

	void decode(PacketBuffer stream) {
		int opcode;

		while ((opcode = stream.readUnsignedByte(-1168168145)) != 0) {
			readField(stream, opcode, (byte) 0);
		}
	}

	void setHighBits2() {
		if (primaryValues != null) {
			for (int index = 0; index < primaryValues.length; index++) {
				primaryValues[index] |= 0x8000;
			}
		}

		if (altValues != null) {
			for (int index = 0; index < altValues.length; index++) {
				altValues[index] |= 0x8000;
			}
		}
	}

	void setHighBits3() {
		if (primaryValues != null) {
			for (int index = 0; index < primaryValues.length; index++) {
				primaryValues[index] |= 0x8000;
			}
		}

		if (altValues != null) {
			for (int index = 0; index < altValues.length; index++) {
				altValues[index] |= 0x8000;
			}
		}
	}

	void readAll3(PacketBuffer stream) {
		int opcode;
		while ((opcode = stream.readUnsignedByte(-854006899)) != 0) {
			readField(stream, opcode, (byte) 0);
		}
	}

	void applyHighBits() {
		if (primaryValues != null) {
			for (int index = 0; index < primaryValues.length; index++) {
				primaryValues[index] |= 0x8000;
			}
		}

		if (altValues != null) {
			for (int index = 0; index < altValues.length; index++) {
				altValues[index] |= 0x8000;
			}
		}
	}

	void readAll2(PacketBuffer stream) {
		int opcode;

		while ((opcode = stream.readUnsignedByte(-1849177788)) != 0) {
			readField(stream, opcode, (byte) 0);
		}
	}

}
