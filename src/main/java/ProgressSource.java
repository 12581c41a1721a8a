/**
 * Something whose loading can be measured, and which kind of requirement it is.
 */
public interface ProgressSource {
	/**
	 * Five methods give the requirement kind and five give the progress.
	 */
	RequirementType getKind();

	RequirementType getRequirementType(byte i);

	RequirementType getType();

	RequirementType kind();

	RequirementType type();

	int getCompletion();

	int getPercentage();

	int getProgress(byte i);

	int percentage();

	int progress();
}
