/**
 * ModeValue keeps a small integer state in the inherited value field. Every setter stores the
 * state scaled by -679503971, and every getter reads it back by multiplying with 272803509, so all
 * access goes through that pair of factors. The validate methods pull the state back into the
 * range 0 to 3 and demote state 2 when the owner's toggle reads 2. The class also holds static
 * helpers that do not touch the state. removeRequest detaches a queued entry from the ContextMenu
 * lists. computeLoadProgress runs a phase machine keyed on LoadPhaseHolder.currentPhase, where
 * each phase opens archives, builds caches or waits on progress before a percentage is returned.
 * The remaining helpers apply script or scheduling state.
 */
public class ModeValue extends BoundedValue {

	/**
	 * The validate methods accept states 0 through 3, the same span as these four constants, but
	 * none of the shown methods refers to them by name.
	 */
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_ZERO = 0;
	public static final int STATE_THREE = 3;

	@Override
	int getMaxValue() {
		return 2;
	}

	public ModeValue(int initial, Preferences parent) {
		super(initial, parent);
	}

	@Override
	void setValueDirect(int newState) {
		// Uses the same scaled form as setValue, setValueRelaxed and forceValue. The getters read
		// the field back through 272803509, so a writer that used any other factor would make them
		// report a different state.
		this.value = newState * -679503971;
	}

	@Override
	int computeDefault(int dummy) {
		return 2;
	}

	@Override
	int getStatus(int dummy, byte direction) {
		return 1;
	}

	@Override
	void forceValue(int state, int dummy) {
		this.value = state * -679503971;
	}

	/**
	 * The order of the two checks matters. With the toggle at 2 and a stored state of 5, the first
	 * check does nothing, and the second resets the state to 2. That 2 is kept until a later call
	 * demotes it to 1.
	 */
	public void validateState() {
		// When the owner's toggle reports 2, state 2 is not allowed. The field is set to
		// -679503971, exactly what setValue(1) would store.
		if (this.owner.toggle.getCurrent(2134907813) == 2 && 2 == this.value * 272803509)
			this.value = -679503971;
		// The range check is done on the read-back state, so negative and large stored states
		// alike fall back to computeDefault's state.
		if (this.value * 272803509 < 0 || this.value * 272803509 > 3)
			this.value = computeDefault(657969256) * -679503971;
	}

	/**
	 * This and the other two getters return the same read-back state. They differ only in their
	 * parameters.
	 */
	public int getStateIndex(int dummy) {
		return this.value * 272803509;
	}

	public int getState() {
		return this.value * 272803509;
	}

	@Override
	int getAdjusted(int dummy) {
		return 1;
	}

	@Override
	int getClamped(int dummy) {
		return 1;
	}

	public ModeValue(Preferences parent) {
		super(parent);
	}

	@Override
	void setValue(int newState) {
		this.value = newState * -679503971;
	}

	@Override
	void setValueRelaxed(int newState) {
		this.value = newState * -679503971;
	}

	@Override
	int getMinValue() {
		return 2;
	}

	/**
	 * Runs the same two checks in the same order as validateState. The short parameter is never
	 * read.
	 */
	public void validateStateShort(short unused) {
		if (this.owner.toggle.getCurrent(2112182187) == 2 && 2 == this.value * 272803509)
			this.value = -679503971;
		if (this.value * 272803509 < 0 || this.value * 272803509 > 3)
			this.value = computeDefault(-1409737879) * -679503971;
	}

	/**
	 * Another copy of the validateState checks. A change to the demotion or range rule has to be
	 * made in all three methods.
	 */
	public void validateStateAlt() {
		if (this.owner.toggle.getCurrent(2084820091) == 2 && 2 == this.value * 272803509)
			this.value = -679503971;
		if (this.value * 272803509 < 0 || this.value * 272803509 > 3)
			this.value = computeDefault(444239142) * -679503971;
	}

	public int getStateValue() {
		return this.value * 272803509;
	}

