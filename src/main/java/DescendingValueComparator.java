import java.util.Comparator;

/**
 * Orders SoundTrack objects by their mix volume, loudest first, for use in sorting. Every compare
 * variant casts both arguments to SoundTrack and sends them to one shared routine, so all of them
 * return the same result. The owner mixer is stored but never read here. Static helpers also live
 * here: a linear search for a definition type, a script handler that moves the camera, a lookup of
 * pixel-filter presets, and a choice of model colour table for a queued menu entry.
 */
class DescendingValueComparator implements Comparator {
	ThreadedUpdater owner;

	DescendingValueComparator(ThreadedUpdater mixer) {
		owner = mixer;
	}

	/**
	 * A positive result puts a after b. For example, a=0.2 and b=0.5 gives 1, so b sorts first. If
	 * either volume is NaN, both tests fail and the result is 0.
	 */
	int compareByValue(SoundTrack a, SoundTrack b, byte dummy) {
		float aValue = a.getMixVolume((byte) 23);
		float bValue = b.getMixVolume((byte) 21);
		return bValue > aValue ? 1 : bValue < aValue ? -1 : 0;
	}

	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	@Override
	public int compare(Object a, Object b) {
		return this.compareByValue((SoundTrack) a, (SoundTrack) b, (byte) 122);
	}

	public int compareDescending(Object a, Object b) {
		return this.compareByValue((SoundTrack) a, (SoundTrack) b, (byte) 90);
	}

	public int compareAscending(Object a, Object b) {
		return this.compareByValue((SoundTrack) a, (SoundTrack) b, (byte) 69);
	}

	public int compareRanked(Object a, Object b) {
		return this.compareByValue((SoundTrack) a, (SoundTrack) b, (byte) 36);
	}

	public boolean isSameAs(Object obj) {
		return super.equals(obj);
	}

	public static DefinitionType findTypeById(int id, int dummy) {
		DefinitionType[] types = ModelDefinition.getTypes((short) 10760);
		// Linear scan over all types. The first id match wins, and null means no type has this id.
		for (int index = 0; index < types.length; index++) {
			DefinitionType type = types[index];
			if (323820633 * type.id == id) {
				return type;
			}
		}
		return null;
	}

	static final void scriptSetTransformVector(ScriptState state, int dummy) throws ScriptException {
		state.intStackSize -= 804364036;
		// Consumes four ints from the int stack and widens each one to float.
		float x = state.intStack[state.intStackSize * -40654783];
		float y = state.intStack[1 + state.intStackSize * -40654783];
		float z = state.intStack[2 + state.intStackSize * -40654783];
		// The last value is in thousandths, so 1500 becomes a move time of 1.5.
		float time = state.intStack[3 + state.intStackSize * -40654783] / 1000.0F;
		CacheFile.camera.moveTo(Position.acquireXyz(x, y, z), time, 2143613525);
	}

	public static PixelFilter findPresetById(int id, int dummy) {
		// filterDefault is checked first; any other unmatched id gives null.
		return id == PixelFilter.filterDefault.value * 1952557479 ? PixelFilter.filterDefault
				: (id == 1952557479 * PixelFilter.filterAlt.value ? PixelFilter.filterAlt : null);
	}

	static int[] getModelColorTable(QueuedEntry entry, int dummy) {
		// The checks run in a fixed order: item action, then explicit item id, then NPC op, then
		// object op. Only the first branch that applies sets the result, and null is returned when
		// none applies.
		int[] colors = null;
		if (ItemDefinition.isItemAction(-159648571 * entry.slot, -1926994106))
			colors = ((ItemDefinition) CacheHolder.itemDefinitions.getDefinition((int) (4300307488257781311L * entry.timestamp), -449093714)).extraModelIds;
		else if (entry.retryCount * 2008174905 != -1)
			colors = ((ItemDefinition) CacheHolder.itemDefinitions.getDefinition(2008174905 * entry.retryCount, -182762356)).extraModelIds;
		else if (NpcEntity.isNpcOp(-159648571 * entry.slot, 711587898)) {
			// If the NPC is not in the table, colors stays null.
			ObjectNode node = (ObjectNode) client.npcTable.lookup((int) (4300307488257781311L * entry.timestamp));
			if (node != null) {
				NpcEntity npc = (NpcEntity) node.value;
				NpcDefinition definition = npc.definition;
				if (definition.transforms != null)
					definition = definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);

				if (definition != null)
					colors = definition.modelColors;
			}
		} else if (ObjectOps.isObjectOp(-159648571 * entry.slot, -2143091177)) {
			// The object id is the high 32 bits of the scaled timestamp, with its top bit cleared
			// so the id is never negative.
			ObjectDefinition2 objectType = (ObjectDefinition2) client.sceneLoader.getLocStore(-813982884).get((int) ((4300307488257781311L * entry.timestamp >>> 32) & 2147483647L), -691989828);
			if (objectType.morphChildren != null)
				objectType = objectType.getChildConfig(WorldScene.varProvider, WorldScene.varProvider, -664789892);

			if (objectType != null)
				colors = objectType.vertexGroups;
		}

		return colors;
	}
}
