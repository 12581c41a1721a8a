/**
 * How one step of a path is taken; value is what pathStepTypes holds for it.
 */
public class StepType {
	// An ordinary walking step.
	static StepType normal = new StepType((byte) 1);

	byte value;

	/**
	 * normal passes 1, so a normal step shows as 1 in pathStepTypes.
	 */
	StepType(byte value) {
		this.value = value;
	}
}
