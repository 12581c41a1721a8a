/**
 * Holds only an empty step; this class keeps no state.
 */
public class ArchiveFormatter {
	// The last step of loading; its argument (LocationSpawn.actions) is never assigned.
	static void finish(Object actions, int dummy) {
		// The tree does not show this step.
	}
}
