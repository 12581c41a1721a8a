/**
 * Abstract base for tile layers that keeps the ActionDispatcher given at construction and declares
 * the rendering, query, editing and state-reading operations subclasses supply. Two static helpers
 * act on shared lists: one releases an actor's emitter entity and one reinserts a submenu entry in
 * order.
 */
public abstract class TileLayer {
	ActionDispatcher actionDispatcher;

	public abstract Coordinate getActiveModel();

	public abstract void renderTile(float factor, int[][][] grid, CollisionMap collisionMap, int x, int y, int z);

	public abstract boolean hasLayer(int index);

	public abstract Position getLayerInfo(int index);

	public abstract void renderOverlay(float factor, int[][][] grid, CollisionMap collisionMap, int x, int y);

	public abstract Coordinate getModelAt(int index);

	public abstract float getOpacity(int index);

	public abstract void applyBrush(WindowCloser region, int x, int y, int z);

	public abstract double[] getWeights();

	public abstract void renderShadow(float factor, int[][][] grid, CollisionMap collisionMap, int x, int y);

	public abstract double[] getWeightsAt(int index);

	public abstract boolean isEmpty();

	public abstract double[] getValues();

	public abstract Position getBounds();

	public abstract Position getMinBounds();

	public abstract boolean isDirty();

	public abstract Position getCenter();

	/**
	 * Package-private, so only same-package subclasses can construct layers.
	 */
	TileLayer(ActionDispatcher actionDispatcher) {
		this.actionDispatcher = actionDispatcher;
	}

	public abstract Position getMaxBounds();

	public abstract double[] getRawValues();

	public abstract boolean isVisible();

	public abstract void paintAt(WindowCloser region, int x, int y);

	public abstract Position getExtent();

	public abstract void readState(PacketBuffer buffer, byte dummy);

	public abstract Coordinate getPrimaryModel();

	public abstract float getScale();

	public abstract Coordinate getSecondaryModel();

	public abstract void fillArea(WindowCloser region, int x, int y);

	public abstract void eraseArea(WindowCloser region, int x, int y);

	public abstract void smoothArea(WindowCloser region, int x, int y);

	public abstract void readHeader(PacketBuffer buffer);

	public static void releaseModel(PathingEntity actor,
			int dummy) {
		// The emitter is looked up by the actor's scaled index; with no emitter, nothing happens.
		SequenceEmitter sound = (SequenceEmitter) SequenceEmitter.paramMap.get(actor.index * -1633046203);
		if (sound != null) {
			if (sound.entity != null) {
				// A transition is started and the entity is handed to the overlay manager before
				// the reference is cleared, so it is not dropped mid-use.
				sound.entity.beginTransition(100, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(sound.entity, (byte) -68);
				sound.entity = null;
			}

			// The emitter is unlinked whether or not it had an entity.
			sound.unlink((short) -20246);
		}

	}

	static void insertSorted(EntryGroup entry,
			int dummy) {
		boolean inserted = false;
		// Unlinking first keeps the entry from appearing twice when it is already in the list.
		entry.unlink(983193619);

		for (EntryGroup other = (EntryGroup) ContextMenu.subMenuEntries
				.getFirst(-260013722); other != null; other = (EntryGroup) ContextMenu.subMenuEntries
						.nextNode(-1028284834)) {
			// The entry is placed through insertAfter at the first node for which compareWorldIds
			// returns true; list order decides ties.
			if (WorldIdCache.compareWorldIds(entry.getFirstSlot(-1504195292), other.getFirstSlot(848554798),
					100654906)) {
				RemoteValueProvider.insertAfter(entry, other, -1294474555);
				inserted = true;
				break;
			}
		}

		// If no node matched, the entry goes to the end of the list.
		if (!inserted) {
			ContextMenu.subMenuEntries.addLast(entry, -323616430);
		}

	}
}
