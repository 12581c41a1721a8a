import java.awt.Component;
import java.math.BigInteger;

/**
 * The master index of the cache: one entry per archive, followed by a signature. The signature is
 * the Whirlpool digest of the entries, raised to the exponent modulo the modulus; it must match or
 * the index is refused. The statics make the keyboard for the canvas.
 */
public class CanvasFactory {
	static Object items;

	EncodedBlock[] entries;

	CanvasFactory(PacketBuffer buffer, BigInteger modulus, BigInteger exponent) {
		// The response is a container: its type byte and length come before the index.
		buffer = new PacketBuffer(RecentEntryCache.decompressBlock(buffer.data, 0));
		int count = buffer.readUnsignedByte(-799093582);
		this.entries = new EncodedBlock[count];
		for (int i = 0; i < count; i++)
			this.entries[i] = new EncodedBlock(buffer);
		// End of the entries. The digest covers only the bytes before it, and every byte after it
		// is the signature.
		int end = buffer.position * -1980757211;
		// If either key part is null, the signature is neither read nor checked.
		if (modulus != null && exponent != null) {
			byte[] expected = Digest.digest(buffer.data, 0, end, 0);
			byte[] signature = new byte[buffer.data.length - end];
			buffer.readBytes(signature, 0, signature.length, -1643859930);
			// Compared as numbers, so neither a sign byte nor a digest's leading zero byte counts.
			if (!new BigInteger(1, signature).modPow(exponent, modulus).equals(new BigInteger(1, expected)))
				throw new RuntimeException();
		}
	}

	static AwtKeyboard createKeyboard(Component component, byte dummy) {
		return new AwtKeyboard(component);
	}
}
