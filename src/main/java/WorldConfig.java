/**
 * The server the client talks to: the domain its web addresses are built on, the address and name
 * of the server and the address its preferences are kept under.
 */
public class WorldConfig {
	// Component id of the selected spell, sent with every use-on packet. Stored scaled: readers
	// multiply by 2046397249.
	static int worldId;

	/**
	 * client.onSetup fills all four; serverAddress, name and url all hold the host setting.
	 */
	public String domain;
	public String serverAddress;
	public String name;
	public String url;
}
