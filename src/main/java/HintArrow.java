/**
 * A hint arrow drawn around the local player: towards an npc by index (type 1), a tile within a
 * range (type 2) or a player slot (type 10), with the model it shows.
 */
public class HintArrow {
	/**
	 * 0, the default, is none of the listed target types.
	 */
	int targetType;
	int targetIndex;
	int tileX;
	int tileZ;
	int range;
	int modelId;
}
