/**
 * Finds the entity of a kind at an index.
 */
public interface EntityLookup {
	PathingEntity getEntityAt(ActorKind kind, int index, int extra);

	PathingEntity getEntity(ActorKind kind, int index);

	/**
	 * The map area with the given id, or null when none is loaded; no area table is kept here.
	 */
	static MapArea getEntityAt(int id) {
		return null;
	}
}
