public class RemoteArchive {
	/** The name scripts test against; null matches nothing. */
	static String activeName;
}
