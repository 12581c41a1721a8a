/**
 * Told when entities are added to or removed from the overlay.
 */
public interface EntityEventListener {
	void addEntity(EntityToken token, int auxA, int auxB, boolean flag);

	void addEntityAt(EntityToken token, int auxA, int auxB, boolean flag, int tie);

	void removeEntityAt(EntityToken token, int auxA);

	void removeEntity(EntityToken token);

	void clearEntity(EntityToken token);
}
