/**
 * Values kept for a player that scripts read; stored multiplied by their keys.
 */
public class PlayerAttributes {
	/**
	 * Holds a keyed value, so the raw field is not the offset itself.
	 */
	public int worldOffset;
}
