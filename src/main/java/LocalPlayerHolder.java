public class LocalPlayerHolder {
	/** The player this client plays. */
	public static Player localPlayer;
}
