/**
 * What a requirement is checked against: something of a type, at a level.
 */
public interface ProfileNode {
	/**
	 * Type and level are read separately, each through its own method.
	 */
	int getType(int dummy);

	int getLevel(int dummy);
}
