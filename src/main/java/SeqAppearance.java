/**
 * Builds and caches render models for an appearance made of equipment slots, per-slot overrides
 * and ten recolor choices, keyed by a 64-bit hash of that state. Setters and configure change the
 * state and then recompute the hash, so the hash reflects the last setter call. The builders look
 * that key up in cacheFull or cacheSimple and rebuild only on a miss or when the cached model
 * lacks a requested flag. A slot value of 0 is empty; bit 30 marks an id from the item source and
 * bit 31 an id from the config source, and the low 30 bits hold the id. Static methods trim, clean
 * or clear both caches, each under its own lock, and a few helpers serve the script stack and
 * packet decoding.
 */
public class SeqAppearance {

	/**
	 * Same bit that config-backed slots carry; the methods below test it through the literal
	 * 0x80000000.
	 */
	public static final int FLAG_HIGH_BIT = Integer.MIN_VALUE;
	/**
	 * Same bit as the literal 0x40000000, which marks item-backed slots and the slots written by
	 * animation overrides.
	 */
	public static final int FLAG_BIT_30 = 1073741824;
	public boolean alternate;
	int keyHash;
	/**
	 * Slot values in the encoding above; configure stores the caller's array itself, so writing to
	 * it from outside without a setter leaves hash out of step with the contents.
	 */
	int[] slots;
	/**
	 * Per-slot overrides indexed like slots; the array may be null, and so may any entry.
	 */
	ModelOverride[] overrides;
	/**
	 * Kept in scaled form: every reader multiplies it by -3333682838911555679L to get the working
	 * key.
	 */
	long hash;
	/**
	 * Maps the slot argument of setSlotFromStore to an index in slots; a slot argument outside 0
	 * to 7 throws.
	 */
	static int[] slotMap = { 8, 11, 4, 6, 9, 7, 10, 0 };
	/**
	 * Stored scaled; every read multiplies it by 439660771 and compares the result with -1.
	 */
	public int rootId = 421391157;
	/**
	 * Holds models built by buildAnimatedModel, keyed by the hash after the resize and rotation
	 * adjustments.
	 */
	static FixedCache cacheFull = new FixedCache(260);
	/**
	 * Scaled key of the last model buildAnimatedModel cached, used as a fallback while parts are
	 * still loading.
	 */
	long lastHash;
	/**
	 * Ten recolor choices; the hash and the recolor loops read indexes 0 to 9, so the array needs
	 * at least ten entries.
	 */
	public int[] recolorValues;
	/**
	 * Same value as the 0x3FFFFFFF masks that strip both type bits to leave the id.
	 */
	static final int INDEX_MASK = 1073741823;
	/**
	 * Holds models from buildModelSimple and buildCombinedModel, which put their entries in this
	 * one cache under two different key schemes.
	 */
	static FixedCache cacheSimple = new FixedCache(5);
	/**
	 * Stored scaled and passed to createModel by all three builders; change it through
	 * setLightLevel so that models built under the old value are dropped.
	 */
	static int lightLevel;

	/**
	 * Switches which override model arrays the hash and builders read, then rehashes so later
	 * lookups miss models built for the other choice.
	 */
	public void setAlternate(boolean alternate) {
		this.alternate = alternate;
		computeHash(-631417636);
	}

	public void setSlotFromStore(int slot, int id, CacheSource configs, int dummy) {
		int index = slotMap[slot];
		int flag = -1;
		// The id is stored only when the config source returns an entry for it; otherwise the slot
		// and the hash stay as they were. Example: id 37 found gives 37 | 0x80000000.
		if (configs.lookup(id, 306995103) != null) {
			flag = 0x80000000;
		}
		if (flag != -1) {
			slots[index] = id | flag;
			computeHash(-1785750262);
		}
	}

	public void setRecolorIndex(int index, int value, int dummy) {
		// No bounds check is made, so index must lie within recolorValues.
		recolorValues[index] = value;
		computeHash(-1621083774);
	}

