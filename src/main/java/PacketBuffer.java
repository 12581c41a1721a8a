import java.math.BigInteger;

public class PacketBuffer extends ParamNode {

	static int[] crcTable = new int[256];
	static final int crcPolynomial = -306674912;

	public static final int maxCapacity = 5000;
	// stored encoded: the real offset is position * -1980757211, one step is 850991277
	public int position;
	public byte[] data;
	public static final int defaultCapacity = 100;

	public PacketBuffer(byte[] bytes) {
		this.data = bytes;
		position = 0;
	}

	public void writeByte(int i, byte temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) i;
	}

	public void writeShort(int value, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
	}

	public void writeShortLE(int shortValue, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) shortValue;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (shortValue >> 8);
	}

	public void writeMedium(int value, byte temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
	}

	public void writeIntLE(int value, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
	}

	public void writeLong(long l) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 32);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) l;
	}

	public void writeLong(long l, byte temp) {
		writeLong(l);
	}

	public void writeLong6(long l) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 40);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 32);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (l >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) l;
	}

	public void writeByteBackward(int value, int temp) {
		if (value >= 0 && value <= 255) {
			data[position * -1980757211 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeLongN(long value, int byteCount, short temp) {
		if (--byteCount >= 0 && byteCount <= 7) {
			for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
				data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> shift);
			}

		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeCString(String string, int temp) {
		int i = string.indexOf('\u0000');
		if (i >= 0) {
			throw new IllegalArgumentException("");
		} else {
			position += Scene.encodeUtf8(string, 0, string.length(), data, position * -1980757211, (byte) -1) * 850991277;
			data[(position += 850991277) * -1980757211 - 1] = 0;
		}
	}

	public void writeCStringNullFirst(String string, int temp) {
		int i = string.indexOf('\u0000');
		if (i >= 0) {
			throw new IllegalArgumentException("");
		} else {
			data[(position += 850991277) * -1980757211 - 1] = 0;
			position += Scene.encodeUtf8(string, 0, string.length(), data, position * -1980757211, (byte) -1) * 850991277;
			data[(position += 850991277) * -1980757211 - 1] = 0;
		}
	}

	public void writeLengthPrefixedString(CharSequence data, byte temp) {
		int length = ActionHelper.getUtf8Length(data, -588752497);
		this.data[(position += 850991277) * -1980757211 - 1] = 0;
		writeVarInt(length, (byte) 1);
		position += FrameFactory.writeUtf8(this.data, position * -1980757211, data, (byte) 38) * 850991277;
	}

	public void writeBytes(byte[] source, int offset, int length, byte temp) {
		for (int i = offset; i < offset + length; ++i) {
			data[(position += 850991277) * -1980757211 - 1] = source[i];
		}

	}

	public void writeBuffer(PacketBuffer other, int temp) {
		writeBytes(other.data, 0, other.position * -1980757211, (byte) 0);
	}

	public void writeShortBackward(int value, int temp) {
		if (value >= 0 && value <= 65535) {
			data[position * -1980757211 - value - 2] = (byte) (value >> 8);
			data[position * -1980757211 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public PacketBuffer(int capacity, boolean flag) {
		data = ActorIdleHandler.allocate(capacity, flag, (byte) -2);
	}

	public void writeSmart(int value, byte temp) {
		if (value >= 0 && value < 128) {
			writeByte(value, (byte) 17);
		} else if (value >= 0 && value < 32768) {
			writeShort(value + 32768, -715207037);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeLargeSmart(int value, int temp) {
		if (value < -1) {
			throw new IllegalArgumentException();
		} else if (value == -1) {
			writeShort(32767, 2046914036);
		} else if (value < 32767) {
			writeShort(value, -1410938977);
		} else {
			writeIntBEAlt(value, (byte) -121);
			data[position * -1980757211 - 4] |= 128;
		}
	}

	void writeVarInt(int i, byte temp) {
		if ((i & ~127) != 0) {
			if ((i & ~16383) != 0) {
				if ((i & ~2097151) != 0) {
					if ((i & 0xf0000000) != 0) {
						writeByte(i >>> 28 | 128, (byte) 34);
					}
					writeByte(i >>> 21 | 128, (byte) 57);
				}
				writeByte(i >>> 14 | 128, (byte) -67);
			}
			writeByte(i >>> 7 | 128, (byte) -13);
		}
		writeByte(i & 127, (byte) 89);
	}

	public int readUnsignedByte(int temp) {
		return data[(position += 850991277) * -1980757211 - 1] & 255;
	}

	public int readUnsignedShort(byte temp) {
		position += 1701982554;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public int readShort(int temp) {
		position += 1701982554;
		int i = ((data[position * -1980757211 - 2] & 255) << 8) + (data[position * -1980757211 - 1] & 255);
		if (i > 32767) {
			i -= 65536;
		}

		return i;
	}

	public int readUnsignedMedium(int temp) {
		position -= 1741993465;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public int readMedium(int temp) {
		position -= 1741993465;
		int value = (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 2] & 255) << 8);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	public int readInt(int temp) {
		return readInt((byte) 0);
	}

	public int readInt(byte temp) {
		position -= 891002188;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 4] & 255) << 24) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public int readIntLE(int temp) {
		position -= 891002188;
		return (data[position * -1980757211 - 4] & 255) + ((data[position * -1980757211 - 3] & 255) << 8) + ((data[position * -1980757211 - 2] & 255) << 16) + ((data[position * -1980757211 - 1] & 255) << 24);
	}

	public long readLong(byte temp) {
		long l = (long) readUnsignedByte(-1452873695) & 4294967295L;
		long l2 = (long) readInt((byte) -39) & 4294967295L;
		return (l << 32) + l2;
	}

	public void writeIntLEOrder(int value, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
	}

	public float readFloat(int temp) {
		return Float.intBitsToFloat(readInt((byte) -116));
	}

	public int readIntLEAlt(byte temp) {
		position -= 891002188;
		return (data[position * -1980757211 - 2] & 255) + ((data[position * -1980757211 - 1] & 255) << 8) + ((data[position * -1980757211 - 4] & 255) << 16) + ((data[position * -1980757211 - 3] & 255) << 24);
	}

	public String readCStringRaw(int temp) {
		byte marker = data[(position += 850991277) * -1980757211 - 1];
		if (marker != 0) {
			throw new IllegalStateException("");
		} else {
			int start = position * -1980757211;

			while (data[(position += 850991277) * -1980757211 - 1] != 0) {
				;
			}

			int length = position * -1980757211 - start - 1;
			if (length == 0) {
				return "";
			} else {
				return ComponentHelper.decodeString(data, start, length, (byte) 0);
			}
		}
	}

	public String readJagString(int temp) {
		byte marker = data[(position += 850991277) * -1980757211 - 1];
		if (marker != 0) {
			throw new IllegalStateException("");
		} else {
			int length = readSmartInt(-47);
			if (position * -1980757211 + length > data.length) {
				throw new IllegalStateException("");
			} else {
				String string = ChannelRegistry.decodeUtf8(data, position * -1980757211, length, (byte) -100);
				position += length * 850991277;
				return string;
			}
		}
	}

	public void readBytes(byte[] dest, int offset, int length, int temp) {
		for (int i = offset; i < offset + length; ++i) {
			dest[i] = data[(position += 850991277) * -1980757211 - 1];
		}

	}

	public int readSmartSubtract(byte temp) {
		int peek = data[position * -1980757211] & 255;
		return peek < 128 ? readUnsignedByte(-1427573584) - 64 : readUnsignedShort((byte) -50) - 49152;
	}

	public int readSmartUnsigned(byte temp) {
		int val = data[position * -1980757211] & 255;
		return val < 128 ? readUnsignedByte(-1689700015) : readUnsignedShort((byte) -46) - 32768;
	}

	public int readSmartSigned(int temp) {
		int peek = data[position * -1980757211] & 255;
		return peek < 128 ? readUnsignedByte(-1128946641) - 1 : readUnsignedShort((byte) -70) - 32769;
	}

	public int readExtendedSmart(int temp) {
		int total = 0;

		int part;
		for (part = readSmartUnsigned((byte) -82); 32767 == part; part = readSmartUnsigned((byte) 3)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	public int readIntOrSmart(byte temp) {
		return data[position * -1980757211] < 0 ? readInt((byte) -113) & Integer.MAX_VALUE : readUnsignedShort((byte) -36);
	}

	public int readSmartNullable(int temp) {
		if (data[position * -1980757211] < 0) {
			return readInt((byte) -124) & Integer.MAX_VALUE;
		} else {
			int value = readUnsignedShort((byte) -8);
			return value == 32767 ? -1 : value;
		}
	}

	public int readSmartInt(int temp){
		int b = data[(position += 850991277) * -1980757211 - 1];
		int i = 0;
		while (b < 0) {
			i = (i | (b & 127)) << 7;
			b = data[(position += 850991277) * -1980757211 - 1];
		}
		return i | b;
	}

	public int readUnsignedByteNeg(int temp) {
		return 128 - data[(position += 850991277) * -1980757211 - 1] & 255;
	}

	public void decryptXtea(int[] key, byte temp) {
		int blocks = position * -1980757211 / 8;
		position = 0;
		for (int block = 0; block < blocks; ++block) {
			int v0 = readInt((byte) -70);
			int v1 = readInt((byte) -105);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;

			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
				v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
			}

			position -= -1782004376;
			writeIntBEAlt(v0, (byte) -58);
			writeIntBEAlt(v1, (byte) -41);
		}

	}

	public void writeByteBackwardAt(int value) {
		if (value >= 0 && value <= 255) {
			data[position * -1980757211 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void decryptXteaRange(int[] key, int start, int end, int temp) {
		int savedPosition = position * -1980757211;
		position = start * 850991277;

		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = readInt((byte) -6);
			int v1 = readInt((byte) -55);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;

			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
				v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
			}

			position -= -1782004376;
			writeIntBEAlt(v0, (byte) -15);
			writeIntBEAlt(v1, (byte) -94);
		}

		position = savedPosition * 850991277;

	}

	public void encryptRsa(BigInteger exponent, BigInteger modulus, short temp) {
		int length = position * -1980757211;
		position = 0;
		byte[] raw = new byte[length];
		readBytes(raw, 0, length, -1643859930);
		BigInteger plain = new BigInteger(raw);
		BigInteger encrypted = plain.modPow(exponent, modulus);
		byte[] encryptedBytes = encrypted.toByteArray();
		position = 0;
		writeShort(encryptedBytes.length, 432178490);
		writeBytes(encryptedBytes, 0, encryptedBytes.length, (byte) 0);
	}

	public boolean verifyChecksum(byte temp) {
		position -= -891002188;
		int computed = GlyphRendererBytes.crc32(data, 0, position * -1980757211, 29431472);
		int stored = readInt((byte) -75);
		return computed == stored;
	}

	public void writeNegByte(int value, byte temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (0 - value);
	}

	public void writeByteSub128Pair(int i, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 - i);
	}

	void writeVarIntNoFlag(int i) {
		if ((i & ~127) != 0) {
			if ((i & ~16383) != 0) {
				if ((i & ~2097151) != 0) {
					if ((i & 0xf0000000) != 0) {
						writeByte(i >>> 28 | 128, (byte) 22);
					}
					writeByte(i >>> 21 | 128, (byte) 60);
				}
				writeByte(i >>> 14 | 128, (byte) 63);
			}
			writeByte(i >>> 7 | 128, (byte) 31);
		}
		writeByte(i & 127, (byte) 47);
	}

	public int writeChecksumRange(int start, byte temp) {
		int crc = GlyphRendererBytes.crc32(data, start, position * -1980757211, 29431472);
		writeIntBEAlt(crc, (byte) -21);
		return crc;
	}

	public byte readNegByte(int temp) {
		return (byte) (0 - data[(position += 850991277) * -1980757211 - 1]);
	}

	public byte readNegByteSub128(byte temp) {
		return (byte) (128 - data[(position += 850991277) * -1980757211 - 1]);
	}

	public void writeShortLittle(int i, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) i;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (i >> 8);
	}

	public void writeShortMixed(int value, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 + value);
	}

	public int readUnsignedShortMixed(int temp) {
		position += 1701982554;
		return ((data[position * -1980757211 - 1] - 128) & 255) + ((data[(position * -1980757211 - 2)] & 255) << 8);
	}

	public int readShortLEMixed(int temp) {
		position += 1701982554;
		int i = ((data[(position * -1980757211 - 1)] & 255) << 8) + (data[(position * -1980757211 - 2)] & 255);
		if (i > 32767) {
			i -= 65536;
		}

		return i;
	}

	public int readShortSimple() {
		position += 1701982554;
		int i = ((data[position * -1980757211 - 2] & 255) << 8) + (data[position * -1980757211 - 1] & 255);
		if (i > 32767) {
			i -= 65536;
		}

		return i;
	}

	public void writeLongBE(long value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 56);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 48);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 40);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 32);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (int) value;
	}

	public long readLong2(int temp) {
		long l = (long) readUnsignedShort((byte) -84) & 4294967295L;
		long l2 = (long) readInt((byte) -113) & 4294967295L;
		return l2 + (l << 32);
	}

	public void writeIntMixedA(int value, byte temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
	}

	public void writeByte(int value, int temp) {
		writeByte(value, (byte) 0);
	}

	public void writeInt(int value, int temp) {
		writeIntBEAlt(value, (byte) 0);
	}

	public void writeInt(int value, byte temp) {
		writeIntBEAlt(value, (byte) 0);
	}

	public void writeString(String string, int temp) {
		writeCString(string, temp);
	}

	public void writeIntMixed(int value, int temp) {
		writeIntMixedA(value, (byte) 0);
	}

	public void writeIntAlt(int value, int temp) {
		writeIntLEOrder(value, temp);
	}

	public void writeIntReversed(int value, int temp) {
		writeIntLE(value, temp);
	}

	public void writeSprite(int value, byte temp) {
		writeIntBEAlt(value, (byte) 0);
	}

	public void writeByteAlt1(int value, int temp) {
		writeByteAdd128(value, temp);
	}

	public void writeByteAlt2(int value, byte temp) {
		writeNegByte(value, temp);
	}

	public void writeByteAlt3(int value, byte temp) {
		writeByteSub128(value);
	}

	public void writeByteC(int value, byte temp) {
		writeByteSub128Alt(value);
	}

	public void writeShortAlt1(int value, int temp) {
		writeShortLE(value, temp);
	}

	public void writeShortAlt2(int value, int temp) {
		writeShortAdd128LE(value, temp);
	}

	public void writeShortA(int value, int temp) {
		writeShortAdd128BE(value);
	}

	public void writeBoolean(int value, int temp) {
		writeByte(value, (byte) 0);
	}

	public void writeFlags(int value, int temp) {
		writeByte(value, (byte) 0);
	}

	public void writeFlags(int value, byte temp) {
		writeByte(value, (byte) 0);
	}

	public void writeFlagByte(int value, byte temp) {
		writeByte(value, (byte) 0);
	}

	/**
	 * Writes the size byte that comes before a packet body.
	 */
	public void writeHeader(int size, byte temp) {
		writeByte(size, (byte) 0);
	}

	public void writeLength(int size, int temp) {
		writeByte(size, (byte) 0);
	}

	/**
	 * Fills in the two-byte length placeholder that sits length bytes before the position.
	 */
	public void setLength(int length, int temp) {
		writeShortBackward(length, temp);
	}

	/**
	 * Fills in the one-byte size placeholder that sits size bytes before the position.
	 */
	public void writeSizeByte(int size, int temp) {
		writeByteBackward(size, temp);
	}

	/**
	 * XTEA-encrypts the whole 8-byte blocks between start and end in place. The position is kept.
	 */
	public void writeRange(int[] key, int start, int end, byte temp) {
		int saved = position;
		position = start * 850991277;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = readInt((byte) -111);
			int v1 = readInt((byte) -17);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			position -= -1782004376;
			writeIntBEAlt(v0, (byte) -95);
			writeIntBEAlt(v1, (byte) -45);
		}
		position = saved;
	}

	public int readId(int temp) {
		return readUnsignedShort((byte) 0);
	}

	public int readIndex(int temp) {
		return readUnsignedByte(0);
	}

	public int readValue(int temp) {
		return readInt((byte) 0);
	}

	public void writeIntMixedB(int value, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
	}

	public int readIntMixed(int temp) {
		position -= 891002188;
		return ((data[position * -1980757211 - 3] & 255) << 8) + ((data[position * -1980757211 - 2] & 255) << 16) + ((data[position * -1980757211 - 1] & 255) << 24) + (data[position * -1980757211 - 4] & 255);
	}

	public void encryptXtea(int[] key, short temp) {
		int blocks = position * -1980757211 / 8;
		position = 0;
		for (int block = 0; block < blocks; ++block) {
			int v0 = readInt((byte) -111);
			int v1 = readInt((byte) -17);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;

			while (rounds-- > 0) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}

			position -= -1782004376;
			writeIntBEAlt(v0, (byte) -95);
			writeIntBEAlt(v1, (byte) -45);
		}

	}

	public void readBytesReversed(byte[] dest, int offset, int length, byte temp) {
		for (int i = length + offset - 1; i >= offset; --i) {
			dest[i] = (byte) (data[(position += 850991277) * -1980757211 - 1] - 128);
		}

	}

	public void writeByteSub128(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 - value);
	}

	public void release() {
		if (data != null) {
			ActorIdleHandler.release(data, -1021308001);
        }

        data = null;
	}

	public void writeShortBE(int shortValue) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (shortValue >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) shortValue;
	}

	public void writeByteAdd128(int shortValue, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 + shortValue);
	}

	public void writeShortLE2(int shortValue) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) shortValue;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (shortValue >> 8);
	}

	public int readUnsignedByteDirect() {
		return data[(position += 850991277) * -1980757211 - 1] & 255;
	}

	public void writeIntBE(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
	}

	public int readIntMixedNoArg() {
		position -= 891002188;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 4] & 255) << 24) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public long readLongAlt(byte temp) {
		long high = (long) readInt((byte) -36) & 4294967295L;
		long low = (long) readInt((byte) -39) & 4294967295L;
		return (high << 32) + low;
	}

	public void writeShortLE3(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
	}

	public PacketBuffer(int capacity){
		data = ActorIdleHandler.allocate(capacity, (byte) 63);
		this.position = 0;
	}

	public int readByteAdd128(int temp) {
		return data[(position += 850991277) * -1980757211 - 1] - 128 & 255;
	}

	public int readShortAdd128(int temp){
		position += 1701982554;
		int value = ((data[position * -1980757211 - 1] - 128) & 255) + ((data[position * -1980757211 - 2] & 255) << 8);
		if (value > 32767){
			value -= 65536;
		}
		return value;
	}

	public void writeShortBackward2(int value){
		if (value >= 0 && value <= 65535) {
			data[position * -1980757211 - value - 2] = (byte) (value >> 8);
			data[position * -1980757211 - value - 1] = (byte) (value);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public byte readSignedByte(int val){
		return data[(position += 850991277) * -1980757211 - 1];
	}

	public void writeByteBackward2(int value){
		if (value >= 0 && value <= 255) {
			data[position * -1980757211 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void releaseWithFlag(int temp) {
		if (data != null) {
			ActorIdleHandler.release(data, 904793125);
		}
		data = null;
	}

	public int readUnsignedByteNoArg(){
		return data[(position += 850991277) * -1980757211 - 1] & 255;
	}

	public String readCString(byte temp){
		int i = position * -1980757211;
		while(data[(position += 850991277) * -1980757211 - 1] != 0);
		int i2 = position * -1980757211 - i - 1;
		if (i2 == 0){
			return "";
		}
		return ComponentHelper.decodeString(data, i, i2, (byte) 0);
	}

	public int readIntBE() {
		position -= 891002188;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 4] & 255) << 24) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public int readIntAlt() {
		position -= 891002188;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 4] & 255) << 24) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public String readNullableString(int temp) {
		if (data[position * -1980757211] == 0) {
			position += 850991277;
			return null;
		}else{
			return readCString((byte) 61);
		}
	}

	public int readUnsignedMediumAlt() {
		position -= 1741993465;
		return (data[position * -1980757211 - 1] & 255) + ((data[position * -1980757211 - 3] & 255) << 16) + ((data[position * -1980757211 - 2] & 255) << 8);
	}

	public void writeIntBEAlt(int intValue, byte temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (intValue >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (intValue >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (intValue >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) intValue;
	}

	public void writeShortLE4(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
	}

	public void writeMediumBE(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
	}

	public void writeShortMixed2(int shortValue) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 + shortValue);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (shortValue >> 8);
	}

	public void readBytesReversedAlt(byte[] dest, int offset, int length, byte temp) {
		for (int i = offset + length - 1; i >= offset; --i) {
			dest[i] = data[(position += 850991277) * -1980757211 - 1];
		}

	}

	public int readMediumMixed(int temp) {
		position -= 891002188;
		return ((data[position * -1980757211 - 4] & 255) << 8) + ((data[position * -1980757211 - 1] & 255) << 16) + ((data[position * -1980757211 - 2] & 255) << 24) + (data[position * -1980757211 - 3] & 255);
	}

	public void releaseBuffer(){
		if (data != null) {
			ActorIdleHandler.release(data, -102216275);
		}
		data = null;
	}

	public void writeSmartSigned(int value, int temp){
		if (value < 64 && value >= -64){
			writeByte(value + 64, (byte) -13);
		}else if (value < 16384 && value >= -16384){
			writeShort(value + 49152, 1679808025);
		}else{
			throw new IllegalArgumentException();
		}
	}

	public int readShortSmartSigned(int temp){
		position += 1701982554;
		int value = ((data[position * -1980757211 - 1] & 255) << 8) + ((data[(position * -1980757211 - 2)] - 128) & 255);
		if (value > 32767){
			value -= 65536;
		}
		return value;
	}

	public void writeMediumLE(int value, int temp) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
	}

	public boolean verifyChecksumAll() {
		position -= -891002188;
		int computed = GlyphRendererBytes.crc32(data, 0, position * -1980757211, 29431472);
		int stored = readInt((byte) -44);
		return computed == stored;
	}

	public int readUnsignedByteNegated(int temp){
		return 0 - data[(position += 850991277) * -1980757211 - 1] & 255;
	}

	public int readUnsignedShortLE(int temp){
		position += 1701982554;
		return ((data[position * -1980757211 - 1] & 255) << 8) + (data[position * -1980757211 - 2] & 255);
	}

	public void writeNegByteA(int value){
		data[(position += 850991277) * -1980757211 - 1] = (byte) (0 - value);
	}

	public void writeNegByteB(int shortValue) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (0 - shortValue);
	}

	public void writeNegByteC(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (0 - value);
	}

	public void writeNegByteD(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (0 - value);
	}

	public void writeByteSub128Alt(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 - value);
	}

	public void decryptXteaRange2(int[] key, int start, int end, byte temp) {
		int savedPosition = position * -1980757211;
		position = start * 850991277;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = readInt((byte) -22);
			int v1 = readInt((byte) -38);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
				sum += delta;
				v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
			}
			position -= -1782004376;
			writeIntBEAlt(v0, (byte) -68);
			writeIntBEAlt(v1, (byte) -33);
		}
		position = savedPosition * 850991277;
	}

	public long readLongBytes(int byteCount, int temp) {
		if (--byteCount >= 0 && byteCount <= 7) {
			long value = 0L;

			for (int shift = byteCount * 8; shift >= 0; shift -= 8) {
				value |= ((long) (data[(position += 850991277) * -1980757211 - 1] & 255)) << shift;
			}

			return value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeShortAdd128LE(int value, int temp){
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value + 128);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
	}

	public int readShortLEAdd(int temp){
		position += 1701982554;
		return ((data[position * -1980757211 - 1] & 255) << 8) + ((data[position * -1980757211 - 2] - 128) & 255);
	}

	public void writeShortMixedBE(int shortValue) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (shortValue >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (128 + shortValue);
	}

	public void writeIntLE3(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
	}

	public void writeIntMixedC(int value) {
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) value;
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 24);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 16);
	}

	public byte readByteSub128(int temp){
		return (byte)(data[(position += 850991277) * -1980757211 - 1] - 128);
	}

	public void writeShortAdd128BE(int value){
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value >> 8);
		data[(position += 850991277) * -1980757211 - 1] = (byte) (value + 128);
	}

	static final void pow(ScriptState script, int temp) {
		script.intStackSize -= 402182018;
		int base = script.intStack[script.intStackSize * -40654783];
		int exponent = script.intStack[script.intStackSize * -40654783 + 1];
		if (base == 0) {
			script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = 0;
		} else {
			script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = (int) Math.pow(base, exponent);
		}

	}

	static {
		for (int i = 0; i < 256; i++) {
			// compute Checksum table
			int crc = i;
			for (int bit = 0; bit < Byte.SIZE; bit++) {
				if ((crc & 1) == 1) {
					crc = (crc >>> 1) ^ crcPolynomial;
				} else {
					crc = crc >>> 1;
				}
			}
			crcTable[i] = crc;
		}
	}
	public static long[] crc64Table;
	static final long crc64Polynomial = -3932672073523589310L;
	static BuildEnvironment buildEnvironment;

	static{
		crc64Table = new long[256];

		for(int i = 0; i < 256; ++i) {
			long l = (long)i;

			for(int bit = 0; bit < 8; ++bit) {
				if (1L == (l & 1L)) {
					l = l >>> 1 ^ crc64Polynomial;
				} else {
					l >>>= 1;
				}
			}

			crc64Table[i] = l;
		}
	}
}
