/**
 * One ObjectCache, made with 64 as its argument, shared through a static field.
 */
public class SubTableHolder {
	public static ObjectCache sub2Table = new ObjectCache(64);
}
