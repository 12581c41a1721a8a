/**
 * The reflection checks waiting for their reply, and a sprite and a buffer dropped when cached
 * resources are reset.
 */
public class ReflectionTables {
	/**
	 * One static list serves the whole client.
	 */
	static EventQueue reflectionRegistry = new EventQueue();
	static Sprite sprite;
	static PacketBuffer cachedBuffer;
}
