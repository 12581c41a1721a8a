/**
 * The shared limit a script op hands on.
 */
public class SharedLimitSource {
	/**
	 * Stays 0 until a script op sets it.
	 */
	static int limit;
}
