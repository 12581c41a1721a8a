/**
 * A definition read through FlagStore; scripts read only whether it is enabled.
 */
public class FlagDefinition {
	/**
	 * Defaults to false; nothing in this class sets it.
	 */
	boolean enabled;
}
