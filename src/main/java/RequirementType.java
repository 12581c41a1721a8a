/**
 * What a loading requirement waits on.
 */
public class RequirementType {
	public static final RequirementType ARCHIVE = new RequirementType(0);
	public static final RequirementType INDEXED_FILE = new RequirementType(1);
	public static final RequirementType LABELED_FILE = new RequirementType(2);
	public static final RequirementType standardType = new RequirementType(3);
	int id;

	RequirementType(int id) {
		this.id = id;
	}
}
