/**
 * A read or write of one archive file handed to the background loader. The state is 1 for a read
 * already done by the caller, 2 for a write and 3 for a queued read; reading marks the first.
 */
public class ArchiveRequest extends StoredResourceRequest {
	long fileKey;
	/**
	 * True only for state 1, a read the caller has already done.
	 */
	boolean reading;
}
