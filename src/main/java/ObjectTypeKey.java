/*
 * Defines a third cache key of the same shape, which returns -1 for ObjectType.NONE and otherwise
 * resolves the handler's object type, plus two networking helpers. buildLoginKeys fills a 518-byte
 * buffer with a byte, four random keys, ten random ints and a random short, RSA-encrypts it and
 * appends it to the packet. reportError logs a throwable and message and, when an applet is
 * present, sends them to clienterror.ws at the applet's code base.
 */
import java.io.DataInputStream;
import java.net.URL;
import java.security.SecureRandom;

final class ObjectTypeKey extends CacheKey {
	/**
	 * One generator supplies both the keys and the padding values.
	 */
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();

	ObjectTypeKey(BitField bitfield, int size, boolean isArray, boolean isBit) {
		super(bitfield, size, isArray, isBit);
	}

	@Override
	Object getIntValue(UpdateHandler handler, int hash) {
		if (handler.objectType == ObjectType.NONE)
			return -1;
		return handler.objectType.resolve((short) 2341);
	}

	@Override
	Object getStatValue(UpdateHandler handler) {
		if (handler.objectType == ObjectType.NONE)
			return -1;
		return handler.objectType.resolve((short) 3202);
	}

	@Override
	Object getLevelValue(UpdateHandler handler) {
		if (handler.objectType == ObjectType.NONE)
			return -1;
		return handler.objectType.resolve((short) 19702);
	}

	// Writes four session keys plus random padding, RSA-encrypted, into the packet.
	static int[] buildLoginKeys(OutgoingPacket packet, int i) {
		PacketBuffer buffer = new PacketBuffer(518);
		int[] keys = new int[4];
		// Each key is nextDouble() times 99,999,999, truncated, so it lies between 0 and
		// 99,999,998.
		for (int index = 0; index < 4; index++)
			keys[index] = (int) (SECURE_RANDOM.nextDouble() * 9.9999999E7);
		// A leading byte 10 comes before the four keys.
		buffer.writeByte(10, (byte) -54);
		buffer.writeIntBEAlt(keys[0], (byte) -39);
		buffer.writeIntBEAlt(keys[1], (byte) -72);
		buffer.writeIntBEAlt(keys[2], (byte) -124);
		buffer.writeIntBEAlt(keys[3], (byte) -81);
		for (int index = 0; index < 10; index++)
			buffer.writeIntBEAlt((int) (SECURE_RANDOM.nextDouble() * 9.9999999E7), (byte) -26);
		buffer.writeShort((int) (SECURE_RANDOM.nextDouble() * 9.9999999E7), -287587650);
		buffer.encryptRsa(RsaKeys.exponent, RsaKeys.modulusAlt, (short) 5123);
		// Copies only the bytes written so far, using the scaled position as the length.
		packet.buffer.writeBytes(buffer.data, 0, -1980757211 * buffer.position, (byte) 0);
		return keys;
	}

	public static void reportError(String message, Throwable throwable, int i) {
		try {
			// The throwable's description comes first, then " | " and the message when both are
			// present; with neither, the report is empty.
			String report = "";
			if (throwable != null)
				report = MapEntity.describeThrowable(throwable, (byte) 74);
			if (message != null) {
				if (throwable != null)
					report += " | ";
				report += message;
			}
			SpawnHelper.logMessage(report, (byte) -94);
			report = StringEncoder.encodeString(report, (byte) -65);
			if (DefinitionCopyMode.applet != null) {
				String vendor = "Unknown";
				String version = "1.1";
				try {
					// If reading either property throws, the defaults "Unknown" and "1.1" stay.
					vendor = System.getProperty("java.vendor");
					version = System.getProperty("java.version");
				} catch (Exception e) {}
				// The u parameter carries the encoded userString when it is set, otherwise the
				// scaled userId; the report text is already encoded.
				URL url = new URL(DefinitionCopyMode.applet.getCodeBase(), "clienterror.ws?c=" + 1100899865 * ClientRuntimeException.clientCode + "&cs="
						+ 825101219 * ClientRuntimeException.clientSub + "&u="
						+ (ClientRuntimeException.userString != null
								? StringEncoder.encodeString(ClientRuntimeException.userString, (byte) -12)
								: "" + ClientRuntimeException.userId * 4491203047967954407L)
						+ "&v1=" + StringEncoder.encodeString(vendor, (byte) -72) + "&v2="
						+ StringEncoder.encodeString(version, (byte) -86) + "&e=" + report);
				// Opening the stream and reading one byte sends the request; the reply itself is
				// discarded.
				DataInputStream datainputstream = new DataInputStream(url.openStream());
				datainputstream.read();
				datainputstream.close();
			}
		} catch (Exception exception) {
			// Any failure, including one while reporting, only prints a stack trace, so callers
			// never see an exception.
			exception.printStackTrace();
		}
	}
}
