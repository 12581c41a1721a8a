/**
 * The skill lists a script can read from: list i holds the tracked skills of one player.
 */
public class SkillTrackerHolder {
	static SkillTrackerHolder skillTracker = new SkillTrackerHolder();

	/**
	 * Empty until it is replaced, so any listId throws ArrayIndexOutOfBoundsException.
	 */
	PlayerState[] lists = new PlayerState[0];

	PlayerState getTrackedSkills(int listId, int dummy) {
		return lists[listId];
	}
}
