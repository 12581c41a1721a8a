/**
 * A constant looked up by its code.
 */
public interface Keyed extends Identifiable {
	/**
	 * The code this constant is found by in lookups.
	 */
	int getCodeAlt();
}
