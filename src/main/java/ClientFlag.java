/**
 * A client feature flag the server may ask about; id is the number the server uses.
 */
public class ClientFlag implements Identifiable {
	/**
	 * Starts empty; getAll hands back this very array, not a copy.
	 */
	static ClientFlag[] values = new ClientFlag[0];
	public int id;
	int index;

	@Override
	public int getIndex() {
		return this.index;
	}

	static ClientFlag[] getAll(byte unused) {
		return values;
	}
}
