/**
 * The effect counter scripts can read.
 */
public class EffectCounter {
	/**
	 * Static and shared by all effects; starts at zero.
	 */
	static int counter;
}
