/**
 * The colour of the loading screen text, set with the world settings.
 */
public class SettingsArchive {
	/**
	 * Stays 0 until the world settings set it.
	 */
	static int colorRgb;
}
