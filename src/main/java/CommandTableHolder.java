/**
 * Keeps one static ObjectCache, built with 64, shared program-wide as the command table.
 */
public class CommandTableHolder {
	public static ObjectCache commandTable = new ObjectCache(64);
}
