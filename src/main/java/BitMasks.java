/**
 * Holds shared mask arrays and constants, plus a few static script operations and client helpers.
 * Two opcodes work on the script state's int stack: one keeps the low 14 bits of a value, the
 * other turns an angle into radians, submits a light effect to the camera and leaves the effect's
 * weight as the result. resetAllCaches clears many definition, renderer and pool caches unless
 * told to skip them, then always flushes the entity controller cache and cancels a pending overlay
 * selection. The constructor throws, so the class is used only through its statics.
 */
public class BitMasks {
	static int flags;
	static int[] masks;
	static ArchiveCache maskArchive;
	/**
	 * Low-bit masks of 11, 14 and 16 bits.
	 */
	public static int[] maskValues = { 2047, 16383, 65535 };
	public static final int ZERO_A = 0;
	public static final int SIXTEEN_A = 16;
	public static final int THIRTY_TWO = 32;
	public static final int MASK_10 = 1023;
	public static final int MASK_13 = 8191;
	public static final int SIXTY_FOUR = 64;
	public static final int SIXTEEN_B = 16;
	public static final int TWO_A = 2;
	public static final int ONE = 1;
	public static final int ZERO_B = 0;
	/**
	 * Low-bit masks of 2, 3 and 4 bits.
	 */
	public static int[] smallMasks = { 3, 7, 15 };
	public static final int EIGHT = 8;
	public static final int TWO_B = 2;
	public static ArchiveCache archive;

	/**
	 * Throws on construction, so no instance can exist.
	 */
	BitMasks() throws Throwable {
		throw new Error();
	}

	static final void opLowBits14(ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// 0x3fff keeps the low 14 bits, e.g. an input of 20000 is stored back as 3616.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = value & 0x3fff;
	}

	static final void opCreateLight(ScriptState state, int dummy) {
		// The int operand is taken as an angle and converted with TrigTables.toRadians before the
		// light is built.
		float f = TrigTables.toRadians(state.intStack[(state.intStackSize -= 201091009) * -40654783]);
		// The handle comes from the same camera the effect is then submitted to.
		LightEffect light = new LightEffect(CacheFile.camera.nextHandle(1595957432), f);
		CacheFile.camera.submit(light, 1996745364);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -190588203 * light.weight;
	}

	static boolean isSceneReady(VarpRequirementSet requirements, byte dummy) {
		return Backend.isSatisfied(requirements, null, 65280);
	}

	public static void handleRetryPrompt(int dummy) {
		// Switches to state 19 only when the current state matches 14 and both login checks are
		// false.
		if (487402729 * client.gameState == 14 && !ActionDispatcher.isLoginBlocked(90368997) && !LoginFlow.isLoginActive()) {
			GameSettingsDefinition.setGameState(19, -1981410523);
		}
	}

	public static final void resetAllCaches(boolean skipCaches, int dummy) {
		// When skipCaches is true this whole block is skipped, but the two calls after it still
		// run.
		if (!skipCaches) {
			ClientContext.ledger.clearAll(-979583498);
			AbstractDisplayConfig.loader.clearAll(-979583498);
			AnimCache.cacheB.clearAll(-979583498);
			client.sceneLoader.getLocStore(-813982884).clearAll(-979583498);
			((DefinitionTable) NpcTypes.loader).clearAll(-979583498);
			CacheHolder.itemDefinitions.clearAll(-979583498);
			EntryTable.bundle.clearAll(-979583498);
			ScriptDispatcher.batch.clearAll(-979583498);
			DefCache.listDefinitions.clearAll(-979583498);
			CodecA.codec.resetAll(-588868307);
			CommandHelpers.layeredRenderer.clearEntries(-433855840);
			CodecC.codec.clear(-1690387238);
			CodecD.blendedRenderer.clearEntries(-1268739990);
			ConfigStore.shadedRenderer.clearEntries(-216173179);
			DefCache.animationSets.clearAll(-979583498);
			CacheHolderJ.loader.clearAll(-979583498);
			MixerWorker.directory.clearAll(-979583498);
			((FontHelper) Cache.typeCache).clearAll(-979583498);
			ObjectDefinition.definitionStore.clearAll(-979583498);
			CacheHolderK.loader.clearAll(-979583498);
			CameraOptions.rendererDefinitions.clearAll(-979583498);
			DefinitionCaches.paramMaps.clearAll(-979583498);
			CacheHolderM.definitionIndex.clearAll(-979583498);
			ModelRenderer.manifest.clearAll(-979583498);
			RequestQueue.clearStaticCaches(272803069);
			ObjectDefinition.flushAllCaches();
			((DefinitionListing) ScriptIntScratch.fontLoader).clear(-760828330);
			NodeRing.clearCache(-592609853);
			// Buffers are released only for a world type other than DEFAULT, and the count is
			// zeroed with them so it matches the emptied array.
			if (CalendarCache.worldType != MenuTargetType.DEFAULT) {
				for (int i = 0; i < LoginOpcodeType.buffers.length; i++) {
					LoginOpcodeType.buffers[i] = null;
				}
				client.bufferCount = 0;
			}
			client.sceneLoader.getSceneRenderer((byte) 48).clearSceneCaches(-529822107);
			InputConfig.flushCache(-2099924040);
			CameraSpeed.clearPool((byte) 4);
			MapRegionTools.cache.clear((byte) 73);
			PooledNode.pool.clear(145172084);
			ScriptIntScratch.cache.clear(-1501707420);
			client.primaryCache.clear(-1959476357);
			client.secondaryCache.clear(470368797);
			ContextMenu.smallCache.clear(-2122198706);
			client.tertiaryCache.clear(1680292897);
		}
		EntityController.flushCache((byte) 10);
		ArchiveIndexLoader.overlayManager.cancelPendingSelection((byte) 0);
	}

	static final String[] prefixIndexedStrings(String[] strings, int dummy) {
		// Always returns five entries, each its index and a space with the matching input string
		// appended when present, e.g. {"a", null, ...} gives "0 a", "1 ", and so on; a non-null
		// input shorter than five elements throws.
		String[] result = new String[5];
		for (int index = 0; index < 5; index++) {
			result[index] = index + " ";
			if (strings != null && strings[index] != null) {
				result[index] = result[index] + strings[index];
			}
		}
		return result;
	}
}
