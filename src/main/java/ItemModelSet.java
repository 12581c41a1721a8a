/**
 * Builds and caches the render model for a set of worn item ids held in remap, where an animation
 * set can reorder the slots and move or turn each part. Built models go into the static FixedCache
 * under a 64-bit CRC of item list, sequence id, colours and gender, and are rebuilt when a cached
 * one lacks needed flags. With a sequence player, an animated copy is returned so the cached model
 * stays unposed. The static helpers find entries through CacheHolder.lookupEntry to unlink them or
 * reset their remap, or clear the model cache or the pending map.
 */
public class ItemModelSet extends ParamNode
{
    int[] remap;
    static FixedCache cache;
    static ParamMap pending;
    static int renderFlags;
    int[] remapCounts;
    static int lastLoadedId;

    /**
     * Returns null while any worn item model is not yet ready, so the caller must try again later;
     * nothing is cached in that case.
     */
    RenderModel buildModel(RenderContext ctx, int flags, SequencePlayer anim
			   , int seqId, boolean female
			   , SeqAppearance appearance, int dummy) {
	RenderModel rendered_model = null;
	int render_flags = flags;
	AnimationSet anim_set = null;
	if (seqId != -1)
	    anim_set
		= ((AnimationSet)
		   DefCache.animationSets.get(seqId, -716382928));
	int[] item_list = remap;
	// Each slotMap entry picks an index into remap, and indices outside remap give an empty slot
	// of -1; for example slotMap {2, 0, 7} with remap {10, 11, 12} yields {12, 10, -1}.
	if (anim_set != null && (anim_set.slotMap != null)) {
	    item_list = new int[anim_set.slotMap.length];
	    for (int i = 0; i < anim_set.slotMap.length; i++) {
		int item_id = anim_set.slotMap[i];
		if (item_id >= 0 && item_id < remap.length)
		    item_list[i] = remap[item_id];
		else
		    item_list[i] = -1;
	    }
	}
	// The bone mask joins the needed flags, so a cached model built without those bits gets
	// rebuilt below.
	if (anim != null)
	    render_flags |= anim.getBoneMask((byte) 56);
	// Cache key built from the item list, sequence, colours and gender
	long model_crc
	    = (computeCrc(item_list, seqId,
			  appearance != null ? appearance.recolorValues : null,
			  female, 1437471894));
	if (cache != null)
	    rendered_model = ((RenderModel)
			      cache.get(model_crc));
	if (rendered_model == null
	    || ctx.missingFlags(rendered_model.getFlags(),
			       render_flags) != 0) {
	    // Merging keeps the flags the old model already had, so the rebuilt entry covers both the
	    // old and the new need.
	    if (rendered_model != null)
		render_flags = ((ctx.mergeFlags
				 (render_flags,
				  rendered_model.getFlags())));
	    int model_flags = render_flags;
	    boolean model_not_ready = false;
	    // All items are checked first so that no partial model is built or cached when one is
	    // missing.
	    for (int i = 0; i < item_list.length; i++) {
		if (-1 != item_list[i]) {
		    ItemDefinition item_definition
			= ((ItemDefinition)
			   CacheHolder.itemDefinitions
			       .get(item_list[i], 1879422846));
		    if (!item_definition
			     .isWornModelReady(female, null, 1001702869))
			model_not_ready = true;
		}
	    }
	    if (model_not_ready)
		return null;
	    ModelData[] parts = new ModelData[item_list.length];
	    for (int i = 0; i < item_list.length; i++) {
		if (-1 != item_list[i])
		    parts[i] = (((ItemDefinition)
				 (CacheHolder.itemDefinitions.get
				  (item_list[i], 432841908)))
				    .getWornModelData(female, null,
						      -1588096706));
	    }
	    if (anim_set != null && anim_set.transforms != null) {
		for (int i = 0;
		     i < anim_set.transforms.length; i++) {
		    if (anim_set.transforms[i] != null
			&& parts[i] != null) {
			int tx = anim_set.transforms[i][0];
			int ty = anim_set.transforms[i][1];
			int tz = anim_set.transforms[i][2];
			int rx = anim_set.transforms[i][3];
			int ry = anim_set.transforms[i][4];
			int rz = anim_set.transforms[i][5];
			// Rotation runs before translation, so the offset is not turned by the rotation.
			if (rx != 0 || ry != 0 || rz != 0)
			    parts[i].rotate(rx, ry, rz);
			if (tx != 0 || ty != 0 || tz != 0)
			    parts[i].translate(tx, ty, tz);
		    }
		}
	    }
	    ModelData model
		= new ModelData(parts, parts.length);
	    // The recolour flag goes only to the creation flags; the flags stored with the cache entry
	    // stay render_flags.
	    if (appearance != null)
		model_flags |= 16384;
	    rendered_model
		= ctx.createModel(model, model_flags,
				  renderFlags * -1502238401, 64, 853);
	    if (appearance != null) {
		// Ten colour slots are read, so recolorValues needs at least ten entries; a slot's colour
		// is swapped only when its chosen index lies inside that slot's replacement list.
		for (int i = 0; i < 10; i++) {
		    for (int j = 0;j < (ArrayFormatter
						.shortArrayArray[i]).length;
			 j++) {
			if ((appearance.recolorValues[i]
			     < (ViewportBase
				.shortArrayArrayArray[i][j]).length))
			    rendered_model
				.recolor((ArrayFormatter
					     .shortArrayArray[i][j]),
					     (ViewportBase
					      .shortArrayArrayArray
						[i][j][appearance.recolorValues[i]]));
		    }
		}
	    }
	    if (cache != null) {
		// The flags are stored on the model before caching so the missingFlags check above can
		// compare them on the next lookup.
		rendered_model.setFlags(render_flags);
		cache.put(rendered_model, model_crc);
	    }
	}
	if (anim == null)
	    return rendered_model;
	// Animating a copy keeps the cached model untouched for later calls.
	RenderModel anim_model = (rendered_model.copy
				  ((byte) 1, render_flags, true));
	anim.draw(anim_model, 0, (short) 5351);
	return anim_model;
    }

