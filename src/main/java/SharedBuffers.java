public class SharedBuffers {
	/**
	 * The chunks of the location list received so far; null between lists.
	 */
	static PacketBuffer staticBuffer;
}
