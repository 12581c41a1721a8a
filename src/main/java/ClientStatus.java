public class ClientStatus {
	public static ClientStateEnum state;

	/**
	 * The current client state as its ordinal, DEFAULT_STATE while none is set.
	 */
	static int getStatus(int unused) {
		// The value is an ordinal, so it shifts if the enum's constants are reordered.
		return AlphaProvider.getCurrentState((byte) 0).ordinal();
	}
}
