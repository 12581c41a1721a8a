/**
 * Holds only the static field; readers must handle null before the first reply.
 */
public class ChatStateHolder {
	/** The world the login reply names; null until the first reply. */
	public static EntityMover chatMover;
}