    static void clearModelCache() {
	cache.clear(-1983842314);
    }

    static void setRenderFlags(int flags) {
	// Cached models were built with the old flags, so the cache is emptied whenever they change.
	renderFlags = flags * 246466239;
	cache.clear(1762423468);
    }

    static void flushCachedModel(int id, boolean female) {
	ItemModelSet model = CacheHolder.lookupEntry(id, female, 2138374455);
	if (model != null)
	    model.unlink((short) -31970);
    }

    static void resetRemap(int id, boolean female) {
	ItemModelSet model
	    = CacheHolder.lookupEntry(id, female, -443738114);
	if (model != null) {
	    for (int i = 0; i < model.remap.length; i++) {
		model.remap[i] = -1;
		model.remapCounts[i] = 0;
	    }
	}
    }

    static void releaseCachedModel(int id, boolean female) {
	ItemModelSet model = CacheHolder.lookupEntry(id, female, 805244130);
	if (model != null)
	    model.unlink((short) -20727);
    }

    // Table-driven 64-bit CRC over the sequence id, item ids, colours and gender
    long computeCrc(int[] remap, int seqId, int[] appearance, boolean female
		    , int dummy) {
	long[] crc_table = PacketBuffer.crc64Table;
	// Starts from all one bits. seqId adds only its two low bytes, and each item id adds four
	// bytes, high first. Each colour adds its low byte. Gender adds one final byte.
	long crc = -1L;
	crc = crc >>> 8 ^ crc_table[(int) ((crc ^ seqId >> 8) & 255L)];
	crc = crc >>> 8 ^ crc_table[(int) ((crc ^ seqId) & 255L)];
	for (int i = 0; i < remap.length; i++) {
	    crc = crc >>> 8 ^ crc_table[(int) ((crc ^ remap[i] >> 24) & 255L)];
	    crc = crc >>> 8 ^ crc_table[(int) ((crc ^ remap[i] >> 16) & 255L)];
	    crc = crc >>> 8 ^ crc_table[(int) ((crc ^ remap[i] >> 8) & 255L)];
	    crc = crc >>> 8 ^ crc_table[(int) ((crc ^ remap[i]) & 255L)];
	}
	// A null colour array and an empty one add nothing, so they give the same CRC.
	if (appearance != null) {
	    for (int i = 0; i < appearance.length; i++)
		crc = (crc >>> 8
		       ^ crc_table[(int) ((crc ^ appearance[i]) & 255L)]);
	}
	crc = crc >>> 8 ^ crc_table[(int) ((crc ^ (female ? 1 : 0)) & 255L)];
	return crc;
    }

    static void clearPending() {
	pending.clear((byte) 1);
    }

    static void resetPending() {
	pending.clear((byte) 1);
    }

    ItemModelSet() {
	remapCounts = new int[1];
	remap = new int[] { -1 };
    }

    static void unloadCachedModel(int id, boolean female) {
	ItemModelSet model = CacheHolder.lookupEntry(id, female, 740746831);
	if (model != null)
	    model.unlink((short) -32268);
    }

    static void clearCacheFirst() {
	cache.clear(778065774);
    }

    static void clearCacheSecond() {
	cache.clear(1739680877);
    }

    static void clearCacheThird() {
	cache.clear(-2005499913);
    }

    static {
	cache = new FixedCache(11);
	pending = new ParamMap(32);
    }
}
