import java.util.zip.Inflater;

/**
 * Inflates gzip members: a 10-byte header, deflate data, then an 8-byte trailer.
 */
public class Decompressor {
	Inflater inflater;

	/**
	 * Reads length bytes of gzip data at the buffer's position into output.
	 */
	void inflate(PacketBuffer buffer, byte[] output, int length) {
		int offset = buffer.position * -1980757211;
		// The member must start with the gzip magic 0x1f 0x8b, where -117 is 0x8b as a signed
		// byte.
		if (buffer.data[offset] != 31 || buffer.data[offset + 1] != -117) {
			throw new RuntimeException("");
		}
		if (this.inflater == null) {
			// The inflater expects raw deflate, because the header and trailer are skipped here.
			this.inflater = new Inflater(true);
		}
		try {
			// This assumes a fixed 10-byte header and an 8-byte trailer, so 18 bytes are dropped.
			// The buffer position is not advanced.
			this.inflater.setInput(buffer.data, offset + 10, length - 18);
			this.inflater.inflate(output);
		} catch (Exception exception) {
			// It is reset on both paths, so the inflater can be reused.
			this.inflater.reset();
			throw new RuntimeException("");
		}
		this.inflater.reset();
	}
}
