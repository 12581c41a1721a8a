/**
 * What a loading requirement waits on.
 */
public class RequirementType {
	/**
	 * Ids run 0 to 3 in declaration order, and id is the only state.
	 */
	public static final RequirementType ARCHIVE = new RequirementType(0);
	public static final RequirementType INDEXED_FILE = new RequirementType(1);
	public static final RequirementType LABELED_FILE = new RequirementType(2);
	public static final RequirementType standardType = new RequirementType(3);
	int id;

	RequirementType(int id) {
		this.id = id;
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void applyLayout(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		// Always throws, so a script that reaches this op stops.
		throw new RuntimeException();
	}
}
