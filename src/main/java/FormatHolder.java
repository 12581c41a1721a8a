/**
 * The remote index source; while it is null the loader reads only local data.
 */
public class FormatHolder {
	/**
	 * Static, so one remote source serves every loader.
	 */
	public static ObjectDrawer format;
}
