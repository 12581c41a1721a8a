/**
 * The servers the client talks to, and the state of the last request for the loc list.
 */
public class ClientViewport {
	public static SocketFactory loginSocket;
	// The world being played or moved to.
	public static EntityMover mover;
	public static EntityMover primaryMover;
	public static EntityMover secondaryMover;
	public static boolean pending;
	public static long lastRequestTime;
	public static boolean stateFlag;
	public static int viewportState;
}
