/**
 * How far the game world has loaded.
 */
public class LoadState {
	/**
	 * Compared by identity; ids follow load order.
	 */
	public static final LoadState LOADING = new LoadState(0);
	public static final LoadState READY = new LoadState(1);
	int id;

	LoadState(int id) {
		this.id = id;
	}
}
