/**
 * Replaces parts of a definition's model for one entity: model ids, recolour and retexture
 * targets. A null array keeps the definition's own. For items the worn and head model lists are
 * split by body type: the male lists hold the models used when female is passed, as the item
 * readers expect.
 */
public class ModelOverride {
	// Worn models, three each.
	public int[] wornMaleModels;
	public int[] wornFemaleModels;
	// Head models, two each.
	public int[] maleModels;
	public int[] femaleModels;
	// Targets indexed like the definition's source colours and textures.
	public short[] recolorOverride;
	public short[] retextureOverride;
	// The model files of a loc, in place of the group's own.
	public int[] modelIdsOverride;
	// The head part models and their textures of an npc.
	public int[] partModelIds;
	// Part of the cache key of models built with this override. Stored scaled: readers multiply
	// by 5016639102386913501L.
	public long keyHash;

	ModelOverride() {
	}

	/**
	 * Starts from the item's own models and colours, so a decoded override changes only what it
	 * names.
	 */
	ModelOverride(ItemDefinition item) {
		// The item's male ids fill the female list and its female ids fill the male list, matching
		// the class comment.
		this.wornFemaleModels = new int[] {item.maleModelId * 2090400913, item.maleModelId2 * 2040342257, item.maleModelId3 * -1126479585};
		this.wornMaleModels = new int[] {item.femaleModelId * 32887557, item.femaleModelId2 * -1151918131, item.femaleModelId3 * -2035029905};
		this.femaleModels = new int[] {item.heldModelA * -1551004391, item.heldModelB * -505849715};
		this.maleModels = new int[] {item.wearModelA * 467790429, item.wearModelB * -1575238025};
		// Left null when the item has none, so the definition's own targets apply.
		if (item.retextureTo != null) {
			this.retextureOverride = new short[item.retextureTo.length];
			// The arrays are copied, so changing the override leaves the item's arrays alone.
			System.arraycopy(item.retextureTo, 0, this.retextureOverride, 0, item.retextureTo.length);
		}
		if (item.recolorTo != null) {
			this.recolorOverride = new short[item.recolorTo.length];
			System.arraycopy(item.recolorTo, 0, this.recolorOverride, 0, item.recolorTo.length);
		}
	}
}
