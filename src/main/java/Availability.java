/**
 * Whether the hardware the preferences depend on can be used.
 */
public enum Availability {
	/**
	 * The only constant; a value of this type is either it or null.
	 */
	AVAILABLE;
}
