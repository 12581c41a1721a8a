import java.io.IOException;
import java.net.Socket;

/**
 * One server to connect to: its id, host and two ports (for a world, 40000 and 50000 above its
 * id). A failed attempt moves to the other port.
 */
public class EntityMover {
	public int entityId;
	public String entityName;
	public int offsetX;
	public int offsetY;
	public boolean active;
	boolean useSecondPort;

	public EntityMover(boolean active) {
		this.active = active;
		this.offsetX = client.loginPort * -787839615;
		this.offsetY = client.loginPort * -206933893;
	}

	public Socket getMoveIndex(int dummy) throws IOException {
		int port = this.useSecondPort ? this.offsetY * -1401688397 : this.offsetX * 1815329409;
		return new Socket(this.entityName, port);
	}

	public void cancelMove(byte dummy) {
		this.useSecondPort = !this.useSecondPort;
	}

	/**
	 * Whether the other entry names the same server.
	 */
	public boolean isReachable(EntityMover other, int dummy) {
		return other != null && this.entityId * -12846323 == other.entityId * -12846323 && (this.entityName == null ? other.entityName == null : this.entityName.equals(other.entityName));
	}
}
