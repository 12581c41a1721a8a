import java.awt.Component;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * The master index of the cache: one entry per archive, followed by a signature. The signature is
 * the Whirlpool digest of the entries, raised to the exponent modulo the modulus; it must match or
 * the index is refused. The statics make the keyboard for the canvas.
 */
public class CanvasFactory {
	static Object items;

	EncodedBlock[] entries;

	CanvasFactory(PacketBuffer buffer, BigInteger modulus, BigInteger exponent) {
		buffer.position = 0;
		int count = buffer.readUnsignedByte(-799093582);
		this.entries = new EncodedBlock[count];
		for (int i = 0; i < count; i++)
			this.entries[i] = new EncodedBlock(buffer);
		int end = buffer.position * -1980757211;
		if (modulus != null && exponent != null) {
			byte[] expected = Digest.digest(buffer.data, 0, end, 0);
			byte[] signature = new byte[buffer.data.length - end];
			buffer.readBytes(signature, 0, signature.length, -1643859930);
			byte[] decoded = new BigInteger(1, signature).modPow(exponent, modulus).toByteArray();
			// The sign byte BigInteger may add in front is not part of the digest.
			if (decoded.length > expected.length)
				decoded = Arrays.copyOfRange(decoded, decoded.length - expected.length, decoded.length);
			if (!Arrays.equals(decoded, expected))
				throw new RuntimeException();
		}
	}

	static AwtKeyboard createKeyboard(Component component, byte dummy) {
		return new AwtKeyboard(component);
	}
}
