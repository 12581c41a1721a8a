/**
 * Gives the levels of the skills: the current (boosted) level and the base level.
 */
public interface SkillProvider {
	/**
	 * i picks the skill; both methods index skills the same way.
	 */
	int getBoostedSkillLevel(int i);

	int getCurrentSkillLevel(int i, int unused);
}
