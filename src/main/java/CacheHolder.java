/**
 * Holds the item definitions, the definition set and the lookups of interface components and
 * worn item models.
 */
public class CacheHolder {
	public static ModelLayerCache itemDefinitions;
	static boolean ready;
	static FixedCache cache = new FixedCache(64);
	static FixedCache cache4110 = new FixedCache(64);

	static ItemModelSet lookupEntry(int id, boolean female, int dummy) {
		// The key packs the id above bit 0 and the female flag into bit 0; id 5, female, gives 11.
		return (ItemModelSet) ItemModelSet.pending.get((long) id << 1 | (female ? 1L : 0L));
	}

	/**
	 * A slot of -1 gives the component itself; any other slot gives that dynamic child, or null
	 * when the component or the child is missing.
	 */
	static ObjectDefinition getObjectDefinition(int componentId, int slot, byte dummy) {
		ObjectDefinition component = DefinitionLoader.getWidget(componentId, (short) -904);
		// Slot -1 returns before the null test, so it gives null when the component is missing.
		if (slot == -1)
			return component;
		if (component == null || component.subObjects == null || slot < 0 || slot >= component.subObjects.length)
			return null;
		return component.subObjects[slot];
	}
}
