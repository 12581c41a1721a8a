/**
 * The servers the client talks to, and the state of the last request for the loc list.
 */
public class ClientViewport {
	// The world being played or moved to; the game and lobby logins both connect to it.
	public static EntityMover mover;
	/**
	 * Static fields: one request state shared by the whole client.
	 */
	public static boolean pending;
	public static long lastRequestTime;
	public static int viewportState;
}
