/**
 * Something the worker loop updates on every pass.
 */
public interface Updatable {
	/**
	 * Called on every pass; this interface gives the byte no meaning.
	 */
	void update(byte dummy);
}
