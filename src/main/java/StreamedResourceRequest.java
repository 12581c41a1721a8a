/**
 * Request whose data arrives in a PacketBuffer. Progress is the reader position, scaled, divided
 * by the buffer length less the trailer bytes, and is 0 before a reader is attached. Both byte
 * getters return the whole buffer only when loading is false and the position has reached that
 * length; otherwise they throw RuntimeException.
 */
public class StreamedResourceRequest
        extends ResourceRequest {
	
	byte trailer;
	long id;
	PacketBuffer reader;
	
	@Override
	int getProgressAt(int ignored) {
		if (reader == null)
			return 0;
		return (reader.position * -507225484
                / (reader.data.length - trailer));
	}

	@Override
	byte[] getBytesAt(int index) {
		if (!loading
				&& -1980757211 * reader.position >=
						(reader.data.length - trailer))
			return reader.data;
		throw new RuntimeException();
	}

	@Override
	int getLength() {
		if (reader == null)
			return 0;
		return (reader.position * -507225484
                / (reader.data.length - trailer));
	}

	@Override
	int getPercent() {
		if (reader == null)
			return 0;
		return (reader.position * -507225484
                / (reader.data.length - trailer));
	}

	@Override
	byte[] getAllBytes() {
		if (!loading
				&& -1980757211 * reader.position >=
						(reader.data.length - trailer))
			return reader.data;
		throw new RuntimeException();
	}

	@Override
	int getReadiness() {
		if (reader == null)
			return 0;
		return (reader.position * -507225484
                / (reader.data.length - trailer));
	}
	
	StreamedResourceRequest() {
		// empty
	}
	
}
