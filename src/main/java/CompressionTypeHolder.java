/**
 * Holds the type made from the language archives and the script value formatter while loading.
 */
public class CompressionTypeHolder {
	/**
	 * Null until loading stores the type made there.
	 */
	static CompressionType compressionType;
}
