public class PacketSourceSub1 {

	/**
	 * A scratch buffer for an RSA block: large enough for the plain block and for the encrypted
	 * one that replaces it.
	 */
	static PacketBuffer newPacketBuffer(byte dummy) {
		return new PacketBuffer(PacketBuffer.maxCapacity);
	}
}
