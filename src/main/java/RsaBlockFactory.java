import java.security.SecureRandom;

public class RsaBlockFactory {

	/**
	 * A scratch buffer for an RSA block, large enough for the plain block and for the encrypted one
	 * that replaces it. It starts as ObjectTypeKey.buildLoginKeys's block does: 10, then four new
	 * login keys, which LoginState.loginKeys keeps for the XTEA and ISAAC steps.
	 */
	static PacketBuffer newPacketBuffer(byte dummy) {
		PacketBuffer buffer = new PacketBuffer(PacketBuffer.maxCapacity);
		// Every call replaces the shared key array before any key is written into it.
		LoginState.loginKeys = new int[4];
		buffer.writeByte(10, (byte) -54);
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 4; i++) {
			// nextDouble is below 1, so each key is an int from 0 to 99,999,998 and the cast
			// cannot overflow.
			LoginState.loginKeys[i] = (int) (random.nextDouble() * 9.9999999E7D);
			buffer.writeIntBEAlt(LoginState.loginKeys[i], (byte) -39);
		}
		return buffer;
	}
}
