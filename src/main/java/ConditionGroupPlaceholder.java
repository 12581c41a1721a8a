/**
 * The condition group a setting resolves to when no group is active.
 */
public class ConditionGroupPlaceholder {
	/**
	 * Null until set; nothing in this class creates it.
	 */
	static ConditionGroupPlaceholder defaultGroup;
}
