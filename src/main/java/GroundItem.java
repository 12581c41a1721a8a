/**
 * One item lying on a tile: its item id and how many there are.
 */
public class GroundItem extends LinkNode {
	/**
	 * Both fields start at 0 in a new item.
	 */
	int id;
	int amount;
}
