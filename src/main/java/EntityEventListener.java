/**
 * Told when entities are added to or removed from the overlay.
 */
public interface EntityEventListener {
	/**
	 * Tells the listener that an entity was added, with two ints and a flag.
	 */
	void addEntity(EntityContext token, int auxA, int auxB, boolean flag);

	/**
	 * The same as addEntity, with one more int, tie.
	 */
	void addEntityAt(EntityContext token, int auxA, int auxB, boolean flag, int tie);

	void removeEntityAt(EntityContext token, int auxA);

	void removeEntity(EntityContext token);

	void clearEntity(EntityContext token);
}
