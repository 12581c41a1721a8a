/**
 * The plane the local player is on, which the scene is drawn and picked for.
 */
public class PlaneHolder {
	/**
	 * The plane number, and the only state this class keeps.
	 */
	public static int sharedCount;
}
