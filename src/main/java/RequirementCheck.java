/**
 * A condition an NPC definition reads from its data: whether it holds for the profile, the
 * objects standing on tiles and the keys held. The three forms apply the same rule.
 */
public interface RequirementCheck {
	/**
	 * For the same arguments, all three forms follow the one rule, so they must agree.
	 */
	boolean checkTargets(ProfileNode profile, TileLocated[] arguments, int index, KeyboardDevice idSet);

	boolean checkTargetsAlt(ProfileNode profile, TileLocated[] arguments, int index, KeyboardDevice idSet);

	boolean checkTargetsOffset(ProfileNode profile, TileLocated[] arguments, int index, KeyboardDevice idSet, int extra);
}
