/**
 * Static fields, so the client holds one of each buffer.
 */
public class SharedBuffers {
	/**
	 * The chunks of the location list received so far; null between lists.
	 */
	static PacketBuffer staticBuffer;

	/**
	 * The appearance block a cutscene actor copies when it shows a player rather than an npc type.
	 */
	static PacketBuffer defaultBuffer;
}
