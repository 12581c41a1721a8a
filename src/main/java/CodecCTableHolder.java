/**
 * Holds one static object cache, constructed with 64, for the whole client.
 */
public class CodecCTableHolder {
	public static ObjectCache codecCTable = new ObjectCache(64);
}
