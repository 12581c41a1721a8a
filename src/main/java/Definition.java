/**
 * A definition type of the caches. release drops what the definition holds; a type that holds
 * nothing keeps the default.
 */
public interface Definition extends ConfigType {
	/**
	 * Calling this on a type that keeps the default has no effect.
	 */
	default void release() {
	}
}
