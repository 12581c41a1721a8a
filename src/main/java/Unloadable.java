/**
 * A scene object that frees what it holds when its tile is cleared.
 */
public interface Unloadable {
	/**
	 * Called as its tile is cleared; this interface gives the int no meaning.
	 */
	void unload(int dummy);
}