	/**
	 * Nothing happens while ContextMenu.layoutActive is set. Otherwise the entry is unlinked, the
	 * shared entry counter is adjusted, and the group that holds the entry is found. Preload
	 * entries are found by name plus membership, and other entries by a hashed key plus name.
	 */
	static void removeRequest(QueuedEntry entry, int dummy) {
		if (!ContextMenu.layoutActive) {
			entry.unlink((short) -3051);
			ContextMenu.entryCount -= -701404253;
			if (entry.isPreload) {
				// Several groups may share a name, so a name match alone is not enough. The inner
				// scan confirms that this group's queue really holds the entry before acting on
				// it.
				for (EntryGroup bucket = (EntryGroup) ContextMenu.subMenuEntries.getFirst(-260013722); bucket != null; bucket = (EntryGroup) ContextMenu.subMenuEntries.nextNode(-1424245841)) {
					if (bucket.name.equals(entry.name)) {
						boolean found = false;

						for (QueuedEntry candidate = (QueuedEntry) bucket.queue.getFirst(-260013722); candidate != null; candidate = (QueuedEntry) bucket.queue.nextNode(-1585163945)) {
							if (candidate == entry) {
								found = true;
								break;
							}
						}

						// A same-named group that does not contain the entry is skipped, and the
						// search moves on to the next group in subMenuEntries.
						if (!found)
							continue;

						// When tickAndRemove returns true, the group is re-inserted in sorted
						// position through TileLayer.insertSorted. The method then returns, so at
						// most one group is touched.
						if (bucket.tickAndRemove(entry, 1783761768))
							TileLayer.insertSorted(bucket, 1166787096);

						return;
					}
				}
			} else {
				// Non-preload entries are looked up by their scaled cacheKey in paramCache.
				// Entries with different names can share a key, so the chain is walked until a
				// name matches.
				long bucketKey = entry.cacheKey * -9154569291359923285L;

				EntryGroup bucket = (EntryGroup) ContextMenu.paramCache.get(bucketKey);
				while (bucket != null && !bucket.name.equals(entry.name))
					bucket = (EntryGroup) ContextMenu.paramCache.getNext((short) -8843);

				// Unlike the preload branch, this one does not check that the entry is in the
				// matching group's queue before calling tickAndRemove. If no group matches,
				// nothing happens.
				if (bucket != null && bucket.tickAndRemove(entry, 1783761768))
					TileLayer.insertSorted(bucket, 1473713870);
			}
		}
	}

	/**
	 * Picks the secondary or primary cursor according to scriptState.useSecondaryCursor. That
	 * cursor's definition and components are then handed to EncodedBlock.applyScriptState together
	 * with the script state.
	 */
	static final void updateLoadingStage(ScriptState scriptState, int dummy) {
		LocationCursor cursorHolder = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
		ObjectDefinition loadingStyles = cursorHolder.definition;
		ComponentArray readyMasks = cursorHolder.components;

		EncodedBlock.applyScriptState(loadingStyles, readyMasks, scriptState, 1283017701);
	}

	// Advances the current load phase and returns its progress as a percentage.
	static int computeLoadProgress(byte dummy) {
		// Runs only while the scaled preference is 0. The first token whose character is 's' or
		// 'S' sets the preference to 1, marks settingForced and submits the primary request. The
		// break keeps the submission to one per call, and settingForced later stops the finish
		// phase from submitting the secondary request.
		if (ClientState.preferences.scaled.getScaled(273830604) == 0) {
			for (int tokenIndex = 0; tokenIndex < client.activeCount * 335283011; tokenIndex++) {
				if (client.tokens[tokenIndex].fetchChar(-1491410969) == 's' || client.tokens[tokenIndex].fetchChar(1235192603) == 'S') {
					ClientState.preferences.setValue(ClientState.preferences.scaled, 1, 1048351809);
					client.settingForced = true;
					SubmitHelper.submitRequest(ResourceKind2.kindPrimary, 1495067899);
					break;
				}
			}
		}

		// The archive loader is created once and reused. Until its index is loaded the method
		// returns 0, so every call spent in this phase reports no progress.
		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCheckCache) {
			if (LoaderHolder.archiveLoader == null)
				LoaderHolder.archiveLoader = new ArchiveIndexLoader(IndexedFileRequest.cacheStore, FormatHolder.format, client.loader, RsaKeys.modulus, RsaKeys.exponentCopy);

			boolean indexReady = LoaderHolder.archiveLoader.loadIndex((byte) -2);
			if (!indexReady)
				return 0;

			OverlayRenderer.resetOverlay(0, null, true, 1943266757);
			// fallbackMode decides which primary archive is opened. The index phase reads the
			// block for the same category, so the two choices stay consistent.
			CameraBase.fallbackMode = !ComponentDispatcher.isCompatible(149472238);

			ScriptHelper.primaryArchive = ArchiveFactory.openArchive(CameraBase.fallbackMode ? ObjectCategory.PRIMARY_FALLBACK : ObjectCategory.PRIMARY, false, 1, true, true, -40654783);
			LocalPlayerHolder.secondaryArchive = ArchiveFactory.openArchive(ObjectCategory.SECONDARY, false, 1, true, true, -40654783);
			DataArchiveHolder.archiveCache = ElementFollowerSub.dataArchive = ArchiveFactory.openArchive(ObjectCategory.DATA, false, 1, true, true, -40654783);
			ResourceLoader.resourceArchive = ArchiveFactory.openArchive(ObjectCategory.RESOURCE, true, 1, true, true, -40654783);
		}

