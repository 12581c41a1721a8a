/**
 * Supplies the flag ids the client reports to the server.
 */
public class FlagsProvider {
	static FlagsProvider source = new FlagsProvider();
	int[] flags;

	int[] getFlags() {
		// Returns the array itself, not a copy; it is null until flags are set.
		return this.flags;
	}

	// Reporting is offered only once there are flags to report.
	boolean isSupported() {
		return this.flags != null;
	}
}