	// table-driven hash of the appearance state, used as the model cache key
	void computeHash(int dummy) {
		long[] crcTable = PacketBuffer.crc64Table;
		hash = 3158674755132638111L; // hash init
		// Each step mixes one byte: the state is unscaled and XORed with the input, its low 8 bits
		// pick a table entry, the state shifts right by 8 and XORs that entry, and the result is
		// rescaled. Only the low byte of the input survives the & 255, so this pair feeds the two
		// low bytes of keyHash, high byte first.
		hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(301168073 * keyHash >> 8)) & 255L)]);
		hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(301168073 * keyHash)) & 255L)]) * -3158674755132638111L;
		// Each slot feeds four bytes from high to low; for 0x40000123 they are 0x40, 0x00, 0x01,
		// 0x23. This dereferences slots, so configure must run before any setter.
		for (int i = 0; i < slots.length; i++) {
			hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(slots[i] >> 24)) & 255L)]);
			hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(slots[i] >> 16)) & 255L)]) * -3158674755132638111L;
			hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(slots[i] >> 8)) & 255L)]) * -3158674755132638111L;
			hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)slots[i]) & 255L)]) * -3158674755132638111L;
		}
		// A null override array and a null entry add nothing, so both hash the same as an override
		// with every array null.
		if (overrides != null) {
			for (int i = 0; i < overrides.length; i++) {
				if (overrides[i] != null) {
					int[] primaryIds;
					int[] secondaryIds;
					// This is the same choice of arrays the builders make through alternate, so
					// the key changes whenever the models they would read differ.
					if (alternate) {
						primaryIds = overrides[i].wornMaleModels;
						secondaryIds = overrides[i].maleModels;
					} else {
						primaryIds = overrides[i].wornFemaleModels;
						secondaryIds = overrides[i].femaleModels;
					}
					if (primaryIds != null) {
						for (int j = 0; j < primaryIds.length; j++) {
							hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(primaryIds[j] >> 8)) & 255L)]) * -3158674755132638111L;
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)primaryIds[j]) & 255L)]);
						}
					}
					if (secondaryIds != null) {
						for (int j = 0; j < secondaryIds.length; j++) {
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(secondaryIds[j] >> 8)) & 255L)]);
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)secondaryIds[j]) & 255L)]);
						}
					}
					if (overrides[i].retextureOverride != null) {
						for (int j = 0; j < overrides[i].retextureOverride.length; j++) {
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(overrides[i].retextureOverride[j] >> 8)) & 255L)]);
							hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)overrides[i].retextureOverride[j]) & 255L)]) * -3158674755132638111L;
						}
					}
					if (overrides[i].recolorOverride != null) {
						for (int j = 0; j < overrides[i].recolorOverride.length; j++) {
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(overrides[i].recolorOverride[j] >> 8)) & 255L)]);
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)overrides[i].recolorOverride[j]) & 255L)]);
						}
					}
				}
			}
		}
		// Fixed count of ten with one byte each, so only the low byte of each recolor choice
		// reaches the key.
		for (int i = 0; i < 10; i++) {
			hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)recolorValues[i]) & 255L)]);
		}
		// Alternate is mixed in last as 0 or 1, in addition to its effect on which override arrays
		// were read.
		hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(alternate ? 1 : 0)) & 255L)]) * -3158674755132638111L;
	}

	// same hash as computeHash, without the padding parameter
	void rehash() {
		// Mixes the same inputs in the same order as computeHash, so for the same state both leave
		// the same value in hash.
		long[] crcTable = PacketBuffer.crc64Table;
		hash = 3158674755132638111L; // hash init
		hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(301168073 * keyHash >> 8)) & 255L)]);
		hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(301168073 * keyHash)) & 255L)]) * -3158674755132638111L;
		for (int i = 0; i < slots.length; i++) {
			hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(slots[i] >> 24)) & 255L)]);
			hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(slots[i] >> 16)) & 255L)]) * -3158674755132638111L;
			hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(slots[i] >> 8)) & 255L)]) * -3158674755132638111L;
			hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)slots[i]) & 255L)]) * -3158674755132638111L;
		}
		if (overrides != null) {
			for (int i = 0; i < overrides.length; i++) {
				if (overrides[i] != null) {
					int[] primaryIds;
					int[] secondaryIds;
					if (alternate) {
						primaryIds = overrides[i].wornMaleModels;
						secondaryIds = overrides[i].maleModels;
					} else {
						primaryIds = overrides[i].wornFemaleModels;
						secondaryIds = overrides[i].femaleModels;
					}
					if (primaryIds != null) {
						for (int j = 0; j < primaryIds.length; j++) {
							hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(primaryIds[j] >> 8)) & 255L)]) * -3158674755132638111L;
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)primaryIds[j]) & 255L)]);
						}
					}
					if (secondaryIds != null) {
						for (int j = 0; j < secondaryIds.length; j++) {
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(secondaryIds[j] >> 8)) & 255L)]);
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)secondaryIds[j]) & 255L)]);
						}
					}
					if (overrides[i].retextureOverride != null) {
						for (int j = 0; j < overrides[i].retextureOverride.length; j++) {
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(overrides[i].retextureOverride[j] >> 8)) & 255L)]);
							hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)overrides[i].retextureOverride[j]) & 255L)]) * -3158674755132638111L;
						}
					}
					if (overrides[i].recolorOverride != null) {
						for (int j = 0; j < overrides[i].recolorOverride.length; j++) {
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(overrides[i].recolorOverride[j] >> 8)) & 255L)]);
							hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)overrides[i].recolorOverride[j]) & 255L)]);
						}
					}
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			hash = -3158674755132638111L * (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)recolorValues[i]) & 255L)]);
		}
		hash = (hash * -3333682838911555679L >>> 8 ^ crcTable[(int)((hash * -3333682838911555679L ^ (long)(alternate ? 1 : 0)) & 255L)]) * -3158674755132638111L;
	}

	public RenderModel buildAnimatedModel(RenderContext ctx, int extraFlags, CacheSource animations, CacheSource configs, CacheSource models, CacheSource items, VarTypeProvider lightSource, VarSource shadeSource, SequencePlayer primarySeq, SequencePlayer secondarySeq, SequencePlayer[] boneSeqs, int[] boneOverrides, int boneCount, boolean useCache, ShapeDefinition shape, int animFrame) {
		// A rootId other than -1 bypasses slots, caching and recolors; the definition from the
		// model source builds the whole model.
		if (-1 != rootId * 439660771) {
			return ((NpcDefinition)models.lookup(rootId * 439660771, -790695094)).buildModel(ctx, extraFlags, animations, lightSource, shadeSource, primarySeq, secondarySeq, boneSeqs, boneOverrides, boneCount, null, (byte)89);
		}
		int flags = extraFlags;
		// Working key: it starts as the unscaled hash and gets the resize and rotation overrides
		// XORed in, so each override value gets its own cache entry.
		long h = hash * -3333682838911555679L;
		int[] slots = this.slots;
		boolean hasAnim = false;
		boolean skipRotate = false;
		if (primarySeq != null) {
			EntityDefinition seqDef = primarySeq.getSequenceDefinition(248305326);
			// Slots are copied before being overridden so this.slots, and the hash that describes
			// it, stay unchanged.
			if (seqDef != null && (-1237364611 * seqDef.resizeX >= 0 || seqDef.rotation * -1117638499 >= 0)) {
				slots = new int[this.slots.length];
				for (int i = 0; i < slots.length; i++) {
					slots[i] = this.slots[i];
				}
				// resizeX replaces the slot at shape.scale and clears every index listed in
				// shape.indices; a shape.scale of -1 skips this step.
				if (seqDef.resizeX * -1237364611 >= 0 && -1 != shape.scale * 248965429) {
					hasAnim = true;
					// 65535 empties the target slot and flips all upper 32 bits of the key; any
					// other value becomes an item slot. Example: resizeX 1234 gives 1234 |
					// 0x40000000 = 0x400004D2, which is XORed into the key's upper half.
					if (65535 == -1237364611 * seqDef.resizeX) {
						slots[248965429 * shape.scale] = 0;
						int[] links = shape.indices;
						for (int i = 0; i < links.length; i++) {
							slots[links[i]] = 0;
						}
						h ^= -4294967296L; // hash ^ (-1L << 32)
					} else {
						slots[248965429 * shape.scale] = -1237364611 * seqDef.resizeX | 0x40000000;
						int[] links = shape.indices;
						for (int i = 0; i < links.length; i++) {
							slots[links[i]] = 0;
						}
						h ^= (long)slots[248965429 * shape.scale] << 32;
					}
				}
				// Rotation does the same with shape.offset and shape.values but into the lower 32
				// bits, so both overrides can be present in one key.
				if (-1117638499 * seqDef.rotation >= 0 && shape.offset * 441239703 != -1) {
					skipRotate = true;
					if (-1117638499 * seqDef.rotation == 65535) {
						slots[441239703 * shape.offset] = 0;
						int[] links = shape.values;
						for (int i = 0; i < links.length; i++) {
							slots[links[i]] = 0;
						}
						h ^= 4294967295L;
					} else {
						slots[441239703 * shape.offset] = seqDef.rotation * -1117638499 | 0x40000000;
						int[] links = shape.values;
						for (int i = 0; i < links.length; i++) {
							slots[links[i]] = 0;
						}
						h ^= slots[shape.offset * 441239703];
					}
				}
			}
		}
		boolean isReady = false;
		// Each bone sequence, the primary sequence and the secondary sequence adds its bone mask
		// to flags; isReady records that at least one sequence was given.
		int seqCount = boneSeqs != null ? boneSeqs.length : 0;
		int b;
		for (b = 0; b < seqCount; b++) {
			if (boneSeqs[b] != null) {
				flags |= boneSeqs[b].getBoneMask((byte) -53);
				isReady = true;
			}
		}
		if (primarySeq != null) {
			flags |= primarySeq.getBoneMask((byte) 84);
			isReady = true;
		}
		if (secondarySeq != null) {
			flags |= secondarySeq.getBoneMask((byte) -46);
			isReady = true;
		}
		boolean hasBones = false;
		if (boneOverrides != null) {
			for (b = 0; b < boneOverrides.length; b++) {
				// Any entry other than -1 requests flag 0x20 and turns on the per-part turns
				// applied further down.
				if (-1 != boneOverrides[b]) {
					flags |= 0x20;
					hasBones = true;
				}
			}
		}
		RenderModel model;
		synchronized (cacheFull) {
			model = (RenderModel)cacheFull.get(h);
		}
		AnimationSet animSet = null;
		// The animation set is looked up only when the unscaled keyHash is not -1; otherwise part
		// and bone transforms are skipped.
		if (301168073 * keyHash != -1) {
			animSet = (AnimationSet)animations.lookup(301168073 * keyHash, -206055057);
		}
		// A cache hit counts only if the cached model already has every requested flag; otherwise
		// flags are merged with the cached model's so the rebuild serves both requests.
		if (model != null && ctx.missingFlags(model.getFlags(), flags) == 0) {
			;
		} else {
			if (model != null) {
				flags = ctx.mergeFlags(flags, model.getFlags());
			}
			int createFlags = flags;
			boolean missing = false;
			// This first pass only checks that every slot's data is loaded, so nothing is built
			// while a part is still missing.
			for (int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				ModelOverride override = null;
				boolean linked = false;
				// A slot that a resize or rotation override replaced or cleared counts as linked
				// and gets no per-slot override.
				if (hasAnim) {
					if (i != 248965429 * shape.scale) {
						int[] links = shape.indices;
						for (int j = 0; j < links.length; j++) {
							if (links[j] == i) {
								linked = true;
								break;
							}
						}
					} else {
						linked = true;
					}
				}
				if (skipRotate) {
					if (441239703 * shape.offset != i) {
						int[] links = shape.values;
						for (int j = 0; j < links.length; j++) {
							if (links[j] == i) {
								linked = true;
								break;
							}
						}
					} else {
						linked = true;
					}
				}
				if ((slot & 0x40000000) != 0) {
					if (!linked && overrides != null && overrides[i] != null) {
						override = overrides[i];
					}
					ItemDefinition item = (ItemDefinition)items.lookup(slot & 0x3FFFFFFF, -819737732);
					if (!item.isWornModelReady(alternate, override, 714717321)) {
						missing = true;
					}
				} else if ((slot & 0x80000000) != 0) {
					ConfigStore cfg = (ConfigStore)configs.lookup(slot & 0x3FFFFFFF, -145140177);
					if (!cfg.isIdsLoadedA(-325216051)) {
						missing = true;
					}
				}
			}
			// With a part missing, the model last cached under lastHash is used instead if it has
			// the needed flags; otherwise the method returns null and caches nothing.
			if (missing) {
				if (lastHash * -1789697028853057567L != -1L) {
					synchronized (cacheFull) {
						model = (RenderModel)cacheFull.get(-1789697028853057567L * lastHash);
					}
				}
				if (model == null || ctx.missingFlags(model.getFlags(), flags) != 0) {
					return null;
				}
			} else {
				// Parts keep their slot index here, leaving null for empty slots, because
				// partTransforms is indexed the same way and so must not be longer than slots.
				ModelData[] modelDataArr = new ModelData[slots.length];
				for (int i = 0; i < slots.length; i++) {
					int slot = slots[i];
					ModelOverride override = null;
					boolean linked = 5 == i && hasAnim || 3 == i && skipRotate;
					if ((slot & 0x40000000) != 0) {
						if (!linked && overrides != null && overrides[i] != null) {
							override = overrides[i];
						}
						ItemDefinition item = (ItemDefinition)items.lookup(slot & 0x3FFFFFFF, 53822102);
						ModelData modelData = item.getWornModelData(alternate, override, 892257970);
						if (modelData != null) {
							modelDataArr[i] = modelData;
						}
					} else if ((slot & 0x80000000) != 0) {
						ConfigStore cfg = (ConfigStore)configs.lookup(slot & 0x3FFFFFFF, 2125749155);
						ModelData modelData = cfg.loadModel(1919646191);
						if (modelData != null) {
							modelDataArr[i] = modelData;
						}
					}
				}
				if (animSet != null && animSet.partTransforms != null) {
					for (int i = 0; i < animSet.partTransforms.length; i++) {
						if (modelDataArr[i] != null) {
							int rotX = 0;
							int rotY = 0;
							int rotZ = 0;
							int transX = 0;
							int transY = 0;
							int transZ = 0;
							if (animSet.partTransforms[i] != null) {
								rotX = animSet.partTransforms[i][0];
								rotY = animSet.partTransforms[i][1];
								rotZ = animSet.partTransforms[i][2];
								// Translations are multiplied by 8 through the shift, so 5 becomes
								// 40; rotations pass unchanged, and translate runs before rotate.
								transX = animSet.partTransforms[i][3] << 3;
								transY = animSet.partTransforms[i][4] << 3;
								transZ = animSet.partTransforms[i][5] << 3;
							}
							if (transX != 0 || transY != 0 || transZ != 0) {
								modelDataArr[i].translate(transX, transY, transZ);
							}
							if (rotX != 0 || rotY != 0 || rotZ != 0) {
								modelDataArr[i].rotate(rotX, rotY, rotZ);
							}
						}
					}
				}
				ModelData modelData = new ModelData(modelDataArr, modelDataArr.length);
				// 0x4000 is added only for creation; the flags later stored on the model for the
				// hit test do not include it.
				createFlags |= 0x4000;
				model = ctx.createModel(modelData, createFlags, lightLevel * -374104141, 64, 850);
				// For each of the ten groups, every source colour j is replaced by the palette
				// entry chosen by recolorValues[i]; a choice past the end of that palette leaves
				// the colour unchanged.
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < ArrayFormatter.shortArrayArray[i].length; j++) {
						if (recolorValues[i] < ViewportBase.shortArrayArrayArray[i][j].length) {
							model.recolor(ArrayFormatter.shortArrayArray[i][j], ViewportBase.shortArrayArrayArray[i][j][recolorValues[i]]);
						}
					}
				}
				model.finish();
				// With useCache false the model is built and returned but neither cached nor
				// recorded in lastHash.
				if (useCache) {
					model.setFlags(flags);
					synchronized (cacheFull) {
						cacheFull.put(model, h);
					}
					lastHash = h * 5139814375363595297L;
				}
			}
		}
		// The animation steps below work on a copy, so the cached model is not changed by them.
		RenderModel drawnModel = model.copy((byte)4, flags, true);
		if (hasBones || isReady) {
			Matrix[] transforms = null;
			if (animSet != null) {
				transforms = animSet.getBoneTransforms(-2141199336);
			}
			// Order matters: animSet part transforms with true, then bone sequences, then per-part
			// turns, then the same transforms again with false, then the primary and secondary
			// sequences.
			if (hasBones && transforms != null) {
				for (int i = 0; i < boneOverrides.length; i++) {
					if (transforms[i] != null) {
						drawnModel.applyTransform(transforms[i], 1 << i, true);
					}
				}
			}
			b = 1;
			// Bone sequence i gets mask bit 1 << i, so its position in the array decides which
			// part it moves.
			for (int i = 0; i < seqCount; i++) {
				if (boneSeqs[i] != null) {
					boneSeqs[i].drawWithOffset(drawnModel, 0, b, -14538749);
				}
				b <<= 1;
			}
			if (hasBones) {
				for (int i = 0; i < boneOverrides.length; i++) {
					if (-1 != boneOverrides[i]) {
						// The angle is the difference kept to 14 bits: 5000 - 1000 gives 4000, and
						// 100 - 300 gives -200 & 0x3FFF = 16184; it is converted by
						// TrigTables.toRadians and applied as a turn about the Y axis on part i.
						b = boneOverrides[i] - boneCount;
						b &= 0x3FFF;
						Matrix transform = new Matrix();
						transform.setRotationAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(b));
						drawnModel.applyTransform(transform, 1 << i, false);
					}
				}
			}
			if (hasBones && transforms != null) {
				for (int i = 0; i < boneOverrides.length; i++) {
					if (transforms[i] != null) {
						drawnModel.applyTransform(transforms[i], 1 << i, false);
					}
				}
			}
			// Both sequences together go through drawLinkedPair; otherwise whichever one is
			// present draws alone.
			if (primarySeq != null && secondarySeq != null) {
				LocationSpawn.drawLinkedPair(drawnModel, primarySeq, secondarySeq, (short)-3077);
			} else if (primarySeq != null) {
				primarySeq.draw(drawnModel, 0, (short)-11137);
			} else if (secondarySeq != null) {
				secondarySeq.draw(drawnModel, 0, (short)1321);
			}
		}
		return drawnModel;
	}

	public void setSlotFromShape(int slot, int id, CacheSource items, int dummy) {
		if (-1 == id) {
			slots[slot] = 0;
			computeHash(-1018696841);
		} else {
			int flag = -1;
			if (items.lookup(id, 448996089) != null) {
				flag = 0x40000000;
			}
			if (flag != -1) {
				slots[slot] = id | flag;
				computeHash(-1018696841);
			}
		}
	}

	public void configure(int keyHash, int[] slots, ModelOverride[] overrides, int[] recolorValues, boolean alternate, int rootId, int dummy) {
		if (keyHash != this.keyHash * 301168073) {
			this.keyHash = keyHash * -365120391;
		}
		this.slots = slots;
		this.overrides = overrides;
		this.recolorValues = recolorValues;
		this.alternate = alternate;
		this.rootId = rootId * -421391157;
		computeHash(-1964031184);
	}

	public static void removeFromCaches(int index) {
		// Cleans cacheFull and then cacheSimple with the same argument, holding one lock at a time
		// rather than both together.
		synchronized (cacheFull) {
			cacheFull.clean(index, 676894904);
		}
		synchronized (cacheSimple) {
			cacheSimple.clean(index, -1871958368);
		}
	}

	public RenderModel buildModelSimple(RenderContext ctx, int extraFlags, CacheSource configs, CacheSource models, CacheSource items, VarTypeProvider lightSource, VarSource shadeSource, SequencePlayer seq, int dummy) {
		if (439660771 * rootId != -1) {
			// As in buildAnimatedModel, a rootId other than -1 hands off to the model-source
			// definition, here through getModel.
			return ((NpcDefinition)models.lookup(rootId * 439660771, 965554251)).getModel(ctx, extraFlags, lightSource, shadeSource, seq, null, 876907569);
		}
		int flags = extraFlags;
		if (seq != null) {
			flags |= seq.getBoneMask((byte) -11);
		}
		RenderModel model;
		synchronized (cacheSimple) {
			// Keyed by the plain working hash, with no animation adjustments and no lastHash
			// fallback.
			model = (RenderModel)cacheSimple.get(-3333682838911555679L * hash);
		}
		if (model != null && ctx.missingFlags(model.getFlags(), flags) == 0) {
			;
		} else {
			if (model != null) {
				flags = ctx.mergeFlags(flags, model.getFlags());
			}
			int createFlags = flags;
			boolean missing = false;
			// Uses the non-worn readiness checks; any missing part makes the method return null.
			for (int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				ModelOverride override = null;
				if ((slot & 0x40000000) != 0) {
					if (overrides != null && overrides[i] != null) {
						override = overrides[i];
					}
					ItemDefinition item = (ItemDefinition)items.lookup(slot & 0x3FFFFFFF, 541429686);
					if (!item.isModelReady(alternate, override, 1960427217)) {
						missing = true;
					}
				} else if ((slot & 0x80000000) != 0) {
					ConfigStore cfg = (ConfigStore)configs.lookup(slot & 0x3FFFFFFF, -724777408);
					if (!cfg.isSubIdsLoadedA(820369966)) {
						missing = true;
					}
				}
			}
			if (missing) {
				return null;
			}
			ModelData[] modelDataArr = new ModelData[slots.length];
			int count = 0;
			// Unlike buildAnimatedModel, parts are packed from index 0 and count tracks how many
			// were found, so empty slots leave no gaps.
			for (int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				ModelOverride override = null;
				if ((slot & 0x40000000) != 0) {
					if (overrides != null && overrides[i] != null) {
						override = overrides[i];
					}
					ItemDefinition item = (ItemDefinition)items.lookup(slot & 0x3FFFFFFF, 496014048);
					ModelData modelData = item.getModelData(alternate, override, (byte)0);
					if (modelData != null) {
						modelDataArr[count++] = modelData;
					}
				} else if ((slot & 0x80000000) != 0) {
					ConfigStore cfg = (ConfigStore)configs.lookup(slot & 0x3FFFFFFF, -1919179380);
					ModelData modelData = cfg.loadSubModel((byte) 1);
					if (modelData != null) {
						modelDataArr[count++] = modelData;
					}
				}
			}
			ModelData modelData = new ModelData(modelDataArr, count);
			createFlags |= 0x4000;
			model = ctx.createModel(modelData, createFlags, lightLevel * -374104141, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < ArrayFormatter.shortArrayArray[i].length; j++) {
					if (recolorValues[i] < ViewportBase.shortArrayArrayArray[i][j].length) {
						model.recolor(ArrayFormatter.shortArrayArray[i][j], ViewportBase.shortArrayArrayArray[i][j][recolorValues[i]]);
					}
				}
			}
			// Always cached, with no useCache switch.
			model.setFlags(flags);
			synchronized (cacheSimple) {
				cacheSimple.put(model, -3333682838911555679L * hash);
			}
		}
		// With no sequence the cached instance itself is returned, so callers must not modify it;
		// with a sequence, a copy is animated.
		if (seq == null) {
			return model;
		}
		RenderModel drawnModel = model.copy((byte)4, flags, true);
		seq.draw(drawnModel, 0, (short)-26297);
		return drawnModel;
	}

	public void setRecolorValue(int index, int value) {
		recolorValues[index] = value;
		computeHash(1852295597);
	}

	public void setRecolorTarget(int index, int target) {
		recolorValues[index] = target;
		computeHash(1648695770);
	}

	public void setAlternateMode(boolean mode) {
		alternate = mode;
		computeHash(681494235);
	}

	public RenderModel buildCombinedModel(RenderContext ctx, int extraFlags, CacheSource configs, CacheSource shapes, SequencePlayer seq, int id1, int id2, int id3, byte dummy) {
		int flags = extraFlags;
		if (seq != null) {
			flags |= seq.getBoneMask((byte) 68);
		}
		// Packs the three ids into one key: ids 2, 3 and 4 give (4 << 32) | (3 << 16) | 2 =
		// 17180065794.
		long key = (long)id3 << 32 | id2 << 16 | id1;
		RenderModel model;
		synchronized (cacheSimple) {
			model = (RenderModel)cacheSimple.get(key);
		}
		if (model != null && ctx.missingFlags(model.getFlags(), flags) == 0) {
			;
		} else {
			if (model != null) {
				flags = ctx.mergeFlags(flags, model.getFlags());
			}
			int createFlags = flags;
			ModelData[] modelDataArr = new ModelData[3];
			int count = 0;
			// All three configs must report their sub-ids loaded before any part is loaded; the
			// first that does not causes a null return.
			ConfigStore cfg1 = (ConfigStore)configs.lookup(id1, 578254912);
			if (!cfg1.isSubIdsLoadedA(1787514118)) {
				return null;
			}
			ConfigStore cfg2 = (ConfigStore)configs.lookup(id2, -1640448686);
			if (!cfg2.isSubIdsLoadedA(378712147)) {
				return null;
			}
			ConfigStore cfg3 = (ConfigStore)configs.lookup(id3, -2108182878);
			if (!cfg3.isSubIdsLoadedA(887479385)) {
				return null;
			}
			// Each id is looked up again to load its part; a null part is skipped, so the model
			// may combine fewer than three.
			ConfigStore cfg = (ConfigStore)configs.lookup(id1, -1703902641);
			ModelData modelData = cfg.loadSubModel((byte) 1);
			if (modelData != null) {
				modelDataArr[count++] = modelData;
			}
			cfg = (ConfigStore)configs.lookup(id2, -2144179565);
			modelData = cfg.loadSubModel((byte) 1);
			if (modelData != null) {
				modelDataArr[count++] = modelData;
			}
			cfg = (ConfigStore)configs.lookup(id3, -1571483803);
			modelData = cfg.loadSubModel((byte) 1);
			if (modelData != null) {
				modelDataArr[count++] = modelData;
			}
			modelData = new ModelData(modelDataArr, count);
			createFlags |= 0x4000;
			model = ctx.createModel(modelData, createFlags, -374104141 * lightLevel, 64, 768);
			// Recolours use this instance's recolorValues, even though the ids alone make up the
			// key.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < ArrayFormatter.shortArrayArray[i].length; j++) {
					if (recolorValues[i] < ViewportBase.shortArrayArrayArray[i][j].length) {
						model.recolor(ArrayFormatter.shortArrayArray[i][j], ViewportBase.shortArrayArrayArray[i][j][recolorValues[i]]);
					}
				}
			}
			model.setFlags(flags);
			synchronized (cacheSimple) {
				cacheSimple.put(model, key);
			}
		}
		// As in buildModelSimple, the cached instance itself is returned when there is no
		// sequence.
		if (seq == null) {
			return model;
		}
		model = model.copy((byte)4, flags, true);
		seq.draw(model, 0, (short)-10401);
		return model;
	}

	public static void trimCaches(int maxSize) {
		// Makes the same pair of clean calls as removeFromCaches and evictFromCaches.
		synchronized (cacheFull) {
			cacheFull.clean(maxSize, -747561079);
		}
		synchronized (cacheSimple) {
			cacheSimple.clean(maxSize, -269720614);
		}
	}

	public void setAlternateFlag(boolean alt) {
		alternate = alt;
		computeHash(1002000422);
	}

	public static void evictFromCaches(int index) {
		synchronized (cacheFull) {
			cacheFull.clean(index, 1673455196);
		}
		synchronized (cacheSimple) {
			cacheSimple.clean(index, -395081119);
		}
	}

	public void setAlternateWithPad(boolean alternate, byte dummy) {
		this.alternate = alternate;
		computeHash(-78977231);
	}

	public static void compactCaches() {
		// Trims both caches in turn; purgeCaches and softClearCaches make the same calls.
		synchronized (cacheFull) {
			cacheFull.trim(1400373041);
		}
		synchronized (cacheSimple) {
			cacheSimple.trim(-309892909);
		}
	}

	public static void clearCaches() {
		// Empties both caches, so the next request rebuilds its model; flushCaches makes the same
		// calls.
		synchronized (cacheFull) {
			cacheFull.clear(977791762);
		}
		synchronized (cacheSimple) {
			cacheSimple.clear(249678684);
		}
	}

	public static void purgeCaches() {
		synchronized (cacheFull) {
			cacheFull.trim(1247192834);
		}
		synchronized (cacheSimple) {
			cacheSimple.trim(607324095);
		}
	}

	public static void flushCaches() {
		synchronized (cacheFull) {
			cacheFull.clear(704123525);
		}
		synchronized (cacheSimple) {
			cacheSimple.clear(-979917301);
		}
	}

	public static int getCachedEntryCount() {
		int count;
		// Counts only cacheFull; entries in cacheSimple are not included.
		synchronized (cacheFull) {
			count = cacheFull.size(1531139498);
		}
		return count;
	}

	public static int getCachedEntryTotal() {
		int count;
		synchronized (cacheFull) {
			count = cacheFull.size(1848731085);
		}
		return count;
	}

	public static void softClearCaches() {
		synchronized (cacheFull) {
			cacheFull.trim(627710970);
		}
		synchronized (cacheSimple) {
			cacheSimple.trim(402615360);
		}
	}

	public static void setLightLevel(int level) {
		// Both caches are cleared afterwards because every cached model was created with the old
		// light level.
		lightLevel = 1110058875 * level;
		synchronized (cacheSimple) {
			cacheSimple.clear(-704495493);
		}
		synchronized (cacheFull) {
			cacheFull.clear(535631650);
		}
	}

	// pops two ints from the script stack
	static final void discardTwoInts(ScriptState state, int dummy) {
		state.intStackSize -= 402182018;
	}

	public static LayoutBase decodeEntry(PacketBuffer buffer, byte dummy) {
		// Fields are read in a fixed order: id, two indexes into LayoutParent.values(), then two
		// values; an index at or past the enum's length throws ArrayIndexOutOfBoundsException.
		int id = buffer.readId(952090281);
		LayoutParent kind = LayoutParent.values()[buffer.readIndex(-843960087)];
		LayoutParent style = LayoutParent.values()[buffer.readIndex(-1110603858)];
		int first = buffer.readValue(-344435655);
		int second = buffer.readValue(345194662);
		return new LayoutBase(id, kind, style, first, second);
	}

	// pops key type, enum id, result index and a string value; pushes the matching key
	static final void findEnumKey(ScriptState state, int dummy) {
		state.intStackSize -= 603273027;
		int keyType = state.intStack[-40654783 * state.intStackSize];
		int enumId = state.intStack[-40654783 * state.intStackSize + 1];
		int index = state.intStack[2 + -40654783 * state.intStackSize];
		String value = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// An enum id of -1, a key type other than the map's primary type, or a non-string
		// secondary type each throw before any keys are read.
		if (-1 == enumId) {
			throw new RuntimeException();
		}
		ParamMap2 definition = (ParamMap2)DefinitionCaches.paramMaps.lookup(enumId, 1289260955);
		if (definition.primaryType.getId() != keyType) {
			throw new RuntimeException();
		}
		if (definition.secondaryType.getId() != ObjectType.STRING.getId()) {
			throw new RuntimeException();
		}
		int[] keys = definition.getIndices(value, (byte) -76);
		// index must be 0 or more and below the number of keys found for the string; with three
		// keys, index 3 throws, and so does a string with no keys.
		if (index >= 0 && keys != null && keys.length > index) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = keys[index];
			return;
		}
		throw new RuntimeException();
	}

	static final void setLevelOption(ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// Values outside 0 to 255 are stored as 0, so 300 or -5 both become 0.
		if (value > 255 || value < 0) {
			value = 0;
		}
		// The preference is written, output flushed and settingsApplied cleared only when the
		// value actually changes.
		if (value != ClientState.preferences.levelOption.getValue((byte) 52)) {
			ClientState.preferences.setValue(ClientState.preferences.levelOption, value, 458784163);
			DataType.flushOutput(-766740842);
			client.settingsApplied = false;
		}
	}

	static boolean openUrl(String url, int mode, byte dummy) {
		// Returns whatever BrowserLauncher.open returns, passing "openjs" as its fixed third
		// argument.
		return BrowserLauncher.open(url, mode, "openjs", (byte) 6);
	}
}
