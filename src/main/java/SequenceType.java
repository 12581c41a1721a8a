/**
 * The sequence archive, and the var type lookup client scripts are decoded with.
 */
public class SequenceType {
	/**
	 * Static, so one sequence archive serves the whole client.
	 */
	static ArchiveCache archiveG;
	/**
	 * Static, so one var type lookup serves every decoded script.
	 */
	static VarTypeProvider sourceFactory;

	// A step of the game-state reset. The tree does not show the step.
	static void initSharedBuffer(int dummy) {
	}
}
