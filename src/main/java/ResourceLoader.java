import java.net.URL;

/**
 * One URL fetch queued on the AsyncUrlLoader: data is set and done raised by the worker.
 */
public class ResourceLoader {
	static ArchiveCache resourceArchive;
	static int loadCount;
	URL url;
	/**
	 * Both fields are volatile. Data has to be written before done is raised, so that a reader who
	 * sees done also sees data.
	 */
	volatile byte[] data;
	volatile boolean done;

	ResourceLoader(URL url) {
		this.url = url;
	}

	static final void pushLocationOp(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void pushObjectOp(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
