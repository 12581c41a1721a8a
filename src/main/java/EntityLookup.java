/**
 * Finds the entity of a kind at an index.
 */
public interface EntityLookup {
	/**
	 * The same lookup as getEntity, with one more int, extra.
	 */
	PathingEntity getEntityAt(ActorKind kind, int index, int extra);

	PathingEntity getEntity(ActorKind kind, int index);
}
