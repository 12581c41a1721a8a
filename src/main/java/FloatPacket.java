/*
 * Writes a float's raw IEEE 754 bits into the buffer as four bytes, in big-endian or little-endian
 * order, moving the shared position forward one byte per byte written.
 */
import belrebex.memory.Stream;

public class FloatPacket extends PacketBuffer {
	void writeFloatBE(float value) {
		int intValue = Stream.floatToRawIntBits(value);
		// Each write first advances position, then stores at the new index minus one, the byte
		// just claimed.
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) (intValue >> 24);
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) (intValue >> 16);
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) (intValue >> 8);
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) intValue;
	}

	/**
	 * For 1.0f (bits 0x3F800000) this writes 00 00 80 3F, the reverse of writeFloatBE.
	 */
	void writeFloatLE(float value) {
		int intValue = Stream.floatToRawIntBits(value);
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) intValue;
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) (intValue >> 8);
		data[-1980757211 * (position += 850991277) - 1]
		    = (byte) (intValue >> 16);
		data[(position += 850991277) * -1980757211 - 1]
		    = (byte) (intValue >> 24);
	}

	FloatPacket(int size) {
		super(size);
	}
}
