import java.io.IOException;
import java.net.Socket;

/**
 * One server to connect to: its id, host and two ports (for a world, 40000 and 50000 above its
 * id). A failed attempt moves to the other port.
 */
public class EntityMover {
	// the frame listener handed to each new renderer; nothing in the program sets one
	static FrameListener platform;

	public int entityId;
	public String entityName;
	public int offsetX;
	public int offsetY;
	public boolean active;
	boolean useSecondPort;

	/**
	 * Both ports are kept multiplied by keys, and getMoveIndex multiplies them by other keys to
	 * read them.
	 */
	public EntityMover(boolean active) {
		this.active = active;
		this.offsetX = client.loginPort * -787839615;
		this.offsetY = client.loginPort * -206933893;
	}

	/**
	 * Opens a socket to entityName on the port that useSecondPort picks. It throws IOException
	 * when the connection fails, and the caller then calls cancelMove.
	 */
	public Socket getMoveIndex(int dummy) throws IOException {
		int port = this.useSecondPort ? this.offsetY * -1401688397 : this.offsetX * 1815329409;
		return new Socket(this.entityName, port);
	}

	public void cancelMove(byte dummy) {
		// Each call flips the port, so a failed attempt tries the other port, and two failures
		// come back to the first.
		this.useSecondPort = !this.useSecondPort;
	}

	/**
	 * Records the loc a spawned object stands in for (none: id -1), so that removing the spawn
	 * puts that loc back.
	 */
	static void placeEntity(AnimatedObject object, byte dummy) {
		SceneLocation loc = client.sceneLoader.getPrimaryRender(0).getLocAt(962109473 * object.sequenceDelay, -2007062183 * object.pathTarget, 1907147963 * object.tileX, 1228443601 * object.tileY, -1154778941);
		int id = -1;
		int rotation = 0;
		int type = 0;
		// With no loc on the tile the defaults stand: id -1, rotation 0 and type 0.
		if (loc != null) {
			id = loc.getId((byte) 0);
			rotation = loc.getOrientation((byte) 0);
			type = loc.getType((short) 0);
		}
		// Each value is stored multiplied by its key, as the fields read above are.
		object.pathStep = id * -1952969603;
		object.pathSpeed = rotation * 1843286055;
		object.tileLevel = type * -322585543;
	}

	/**
	 * Whether the other entry names the same server.
	 */
	public boolean isReachable(EntityMover other, int dummy) {
		// Both ids pass through the same odd key, so this is plain equality of the stored ids. A
		// null name matches only another null name.
		return other != null && this.entityId * -12846323 == other.entityId * -12846323 && (this.entityName == null ? other.entityName == null : this.entityName.equals(other.entityName));
	}
}
