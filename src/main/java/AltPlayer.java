/**
 * A second player the scene code compares against.
 */
public class AltPlayer {
	/**
	 * Static, so one instance is shared by all scene code; null until assigned.
	 */
	static Player altPlayer;
}
