/**
 * Extends the packet buffer with byte reads and writes offset by keys from a KeyProvider, and with
 * a bit-level reader. Reads subtract nextKey and writes add it, so both ends must draw keys in the
 * same order; hasLargeNextValue uses peekKey to look ahead without consuming a key. Bit reads run
 * between beginBitAccess, which derives bitPosition from the byte position, and endBitAccess,
 * which sets the byte position back from it.
 */
public class KeyedPacket extends PacketBuffer {
	int bitPosition;
	static int[] bitMasks;
	KeyProvider keyProvider;

	public void setKeyProvider(KeyProvider keyProvider, int i) {
		this.keyProvider = keyProvider;
	}

	public int readKeyedUnsignedByte(int i) {
		return (((data[-1980757211 * (position += 850991277) - 1]
			  - keyProvider.nextKey(-122159221))
			 & 0xff));
	}

	public void writeKeyedByte(int value, int i) {
		data[(position += 850991277) * -1980757211 - 1]
		    = (byte) (value + keyProvider.nextKey(-122159221));
	}

	public void readKeyedBytes(byte[] buffer, int offset, int length, int i) {
		for (int index = 0; index < length; index++)
			buffer[index + offset]
			    = (byte) ((data[((position += 850991277)
							* -1980757211) - 1])
				      - keyProvider.nextKey(-122159221));
	}

	public void beginBitAccess(int i) {
		bitPosition = position * -141031960;
	}

	public int readBits(int numBits, int i) {
		// bytePos is the byte holding the next bit and bitOffset is how many bits of that byte
		// remain unread.
		int bytePos = 1278254729 * bitPosition >> 3;
		int bitOffset = 8 - (bitPosition * 1278254729 & 7);
		int result = 0;
		bitPosition += -455198791 * numBits;
		// With bitPosition 13 and numBits 6: bytePos 1, bitOffset 3; the loop takes the low 3 bits
		// of data[1] shifted left 3, then (data[2] >> 5) & 7 supplies the last 3 bits.
		for (; numBits > bitOffset;
		     bitOffset = 8) {
			result
			    += ((data[bytePos++]
				 & bitMasks[bitOffset]) << (numBits
								   - bitOffset));
			numBits -= bitOffset;
		}
		// When the wanted bits exactly fill the rest of the byte, masking is enough and no shift
		// is needed.
		if (bitOffset == numBits)
			result += (data[bytePos]
				   & bitMasks[bitOffset]);
		else
			result
			    += ((data[bytePos] >> bitOffset - numBits)
				& bitMasks[numBits]);
		return result;
	}

	/* Rounds the bit position up to the next whole byte. */
	public void endBitAccess(int i) {
		position = ((1278254729 * bitPosition + 7) / 8) * 850991277;
	}

	public int getBitsAvailable(int byteLength, int i) {
		// Counts the bits left in a buffer of byteLength bytes after the current bit position.
		return byteLength * 8 - 1278254729 * bitPosition;
	}

	public boolean hasLargeNextValue(byte i) {
		// Reads the current byte without moving position, matching peekKey, which does not advance
		// the key sequence.
		int value = (((data[-1980757211 * position]
			       - keyProvider.peekKey(-245534391))
			      & 0xff));
		if (value < 128)
			return false;
		return true;
	}

	public KeyedPacket(int size) {
		super(size);
	}

	/* One byte for values below 128, otherwise two bytes. */
	public int readSmart(int i) {
		int value = (((data[(position += 850991277) * -1980757211
					       - 1]
			       - keyProvider.nextKey(-122159221))
			      & 0xff));
		if (value < 128)
			return value;
		// A first byte 0x81 followed by 0x02 gives (1 << 8) + 2 = 258; the two-byte form reaches
		// 32767.
		return ((value - 128 << 8)
			+ (((data[((position += 850991277)
					      * -1980757211) - 1]
			     - keyProvider.nextKey(-122159221))
			    & 0xff)));
	}

	/* bitMasks[n] holds the lowest n bits set. */
	static {
		// masks[0] stays 0 and masks[32] is -1, all 32 bits set.
		int[] masks = new int[33];
		masks[1] = 1;
		masks[2] = 3;
		masks[3] = 7;
		masks[4] = 15;
		masks[5] = 31;
		masks[6] = 63;
		masks[7] = 127;
		masks[8] = 255;
		masks[9] = 511;
		masks[10] = 1023;
		masks[11] = 2047;
		masks[12] = 4095;
		masks[13] = 8191;
		masks[14] = 16383;
		masks[15] = 32767;
		masks[16] = 65535;
		masks[17] = 131071;
		masks[18] = 262143;
		masks[19] = 524287;
		masks[20] = 1048575;
		masks[21] = 2097151;
		masks[22] = 4194303;
		masks[23] = 8388607;
		masks[24] = 16777215;
		masks[25] = 33554431;
		masks[26] = 67108863;
		masks[27] = 134217727;
		masks[28] = 268435455;
		masks[29] = 536870911;
		masks[30] = 1073741823;
		masks[31] = 2147483647;
		masks[32] = -1;
		bitMasks = masks;
	}
}
