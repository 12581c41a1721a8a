/**
 * The game the client is built for. Definition caches take it so they can tell games apart.
 */
public class ClientConfig {

	/**
	 * Ids 0 to 5 in declaration order; name and lighting start null.
	 */
	public static final ClientConfig CONFIG_A = new ClientConfig(0);
	public static final ClientConfig CONFIG_B = new ClientConfig(1);
	public static final ClientConfig CONFIG_C = new ClientConfig(2);
	public static final ClientConfig CONFIG_D = new ClientConfig(3);
	public static final ClientConfig CONFIG_E = new ClientConfig(4);
	public static final ClientConfig CONFIG_F = new ClientConfig(5);

	public static boolean useLoadingBar;
	// The server a download thread is started for; nothing in this program sets one.
	static Server activeServer;

	static class Server {
		Resolver resolver;
		// Stored multiplied: 88022431 * port is the port.
		int port;
	}

	interface Resolver {
		Object resolve(String key, int dummy);
	}

	// Stored multiplied: -550266565 * typeId is the game's id.
	public int typeId;
	// The game's name, which names its legacy preferences file, and the tint of its tinted locs.
	public String name;
	LightingSettings lighting;

	ClientConfig(int typeId) {
		// Stored as typeId * 1471141875; multiplying by -550266565 gives typeId back, so CONFIG_B,
		// id 1, is held as 1471141875.
		this.typeId = typeId * 1471141875;
	}

	LightingSettings getLighting(int dummy) {
		return this.lighting;
	}
}
