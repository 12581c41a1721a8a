/**
 * Request whose bytes field is filled elsewhere. While loading is true, each progress query
 * returns 0 and both byte getters throw RuntimeException. Once loading is false, the queries
 * return 100 and both getters return the stored bytes.
 */
public class StoredResourceRequest
        extends ResourceRequest {
	
	static final int STATE_COMPLETE = 3;
	ArchiveStore store;
	static final int STATE_PENDING = 1;
	int position;
	static final int STATE_ACTIVE = 2;
	byte[] bytes;
	
	@Override
	int getProgressAt(int ignored) {
		if (loading)
			return 0;
		return 100;
	}

	@Override
	byte[] getBytesAt(int index) {
		if (loading)
			throw new RuntimeException();
		return bytes;
	}

	@Override
	int getLength() {
		if (loading)
			return 0;
		return 100;
	}

	@Override
	int getPercent() {
		if (loading)
			return 0;
		return 100;
	}

	@Override
	byte[] getAllBytes() {
		if (loading)
			throw new RuntimeException();
		return bytes;
	}

	@Override
	int getReadiness() {
		if (loading)
			return 0;
		return 100;
	}
	
	StoredResourceRequest() {
		// empty
	}
	
}
