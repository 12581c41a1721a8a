/**
 * The digest of the archives checked at start-up.
 */
public class DigestHolder {
	/**
	 * Nothing in this class assigns it, so it is null until set.
	 */
	public static Digest digest;
}
