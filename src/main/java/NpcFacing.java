/**
 * The direction an npc of a definition faces when it is placed from the map's npc files.
 */
public class NpcFacing {
	Direction direction;

	NpcFacing(Direction direction) {
		this.direction = direction;
	}

	/**
	 * Returns the stored direction as given; the byte argument is unused.
	 */
	public Direction getSequence(byte dummy) {
		return this.direction;
	}
}
