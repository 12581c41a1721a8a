/**
 * A resource held by a flag stage, given back when the stage is deactivated.
 */
public interface Releasable {
	/**
	 * Called when the holding flag stage is deactivated.
	 */
	void release();
}
