/**
 * Holds another static object cache, also constructed with 64, for the client.
 */
public class CodecDTableHolder {
	public static ObjectCache codecDTable = new ObjectCache(64);
}