		// Five parts each count from 0 to 100, so a sum of exactly 500 means the phase is
		// complete. For example, 100 + 100 + 60 + 40 + 0 = 300, and 300 / 5 reports 60 percent.
		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseLoadIndex) {
			boolean secondaryReady = LocalPlayerHolder.secondaryArchive.isGroupReady(579825955);
			boolean resourceReady = ResourceLoader.resourceArchive.isGroupReady(1038553097);

			int percentSum = LoaderHolder.archiveLoader.blocks[ObjectCategory.SECONDARY.getId(81552161)].getFileCompletionPercent(866978418);
			percentSum += LoaderHolder.archiveLoader.blocks[CameraBase.fallbackMode ? ObjectCategory.PRIMARY_FALLBACK.getId(1726022291) : ObjectCategory.PRIMARY.getId(2088344897)].getFileCompletionPercent(866978418);
			percentSum += LoaderHolder.archiveLoader.blocks[ObjectCategory.DATA.getId(2049107781)].getFileCompletionPercent(866978418);
			// Once a group is ready it counts as a full 100, whatever getOverallProgress would
			// report.
			percentSum += resourceReady ? 100 : ResourceLoader.resourceArchive.getOverallProgress((byte) -80);
			percentSum += secondaryReady ? 100 : LocalPlayerHolder.secondaryArchive.getOverallProgress((byte) -16);

			if (500 != percentSum)
				return percentSum / 5;

			LoadProgress.itemTotal = ScriptHelper.primaryArchive.getGroupSize(201091009) * 1695728425;
			LoadProgress.loadCount = LocalPlayerHolder.secondaryArchive.getGroupSize(201091009) * 616668307;

			ConfigStore.configDef = new GameSettingsDefinition(ResourceLoader.resourceArchive);
			ScriptOps4.applyCameraState(ConfigStore.configDef, 241121369);
			// The page setting seeds the shuffled steps. If that seed yields none, seed 0 is
			// tried, so an unknown page still gets steps when seed 0 has any.
			int randomId = ClientState.preferences.pageSetting.getPage((byte) 103);
			OverlayRenderer.optionTable = new OptionTable(client.config, Language.currentLanguage, LocalPlayerHolder.secondaryArchive);
			Vector3i[] shuffledOptions = OverlayRenderer.optionTable.getShuffledSteps(randomId, -1528845155);
			if (shuffledOptions.length == 0)
				shuffledOptions = OverlayRenderer.optionTable.getShuffledSteps(0, -1528845155);

			BufferGroupFactory rendererFactory = new BufferGroupFactory(ScriptHelper.primaryArchive, ElementFollowerSub.dataArchive);
			// Pages are built only when steps exist. The wait-digest phase accepts pages that are
			// null or empty and skips its readiness checks in that case.
			if (shuffledOptions.length > 0) {
				LoadProgress.pages = new LoadPage[shuffledOptions.length];
				for (int page = 0; page < LoadProgress.pages.length; page++)
					LoadProgress.pages[page] = new CameraTargetY(OverlayRenderer.optionTable.loadDefinition(shuffledOptions[page].x * 1336636075, (byte) 11), shuffledOptions[page].y * 1866503207, 1692250421 * shuffledOptions[page].z, rendererFactory);
			}
		}

		// This digest covers the primary and data archives. The apply-counts phase later replaces
		// it with one over the render archive.
		if (ChatPrivacyMode.phaseCreateDigest == LoadPhaseHolder.currentPhase)
			DigestHolder.digest = new Digest(ScriptHelper.primaryArchive, ElementFollowerSub.dataArchive, FileBuffer.getRegionCoords(338059043));

		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseProgressDigest) {
			int digestDone = DigestHolder.digest.getDone((byte) 25);
			int digestTotal = DigestHolder.digest.getTotal((byte) -1);

			// The percentage is returned only while work remains. Once done reaches total, control
			// falls through to the later checks. A digest whose total and done are both 0 never
			// reaches the division.
			if (digestDone < digestTotal)
				return 100 * digestDone / digestTotal;
		}

		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseWaitDigest) {
			// The first loading page must be fully ready before the renderer is switched. The
			// second page is waited on only when it exists and the option table is active.
			if (LoadProgress.pages != null && LoadProgress.pages.length > 0) {
				if (LoadProgress.pages[0].getReadyPercent(1805702612) < 100)
					return 0;

				if (LoadProgress.pages.length > 1 && OverlayRenderer.optionTable.isActive(1605474784) && LoadProgress.pages[1].getReadyPercent(1805702612) < 100)
					return 0;
			}

			DigestHolder.digest.setActiveTarget(client.renderer, 1552037791);
			LibraryLoader.loadLibrariesProgress(client.renderer, -234421332);
			GameSettingsDefinition.setGameState(1, -2069170218);
		}

		// Opens the remaining archives. Several of them are stored in two holder fields at once,
		// so both names refer to the same archive instance.
		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCreateAssets) {
			RenderLibraryLoader.renderArchive = ArchiveFactory.openArchive(ObjectCategory.RENDER, false, 1, false, true, -40654783);
			TextureHolder.textureArchive = ArchiveFactory.openArchive(ObjectCategory.TEXTURE, false, 1, false, true, -40654783);
			UpdateHandlerSub.modelArchive = ArchiveFactory.openArchive(ObjectCategory.MODEL, false, 1, false, true, -40654783);
			DefCache.defArchive = ArchiveFactory.openArchive(ObjectCategory.DEFINITIONS, false, 1, true, true, -40654783);
			MusicArchive.musicArchive = ArchiveFactory.openArchive(ObjectCategory.MUSIC, false, 1, true, true, -40654783);
			TileArchive.tileArchive = ArchiveFactory.openArchive(ObjectCategory.TILE, true, 1, false, true, -40654783);
			ArchiveIndex.archiveIndex = ArchiveFactory.openArchive(ObjectCategory.INDEX, false, 1, false, true, -40654783);
			ArchiveLoader2Holder.archiveLoader2 = ArchiveFactory.openArchive(ObjectCategory.LOADER, true, 1, false, true, -40654783);
			ArchiveHolderA.archiveHolderA = ArchiveFactory.openArchive(ObjectCategory.HOLDER, true, 1, false, true, -40654783);
			CodecA.archiveCache = ArchiveFactory.openArchive(ObjectCategory.CACHE_ENTRY, false, 1, false, true, -40654783);
			ParamMap.archiveCache = ArchiveHolderB.archiveHolderB = ArchiveFactory.openArchive(ObjectCategory.STORAGE, false, 1, true, true, -40654783);
			// The font and mask archives are opened only when display flags are enabled. Otherwise
			// those fields keep whatever they held before.
			if (!ActiveDisplayConfig.flagDisabled) {
				FontStore.fontArchive = ArchiveFactory.openArchive(ObjectCategory.FONT_STORE, true, 1, false, false, -40654783);
				BitMasks.maskArchive = ArchiveFactory.openArchive(ObjectCategory.MASKS, true, 1, false, false, -40654783);
			}
			MapResourceKeys.archiveCache = ObjectArrayIterator.archiveA = ArchiveFactory.openArchive(ObjectCategory.OBJECT_ARRAY, false, 1, true, true, -40654783);
			SoundArchiveHolder.archiveB = ArchiveFactory.openArchive(ObjectCategory.SOUND_HOLDER, false, 1, true, true, -40654783);
			AlphaMode.archiveCache = Facing.archiveC = ArchiveFactory.openArchive(ObjectCategory.FACING, false, 1, true, true, -40654783);
			EventQueueHolder.archiveCache = ArchiveFactory.openArchive(ObjectCategory.EVENT_QUEUE, false, 1, true, true, -40654783);
			FontArchive.archiveCache = ArchiveFactory.openArchive(ObjectCategory.FONT_ARCHIVE, false, 1, true, true, -40654783);
			UpdateHandlerSub.archiveE = ArchiveFactory.openArchive(ObjectCategory.UPDATE_HANDLER, false, 1, true, true, -40654783);
			Font.archiveCache = ArchiveBinder.archiveF = ArchiveFactory.openArchive(ObjectCategory.BINDER, false, 1, true, true, -40654783);
			StateType.archiveCache = SequenceType.archiveG = ArchiveFactory.openArchive(ObjectCategory.SEQUENCE, true, 1, false, true, -40654783);
			FollowerArchive.archiveH = ArchiveFactory.openArchive(ObjectCategory.FOLLOWER, true, 1, false, true, -40654783);
			Language.archiveCache = ArchiveFactory.openArchive(ObjectCategory.LANGUAGE, false, 1, true, true, -40654783);
			ObjectDefinitionArchive.archiveCache = ArchiveFactory.openArchive(ObjectCategory.OBJECT_DEFINITION, false, 1, true, true, -40654783);
			LocationCursor.archiveCache = CursorHolder.archiveK = ArchiveFactory.openArchive(ObjectCategory.CURSOR, true, 1, true, true, -40654783);
			SlotType.archiveCache = ArchiveFactory.openArchive(ObjectCategory.SLOT, false, 1, true, true, -40654783);
			WidgetTreeManager.archiveM = ArchiveFactory.openArchive(ObjectCategory.WIDGET_TREE, false, 1, true, true, -40654783);
			ArchiveRegistry.archiveN = ArchiveFactory.openArchive(ObjectCategory.REGISTRY, true, 1, false, true, -40654783);
			LoginState.archiveO = ArchiveFactory.openArchive(ObjectCategory.LOGIN, true, 1, false, true, -40654783);
			CameraBase.archiveP = ArchiveFactory.openArchive(ObjectCategory.CAMERA, true, 1, true, true, -40654783);
		}

		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseApplyCounts) {
			int totalWeightSum = 0;

			// Each non-null block adds its completion percent times its weight divided by 100, and
			// integer division truncates each term. With weights 40 and 60 and blocks at 50 and
			// 100 percent, the sum is 20 + 60 = 80.
			for (int slot = 0; slot < LoaderHolder.archiveLoader.blocks.length; slot++) {
				if (LoaderHolder.archiveLoader.blocks[slot] != null)
					totalWeightSum += LoaderHolder.archiveLoader.blocks[slot].getFileCompletionPercent(866978418) * LoadProgress.weights[slot] / 100;
			}

			if (100 != totalWeightSum) {
				// A baseline is recorded in LoadProgress.initValue only while its read-back is
				// negative, so later calls keep the first one. Progress is then measured from the
				// baseline: with a read-back of 20 and a sum of 60, the result is 100 * 40 / 80 =
				// 50.
				if (1991603687 * LoadProgress.initValue < 0)
					LoadProgress.initValue = -363803177 * totalWeightSum;
				return 100 * (totalWeightSum - 1991603687 * LoadProgress.initValue) / (100 - 1991603687 * LoadProgress.initValue);
			}
			ArchiveBinder.applySettings(ConfigStore.configDef, (byte) 116);
			DigestHolder.digest = new Digest(RenderLibraryLoader.renderArchive, ElementFollowerSub.dataArchive, FileBuffer.getRegionCoords(-1165508507));
		}

		if (ChatPrivacyMode.phaseLoadModel == LoadPhaseHolder.currentPhase) {
			// Returns 0 until the resource archive can supply this file, so the phase is retried
			// on later calls.
			byte[] data = ResourceLoader.resourceArchive.readSingleFile(1674334201 * ColourMarker.MARKER_2.typeId, 1737253121);

			if (data == null)
				return 0;

			OverlayManager overlayManager;
			ArchiveIndexLoader.overlayManager = overlayManager = new OverlayManager();
			if (!ActiveDisplayConfig.flagDisabled)
				overlayManager.initialise(50, 7340032, (byte) -36);
			SocketFactory.processHeaderPacket(data, -1339565034);
			GameSettingsDefinition.setGameState(3, -2041838792);
		}

		// The null check makes sure the sound archive is created and registered only once, even if
		// this phase is reached again.
		if (ChatPrivacyMode.phaseCreateMap == LoadPhaseHolder.currentPhase && SoundArchiveHolder.soundArchive == null) {
			SoundArchiveHolder.soundArchive = new SoundArchive(LoginState.archiveO);
			ViewTransform.registerHandler(SoundArchiveHolder.soundArchive, (byte) -48);
		}

		if (ChatPrivacyMode.phaseLoadDefs == LoadPhaseHolder.currentPhase) {
			int latency = Pinger.loadLibrariesProgress(1082851242);

			// Library loading progress is passed straight through until it reaches 100. Only after
			// that is the configuration read.
			if (latency < 100)
				return latency;
			IdTableDecoder.readConfig(ResourceLoader.resourceArchive.readSingleFile(1674334201 * ColourMarker.MARKER_3.typeId, 1076756423), -1245491609);
			ArrayFormatter.shortArrayArray = ConfigStore.configDef.slotDefaults;
			ViewportBase.shortArrayArrayArray = ConfigStore.configDef.slotItems;
			// The idle and walk animations are copied only when both are set. If either is -1, the
			// client keeps its existing pair.
			if (ConfigStore.configDef.idleAnimation * -1753071663 != -1 && -1 != ConfigStore.configDef.walkAnimation * 1236625805) {
				client.idleAnim = 801075757 * ConfigStore.configDef.idleAnimation;
				client.walkAnim = ConfigStore.configDef.walkAnimation * -1922253159;
			}
			ScriptOpcodeHandlers.shapeDefinition = new ShapeDefinition(ResourceLoader.resourceArchive);
			AbstractDisplayConfig.sharedCache = new SharedCache(ResourceLoader.resourceArchive);
			LocationSpawn.npcDefinition = new NpcDefinition(ResourceLoader.resourceArchive);
			Effect.effectHolder = new ColourMarkerHolder(ResourceLoader.resourceArchive);
			ModelArrayLoader.modelArrayHolder = new AnimationDefinition(ResourceLoader.resourceArchive);
		}

		if (ChatPrivacyMode.phaseCreateServices == LoadPhaseHolder.currentPhase) {
			// Waits on the file named by rotationSpeed when it is set. Reporting 99 shows the bar
			// nearly full while that file is fetched.
			if (624626857 * ConfigStore.configDef.rotationSpeed != -1 && !ArchiveIndex.archiveIndex.isFileReady(ConfigStore.configDef.rotationSpeed * 624626857, 0))
				return 99;
			LocationCursor.localeTable = new EntryTable(CursorHolder.archiveK);
			MapResourceKeys.mapResourceKeys = new DualArchiveSource(ArchiveLoader2Holder.archiveLoader2, ArchiveHolderA.archiveHolderA);
			Cache.typeCache = new MembersStatusCache(client.config, Language.currentLanguage, DefCache.defArchive);
			CacheHolderJ.loader = new ActorSettingsCache(client.config, Language.currentLanguage, DefCache.defArchive);
			CacheHolderK.loader = new ItemNameCache(client.config, Language.currentLanguage, DefCache.defArchive, RenderLibraryLoader.renderArchive);
			DefinitionCaches.paramMaps = new DefinitionCatalog(client.config, Language.currentLanguage, SoundArchiveHolder.archiveB);
			ClientContext.ledger = new WorldTypeCache(client.config, Language.currentLanguage, DefCache.defArchive);
			ScriptOps4.roster = new UnderlayCache(client.config, Language.currentLanguage, DefCache.defArchive);
			ScriptIntScratch.fontLoader = new DefinitionListing(client.config, Language.currentLanguage, DefCache.defArchive, RenderLibraryLoader.renderArchive);
			ModelRenderer.manifest = new WorldIdCache(client.config, Language.currentLanguage, DefCache.defArchive, RenderLibraryLoader.renderArchive);
			AnimCache.cacheB = new DefinitionInventory(client.config, Language.currentLanguage, DefCache.defArchive, ArchiveIndex.archiveIndex);
			AbstractDisplayConfig.loader = new TypeHolderCache(client.config, Language.currentLanguage, DefCache.defArchive);
			DefCache.listDefinitions = new DefinitionRepository(client.config, Language.currentLanguage, DefCache.defArchive);
			LocStoreHolder.locStore = new TextureCache(client.config, Language.currentLanguage, true, ObjectArrayIterator.archiveA, ArchiveIndex.archiveIndex);
			// A second, separate loc store instance is added to the store list. It is not the one
			// given to the loc store manager.
			WindowCloser.storeList.addStore(new TextureCache(client.config, Language.currentLanguage, true, ObjectArrayIterator.archiveA, ArchiveIndex.archiveIndex), 1808160279);
			MixerWorker.directory = new DefinitionDirectory(client.config, Language.currentLanguage, DefCache.defArchive, RenderLibraryLoader.renderArchive);
			CacheHolderM.definitionIndex = new BufferedSyncCache(client.config, Language.currentLanguage, DefCache.defArchive, RenderLibraryLoader.renderArchive);
			NpcTypes.loader = new DefinitionTable(client.config, Language.currentLanguage, true, Facing.archiveC, ArchiveIndex.archiveIndex);
			CacheHolder.itemDefinitions = new ModelLayerCache(client.config, Language.currentLanguage, true, Cache.typeCache, EventQueueHolder.archiveCache, ArchiveIndex.archiveIndex);
			PixelFilter.definitionCache = new LazyEntryTableSub1(client.config, Language.currentLanguage, DefCache.defArchive, true);
			EntityDefinition2.definitionList = new KeyedCache(client.config, Language.currentLanguage, DefCache.defArchive);
			EntryTable.bundle = new MouseStateCache(client.config, Language.currentLanguage, FontArchive.archiveCache, TextureHolder.textureArchive, UpdateHandlerSub.modelArchive, EntityDefinition2.definitionList);
			ObjectDefinition.definitionStore = new ParamGroupCache(client.config, Language.currentLanguage, DefCache.defArchive);
			DefCache.animationSets = new AnimationSetCache(client.config, Language.currentLanguage, DefCache.defArchive);
			ScriptDispatcher.batch = new ProceduralModelBinding(client.config, Language.currentLanguage, UpdateHandlerSub.archiveE, ArchiveIndex.archiveIndex);
			ObjectDefinition.definitionPool = new LazyEntryTableSub2(client.config, Language.currentLanguage, ArchiveBinder.archiveF, true);
			RendererHolder.renderer = new StandardVarTypeLoader(client.config, CacheKey.STANDARD, Language.currentLanguage, DefCache.defArchive);
			CacheHolderEntry.specialRenderer = new PlayerVarTypeLoader(client.config, CacheKey.SPECIAL, Language.currentLanguage, DefCache.defArchive);
			// The entry codec wraps the special renderer, and the storage accessor wraps the entry
			// codec. Both depend on the loaders created just above.
			TerrainUtil.entryCodec = new VarEntryRegistry(CacheHolderEntry.specialRenderer);
			StorageRegistry.storage = new SyncingStorageAccessor(TerrainUtil.entryCodec);
			CommandHelpers.layeredRenderer = new StandardVarTypeLoader(client.config, CacheKey.LAYERED, Language.currentLanguage, DefCache.defArchive);
			CodecD.blendedRenderer = new StandardVarTypeLoader(client.config, CacheKey.BLENDED, Language.currentLanguage, DefCache.defArchive);
			CodecF.outlinedRenderer = new StandardVarTypeLoader(client.config, CacheKey.OUTLINED, Language.currentLanguage, DefCache.defArchive);
			ConfigStore.shadedRenderer = new StandardVarTypeLoader(client.config, CacheKey.SHADED, Language.currentLanguage, DefCache.defArchive);
			// The six variable-type loaders are wrapped in this fixed order, and the renderer
			// definitions built next use the resulting map.
			CameraOptionsMap.map = RendererMaps.wrap(new VarTypeLoader[] { RendererHolder.renderer, CacheHolderEntry.specialRenderer, CommandHelpers.layeredRenderer, CodecD.blendedRenderer, CodecF.outlinedRenderer, ConfigStore.shadedRenderer }, -1499816876);
			CameraOptions.rendererDefinitions = new MapCache(client.config, Language.currentLanguage, DefCache.defArchive, CameraOptionsMap.map);
			TextureCache.textureCache = new TextureCacheImpl();
			ArchiveSetup.initArchives(MusicArchive.musicArchive, ArchiveIndex.archiveIndex, RenderLibraryLoader.renderArchive, ElementFollowerSub.dataArchive, 1980770566);
			CameraOptions.archiveSource = new ArchiveDefinitionSource(WidgetTreeManager.archiveM);
			ElementArchiveLoader.cacheNodeA = new ArchiveLoaderHolder(SlotType.archiveCache);
			SceneCleanup.archiveRegistry = new ArchiveRegistry(SlotType.archiveCache);
			ObjectKindHolder.objectKind = new ObjectKind(Language.currentLanguage, Language.archiveCache, ObjectDefinitionArchive.archiveCache);
			CompressionTypeHolder.compressionType = new CompressionType(Language.currentLanguage, Language.archiveCache, ObjectDefinitionArchive.archiveCache, new ScriptOperations());
			// The scene loader needs the shared cache built in the load-defs phase, so that phase
			// must have run first. It is published both as SequenceType.sourceFactory and as
			// client.sceneLoader.
			SequenceType.sourceFactory = client.sceneLoader = new SceneLoader(CacheHolderEntry.specialRenderer, CameraOptions.rendererDefinitions, AbstractDisplayConfig.sharedCache.getCache(-2145349960));
			client.sceneLoader.setLocStore(LocStoreHolder.locStore, (byte) 112);
			DataType.flushOutput((byte) -102);
			Backend.initBackend(EntryTable.bundle, 901780541);
			ElementBase.init(SceneCleanup.archiveRegistry, ElementArchiveLoader.cacheNodeA, (byte) 94);
			ParamDefinition.setRenderContext(ArchiveIndex.archiveIndex, LocationCursor.localeTable, MapResourceKeys.mapResourceKeys, 107127010);
			// The Huffman codec is built from the file named "huffman" in the cache-entry archive
			// and is then set as the active target.
			HuffmanCodec codec = new HuffmanCodec(CodecA.archiveCache.readFileByName("huffman", "", (short) -31227));
			DisplayConfig.setActiveTarget(codec, 446885627);
			AppletClient.backend = EncodedBlock.createBackend(2034108260);
			ResourceKind2.sessionInfo = new SessionInfo(true);
		}

		if (ChatPrivacyMode.phaseProgressBars == LoadPhaseHolder.currentPhase) {
			// Progress counts enabled settings together with completed digest entries, against the
			// setting limit plus the digest total. The phase falls through once done reaches
			// total.
			int done = CommandHelpers.countEnabledSettings(RenderLibraryLoader.renderArchive, -1438903958) + DigestHolder.digest.getDoneAlt(true, -683720901);
			int total = ProgressLimits.getLimit((byte) -7) + DigestHolder.digest.getTotal((byte) -48);

			if (done < total)
				return done * 100 / total;
		}

		// The scene loader is passed twice because initScene takes it in two parameter positions.
		if (ChatPrivacyMode.phaseRender == LoadPhaseHolder.currentPhase)
			SceneRenderer.initScene(SequenceType.archiveG, FollowerArchive.archiveH, ClientContext.ledger, ScriptOps4.roster, client.sceneLoader.getLocStore(-813982884), MixerWorker.directory, CacheHolderM.definitionIndex, client.sceneLoader, client.sceneLoader);

		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseInitAssets) {
			CacheStore.cacheStore = new CacheStoreHolder(RendererHolder.renderer);
			CursorDefinitionFactory.initSlotArrays(-848109121);
			ArchiveDefinitionSourceHolderB.archiveDefinitionSourceHolderB = ArchiveDefinitionSourceHolderC.loadDefinitionSource(-1008028587);
			// Lookup tables are released on four archives only after the definition source has
			// been loaded. assetsReady is raised last.
			TileArchive.tileArchive.releaseLookupTables(false, true, 2076172434);
			RenderLibraryLoader.renderArchive.releaseLookupTables(true, true, 1077588120);
			ElementFollowerSub.dataArchive.releaseLookupTables(true, true, 1876614377);
			CodecA.archiveCache.releaseLookupTables(true, true, 1169272617);
			client.assetsReady = true;
		}

		// Runs only when the configuration names an animation interface. The interface must be
		// loaded first, and then every element of format 5 that has a model must have that model
		// file ready.
		if (ChatPrivacyMode.phaseLoadScript == LoadPhaseHolder.currentPhase && -1 != 969451895 * ConfigStore.configDef.animationId) {
			if (!RotatingElementFollower.ensureInterfaceLoaded(ConfigStore.configDef.animationId * 969451895, null, -2061775883))
				return 0;
			boolean bool = true;
			// The loop checks every element without stopping early. The phase returns 0 if any
			// model is still missing.
			for (int childIndex = 0; childIndex < TextEffect.componentArrays[969451895 * ConfigStore.configDef.animationId].elements.length; childIndex++) {
				ObjectDefinition pipelineDefinition = TextEffect.componentArrays[969451895 * ConfigStore.configDef.animationId].elements[childIndex];
				if (-130185867 * pipelineDefinition.formatType == 5 && -1 != pipelineDefinition.modelId * -899572795 && !RenderLibraryLoader.renderArchive.isFileReady(-899572795 * pipelineDefinition.modelId, 0))
					bool = false;
			}
			if (!bool)
				return 0;
		}

		if (ChatPrivacyMode.phaseReset == LoadPhaseHolder.currentPhase)
			ReflectiveFactory.resetGameState(true, (byte) 105);

		if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseFinish) {
			WorkerLoop.workerLoop.stop(-1236348631);
			try {
				// If the join is interrupted, 0 is returned before any references are cleared, so
				// the next call stops and joins the worker again.
				WorkerThreadHolder.workerThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			WorkerLoop.workerLoop = null;
			WorkerThreadHolder.workerThread = null;
			ScriptHelper.primaryArchive = null;
			LocalPlayerHolder.secondaryArchive = null;
			OverlayRenderer.optionTable = null;
			LoadProgress.pages = null;
			ConfigEntry.release(65535);
			// scaledMode is captured before the scaled preference is set to 1. It therefore
			// reflects the value that was in effect while loading.
			client.scaledMode = ClientState.preferences.scaled.getScaled(402093366) == 1;
			ClientState.preferences.setValue(ClientState.preferences.scaled, 1, 182080251);
			// In scaled mode base8 is reset to 0. Otherwise it is reset only when enabled and the
			// read-back session id is nonzero and below 512.
			if (client.scaledMode)
				ClientState.preferences.setValue(ClientState.preferences.base8, 0, 937373806);
			else if (ClientState.preferences.base8.enabledFlag && 972581899 * ResourceKind2.sessionInfo.sessionId < 512 && ResourceKind2.sessionInfo.sessionId * 972581899 != 0)
				ClientState.preferences.setValue(ClientState.preferences.base8, 0, -455967052);
			DataType.flushOutput(-803815354);
			// A scaled client uses orientation 0 and submits the secondary request only when the
			// token scan did not already submit one. Otherwise the orientation follows base8, and
			// a base8 of 0 submits the tertiary request.
			if (client.scaledMode) {
				Orientation.applyOrientation(0, false, 2146691956);
				if (!client.settingForced)
					SubmitHelper.submitRequest(ResourceKind2.kindSecondary, 662707081);
			} else {
				Orientation.applyOrientation(ClientState.preferences.base8.getStateValue((byte) 1), false, 2100802197);
				if (ClientState.preferences.base8.getStateValue((byte) 1) == 0)
					SubmitHelper.submitRequest(ResourceKind2.kindTertiary, 1007480476);
			}
			CacheNodeIterator.resetAndLoad(ClientState.preferences.base20.getValue((byte) 0), -1, -1, false, 436991315);
			DigestHolder.digest.setActiveTarget(client.renderer, 1552037791);
			LibraryLoader.loadLibrariesProgress(client.renderer, 1446644652);
			ModelArrayLoader.loadModelArrays(client.renderer, RenderLibraryLoader.renderArchive, (byte) -12);
			ArchiveFormatter.finish(LocationSpawn.actions, -962009756);
		}
		// Phases that did not return earlier report the sound archive's ready state as their
		// progress.
		return SoundArchive.getReadyState(60676227);
	}

	static final void applyStackComponent(ScriptState scriptState, int dummy) {
		// Pops one int off the script's int stack: the size is reduced first and then used as the
		// index. The component id's upper bits select the array, so id 327683 (5 << 16 | 3) uses
		// array 5.
		int componentId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition def = DefinitionLoader.getWidget(componentId, (short) -26151);
		ComponentArray arr = TextEffect.componentArrays[componentId >> 16];
		StateType.setComponentSize(def, arr, scriptState, (byte) 48);
	}

	public static void queueTask(UpdateHandler handler, int dummy) {
		// Obtains an event of kind 2 for the handler's scaled timeout and re-arms it.
		ScheduledEvent pool = ConfigException.obtainEvent(2, 498910371 * handler.timeout);
		pool.rearm((short) -25687);
	}
}
