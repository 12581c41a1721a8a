/**
 * The definition a sequence links to by id; a sequence whose linked definition has flags defaults
 * its idle and walk modes to 2.
 */
public class CameraManagerModel {
	/**
	 * Left null unless assigned; nothing here fills it.
	 */
	public boolean[] flags;
}
