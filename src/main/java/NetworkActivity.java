/**
 * Records when the client last touched its server connections.
 */
public class NetworkActivity {
	static NetworkActivity tracker = new NetworkActivity();
	long lastMark;

	void mark(byte unused) {
		// Stores wall-clock milliseconds; the byte argument is never read.
		this.lastMark = System.currentTimeMillis();
	}
}
