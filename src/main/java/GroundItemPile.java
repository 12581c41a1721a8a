/**
 * The items lying on one tile, kept in client.groundItems under the tile's packed position and
 * ordered by value, highest first.
 */
public class GroundItemPile extends ParamNode {
	/**
	 * A new pile starts with an empty queue.
	 */
	LinkQueue items = new LinkQueue();
}
