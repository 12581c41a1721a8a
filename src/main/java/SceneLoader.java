/*
 * Finds the map squares a scene needs, waits until their archive files are present, decodes them
 * into a Scene through LandscapeDecoder passes, and moves players, NPCs, objects, effects and
 * camera values when the scene's base changes. handleUpdate picks one of three region layouts from
 * the update's policy; each layout fills regionKeys, regionIds and the per-square file arrays and
 * then calls setRegionBounds. setUpdated or buildSceneIfReady returns false while files are
 * missing or still loading, and returns true once the scene is built. Most int fields are stored
 * multiplied by a key and read back through a paired constant, so every read and write must use
 * both. A local loader builds beside the live scene and then swaps itself with client.pendingScene
 * under client.sceneLock; the class also serves var lookups and a few static script helpers.
 */
import java.util.HashMap;
import java.util.Iterator;

public class SceneLoader implements VarTypeProvider, VarSource {

	/**
	 * Archive group ids from packRegionKey, kept parallel to regionKeys; only the first fileCount
	 * entries are filled.
	 */
	int[] regionIds;

	/**
	 * The scene being built or shown; it is null between a release and the next build.
	 */
	Scene scene;
	ContentType contentType;
	/**
	 * Four-plane decoder for the main pass. It is made on each build and dropped by the release
	 * methods.
	 */
	LandscapeDecoder sceneBuilder;
	/**
	 * One-plane decoder for the overlay pass. It is made only when a build has overlays.
	 */
	LandscapeDecoder overlayBuilder;
	MapRegion region = new MapRegion();
	SceneBuffer sceneBuffer;
	/**
	 * Random offset from -0.05 up to 0.05, drawn again on each build.
	 */
	float jitter;
	/**
	 * When set, the loader builds beside the live scene and swaps with client.pendingScene. It
	 * then skips the loading text, the actor shift in setRegionBounds and the overlay refreshes,
	 * and sleeps between build steps.
	 */
	boolean local;
	/**
	 * Region before the last recentre; shiftSceneBy moves actors by the difference between its
	 * base and the current one.
	 */
	MapRegion previousRegion = new MapRegion();
	/**
	 * Policy seen at the last actor-release check; it is compared with inputPolicy to decide
	 * whether NPCs are released.
	 */
	InputPolicy previousPolicy;
	InputPolicy inputPolicy;
	/**
	 * Square keys packed as x << 8 plus y, parallel to regionIds and to the file arrays.
	 */
	int[] regionKeys;
	/**
	 * Raw per-square files, parallel to regionKeys and read on demand by setUpdated. decorFiles
	 * stays null except in the layout centred on the camera.
	 */
	byte[][] tileFiles;
	byte[][] locFiles;
	byte[][] overlayFiles;
	byte[][] floorFiles;
	byte[][] decorFiles;
	/**
	 * Scene size in tiles, stored keyed; allocateRegion sets both axes to the same value.
	 */
	int sizeX;
	int sizeY;
	/**
	 * Scene centre in 8-tile chunks, stored keyed; setRegionBounds compares each new centre
	 * against it.
	 */
	int centerX;
	int centerY;
	int tick;
	int viewDistance;
	/**
	 * For chunk-mapped layouts, holds the packed source chunk for each plane and 8 × 8 chunk, or
	 * -1 where there is none.
	 */
	int[][][] tileFlags;
	int[][] tileAttributes;
	int[][] tileHeights;
	byte[][][] overlayData;
	CollisionMap collisionMap;
	SceneRenderer2 sceneRenderer;
	IntBufferPair intBuffers;
	SceneLoadState loadState;
	/**
	 * Keyed progress counters: the current and peak counts of missing groups, and the current and
	 * peak loaded counts. Within one load the peaks only rise.
	 */
	int missingCount;
	int peakMissing;
	int loadedCount;
	int peakLoaded;
	/**
	 * Keyed cycle at which loadedCount last changed; zero means unset.
	 */
	int lastRequestTick;
	/**
	 * Keyed number of filled entries in the per-square arrays.
	 */
	int fileCount;
	/**
	 * Region info for the scene's middle tile. Its name selects the entity group that intBuffers
	 * is loaded from.
	 */
	MapArea regionInfo;
	/**
	 * Entries kept from the last freed scene and restored into the next one.
	 */
	HashMap cachedEntries;
	/**
	 * When set, the end of the build logs the time since the keyed startTime and then clears the
	 * flag.
	 */
	public boolean logPending;
	public long startTime;
	/**
	 * Lookup store for object definitions, used by the loc decoders and the object footprint
	 * checks.
	 */
	TextureCache locStore;
	public static SharedState sharedState = new SharedState();
	public static int sharedCounter;
	/** The client's own vars (varcs), read by id from scripts. */
	static VarValues varcStore = new VarValues();
	/** Ints looked up by id for scripts. */
	static NameTable nameTable = new NameTable();
	static SceneController sceneController;
	/**
	 * The x the camera is sent towards, -1 when none; stored multiplied by its key.
	 */
	static int viewTargetX = -745385441;

	/**
	 * Var sources for the var lookup methods; they stay null in loaders made with the boolean
	 * constructor.
	 */
	PlayerVarTypeLoader varTypes;
	MapCache varBitTypes;
	VarValues varValues;

	// The client's loader also serves the var types and values by which locs pick a morph.
	public SceneLoader(PlayerVarTypeLoader varTypes, MapCache varBitTypes, VarValues varValues) {
		// Chains to the boolean constructor with false, so a loader built this way is never local
		// and starts with fresh counters, a fresh buffer and an empty entry map.
		this(false);
		this.varTypes = varTypes;
		this.varBitTypes = varBitTypes;
		this.varValues = varValues;
	}

	/**
	 * Only the VARP_TYPE domain is served; any other domain returns null without asking the type
	 * loader.
	 */
	public UpdateHandler getUpdateHandler(CacheKey domain, int id, int unused) {
		return CacheKey.VARP_TYPE != domain ? null : (UpdateHandler) this.varTypes.getType(id, unused);
	}

	public BitConfig getBitConfig(int id, int unused) {
		return (BitConfig) this.varBitTypes.getEntry(id, unused);
	}

	/**
	 * Needs the three-argument constructor, because the boolean one leaves varValues null.
	 */
	public int getVarpValue(UpdateHandler varp, int unused) {
		return this.varValues.getVarValue(varp, unused);
	}

	public int getVarbitValue(BitConfig bit, byte unused) {
		return this.varValues.getVarBitValue(bit, unused);
	}

	/**
	 * Writes the same reset values that resetState writes, so the percent getters divide by the
	 * reset peaks until a load raises them.
	 */
	public SceneLoader(boolean local) {
		this.sceneBuffer = new SceneBuffer(0, 0, 0, 0);
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.fileCount = 0;
		this.logPending = false;
		this.cachedEntries = new HashMap();
		this.local = local;
	}

	public InputPolicy getSceneState(int dummy) {
		return this.inputPolicy;
	}

	public int[][] getTileAttributes(byte dummy) {
		return this.tileAttributes;
	}

	/**
	 * Subtracts from 100 the keyed-scaled missing count divided by the decoded peakMissing.
	 * setUpdated raises the peak whenever more groups are missing, so the figure climbs as groups
	 * arrive. A peak that decodes to zero would make the integer division throw
	 * ArithmeticException.
	 */
	public int getMissingPercent(byte dummy) {
		return 100 - -1833489876 * this.missingCount / (808020913 * this.peakMissing);
	}

	/**
	 * Works like getMissingPercent, but on loadedCount and peakLoaded, so the figure rises as the
	 * loaded count falls below its peak.
	 */
	public int getLoadPercent(int dummy) {
		return 100 - this.loadedCount * -905315308 / (-374750071 * this.peakLoaded);
	}

	/**
	 * getCurrentOrigin, getBase, getMapRegion and getCurrentRegion all return the same object.
	 * setRegionBounds replaces it on each recentre, so a held reference goes stale.
	 */
	public MapRegion getCurrentOrigin(byte dummy) {
		return this.region;
	}

	public MapRegion getBase(byte dummy) {
		return this.region;
	}

	public MapRegion getMapRegion(byte dummy) {
		return this.region;
	}

	public MapRegion getCurrentRegion(byte dummy) {
		return this.region;
	}

	/**
	 * The width getters read sizeX through getSizeX; getLength, getSizeZ and getHeightTiles read
	 * sizeY.
	 */
	public int getWidth(int dummy) {
		return this.getSizeX(dummy);
	}

	public int getWidthTiles(int dummy) {
		return this.getSizeX(dummy);
	}

	public int getLength(int dummy) {
		return this.getSizeY(dummy);
	}

	public int getSizeZ(int dummy) {
		return this.getSizeY(dummy);
	}

	public int getHeightTiles(int dummy) {
		return this.getSizeY(dummy);
	}

	public Scene getActiveLevel(byte dummy) {
		return this.scene;
	}

	public SceneRenderer2 getMinimap(byte dummy) {
		return this.sceneRenderer;
	}

	public CollisionMap getTileFlags(byte dummy) {
		return this.collisionMap;
	}

	public CollisionMap getFlags(byte dummy) {
		return this.collisionMap;
	}

	/**
	 * Sets tick to a fixed keyed value. viewDistance becomes four times 34.46 per tile of width,
	 * truncated: for a decoded sizeX of 104, 34.46 × 104 = 3583.84, which truncates to 3583 and
	 * shifts to 14332. A zero width stores a fixed keyed value instead before the same shift.
	 * recomputeViewDistance, updateViewDistance, refreshViewDistance and resetViewDistance repeat
	 * these steps.
	 */
	public void computeViewDistance() {
		this.tick = 1939031672;
		if(752446441 * this.sizeX == 0) {
			this.viewDistance = -199527334;
		} else {
			this.viewDistance = (int)(34.46D * (double)(752446441 * this.sizeX)) * 1088260251;
		}

		// Reads the value back with its key, multiplies it by four through the shift and stores it
		// keyed again. The high-detail subtraction below then works on the keyed form.
		this.viewDistance = (this.viewDistance * -746381933 << 2) * 1088260251;
		if(client.renderer.isHighDetail()) {
			this.viewDistance -= 1156499968;
		}

	}

	/**
	 * Decodes sizeY; getRegionDepth, getSizeYAlt and getDepth return the same value.
	 */
	public int getSizeY(int dummy) {
		return -339336641 * this.sizeY;
	}

	public IntBufferPair getMapData(int dummy) {
		return this.intBuffers;
	}

	public SceneRenderer2 getSceneRenderer(byte dummy) {
		return this.sceneRenderer;
	}

	public void setLocStore(TextureCache store, byte dummy) {
		this.locStore = store;
	}

	public int getLoadTimestamp(int dummy) {
		return this.tick * 11039383;
	}

	public int getViewDistance(byte dummy) {
		return -746381933 * this.viewDistance;
	}

	/**
	 * Resizes the per-tile grids only when the content type differs from the last one; the same
	 * type leaves the arrays, the collision map and the renderer untouched. tileFlags holds one
	 * int per 8 × 8 chunk on four planes, so a decoded size of 104 gives 4 × 13 × 13 entries. The
	 * attribute, height, overlay and collision grids hold one entry per tile.
	 */
	void allocateRegion(ContentType type, int dummy) {
		if(this.contentType != type) {
			// Assigns sizeY first and derives sizeX from it through a second key, so both decode
			// to the same tile count and the scene is square.
			this.sizeX = (this.sizeY = 946757273 * type.value) * 1147456487;
			this.tileFlags = new int[4][752446441 * this.sizeX >> 3][-339336641 * this.sizeY >> 3];
			this.tileAttributes = new int[752446441 * this.sizeX][-339336641 * this.sizeY];
			this.tileHeights = new int[752446441 * this.sizeX][-339336641 * this.sizeY];
			this.overlayData = new byte[4][752446441 * this.sizeX][-339336641 * this.sizeY];
			this.collisionMap = new CollisionMap(4, 752446441 * this.sizeX, -339336641 * this.sizeY);
			// The renderer is rebuilt after the grids because its chunk grid is sized from sizeX
			// and sizeY; passing false drops any particle state of the old renderer.
			this.rebuildSceneRenderer(false, 2082578021);
			SmoothedFloat.initCollisionGrid(-1081954455);
			// Recorded last, so an exception during the allocations above leaves the old type in
			// place and the next call tries again.
			this.contentType = type;
		}

	}

	/**
	 * Returns the main decoder's height rows for the plane. It returns null when there is no
	 * decoder (between builds or after a release), no tileLevels, or no row for that plane. The
	 * plane must be inside tileLevels' bounds.
	 */
	public byte[][] getRenderedFloor(int plane, int dummy) {
		return this.sceneBuilder != null && this.sceneBuilder.tileLevels != null && this.sceneBuilder.tileLevels[plane] != null?this.sceneBuilder.tileLevels[plane]:null;
	}

	/**
	 * Puts the load back to IDLE with zero counts and the reset peaks; resetState,
	 * resetLoadProgress, clearLoadProgress, restartLoadProgress and resetLoadCounters do the same.
	 * A zero lastRequestTick holds back the stall event in setUpdated until the loaded count
	 * changes.
	 */
	public void resetLoadState() {
		this.loadState = SceneLoadState.IDLE;
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.lastRequestTick = 0;
	}

	/**
	 * Drops both decoders, resets the collision map and the renderer's tile grid in place, frees
	 * the scene's render cache and clears the scene. Unlike saveAndReleaseCache it keeps no
	 * entries. releaseRenderersAlt and clearRenderers do the same.
	 */
	void releaseRenderers() {
		this.overlayBuilder = null;
		this.sceneBuilder = null;
		if(this.collisionMap != null) {
			this.collisionMap.reset((byte) 44);
		}

		if(this.sceneRenderer != null) {
			this.sceneRenderer.resetTileGrid((byte) 113);
		}

		if(this.scene != null) {
			this.scene.renderCache.release(1691991339);
			this.scene = null;
		}

	}

	/**
	 * Returns the tileHeights grid; there is no separate colour grid.
	 */
	public int[][] getTileColours(int dummy) {
		return this.tileHeights;
	}

	/**
	 * Gives the loader a fresh region and zeroes the keyed centre. Because setRegionBounds
	 * compares against the centre, the next load with a non-zero centre recentres even without
	 * forceReload. resetProgress and resetOrigins do the same.
	 */
	public void clearOrigins() {
		this.region = new MapRegion();
		this.centerY = 0;
		this.centerX = 0;
	}

	public void setOverlayData(byte[][][] data, byte dummy) {
		this.overlayData = data;
	}

	public LandscapeDecoder getPrimaryRender(int dummy) {
		return this.sceneBuilder;
	}

	public int getRegionDepth() {
		return -339336641 * this.sizeY;
	}

	/**
	 * Applies the renderer's transition again with no particle state; refreshSceneRenderer does
	 * the same.
	 */
	public void refreshRenderer() {
		this.sceneRenderer.setTransition(this, null, 0, -1555909647);
	}

	/**
	 * Saves the scene's entries into cachedEntries before freeing the scene, so the next build
	 * hands them back through restoreEntries. The pending stack is cleared first. With no scene
	 * nothing happens. releaseSceneCache does the same.
	 */
	public void saveAndReleaseCache(byte dummy) {
		if(this.scene != null) {
			DisplayConfig.clearPendingStack(1457215266);
			this.cachedEntries = this.scene.snapshotEntries(1257968620);
			this.scene.renderCache.release(-277427131);
			this.scene = null;
		}

	}

	public void resetState(byte dummy) {
		this.loadState = SceneLoadState.IDLE;
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.lastRequestTick = 0;
	}

	/**
	 * With keepTransition set, the old renderer's particle state is read before the field is
	 * replaced and is applied to the new renderer, so an effect in progress carries over. Without
	 * the flag, or with no earlier renderer, the new one starts bare. Its grid is in 8 × 8 chunks,
	 * like tileFlags.
	 */
	public void rebuildSceneRenderer(boolean keepTransition, int dummy) {
		ParticleState transition = null;
		if(this.sceneRenderer != null && keepTransition) {
			transition = this.sceneRenderer.getParticleState(1899130859);
		}

		this.sceneRenderer = new SceneRenderer2(client.renderer, RenderLibraryLoader.spriteArchive, 752446441 * this.sizeX >> 3, -339336641 * this.sizeY >> 3);
		if(transition != null) {
			this.sceneRenderer.setTransition(this, transition, 0, -2132333343);
		}

	}

	public void refreshSceneRenderer(int dummy) {
		this.sceneRenderer.setTransition(this, null, 0, -1953807214);
	}

	public void recomputeViewDistance(int dummy) {
		this.tick = 1939031672;
		if(752446441 * this.sizeX == 0) {
			this.viewDistance = -199527334;
		} else {
			this.viewDistance = (int)(34.46D * (double)(752446441 * this.sizeX)) * 1088260251;
		}

		this.viewDistance = (this.viewDistance * -746381933 << 2) * 1088260251;
		if(client.renderer.isHighDetail()) {
			this.viewDistance -= 1156499968;
		}

	}

	/**
	 * Exchanges the local flag and previousPolicy with other, and sets each loader's
	 * previousRegion to the other's current region. The later shiftSceneBy(15) on the incoming
	 * loader therefore measures the move from the outgoing scene's base. Renderer state is copied
	 * from other into this loader's renderer, not swapped.
	 */
	void swapState(SceneLoader other, byte dummy) {
		boolean otherLocal = other.local;
		other.local = this.local;
		this.local = otherLocal;
		InputPolicy otherPolicy = other.previousPolicy;
		other.previousPolicy = this.previousPolicy;
		this.previousPolicy = otherPolicy;
		other.previousRegion = this.region;
		this.previousRegion = other.region;
		this.sceneRenderer.copyStateFrom(other.getSceneRenderer((byte) 66), (byte) -39);
	}

	/**
	 * A local loader resets its progress and takes every region field from client.pendingScene by
	 * reference, so both loaders share the same file arrays, grids, collision map and renderer
	 * until one reassigns them. A non-local loader instead moves the game state to a loading
	 * state: 14 to 13, 5 to 12, 7 to 10, 8 to 15 and 0 to 18; any other state is left alone.
	 */
	public void copyFromLocal(int dummy) {
		if(this.local) {
			this.resetState((byte) 85);
			SceneLoader source = client.pendingScene;
			// Keyed counters are copied as stored; multiplying by 1 keeps the same key.
			this.fileCount = 1 * source.fileCount;
			this.regionKeys = source.regionKeys;
			this.regionIds = source.regionIds;
			this.tileFiles = source.tileFiles;
			this.locFiles = source.locFiles;
			this.decorFiles = source.decorFiles;
			this.overlayFiles = source.overlayFiles;
			this.floorFiles = source.floorFiles;
			this.collisionMap = source.collisionMap;
			this.sceneRenderer = source.sceneRenderer;
			this.tileFlags = source.tileFlags;
			this.tick = 1 * source.tick;
			this.viewDistance = 1 * source.viewDistance;
			this.regionInfo = source.regionInfo;
			this.intBuffers = source.intBuffers;
			this.tileAttributes = source.tileAttributes;
			this.tileHeights = source.tileHeights;
			this.overlayData = source.overlayData;
			this.inputPolicy = source.inputPolicy;
			this.contentType = source.contentType;
			this.region = source.region;
			this.previousRegion = source.previousRegion;
			this.centerY = 1 * source.centerY;
			this.centerX = 1 * source.centerX;
			this.sizeX = 1 * source.sizeX;
			this.sizeY = 1 * source.sizeY;
		} else if(14 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(13, -1976104883);
		} else if(487402729 * client.gameState == 5) {
			GameSettingsDefinition.setGameState(12, -2116403663);
		} else if(487402729 * client.gameState == 7) {
			GameSettingsDefinition.setGameState(10, -2054172489);
		} else if(8 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(15, -1960382888);
		} else if(487402729 * client.gameState == 0) {
			GameSettingsDefinition.setGameState(18, -1954923558);
		}

	}

	/**
	 * Records the update's policy first, because every branch and the later build read
	 * inputPolicy. disabledPolicyA centres on the camera, enabledPolicyE reads whole squares
	 * around a packet position, disabledPolicyB maps chunks from RegionChunkList, and any other
	 * policy whose isEnabled is true reads a chunk map from the packet. A policy that matches none
	 * of these changes only inputPolicy.
	 */
	public void handleUpdate(PathWalker update, byte dummy) {
		this.inputPolicy = update.inputPolicy;
		if(this.inputPolicy == InputPolicy.disabledPolicyA) {
			this.loadLocalRegion((byte) 123);
		} else if(InputPolicy.enabledPolicyE == this.inputPolicy) {
			this.loadDynamicRegion(update.walkState, -90821184);
		} else if(this.inputPolicy == InputPolicy.disabledPolicyB) {
			this.loadStaticRegion(1970143527);
		} else if(this.inputPolicy.isEnabled(-2134606667)) {
			this.loadStaticRegionFromPacket(update.walkState, 337191674);
		}

	}

	/**
	 * Reads, in a fixed order and encoding, an x, a content id, a count, a y and a reload flag, so
	 * the order must match the sender. The count only sizes the arrays; the loop keeps each
	 * 64-tile square in view whose TILES group the archive accepts. decorFiles stays null, so
	 * renderOverlays spawns nothing for this layout.
	 */
	void loadDynamicRegion(KeyedPacket buffer, int dummy) {
		int regionX = buffer.readShortLEAdd(-607253294);
		int contentId = buffer.readUnsignedByte(-1453577349);
		int count = buffer.readUnsignedByteNegated(1912745084);
		int regionY = buffer.readUnsignedShort((byte) -35);
		boolean forceReload = buffer.readByteAdd128(-16777216) == 1;
		// Only a non-local loader releases NPCs here, using the policy that handleUpdate has just
		// stored; a local loader's actors are dealt with after its swap.
		if(!this.local) {
			this.notifyStateChangedAndReset((byte) 99);
		}

		this.allocateRegion(InputBuffer.findContentType(contentId, 403592426), 2055923751);
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = null;
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		// regionX is in 8-tile chunks and sizeX >> 4 is half the scene in chunks, so both bounds
		// divided by 8 are 64-tile squares. For regionX 400 and a decoded sizeX of 104: 104 >> 4 =
		// 6, (400 - 6) / 8 = 49 and (400 + 6) / 8 = 50, so squares 49 and 50 are scanned.
		for(int chunkX = (regionX - (752446441 * this.sizeX >> 4)) / 8; chunkX <= (regionX + (this.sizeX * 752446441 >> 4)) / 8; ++chunkX) {
			for(int chunkY = (regionY - (this.sizeY * -339336641 >> 4)) / 8; chunkY <= (regionY + (this.sizeY * -339336641 >> 4)) / 8; ++chunkY) {
				if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(chunkX, chunkY, (short)-3667), -2115841181 * ModelFactory.TILES.index, (byte)-113)) {
					// regionKeys stores the square as x << 8 plus y, which the file loops split
					// back with >> 8 and & 255; regionIds stores the archive group id from
					// packRegionKey.
					this.regionKeys[count] = (chunkX << 8) + chunkY;
					this.regionIds[count] = this.packRegionKey(chunkX, chunkY, (short)-21686);
					++count;
				}
			}
		}

		// fileCount is stored keyed, and every loop over the file arrays decodes it, so slots past
		// count are never visited.
		this.fileCount = -455211441 * count;
		// Passing game state 15 makes setRegionBounds translate the existing actors rather than
		// drop those that fall outside.
		this.setRegionBounds(regionX, regionY, 15, forceReload, 179925502);
	}

	/**
	 * Centres the scene on the camera rather than on a packet. The content type comes from a
	 * preference, and the centre is the current base in chunks plus the camera position shifted
	 * down by 12. The local player is placed on plane 0 at tile 8, 8. decorFiles is allocated, so
	 * NPC spawn files are read only for this layout. enterLocalRegion and rebuildLocalRegion
	 * repeat these steps.
	 */
	void loadLocalRegion(byte dummy) {
		this.allocateRegion(InputBuffer.findContentType(ClientState.preferences.handler13.getLevelValueAlt(-2121389540), -1512411755), 1768460215);
		int baseX = -494362861 * this.region.baseX;
		int baseY = this.region.baseY * 1139830351;
		int regionX = (baseX >> 3) + (674126929 * LoadingScreen2.cameraPosX >> 12);
		int regionY = (baseY >> 3) + (1856271875 * CameraOffsetZ.cameraZ >> 12);
		LocalPlayerHolder.localPlayer.plane = 0;
		PlaneHolder.sharedCount = 0;
		LocalPlayerHolder.localPlayer.placeOnTile(8, 8, 2142485864);
		// 18 caps how many squares the per-square arrays can hold for this layout.
		int count = 18;
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = new byte[count][];
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		for(int chunkX = (regionX - (752446441 * this.sizeX >> 4)) / 8; chunkX <= (regionX + (752446441 * this.sizeX >> 4)) / 8; ++chunkX) {
			for(int chunkY = (regionY - (-339336641 * this.sizeY >> 4)) / 8; chunkY <= ((-339336641 * this.sizeY >> 4) + regionY) / 8; ++chunkY) {
				int key = (chunkX << 8) + chunkY;
				if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(chunkX, chunkY, (short)-10688), -2115841181 * ModelFactory.TILES.index, (byte)-12)) {
					this.regionKeys[count] = key;
					this.regionIds[count] = this.packRegionKey(chunkX, chunkY, (short)-18764);
					++count;
				}
			}
		}

		this.fileCount = count * -455211441;
		// Maps the current game state to the state passed to setRegionBounds: 14 to 13, 7 to 10, 5
		// to 12 and 0 to 18. Any other state throws a RuntimeException that carries the state
		// number, so this load is valid only from those four.
		int nextState;
		if(487402729 * client.gameState == 14) {
			nextState = 13;
		} else if(7 == 487402729 * client.gameState) {
			nextState = 10;
		} else if(5 == 487402729 * client.gameState) {
			nextState = 12;
		} else {
			if(487402729 * client.gameState != 0) {
				throw new RuntimeException("" + 487402729 * client.gameState);
			}

			nextState = 18;
		}

		this.setRegionBounds(regionX, regionY, nextState, false, 1872540833);
	}

	/**
	 * Builds a chunk-mapped layout from the global chunk list. previousPolicy takes the current
	 * policy first. Every chunk of tileFlags is set to -1, the marker that the decoders skip and
	 * height-fill; each listed chunk then writes its packed source into its destination cells. The
	 * square scan collects each archive square the sources touch, without repeats.
	 * buildStaticRegion repeats these steps.
	 */
	void loadStaticRegion(int dummy) {
		this.previousPolicy = this.inputPolicy;
		this.allocateRegion(ContentType.TYPE_0, 1757441451);

		for(int plane = 0; plane < 4; ++plane) {
			for(int chunkX = 0; chunkX < 752446441 * this.sizeX >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					this.tileFlags[plane][chunkX][chunkY] = -1;
				}
			}
		}

		// Copies each source chunk into the destination grid, packed as plane, x, y and rotation.
		for(RegionChunk chunk = (RegionChunk)RegionChunkList.chunks.first((short) -4916); chunk != null; chunk = (RegionChunk)RegionChunkList.chunks.next((byte) -94)) {
			// Each chunk's keyed fields are decoded once. sourceX and sourceY are in tiles, so >>
			// 3 turns them into chunk indices, matching the 10-bit x and 11-bit y fields that
			// decorateFromFiles unpacks.
			int rotation = -296642843 * chunk.rotation;
			boolean oddRotation = 1 == (rotation & 1);
			int sourceX = 2003187139 * chunk.sourceX >> 3;
			int sourceY = chunk.sourceY * -1786010397 >> 3;
			int destX = chunk.destX * -584669001;
			int destY = 980679781 * chunk.destY;
			int sourcePlane = chunk.sourcePlane * -447931561;
			int destPlane = -593288091 * chunk.destPlane;
			int width = 1540530451 * chunk.width;
			int height = chunk.height * -497574389;
			int rowOffset = 0;
			int columnStart = 0;
			int columnStep = 1;
			int rowStep = 1;
			// Rotation sets where the walk starts in the destination and which way it steps: 0
			// walks forward, 1 reverses columns, 2 reverses both, 3 reverses rows. With width 2,
			// height 1 and rotation 1, columns run 1 then 0, so source x lands at destY + 1 and x
			// + 1 at destY + 0.
			if(1 == rotation) {
				columnStart = width - 1;
				columnStep = -1;
			} else if(2 == rotation) {
				columnStart = width - 1;
				rowOffset = height - 1;
				columnStep = -1;
				rowStep = -1;
			} else if(3 == rotation) {
				rowOffset = height - 1;
				columnStep = 1;
				rowStep = -1;
			}

			int y = sourceY;
			while(y < sourceY + height) {
				int column = columnStart;
				int x = sourceX;
				while(x < width + sourceX) {
					// Odd rotations swap the axes: the source row picks the destination x and the
					// source column picks the destination y.
					if(oddRotation) {
						// Packs source plane at bits 24–25, chunk x from bit 14, chunk y from bit
						// 3 and rotation at bits 1–2, leaving bit 0 clear. Chunk x 400, y 410,
						// plane 0, rotation 1 gives 6553600 + 3280 + 2 = 6556882.
						this.tileFlags[destPlane][rowOffset + destX][destY + column] = (y << 3) + ((sourcePlane << 24) + (x << 14)) + (rotation << 1);
					} else {
						this.tileFlags[destPlane][destX + column][destY + rowOffset] = (rotation << 1) + ((y << 3) + ((x << 14) + (sourcePlane << 24)));
					}

					++x;
					column += columnStep;
				}

				++y;
				rowOffset += rowStep;
			}
		}

		// The arrays are sized from client.staticRegionCount; decorFiles stays null, so no NPC
		// spawn files are read for this layout.
		int count = 646357225 * client.staticRegionCount;
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = null;
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		for(RegionChunk chunk = (RegionChunk)RegionChunkList.chunks.first((short) -8936); chunk != null; chunk = (RegionChunk)RegionChunkList.chunks.next((byte) -1)) {
			// Turns the tile origin into chunks and the exclusive end into the last square
			// touched. An end that falls exactly on a square boundary steps back one chunk before
			// the shift. From start chunk 392, width 8 gives end 400, which becomes 399, so only
			// square 49 is scanned; width 9 gives end 401 and squares 49 and 50.
			int startX = chunk.sourceX * 2003187139 >>> 3;
			int startY = chunk.sourceY * -1786010397 >>> 3;
			int endX = chunk.width * 1540530451 + startX;
			if((endX & 7) == 0) {
				--endX;
			}

			endX >>>= 3;
			int endY = startY + chunk.height * -497574389;
			if((endY & 7) == 0) {
				--endY;
			}

			endY >>>= 3;

			for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
				int regionY = startY >>> 3;
				while(regionY <= endY) {
					// x << 8 | y equals the (x << 8) + y form used elsewhere as long as y stays
					// below 256.
					int key = regionX << 8 | regionY;
					int index = 0;
					// Scans the keys gathered so far. A match skips the square; reaching count
					// with no match checks the archive and appends. Either way regionY then
					// advances, so each square is checked once per chunk and stored at most once.
					while(true) {
						if(index >= count) {
							if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(regionX, regionY, (short)-14307), -2115841181 * ModelFactory.TILES.index, (byte)-107)) {
								this.regionKeys[count] = key;
								this.regionIds[count] = this.packRegionKey(regionX, regionY, (short)-11841);
								++count;
							}
						} else if(this.regionKeys[index] != key) {
							++index;
							continue;
						}

						++regionY;
						break;
					}
				}
			}
		}

		this.fileCount = -455211441 * count;
		// The centre is half the scene in chunks, so when setRegionBounds recentres, the region
		// base becomes 0 and tileFlags chunk coordinates map straight to scene tiles.
		this.setRegionBounds(752446441 * this.sizeX >> 4, -339336641 * this.sizeY >> 4, 15, false, -171716567);
	}

	// Packs region coordinates into an archive group id.
	int packRegionKey(int regionX, int regionY, short dummy) {
		// Combines x with y shifted left 7, unlike the x << 8 form of regionKeys, so the two keys
		// must not be mixed. Square 50, 53 gives 50 | 6784 = 6834.
		return regionX | regionY << 7;
	}

	/**
	 * Does nothing, not even update previousPolicy, while either the current or the previous
	 * policy is disabledPolicyB. Otherwise it releases every NPC and empties the table and counts
	 * when the new policy is enabledPolicyA or enabledPolicyC, or when the policy changed and
	 * either side is enabledPolicyE. previousPolicy then takes the current one.
	 * notifyStateChangedAndReset and releaseActorsOnPolicyChange do the same.
	 */
	void notifyStateChanged() {
		if(this.inputPolicy != InputPolicy.disabledPolicyB && InputPolicy.disabledPolicyB != this.previousPolicy) {
			if(InputPolicy.enabledPolicyA == this.inputPolicy || this.inputPolicy == InputPolicy.enabledPolicyC || this.inputPolicy != this.previousPolicy && (this.inputPolicy == InputPolicy.enabledPolicyE || InputPolicy.enabledPolicyE == this.previousPolicy)) {
				Iterator iterator = client.npcTable.iterator();

				while(iterator.hasNext()) {
					ObjectNode link = (ObjectNode)iterator.next();
					LocFactory.releaseActor((NpcEntity)link.value, -1864712966);
				}

				// The counts are zeroed along with the table, so loops bounded by npcCount visit
				// no stale npcNodes entries.
				client.localNpcCount = 0;
				client.npcCount = 0;
				client.npcTable.clear((byte) 1);
			}

			this.previousPolicy = this.inputPolicy;
		}

	}

	void notifyStateChangedAndReset(byte dummy) {
		if(this.inputPolicy != InputPolicy.disabledPolicyB && InputPolicy.disabledPolicyB != this.previousPolicy) {
			if(InputPolicy.enabledPolicyA == this.inputPolicy || this.inputPolicy == InputPolicy.enabledPolicyC || this.inputPolicy != this.previousPolicy && (this.inputPolicy == InputPolicy.enabledPolicyE || InputPolicy.enabledPolicyE == this.previousPolicy)) {
				Iterator iterator = client.npcTable.iterator();

				while(iterator.hasNext()) {
					ObjectNode link = (ObjectNode)iterator.next();
					LocFactory.releaseActor((NpcEntity)link.value, -1932810402);
				}

				client.localNpcCount = 0;
				client.npcCount = 0;
				client.npcTable.clear((byte) 1);
			}

			this.previousPolicy = this.inputPolicy;
		}

	}

	/**
	 * Stores a new centre and region base and, for a non-local loader, shows the loading text and
	 * shifts the actors. The first time loadStage decodes to zero, it is set and the screen id
	 * changed; a local loader that reaches this point throws IllegalStateException. Without
	 * forceReload, an unchanged centre leaves everything as it was, intBuffers and regionInfo
	 * included.
	 */
	void setRegionBounds(int regionX, int regionY, int gameState, boolean forceReload, int dummy) {
		if(client.loadStage * 1947779665 == 0) {
			if(this.local) {
				throw new IllegalStateException();
			}

			client.loadStage = -2040019279;
			client.currentScreenId = 118034969;
		}

		if(forceReload || -1985278995 * this.centerX != regionX || regionY != 1838122443 * this.centerY) {
			this.centerX = 478087653 * regionX;
			this.centerY = regionY * 1044477923;
			if(!this.local) {
				GameSettingsDefinition.setGameState(gameState, -2119554755);
				LoadingScreen.drawTextBox(OptionText.textOption.getText(Language.currentLanguage, 729197051), true, client.renderer, ClientDisplay.glyphRenderer, FontSequencePlayer.bitmapFont, -617478343);
			}

			if(this.region != null) {
				// The outgoing region becomes previousRegion so that shiftSceneBy can move actors
				// by the difference; with no region, a zero-origin MapRegion is used.
				this.previousRegion = this.region;
			} else {
				this.previousRegion = new MapRegion(0, 0, 0);
			}

			// The base is the centre minus half the scene, in chunks, times 8 to give tiles. A
			// centre of 400, 400 with a decoded size of 104 gives 8 × (400 - 6) = 3152 on each
			// axis.
			this.region = new MapRegion(0, 8 * (-1985278995 * this.centerX - (this.sizeX * 752446441 >> 4)), 8 * (this.centerY * 1838122443 - (-339336641 * this.sizeY >> 4)));
			// Looks up region info at the scene's middle tile. Both offsets use sizeX, which
			// equals sizeY because allocateRegion sets them together.
			this.regionInfo = SceneRenderer.findEntityAt(-494362861 * this.region.baseX + this.sizeX * 752446441 / 2, 752446441 * this.sizeX / 2 + 1139830351 * this.region.baseY);
			// Cleared so that setUpdated loads the int buffers again for the new regionInfo.
			this.intBuffers = null;
			if(!this.local) {
				// A local loader skips this step; its build calls shiftSceneBy(15) after it swaps
				// in.
				this.shiftSceneBy(gameState, (byte) 44);
			}
		}

	}

	/**
	 * Moves everything held in scene coordinates by the change of region base, in tiles, at 512
	 * position units per tile, so 8 tiles move an actor 4096 units. Mode 15 keeps every NPC and
	 * only translates it. Other modes drop NPCs that end up outside, and both modes drop objects
	 * and effects outside unless the policy is enabledPolicyD. Players, page buffers and camera
	 * values shift in both modes.
	 */
	void shiftSceneBy(int mode, byte dummy) {
		// The delta is the new base minus the old; subtracting it keeps world positions fixed
		// while local ones change. A base moving from 3152 to 3160 gives deltaX 8, so a path step
		// at local 20 becomes 12.
		int deltaX = -494362861 * this.region.baseX - -494362861 * this.previousRegion.baseX;
		int deltaY = this.region.baseY * 1139830351 - this.previousRegion.baseY * 1139830351;
		if(15 == mode) {
			for(int i = 0; i < client.npcCount * 655704257; ++i) {
				ObjectNode link = client.npcNodes[i];
				if(link != null) {
					NpcEntity npc = (NpcEntity)link.value;

					for(int step = 0; step < npc.pathX.length; ++step) {
						npc.pathX[step] -= deltaX;
						npc.pathY[step] -= deltaY;
					}

					Position position = Position.acquireCopy(npc.getWorldTransform().position);
					position.x -= (float)(deltaX * 512);
					position.z -= (float)(deltaY * 512);
					npc.applyMatrix(position);
					position.free();
				}
			}
		} else {
			// In this mode the local NPC list is rebuilt from nothing, and each NPC that is kept
			// is appended to npcIndices.
			boolean removed = false;
			client.localNpcCount = 0;
			// maxX and maxZ come from the scene size less 512. An NPC is kept only when its
			// shifted x and z lie within 0..max and every path step stays inside the scene's
			// tiles. Its position is applied before the test, so removed NPCs are moved too.
			int maxX = -1294478848 * this.sizeX - 512;
			int maxZ = this.sizeY * -1941668352 - 512;

			for(int i = 0; i < client.npcCount * 655704257; ++i) {
				ObjectNode link = client.npcNodes[i];
				if(link != null) {
					NpcEntity npc = (NpcEntity)link.value;
					Position position = Position.acquireCopy(npc.getWorldTransform().position);
					position.x -= (float)(512 * deltaX);
					position.z -= (float)(deltaY * 512);
					npc.applyMatrix(position);
					if((int)position.x >= 0 && (int)position.x <= maxX && (int)position.z >= 0 && (int)position.z <= maxZ) {
						boolean inside = true;

						for(int step = 0; step < npc.pathX.length; ++step) {
							npc.pathX[step] -= deltaX;
							npc.pathY[step] -= deltaY;
							if(npc.pathX[step] < 0 || npc.pathX[step] >= this.sizeX * 752446441 || npc.pathY[step] < 0 || npc.pathY[step] >= this.sizeY * -339336641) {
								inside = false;
							}
						}

						if(inside) {
							client.npcIndices[(client.localNpcCount += 1861412097) * 887495425 - 1] = -1633046203 * npc.index;
						} else {
							// Clearing the definition and unlinking from npcTable removes the NPC;
							// npcNodes is rebuilt below.
							npc.setDefinitionDefault(null, (byte) -34);
							link.unlink((short) -3269);
							removed = true;
						}
					} else {
						npc.setDefinitionDefault(null, (byte) -42);
						link.unlink((short) -8289);
						removed = true;
					}

					position.free();
				}
			}

			// After any removal, npcCount is set to the table size and npcNodes is refilled in
			// table order, so the kept links sit at the front without gaps.
			if(removed) {
				client.npcCount = client.npcTable.size(-1619568063) * -1117827263;
				int index = 0;
				Iterator iterator = client.npcTable.iterator();

				while(iterator.hasNext()) {
					ObjectNode link = (ObjectNode)iterator.next();
					client.npcNodes[index++] = link;
				}
			}
		}

		// All 2048 player slots are shifted in both modes; empty slots are skipped.
		for(int i = 0; i < 2048; ++i) {
			Player player = client.players[i];
			if(player != null) {
				for(int step = 0; step < player.pathX.length; ++step) {
					player.pathX[step] -= deltaX;
					player.pathY[step] -= deltaY;
				}

				Position position = Position.acquireCopy(player.getWorldTransform().position);
				position.x -= (float)(512 * deltaX);
				position.z -= (float)(deltaY * 512);
				player.applyMatrix(position);
				position.free();
			}
		}

		PageBufferManager[] pageBuffers = client.pageBuffers;

		for(int i = 0; i < pageBuffers.length; ++i) {
			PageBufferManager pageBuffer = pageBuffers[i];
			if(pageBuffer != null) {
				pageBuffer.angle -= deltaX * 1216052736;
				pageBuffer.speed -= 669620736 * deltaY;
			}
		}

		// Each object's footprint comes from its definition, with width and length swapped when
		// sequenceStart is odd. It is unlinked only when the footprint lies wholly outside the
		// scene, as with a 2-wide object at tileX -2, since -2 + 2 ≤ 0, and never under
		// enabledPolicyD.
		for(AnimatedObject object = (AnimatedObject)AnimatedObject.entityListA.first((short) 9222); object != null; object = (AnimatedObject)AnimatedObject.entityListA.next((byte) -5)) {
			object.tileX -= -1245650829 * deltaX;
			object.tileY -= 669264177 * deltaY;
			ObjectDefinition2 definition = (ObjectDefinition2)this.locStore.lookup(-63519539 * object.sequenceEnd, -1963213412);
			int width;
			int length;
			if((979376035 * object.sequenceStart & 1) == 0) {
				width = definition.width * 1268289173;
				length = 526263451 * definition.length;
			} else {
				width = 526263451 * definition.length;
				length = 1268289173 * definition.width;
			}

			if(InputPolicy.enabledPolicyD != this.inputPolicy && (width + 1907147963 * object.tileX <= 0 || object.tileY * 1228443601 + length <= 0 || 1907147963 * object.tileX >= this.sizeX * 752446441 || 1228443601 * object.tileY >= -339336641 * this.sizeY)) {
				object.unlink((short) -7873);
			}
		}

		// Applies the same shift and footprint test to the second object list.
		for(AnimatedObject object = (AnimatedObject)AnimatedObject.entityListB.first((short) 25576); object != null; object = (AnimatedObject)AnimatedObject.entityListB.next((byte) -57)) {
			object.tileX -= -1245650829 * deltaX;
			object.tileY -= deltaY * 669264177;
			ObjectDefinition2 definition = (ObjectDefinition2)this.locStore.lookup(-63519539 * object.sequenceEnd, 274749553);
			int width;
			int length;
			if((object.sequenceStart * 979376035 & 1) == 0) {
				width = definition.width * 1268289173;
				length = definition.length * 526263451;
			} else {
				width = definition.length * 526263451;
				length = definition.width * 1268289173;
			}

			if(this.inputPolicy != InputPolicy.enabledPolicyD && (1907147963 * object.tileX + width <= 0 || length + object.tileY * 1228443601 <= 0 || object.tileX * 1907147963 >= this.sizeX * 752446441 || object.tileY * 1228443601 >= -339336641 * this.sizeY)) {
				object.unlink((short) -4586);
			}
		}

		for(EffectNode effect = (EffectNode)client.effectList.first((byte) -11); effect != null; effect = (EffectNode)client.effectList.next(292963226)) {
			// After decoding with its key, the packed position holds x in bits 0–13, y in bits
			// 14–27 and plane in bits 28–29. Local coordinates are world minus the region base.
			int plane = (int)(-2329590788501447949L * effect.packedPosition >> 28 & 3L);
			int worldX = (int)(effect.packedPosition * -2329590788501447949L & 16383L);
			int localX = worldX - -494362861 * this.region.baseX;
			int worldY = (int)(-2329590788501447949L * effect.packedPosition >> 14 & 16383L);
			int localY = worldY - this.region.baseY * 1139830351;
			// With no scene, effects are left alone. Inside both the loader's and the scene's
			// size, the placement is applied again when a tile grid exists; outside, the effect is
			// unlinked unless the policy is enabledPolicyD.
			if(this.scene != null) {
				if(localX >= 0 && localY >= 0 && localX < this.sizeX * 752446441 && localY < this.sizeY * -339336641 && localX < 24531685 * this.scene.sizeX && localY < 2034971837 * this.scene.sizeY) {
					if(this.scene.tileGrid != null) {
						this.scene.applyPlacement(plane, localX, localY, (byte) -121);
					}
				} else if(this.inputPolicy != InputPolicy.enabledPolicyD) {
					effect.unlink((short) -21586);
				}
			}
		}

		// The camera origin and target move only when the origin decodes to non-zero.
		if(1522708007 * CameraState3.originX != 0) {
			CameraState3.originX -= 250470807 * deltaX;
			CameraState3.targetY -= deltaY * -56860345;
		}

		PacketWriter.noOp(false, (byte) -18);
		// Mode 15 moves the client shift and the camera focus, and resets session state unless the
		// camera mode is 4 or 1; other modes move the camera target and position instead.
		if(mode == 15) {
			client.shiftX -= 1180993024 * deltaX;
			client.shiftY -= -545153536 * deltaY;
			Camera.cameraFocusX -= -2089533952 * deltaX;
			CameraConstants.cameraFocusZ -= deltaY * -1048893952;
			if(CameraMode.mode * -532631733 != 4 && CameraMode.mode * -532631733 != 1) {
				BlockCodec.resetSessionState(DisplayMode.getDisplayModeCode((byte) 36), (byte) 118);
			}
		} else {
			CameraTarget.targetX -= deltaX * 87338419;
			CameraTargetY.counter -= deltaY * 1999639207;
			SmoothedFloat.tickCount -= -1261897745 * deltaX;
			client.shiftYAlt -= 2009897423 * deltaY;
			LoadingScreen2.cameraPosX -= 14246400 * deltaX;
			CameraOffsetZ.cameraZ -= deltaY * 147412480;
			// A jump larger than the scene on either axis marks the whole renderer dirty.
			if(Math.abs(deltaX) > 752446441 * this.sizeX || Math.abs(deltaY) > -339336641 * this.sizeY) {
				this.sceneRenderer.markDirty(527260917);
			}
		}

		// These resets run in both modes, after every coordinate has been moved.
		SessionState.resetCachedState((byte) 0);
		AbstractDisplayConfig.resetPendingState((byte) 7);
		client.actorMapTemp.clear((byte) 1);
		client.nodeList.clear((byte) -64);
		client.entityList.reset(-279598121);
		DataType.clearAllCaches((byte) 106);
	}

	public void resetProgress(byte dummy) {
		this.region = new MapRegion();
		this.centerY = 0;
		this.centerX = 0;
	}

	/**
	 * Each call moves the load as far as the archives allow and returns false until the scene is
	 * built. It stops in MISSING while any region group or the entity group is not ready. It then
	 * reads files and stops in LOADING while decodeAndCount returns a positive count. Only then
	 * does it build both decoder passes, swap or finish the load, and return true.
	 * buildSceneIfReady repeats these steps.
	 */
	public boolean setUpdated(int dummy) {
		if(!this.local) {
			// A non-local loader first pumps the entry loader with false; every later call in this
			// method passes true.
			AsyncUrlLoader.updateAndLoadEntries(false, (byte) 91);
		}

		this.missingCount = 0;

		// Each region group that the tile archive does not report ready adds one keyed step to
		// missingCount.
		for(int i = 0; i < this.fileCount * 846155951; ++i) {
			if(!TileArchive.tileArchive.isEntryReady(this.regionIds[i], 2033639567)) {
				this.missingCount += 1075316843;
			}
		}

		// Int buffers load once per recentre. A region with a named entity group waits until that
		// group is ready; one without gets an empty IntBufferPair, so the check is not repeated.
		if(this.intBuffers == null) {
			if(this.regionInfo != null && SceneRenderer.entityArchive.hasGroupByName(this.regionInfo.name, 1405041399)) {
				if(!SceneRenderer.entityArchive.isGroupReadyByName(this.regionInfo.name, 1594454751)) {
					this.missingCount += 1075316843;
				} else {
					this.intBuffers = Grid.loadFileList(SceneRenderer.entityArchive, this.regionInfo.name, client.useAltFiles, 695223213);
				}
			} else {
				this.intBuffers = new IntBufferPair(0);
			}
		}

		// peakMissing only rises, so the missing percent stays relative to the worst point of this
		// load.
		if(this.missingCount * 1313104963 > 0) {
			if(this.peakMissing * 808020913 < this.missingCount * 1313104963) {
				this.peakMissing = 191819827 * this.missingCount;
			}

			this.loadState = SceneLoadState.MISSING;
			return false;
		}

		// Only null slots are read, so later calls keep the files already read; decorFiles is read
		// only in layouts that allocated it.
		for(int i = 0; i < 846155951 * this.fileCount; ++i) {
			if(this.tileFiles[i] == null) {
				this.tileFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.TILES.index, -1968370900);
			}

			if(this.locFiles[i] == null) {
				this.locFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.LOCS.index, -2107776252);
			}

			if(this.overlayFiles[i] == null) {
				this.overlayFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.OVERLAYS.index, -2106692416);
			}

			if(this.floorFiles[i] == null) {
				this.floorFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.FLOORS.index, -2095600815);
			}

			if(this.decorFiles != null && this.decorFiles[i] == null) {
				this.decorFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.DECORS.index, -1960193348);
			}
		}

		// The previous total is kept to detect a stall. Each decodeAndCount call returns a count
		// that, when positive, is added to loadedCount, and fills the two trackers used in the
		// stall report.
		int previousLoaded = 978789325 * this.loadedCount;
		ActorLoadTracker firstTracker = new ActorLoadTracker(-1);
		ActorLoadTracker secondTracker = new ActorLoadTracker(-1);
		this.loadedCount = 0;

		for(int i = 0; i < 846155951 * this.fileCount; ++i) {
			byte[] data = this.locFiles[i];
			if(data != null) {
				// The base is the square's tile origin minus the region base: square 50 with a
				// base of 3152 gives 3200 - 3152 = 48. Chunk-mapped layouts pass 10, 10 instead.
				int baseX = (this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX;
				int baseY = 64 * (this.regionKeys[i] & 255) - 1139830351 * this.region.baseY;
				if(this.inputPolicy.isEnabled(-2114291533)) {
					baseX = 10;
					baseY = 10;
				}

				int loaded = TextEncoder.decodeAndCount(this.locStore, data, baseX, baseY, 752446441 * this.sizeX, -339336641 * this.sizeY, secondTracker, firstTracker, 1042213701);
				if(loaded > 0) {
					this.loadedCount += 38437125 * loaded;
				}
			}

			data = this.floorFiles[i];
			if(data != null) {
				int baseX = (this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX;
				int baseY = (this.regionKeys[i] & 255) * 64 - this.region.baseY * 1139830351;
				if(this.inputPolicy.isEnabled(-2132932410)) {
					baseX = 10;
					baseY = 10;
				}

				int loaded = TextEncoder.decodeAndCount(this.locStore, data, baseX, baseY, 752446441 * this.sizeX, -339336641 * this.sizeY, secondTracker, firstTracker, 1042213701);
				if(loaded > 0) {
					this.loadedCount += 38437125 * loaded;
				}
			}
		}

		// Any positive total keeps the load in LOADING. When the total equals the last call's and
		// exactly 1000 cycles have passed since it last changed, an event with both tracker values
		// is queued and flushed once. A changed total records the current cycle instead.
		if(this.loadedCount * 978789325 > 0) {
			if(previousLoaded == 978789325 * this.loadedCount) {
				if(1966238559 * this.lastRequestTick != 0 && 1000 == client.cycle - 1966238559 * this.lastRequestTick) {
					MenuTargetType.queueLocalEvent(-1910058941 * secondTracker.value, -1910058941 * firstTracker.value, this.loadedCount * 978789325, 1625801339);
					EventPump.flushQueue(-2082509273);
				}
			} else {
				this.lastRequestTick = 2128785567 * client.cycle;
			}

			// peakLoaded only rises, like peakMissing.
			if(-374750071 * this.peakLoaded < 978789325 * this.loadedCount) {
				this.peakLoaded = 1722342437 * this.loadedCount;
			}

			this.loadState = SceneLoadState.LOADING;
			return false;
		}

		// The 100% text is drawn only when an earlier call left the load in MISSING or LOADING.
		if(!this.local && SceneLoadState.IDLE != this.loadState) {
			LoadingScreen.drawTextBox(OptionText.textOption.getText(Language.currentLanguage, 1320427417) + ChatTextStrings.loadingPrefix + "(100%)", true, client.renderer, ClientDisplay.glyphRenderer, FontSequencePlayer.bitmapFont, -825317521);
		}

		this.loadState = SceneLoadState.READY;
		if(!this.local && ArchiveIndexLoader.overlayManager != null) {
			ArchiveIndexLoader.overlayManager.updateOverlays((byte) 34);
		}

		// Clears every player's and NPC's scene link before the old scene is freed below.
		if(!this.local) {
			for(int i = 0; i < 2048; ++i) {
				Player player = client.players[i];
				if(player != null) {
					player.scene = null;
				}
			}

			for(int i = 0; i < client.npcNodes.length; ++i) {
				ObjectNode link = client.npcNodes[i];
				if(link != null) {
					((PathingEntity)link.value).scene = null;
				}
			}
		}

		if(!this.local) {
			BitMasks.resetAllCaches(true, -1210867798);
		}

		// Overlays are built only when that preference is 2 and at least one square has a floor or
		// overlay file.
		boolean hasOverlays = false;
		if(ClientState.preferences.handler5.getValue(-40654783) == 2) {
			for(int i = 0; i < this.fileCount * 846155951; ++i) {
				if(this.floorFiles[i] != null || this.overlayFiles[i] != null) {
					hasOverlays = true;
					break;
				}
			}
		}

		// The texture level comes from the quality preference and is one higher in high detail.
		int textureLevel = QualityLevel.forId(ClientState.preferences.handler10.getValueC(-1002971849), 1594498212).index * -1767990344;
		if(client.renderer.isHighDetail()) {
			++textureLevel;
		}

		// The view distance is recomputed, and the previous scene, decoders and grids are
		// released, before the new scene is made.
		this.recomputeViewDistance(1042958693);
		this.clearRenderers(-2040185435);
		this.scene = new Scene(client.renderer, 9, 4, 752446441 * this.sizeX, -339336641 * this.sizeY, textureLevel, hasOverlays, client.renderer.getSlotCount() > 0);
		this.scene.setBuildMode(false, -596441611);
		this.scene.setWorldId(-533377571 * client.worldId, -1123057765);
		// Entries saved by saveAndReleaseCache are handed back here.
		this.scene.restoreEntries(this.cachedEntries, 815746613);
		if(-533377571 * client.worldId != 0) {
			this.scene.setFont(GlyphRenderer.font, 1051353010);
		} else {
			this.scene.setFont(null, -139152398);
		}

		this.sceneBuffer = new SceneBuffer();
		// jitter is drawn from -0.05 up to 0.05, since Math.random() / 10 lies from 0 up to 0.1.
		this.jitter = -0.05F + (float)(Math.random() / 10.0D);
		// The main decoder covers 4 planes. Its flags are read from the preferences on every
		// build, so a change takes effect at the next load.
		this.sceneBuilder = new LandscapeDecoder(this.scene, this.locStore, 4, 752446441 * this.sizeX, -339336641 * this.sizeY, false, this.collisionMap, this.sceneRenderer);
		this.sceneBuilder.resetTileState();
		this.sceneBuilder.extraFlags = ClientState.preferences.handler30.getValue(1929890805) * -693108205;
		this.sceneBuilder.minimapEnabled = ClientState.preferences.handler5.getValue(-40654783) == 2;
		this.sceneBuilder.hasWater = ClientState.preferences.handler15.getValue(1906499327) == 1;
		this.sceneBuilder.blendTiles = ClientState.preferences.handler9.getValue((byte) 72) == 1;
		this.sceneBuilder.renderLowLod = ClientState.preferences.handler18.getValue(1715180097) == 1;
		// Whole-square layouts decode the tile files square by square; chunk-mapped layouts copy
		// chunks through tileFlags.
		if(!this.inputPolicy.isEnabled(-2097179597)) {
			this.addLocsFromFiles(this.sceneBuilder, this.tileFiles, -1817442780);
		} else {
			this.decorateFromFiles(this.sceneBuilder, this.tileFiles, (byte) 100);
		}

		// A local loader sleeps between heavy steps to give time back while it builds beside the
		// live scene.
		if(this.local) {
			this.sleepMillis(50, (byte) 71);
		}

		this.sceneRenderer.updateTilePosition(this.sizeX * 752446441 >> 4, -339336641 * this.sizeY >> 4, 1762037377);
		this.sceneRenderer.refreshCamera(this, (short) -20610);
		// The overlay decoder takes its height offsets from plane 0 of the main decoder, so it
		// must run after the main tile pass. The main applyTileFlags below takes the overlay
		// heights, so this block must come before it.
		if(hasOverlays) {
			this.scene.setBuildMode(true, -1469089324);
			this.overlayBuilder = new LandscapeDecoder(this.scene, this.locStore, 1, 752446441 * this.sizeX, -339336641 * this.sizeY, true, this.collisionMap, this.sceneRenderer);
			this.overlayBuilder.resetTileState();
			this.overlayBuilder.extraFlags = ClientState.preferences.handler30.getValue(1013279105) * -693108205;
			this.overlayBuilder.minimapEnabled = ClientState.preferences.handler5.getValue(-40654783) == 2;
			this.overlayBuilder.hasWater = ClientState.preferences.handler15.getValue(2127255054) == 1;
			this.overlayBuilder.blendTiles = ClientState.preferences.handler9.getValue((byte) 105) == 1;
			this.overlayBuilder.renderLowLod = ClientState.preferences.handler18.getValue(1724509379) == 1;
			if(!this.inputPolicy.isEnabled(-2101350086)) {
				this.addLocsFromFiles(this.overlayBuilder, this.overlayFiles, -39688477);
				if(!this.local) {
					AsyncUrlLoader.updateAndLoadEntries(true, (byte) 64);
				}
			} else {
				this.decorateFromFiles(this.overlayBuilder, this.overlayFiles, (byte) 100);
				if(!this.local) {
					AsyncUrlLoader.updateAndLoadEntries(true, (byte) 51);
				}
			}

			this.overlayBuilder.addHeightOffsets(0, this.sceneBuilder.tileHeights[0], -452062896);
			this.overlayBuilder.applyTileFlags(client.renderer, null, (byte) 103);
			this.scene.setBuildMode(false, -1044055904);
			if(this.local) {
				this.sleepMillis(50, (byte) -52);
			}
		}

		// The main decoder's flags take the overlay heights when overlays were built, and null
		// otherwise.
		this.sceneBuilder.applyTileFlags(client.renderer, hasOverlays?this.overlayBuilder.tileHeights:null, (byte) 13);
		if(!this.inputPolicy.isEnabled(-2120786944)) {
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 37);
			}

			// Loc files are decoded square by square, and NPCs are spawned from decorFiles only in
			// layouts that allocated it.
			this.addFloorsFromFiles(this.sceneBuilder, this.locFiles, -2095245563);
			if(this.decorFiles != null) {
				this.renderOverlays(-355260893);
			}
		} else {
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 61);
			}

			this.addFloorsFromFilesLocal(this.sceneBuilder, this.locFiles, 1765764180);
		}

		if(!this.local) {
			AsyncUrlLoader.updateAndLoadEntries(true, (byte) 99);
		}

		// Colours for the main decoder use the scene's alternate flusher only when overlays exist.
		this.sceneBuilder.computeTileColours(client.renderer, hasOverlays?this.scene.altFlushers[0]:null, null, -1437241829);
		if(this.local) {
			this.sleepMillis(75, (byte) 48);
		}

		this.sceneBuilder.finalizeScene(client.renderer, false, -1361186323);
		if(this.local) {
			this.sleepMillis(75, (byte) -4);
		}

		if(!this.local) {
			AsyncUrlLoader.updateAndLoadEntries(true, (byte) 88);
		}

		// Second overlay pass: the floor files go through the overlay decoder with the same layout
		// choice, and its colours and finishing use the scene's first flusher.
		if(hasOverlays) {
			this.scene.setBuildMode(true, -1420246889);
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 93);
			}

			if(!this.inputPolicy.isEnabled(-2096315105)) {
				this.addFloorsFromFiles(this.overlayBuilder, this.floorFiles, -2101959369);
			} else {
				this.addFloorsFromFilesLocal(this.overlayBuilder, this.floorFiles, 1765764180);
			}

			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 28);
			}

			this.overlayBuilder.computeTileColours(client.renderer, null, this.scene.flushers[0], -1437241829);
			this.overlayBuilder.finalizeScene(client.renderer, true, -389079311);
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 52);
			}

			this.scene.setBuildMode(false, -594525141);
			if(this.local) {
				this.sleepMillis(50, (byte) -35);
			}
		}

		// Both decoders' tile buffers are freed now that the scene is finished; the decoders
		// themselves stay until the next release.
		this.sceneBuilder.clearTileBuffers((byte) -17);
		if(this.overlayBuilder != null) {
			this.overlayBuilder.clearTileBuffers((byte) 50);
		}

		this.scene.finishBuild(-576394075);
		// A local loader waits, one millisecond at a time, until the renderer is ready before it
		// swaps.
		if(this.local) {
			ClockUtils.nowMillisWithSeed(2091079780);

			while(!client.renderer.isReady(-359694791)) {
				this.sleepMillis(1, (byte) -13);
			}
		}

		boolean swapped = false;
		// Swaps with client.pendingScene: state is exchanged, the swapper switches scenes, and
		// this thread marks the scene paused and waits on client.sceneLock. Once woken it becomes
		// client.pendingScene, frees the old loader's renderers and shifts actors from the old
		// base. An interrupt ends the wait early and is ignored.
		if(this.local) {
			SceneLoader current = client.pendingScene;
			this.swapState(current, (byte) -32);
			SceneSwapper.instance.swapScene(current, 1208240071);
			swapped = true;
			ClockUtils.nowMillisWithSeed(1555272373);
			synchronized(client.sceneLock) {
				client.scenePaused = true;

				try {
					client.sceneLock.wait();
				} catch (InterruptedException e) {
				}
			}

			client.pendingScene = this;
			current.clearRenderers(-1809432638);
			this.shiftSceneBy(15, (byte) -51);
			this.notifyStateChangedAndReset((byte) 14);
		} else {
			ArchiveIndexLoader.overlayManager.updateOverlays((byte) -2);
			this.sceneRenderer.markDirty(-514724511);
			StateUtils.finishLoad(1967685497);
		}

		// Refreshes every tile on all four planes, which is sizeX × sizeY × 4 calls.
		for(int plane = 0; plane < 4; ++plane) {
			for(int x = 0; x < 752446441 * this.sizeX; ++x) {
				for(int y = 0; y < -339336641 * this.sizeY; ++y) {
					IntBufferPair.refreshLocationAt(plane, x, y, (byte) -44);
				}
			}
		}

		// Runs each pending client task once the scene is in place.
		for(int i = 0; i < client.tasks.length; ++i) {
			if(client.tasks[i] != null) {
				client.tasks[i].run((byte) -23);
			}
		}

		StorageRegistry.storage.resetCursorD((byte) 44);
		AppletClient.resetTimingBuffers();
		// SCENE_STATE is sent only when the load state is READY, a socket exists and the game
		// state is 15.
		if(StateUtils.getLoadState((byte) 97) == LoadState.READY && client.connection.getSocket((byte) 41) != null && 487402729 * client.gameState == 15) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SCENE_STATE, client.connection.keyProvider, 852043838);
			packet.buffer.writeIntBEAlt(1057001181, (byte) -86);
			client.connection.queuePacket(packet, (byte) 109);
		}

		// For whole-square layouts, evicts from the archive cache the ring one square wide around
		// the loaded squares. With squares 49 to 50 on both axes, the loop covers 48 to 51, 16
		// cells, and evicts the 12 outside the inner 2 × 2.
		if(!this.inputPolicy.isEnabled(-2107853955)) {
			int minX = (-1985278995 * this.centerX - (this.sizeX * 752446441 >> 4)) / 8;
			int maxX = (this.centerX * -1985278995 + (this.sizeX * 752446441 >> 4)) / 8;
			int minY = (1838122443 * this.centerY - (-339336641 * this.sizeY >> 4)) / 8;
			int maxY = (this.centerY * 1838122443 + (this.sizeY * -339336641 >> 4)) / 8;

			// Evicts the ring of regions just outside the loaded area.
			for(int x = minX - 1; x <= maxX + 1; ++x) {
				for(int y = minY - 1; y <= 1 + maxY; ++y) {
					if(x < minX || x > maxX || y < minY || y > maxY) {
						TileArchive.tileArchive.clearCachedGroup(this.packRegionKey(x, y, (short)-1831), (short) 22993);
					}
				}
			}
		}

		// Leaves the loading state for its counterpart: 13 to 14, 12 to 5, 10 to 7 and 18 to 0.
		// Any other state becomes 8 and, when a socket exists, queues SCENE_SWITCH.
		if(13 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(14, -2062998482);
		} else if(487402729 * client.gameState == 12) {
			GameSettingsDefinition.setGameState(5, -1947854706);
		} else if(10 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(7, -1965847279);
		} else if(18 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(0, -2064997305);
		} else {
			GameSettingsDefinition.setGameState(8, -2080007897);
			if(client.connection.getSocket((byte) 21) != null) {
				OutgoingPacket packet = PacketFactory.createPacket(PacketType.SCENE_SWITCH, client.connection.keyProvider, 852043838);
				client.connection.queuePacket(packet, (byte) 42);
			}
		}

		// Appends to the chat log, once, the time elapsed since the keyed startTime, then clears
		// the flag.
		if(this.logPending) {
			ComponentArray.appendChatLog(Long.toString(ClockUtils.nowMillisWithSeed(2015494262) - this.startTime * 1903109983775400421L), (byte) -84);
			this.logPending = false;
		}

		// After a swap, wakes one thread waiting on client.sceneNotify.
		if(swapped) {
			synchronized(client.sceneNotify) {
				client.sceneNotify.notify();
			}
		}

		return true;
	}

	/**
	 * Sleeps for the given milliseconds; an interrupt ends the sleep early and is swallowed.
	 */
	void sleepMillis(int millis, byte dummy) {
		try {
			Thread.sleep((long)millis);
		} catch (InterruptedException e) {
		}

	}

	/**
	 * Decodes each present file at its square's tile origin relative to the region base, reading
	 * all planes and then the landscape from the same buffer. A second pass resets plane heights
	 * for each 64 × 64 square that has no file, but only while the decoded centreY is below 800.
	 */
	void addLocsFromFiles(LandscapeDecoder builder, byte[][] files, int dummy) {
		int count = files.length;

		// Loops to files.length; slots past fileCount stay null and are skipped.
		for(int i = 0; i < count; ++i) {
			byte[] data = files[i];
			if(data != null) {
				PacketBuffer buffer = new PacketBuffer(data);
				int regionX = this.regionKeys[i] >> 8;
				int regionY = this.regionKeys[i] & 255;
				int baseX = regionX * 64 - -494362861 * this.region.baseX;
				int baseY = 64 * regionY - 1139830351 * this.region.baseY;
				if(!this.local && ArchiveIndexLoader.overlayManager != null) {
					ArchiveIndexLoader.overlayManager.updateOverlays((byte) -68);
				}

				builder.decodeAllPlanes(buffer, baseX, baseY, -494362861 * this.region.baseX, this.region.baseY * 1139830351, -1862109487);
				builder.decodeLandscapeAt(client.renderer, buffer, baseX, baseY, -593467896);
			}
		}

		for(int i = 0; i < count; ++i) {
			int baseX = 64 * (this.regionKeys[i] >> 8) - -494362861 * this.region.baseX;
			int baseY = (this.regionKeys[i] & 255) * 64 - 1139830351 * this.region.baseY;
			byte[] data = files[i];
			if(data == null && 1838122443 * this.centerY < 800) {
				if(!this.local && ArchiveIndexLoader.overlayManager != null) {
					ArchiveIndexLoader.overlayManager.updateOverlays((byte) -10);
				}

				builder.resetAllPlaneHeights(baseX, baseY, 64, 64, -2137536711);
			}
		}

	}

	/**
	 * For each plane of the decoder and each chunk with a packed source, finds the first file
	 * whose square matches the source chunk and decodes that 8 × 8 chunk into place with its
	 * rotation. A low-memory decoder takes only source plane 0. Chunks left at -1 get their
	 * heights filled in the second pass.
	 */
	void decorateFromFiles(LandscapeDecoder builder, byte[][] files, byte dummy) {
		for(int plane = 0; plane < 475392617 * builder.planeCount; ++plane) {
			if(!this.local) {
				ArchiveIndexLoader.overlayManager.updateOverlays((byte) 40);
			}

			for(int chunkX = 0; chunkX < this.sizeX * 752446441 >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					int packed = this.tileFlags[plane][chunkX][chunkY];
					if(packed != -1) {
						int sourcePlane = packed >> 24 & 3;
						if(!builder.lowMemory || sourcePlane == 0) {
							int rotation = packed >> 1 & 3;
							int sourceX = packed >> 14 & 1023;
							int sourceY = packed >> 3 & 2047;
							// The source square key is the chunk divided by 8 on each axis,
							// combined as x << 8 plus y to match regionKeys: chunk 400, 410 gives
							// 50 << 8 plus 51 = 12851.
							int regionKey = sourceY / 8 + (sourceX / 8 << 8);

							// Searches every regionKeys slot; a square that is not listed or has
							// no file leaves the chunk undecoded.
							for(int i = 0; i < this.regionKeys.length; ++i) {
								if(this.regionKeys[i] == regionKey && files[i] != null) {
									PacketBuffer buffer = new PacketBuffer(files[i]);
									builder.decodeChunk(buffer, plane, 8 * chunkX, chunkY * 8, sourcePlane, sourceX, sourceY, rotation, -1309262840);
									builder.decodeLandscapeTile(client.renderer, buffer, plane, chunkX * 8, 8 * chunkY, sourcePlane, sourceX, sourceY, rotation, 525989092);
									break;
								}
							}
						}
					}
				}
			}
		}

		for(int plane = 0; plane < 475392617 * builder.planeCount; ++plane) {
			if(!this.local) {
				ArchiveIndexLoader.overlayManager.updateOverlays((byte) -62);
			}

			for(int chunkX = 0; chunkX < 752446441 * this.sizeX >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					int packed = this.tileFlags[plane][chunkX][chunkY];
					if(packed == -1) {
						builder.fillTileHeights(plane, chunkX * 8, 8 * chunkY, 8, 8, -1834559077);
					}
				}
			}
		}

	}

	/**
	 * Decodes each loaded file of the given array at its square's origin; a local loader sleeps 10
	 * ms after each file.
	 */
	void addFloorsFromFiles(LandscapeDecoder builder, byte[][] files, int dummy) {
		for(int i = 0; i < this.fileCount * 846155951; ++i) {
			byte[] data = files[i];
			if(data != null) {
				int baseX = (this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX;
				int baseY = 64 * (this.regionKeys[i] & 255) - 1139830351 * this.region.baseY;
				if(!this.local) {
					ArchiveIndexLoader.overlayManager.updateOverlays((byte) -84);
				}

				builder.decodeLocsAt(client.renderer, data, baseX, baseY, (short)8368);
				if(this.local) {
					this.sleepMillis(10, (byte) 29);
				}
			}
		}

	}

	/**
	 * Spawns the NPCs listed in each decor file. Each square gets a slot in client.regionSlots,
	 * reusing the slot when the square is already listed. A record's id is slot | entry << 6, so
	 * slot 3, entry 2 gives 131. Reading stops at the end of the file, at 511 entries, or once
	 * 1023 local NPCs exist. applyOverlayFiles repeats these steps.
	 */
	void renderOverlays(int dummy) {
		int count = this.decorFiles.length;

		for(int i = 0; i < count; ++i) {
			if(this.decorFiles[i] != null) {
				int slot = -1;

				for(int j = 0; j < client.regionSlotCount * -1759789207; ++j) {
					if(client.regionSlots[j] == this.regionKeys[i]) {
						slot = j;
						break;
					}
				}

				// A square without a slot is appended and takes the new last index.
				if(slot == -1) {
					client.regionSlots[-1759789207 * client.regionSlotCount] = this.regionKeys[i];
					slot = (client.regionSlotCount -= 116604711) * -1759789207 - 1;
				}

				PacketBuffer buffer = new PacketBuffer(this.decorFiles[i]);
				int entry = 0;

				while(-1980757211 * buffer.position < this.decorFiles[i].length && entry < 511 && client.localNpcCount * 887495425 < 1023) {
					int actorIndex = slot | entry++ << 6;
					// Each record is a short with plane in its top two bits, local x in bits 7–12
					// and local y in bits 0–5, followed by a short NPC type id; 17684 gives plane
					// 1, x 10, y 20. Both shorts are read even when no NPC is made, so later
					// records stay aligned.
					int packed = buffer.readUnsignedShort((byte) -17);
					int plane = packed >> 14;
					int localX = packed >> 7 & 63;
					int localY = packed & 63;
					int x = localX + ((this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX);
					int y = 64 * (this.regionKeys[i] & 255) - 1139830351 * this.region.baseY + localY;
					NpcDefinition definition = (NpcDefinition) NpcTypes.loader.lookup(buffer.readUnsignedShort((byte) -55), -174484667);
					ObjectNode link = (ObjectNode)client.npcTable.get(actorIndex);
					// An NPC is made only when its id is free, bit 0 of its definition's flags is
					// set and its whole size fits inside the scene.
					if(link == null && (definition.flags & 1) > 0 && x >= 0 && x + definition.size * 396126073 < this.sizeX * 752446441 && y >= 0 && definition.size * 396126073 + y < this.sizeY * -339336641) {
						NpcEntity npc = new NpcEntity(this.scene);
						npc.index = -1772275315 * actorIndex;
						ObjectNode newLink = new ObjectNode(npc);
						client.npcTable.put(newLink, actorIndex);
						// Appended to npcNodes and npcIndices, with each keyed count growing by
						// one.
						client.npcNodes[(client.npcCount -= 1117827263) * 655704257 - 1] = newLink;
						client.npcIndices[(client.localNpcCount += 1861412097) * 887495425 - 1] = actorIndex;
						npc.updateCycle = client.cycle * 2028859113;
						npc.setDefinitionDefault(definition, (byte) -29);
						npc.setSizeValue(396126073 * npc.definition.size, -925552414);
						npc.stepDelay = -1902057991 * (-1333497299 * npc.definition.tileSize << 3);
						// Faces the angle given by its sequence id shifted left 11 and masked to
						// 14 bits, then teleports onto its tile.
						npc.setOrientation(npc.definition.sequenceTable.getSequence((byte) 31).getId() << 11 & 16383, true, 864692865);
						npc.teleportTo(plane, x, y, true, npc.getSize(1390178159), -960920401);
					}
				}
			}
		}

	}

	void applyOverlayFiles() {
		int count = this.decorFiles.length;

		for(int i = 0; i < count; ++i) {
			if(this.decorFiles[i] != null) {
				int slot = -1;

				for(int j = 0; j < client.regionSlotCount * -1759789207; ++j) {
					if(client.regionSlots[j] == this.regionKeys[i]) {
						slot = j;
						break;
					}
				}

				if(slot == -1) {
					client.regionSlots[-1759789207 * client.regionSlotCount] = this.regionKeys[i];
					slot = (client.regionSlotCount -= 116604711) * -1759789207 - 1;
				}

				PacketBuffer buffer = new PacketBuffer(this.decorFiles[i]);
				int entry = 0;

				while(-1980757211 * buffer.position < this.decorFiles[i].length && entry < 511 && client.localNpcCount * 887495425 < 1023) {
					int actorIndex = slot | entry++ << 6;
					int packed = buffer.readUnsignedShort((byte) -109);
					int plane = packed >> 14;
					int localX = packed >> 7 & 63;
					int localY = packed & 63;
					int x = localX + ((this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX);
					int y = 64 * (this.regionKeys[i] & 255) - 1139830351 * this.region.baseY + localY;
					NpcDefinition definition = (NpcDefinition) NpcTypes.loader.lookup(buffer.readUnsignedShort((byte) -72), -1809827705);
					ObjectNode link = (ObjectNode)client.npcTable.get(actorIndex);
					if(link == null && (definition.flags & 1) > 0 && x >= 0 && x + definition.size * 396126073 < this.sizeX * 752446441 && y >= 0 && definition.size * 396126073 + y < this.sizeY * -339336641) {
						NpcEntity npc = new NpcEntity(this.scene);
						npc.index = -1772275315 * actorIndex;
						ObjectNode newLink = new ObjectNode(npc);
						client.npcTable.put(newLink, actorIndex);
						client.npcNodes[(client.npcCount -= 1117827263) * 655704257 - 1] = newLink;
						client.npcIndices[(client.localNpcCount += 1861412097) * 887495425 - 1] = actorIndex;
						npc.updateCycle = client.cycle * 2028859113;
						npc.setDefinitionDefault(definition, (byte) -50);
						npc.setSizeValue(396126073 * npc.definition.size, -925552414);
						npc.stepDelay = -1902057991 * (-1333497299 * npc.definition.tileSize << 3);
						npc.setOrientation(npc.definition.sequenceTable.getSequence((byte) -28).getId() << 11 & 16383, true, 1366511911);
						npc.teleportTo(plane, x, y, true, npc.getSize(1390178159), -1936084729);
					}
				}
			}
		}

	}

	/**
	 * Chunk-mapped counterpart of addFloorsFromFiles: each mapped chunk is read from its source
	 * square's file together with the chunk's tile offset inside that square, 8 × (sourceX & 7)
	 * and 8 × (sourceY & 7), so chunk 403 starts 24 tiles in. A local loader sleeps 5 ms after
	 * every chunk, mapped or not.
	 */
	void addFloorsFromFilesLocal(LandscapeDecoder builder, byte[][] files, int dummy) {
		for(int plane = 0; plane < builder.planeCount * 475392617; ++plane) {
			if(!this.local) {
				ArchiveIndexLoader.overlayManager.updateOverlays((byte) -65);
			}

			for(int chunkX = 0; chunkX < 752446441 * this.sizeX >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					int packed = this.tileFlags[plane][chunkX][chunkY];
					if(-1 != packed) {
						int sourcePlane = packed >> 24 & 3;
						if(!builder.lowMemory || sourcePlane == 0) {
							int rotation = packed >> 1 & 3;
							int sourceX = packed >> 14 & 1023;
							int sourceY = packed >> 3 & 2047;
							int regionKey = sourceY / 8 + (sourceX / 8 << 8);

							for(int i = 0; i < this.regionKeys.length; ++i) {
								if(this.regionKeys[i] == regionKey && files[i] != null) {
									builder.addLocsFromPacked(client.renderer, files[i], plane, 8 * chunkX, 8 * chunkY, sourcePlane, 8 * (sourceX & 7), (sourceY & 7) * 8, rotation, 1298955848);
									break;
								}
							}
						}
					}

					if(this.local) {
						this.sleepMillis(5, (byte) 6);
					}
				}
			}
		}

	}

	/**
	 * Same result as getMissingPercent; the Alt form below matches getLoadPercent.
	 */
	public int getMissingPercentAlt() {
		return 100 - -1833489876 * this.missingCount / (808020913 * this.peakMissing);
	}

	public int getLoadPercentAlt() {
		return 100 - this.loadedCount * -905315308 / (-374750071 * this.peakLoaded);
	}

	public int getSizeX(int dummy) {
		return 752446441 * this.sizeX;
	}

	/**
	 * Reads a chunk-mapped layout from the packet in this order: content id, y, x, a policy byte,
	 * a flag byte, then a bit field, then a count byte. The bit field holds one present bit per
	 * chunk on four planes, each followed by 26 bits of packed source when set. The field order
	 * must match the sender.
	 */
	void loadStaticRegionFromPacket(KeyedPacket buffer, int dummy) {
		int contentId = buffer.readUnsignedByteNeg(-70398576);
		int regionY = buffer.readUnsignedShortLE(2054478788);
		int regionX = buffer.readShortLEAdd(-1617228843);
		int policyType = buffer.readUnsignedByte(-1103991550);
		// Policy bytes 1 to 4 select enabledPolicyA to enabledPolicyD; any other byte keeps the
		// policy that handleUpdate stored.
		if(1 == policyType) {
			this.inputPolicy = InputPolicy.enabledPolicyA;
		} else if(policyType == 2) {
			this.inputPolicy = InputPolicy.enabledPolicyB;
		} else if(3 == policyType) {
			this.inputPolicy = InputPolicy.enabledPolicyC;
		} else if(4 == policyType) {
			this.inputPolicy = InputPolicy.enabledPolicyD;
		}

		int flags = buffer.readByteAdd128(-16777216);
		// Bit 0 of the flags forces a recentre.
		boolean forceReload = (flags & 1) != 0;
		// NPCs are released before allocation, using the policy chosen just above.
		if(!this.local) {
			this.notifyStateChangedAndReset((byte) 57);
		}

		this.allocateRegion(InputBuffer.findContentType(contentId, 555659135), 1790484886);
		buffer.beginBitAccess(2064725910);

		for(int plane = 0; plane < 4; ++plane) {
			for(int chunkX = 0; chunkX < 752446441 * this.sizeX >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					int present = buffer.readBits(1, 1750300100);
					if(1 == present) {
						// The 26 bits carry the whole packed form: plane at bits 24–25, with x, y
						// and rotation below.
						this.tileFlags[plane][chunkX][chunkY] = buffer.readBits(26, 1750300100);
					} else {
						this.tileFlags[plane][chunkX][chunkY] = -1;
					}
				}
			}
		}

		buffer.endBitAccess(-1812160124);
		// The count byte only sizes the arrays.
		int count = buffer.readUnsignedByte(-1177270695);
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = null;
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		for(int plane = 0; plane < 4; ++plane) {
			for(int chunkX = 0; chunkX < this.sizeX * 752446441 >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					int packed = this.tileFlags[plane][chunkX][chunkY];
					if(-1 != packed) {
						int sourceX = packed >> 14 & 1023;
						int sourceY = packed >> 3 & 2047;
						// Builds the source square key as decorateFromFiles does; a square already
						// listed is marked -1 and skipped.
						int regionKey = (sourceX / 8 << 8) + sourceY / 8;

						for(int i = 0; i < count; ++i) {
							if(regionKey == this.regionKeys[i]) {
								regionKey = -1;
								break;
							}
						}

						if(-1 != regionKey) {
							// Splits the key back into square x and y for the group id and the
							// archive check.
							int keyX = regionKey >> 8 & 255;
							int keyY = regionKey & 255;
							if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(keyX, keyY, (short)-14097), ModelFactory.TILES.index * -2115841181, (byte)-15)) {
								this.regionKeys[count] = regionKey;
								this.regionIds[count] = this.packRegionKey(keyX, keyY, (short)-17463);
								++count;
							}
						}
					}
				}
			}
		}

		this.fileCount = -455211441 * count;
		this.setRegionBounds(regionX, regionY, 15, forceReload, 403613169);
	}

	/**
	 * getLoadedAt, getScene, getSceneGraph and getGraph all return the current scene, which is
	 * null between a release and the next build.
	 */
	public Scene getLoadedAt(byte dummy) {
		return this.scene;
	}

	public Scene getScene(byte dummy) {
		return this.scene;
	}

	public Scene getSceneGraph(byte dummy) {
		return this.scene;
	}

	public Scene getGraph(byte dummy) {
		return this.scene;
	}

	/**
	 * Same steps as releaseRenderers.
	 */
	void releaseRenderersAlt() {
		this.overlayBuilder = null;
		this.sceneBuilder = null;
		if(this.collisionMap != null) {
			this.collisionMap.reset((byte) 99);
		}

		if(this.sceneRenderer != null) {
			this.sceneRenderer.resetTileGrid((byte) -10);
		}

		if(this.scene != null) {
			this.scene.renderCache.release(1480769109);
			this.scene = null;
		}

	}

	public int getLoadTimestampA() {
		return this.tick * 11039383;
	}

	public int getLoadTimestampB() {
		return this.tick * 11039383;
	}

	public int getViewDistanceA() {
		return -746381933 * this.viewDistance;
	}

	public int getViewDistanceB() {
		return -746381933 * this.viewDistance;
	}

	public int getViewDistanceC() {
		return -746381933 * this.viewDistance;
	}

	/**
	 * Same steps as releaseRenderers. setUpdated calls it before each build, and on the outgoing
	 * loader after a swap.
	 */
	void clearRenderers(int dummy) {
		this.overlayBuilder = null;
		this.sceneBuilder = null;
		if(this.collisionMap != null) {
			this.collisionMap.reset((byte) 20);
		}

		if(this.sceneRenderer != null) {
			this.sceneRenderer.resetTileGrid((byte) 4);
		}

		if(this.scene != null) {
			this.scene.renderCache.release(504860007);
			this.scene = null;
		}

	}

	public byte[][][] getOverlayData(byte dummy) {
		return this.overlayData;
	}

	public void updateViewDistance() {
		this.tick = 1939031672;
		if(752446441 * this.sizeX == 0) {
			this.viewDistance = -199527334;
		} else {
			this.viewDistance = (int)(34.46D * (double)(752446441 * this.sizeX)) * 1088260251;
		}

		this.viewDistance = (this.viewDistance * -746381933 << 2) * 1088260251;
		if(client.renderer.isHighDetail()) {
			this.viewDistance -= 1156499968;
		}

	}

	public int getSizeYAlt() {
		return -339336641 * this.sizeY;
	}

	public SceneBuffer getSceneBuffer(int dummy) {
		return this.sceneBuffer;
	}

	public void resetOrigins() {
		this.region = new MapRegion();
		this.centerY = 0;
		this.centerX = 0;
	}

	/**
	 * Same steps as copyFromLocal.
	 */
	public void copyFromPending() {
		if(this.local) {
			this.resetState((byte) 99);
			SceneLoader source = client.pendingScene;
			this.fileCount = 1 * source.fileCount;
			this.regionKeys = source.regionKeys;
			this.regionIds = source.regionIds;
			this.tileFiles = source.tileFiles;
			this.locFiles = source.locFiles;
			this.decorFiles = source.decorFiles;
			this.overlayFiles = source.overlayFiles;
			this.floorFiles = source.floorFiles;
			this.collisionMap = source.collisionMap;
			this.sceneRenderer = source.sceneRenderer;
			this.tileFlags = source.tileFlags;
			this.tick = 1 * source.tick;
			this.viewDistance = 1 * source.viewDistance;
			this.regionInfo = source.regionInfo;
			this.intBuffers = source.intBuffers;
			this.tileAttributes = source.tileAttributes;
			this.tileHeights = source.tileHeights;
			this.overlayData = source.overlayData;
			this.inputPolicy = source.inputPolicy;
			this.contentType = source.contentType;
			this.region = source.region;
			this.previousRegion = source.previousRegion;
			this.centerX = 1 * source.centerX;
			this.centerY = 1 * source.centerY;
			this.sizeX = 1 * source.sizeX;
			this.sizeY = 1 * source.sizeY;
		} else if(14 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(13, -2145600765);
		} else if(487402729 * client.gameState == 5) {
			GameSettingsDefinition.setGameState(12, -1997786772);
		} else if(487402729 * client.gameState == 7) {
			GameSettingsDefinition.setGameState(10, -2045361676);
		} else if(8 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(15, -2026312762);
		} else if(487402729 * client.gameState == 0) {
			GameSettingsDefinition.setGameState(18, -2033703878);
		}

	}

	/**
	 * Same steps as saveAndReleaseCache.
	 */
	public void releaseSceneCache() {
		if(this.scene != null) {
			DisplayConfig.clearPendingStack(-55687724);
			this.cachedEntries = this.scene.snapshotEntries(1553649086);
			this.scene.renderCache.release(-295356649);
			this.scene = null;
		}

	}

	public void resetLoadProgress() {
		this.loadState = SceneLoadState.IDLE;
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.lastRequestTick = 0;
	}

	public void clearLoadProgress() {
		this.loadState = SceneLoadState.IDLE;
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.lastRequestTick = 0;
	}

	public void restartLoadProgress() {
		this.loadState = SceneLoadState.IDLE;
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.lastRequestTick = 0;
	}

	public void resetLoadCounters() {
		this.loadState = SceneLoadState.IDLE;
		this.missingCount = 0;
		this.peakMissing = -2086142639;
		this.loadedCount = 0;
		this.peakLoaded = 82637241;
		this.lastRequestTick = 0;
	}

	public SceneLoadState getLoadState(int dummy) {
		return this.loadState;
	}

	public TextureCache getLocStore(int dummy) {
		return this.locStore;
	}

	public void refreshViewDistance() {
		this.tick = 1939031672;
		if(752446441 * this.sizeX == 0) {
			this.viewDistance = -199527334;
		} else {
			this.viewDistance = (int)(34.46D * (double)(752446441 * this.sizeX)) * 1088260251;
		}

		this.viewDistance = (this.viewDistance * -746381933 << 2) * 1088260251;
		if(client.renderer.isHighDetail()) {
			this.viewDistance -= 1156499968;
		}

	}

	/**
	 * Same steps as loadLocalRegion.
	 */
	void enterLocalRegion() {
		this.allocateRegion(InputBuffer.findContentType(ClientState.preferences.handler13.getLevelValueAlt(-1018621740), -469706863), 1870685678);
		int baseX = -494362861 * this.region.baseX;
		int baseY = this.region.baseY * 1139830351;
		int regionX = (baseX >> 3) + (674126929 * LoadingScreen2.cameraPosX >> 12);
		int regionY = (baseY >> 3) + (1856271875 * CameraOffsetZ.cameraZ >> 12);
		LocalPlayerHolder.localPlayer.plane = 0;
		PlaneHolder.sharedCount = 0;
		LocalPlayerHolder.localPlayer.placeOnTile(8, 8, 2021710694);
		int count = 18;
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = new byte[count][];
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		for(int chunkX = (regionX - (752446441 * this.sizeX >> 4)) / 8; chunkX <= (regionX + (752446441 * this.sizeX >> 4)) / 8; ++chunkX) {
			for(int chunkY = (regionY - (-339336641 * this.sizeY >> 4)) / 8; chunkY <= ((-339336641 * this.sizeY >> 4) + regionY) / 8; ++chunkY) {
				int key = (chunkX << 8) + chunkY;
				if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(chunkX, chunkY, (short)-9563), -2115841181 * ModelFactory.TILES.index, (byte)-6)) {
					this.regionKeys[count] = key;
					this.regionIds[count] = this.packRegionKey(chunkX, chunkY, (short)-22502);
					++count;
				}
			}
		}

		this.fileCount = count * -455211441;
		int nextState;
		if(487402729 * client.gameState == 14) {
			nextState = 13;
		} else if(7 == 487402729 * client.gameState) {
			nextState = 10;
		} else if(5 == 487402729 * client.gameState) {
			nextState = 12;
		} else {
			if(487402729 * client.gameState != 0) {
				throw new RuntimeException("" + 487402729 * client.gameState);
			}

			nextState = 18;
		}

		this.setRegionBounds(regionX, regionY, nextState, false, -2086727716);
	}

	public void resetViewDistance() {
		this.tick = 1939031672;
		if(752446441 * this.sizeX == 0) {
			this.viewDistance = -199527334;
		} else {
			this.viewDistance = (int)(34.46D * (double)(752446441 * this.sizeX)) * 1088260251;
		}

		this.viewDistance = (this.viewDistance * -746381933 << 2) * 1088260251;
		if(client.renderer.isHighDetail()) {
			this.viewDistance -= 1156499968;
		}

	}

	/**
	 * Same steps as setUpdated, except that the timing buffers are reset through
	 * resetTimingBuffersAlt.
	 */
	public boolean buildSceneIfReady() {
		if(!this.local) {
			AsyncUrlLoader.updateAndLoadEntries(false, (byte) 53);
		}

		this.missingCount = 0;

		for(int i = 0; i < this.fileCount * 846155951; ++i) {
			if(!TileArchive.tileArchive.isEntryReady(this.regionIds[i], 2097945519)) {
				this.missingCount += 1075316843;
			}
		}

		if(this.intBuffers == null) {
			if(this.regionInfo != null && SceneRenderer.entityArchive.hasGroupByName(this.regionInfo.name, 1405041399)) {
				if(!SceneRenderer.entityArchive.isGroupReadyByName(this.regionInfo.name, 1513603536)) {
					this.missingCount += 1075316843;
				} else {
					this.intBuffers = Grid.loadFileList(SceneRenderer.entityArchive, this.regionInfo.name, client.useAltFiles, 111837806);
				}
			} else {
				this.intBuffers = new IntBufferPair(0);
			}
		}

		if(this.missingCount * 1313104963 > 0) {
			if(this.peakMissing * 808020913 < this.missingCount * 1313104963) {
				this.peakMissing = 191819827 * this.missingCount;
			}

			this.loadState = SceneLoadState.MISSING;
			return false;
		}

		for(int i = 0; i < 846155951 * this.fileCount; ++i) {
			if(this.tileFiles[i] == null) {
				this.tileFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.TILES.index, -1919599008);
			}

			if(this.locFiles[i] == null) {
				this.locFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.LOCS.index, -2146337929);
			}

			if(this.overlayFiles[i] == null) {
				this.overlayFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.OVERLAYS.index, -2009174447);
			}

			if(this.floorFiles[i] == null) {
				this.floorFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.FLOORS.index, -2134468664);
			}

			if(this.decorFiles != null && this.decorFiles[i] == null) {
				this.decorFiles[i] = TileArchive.tileArchive.readFile(this.regionIds[i], -2115841181 * ModelFactory.DECORS.index, -2127304697);
			}
		}

		int previousLoaded = 978789325 * this.loadedCount;
		ActorLoadTracker firstTracker = new ActorLoadTracker(-1);
		ActorLoadTracker secondTracker = new ActorLoadTracker(-1);
		this.loadedCount = 0;

		for(int i = 0; i < 846155951 * this.fileCount; ++i) {
			byte[] data = this.locFiles[i];
			if(data != null) {
				int baseX = (this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX;
				int baseY = 64 * (this.regionKeys[i] & 255) - 1139830351 * this.region.baseY;
				if(this.inputPolicy.isEnabled(-2103500159)) {
					baseX = 10;
					baseY = 10;
				}

				int loaded = TextEncoder.decodeAndCount(this.locStore, data, baseX, baseY, 752446441 * this.sizeX, -339336641 * this.sizeY, secondTracker, firstTracker, 1042213701);
				if(loaded > 0) {
					this.loadedCount += 38437125 * loaded;
				}
			}

			data = this.floorFiles[i];
			if(data != null) {
				int baseX = (this.regionKeys[i] >> 8) * 64 - -494362861 * this.region.baseX;
				int baseY = (this.regionKeys[i] & 255) * 64 - this.region.baseY * 1139830351;
				if(this.inputPolicy.isEnabled(-2098012254)) {
					baseX = 10;
					baseY = 10;
				}

				int loaded = TextEncoder.decodeAndCount(this.locStore, data, baseX, baseY, 752446441 * this.sizeX, -339336641 * this.sizeY, secondTracker, firstTracker, 1042213701);
				if(loaded > 0) {
					this.loadedCount += 38437125 * loaded;
				}
			}
		}

		if(this.loadedCount * 978789325 > 0) {
			if(previousLoaded == 978789325 * this.loadedCount) {
				if(1966238559 * this.lastRequestTick != 0 && 1000 == client.cycle - 1966238559 * this.lastRequestTick) {
					MenuTargetType.queueLocalEvent(-1910058941 * secondTracker.value, -1910058941 * firstTracker.value, this.loadedCount * 978789325, 1287987934);
					EventPump.flushQueue(-1593877986);
				}
			} else {
				this.lastRequestTick = 2128785567 * client.cycle;
			}

			if(-374750071 * this.peakLoaded < 978789325 * this.loadedCount) {
				this.peakLoaded = 1722342437 * this.loadedCount;
			}

			this.loadState = SceneLoadState.LOADING;
			return false;
		}

		if(!this.local && SceneLoadState.IDLE != this.loadState) {
			LoadingScreen.drawTextBox(OptionText.textOption.getText(Language.currentLanguage, 663293214) + ChatTextStrings.loadingPrefix + "(100%)", true, client.renderer, ClientDisplay.glyphRenderer, FontSequencePlayer.bitmapFont, -424121848);
		}

		this.loadState = SceneLoadState.READY;
		if(!this.local && ArchiveIndexLoader.overlayManager != null) {
			ArchiveIndexLoader.overlayManager.updateOverlays((byte) -39);
		}

		if(!this.local) {
			for(int i = 0; i < 2048; ++i) {
				Player player = client.players[i];
				if(player != null) {
					player.scene = null;
				}
			}

			for(int i = 0; i < client.npcNodes.length; ++i) {
				ObjectNode link = client.npcNodes[i];
				if(link != null) {
					((PathingEntity)link.value).scene = null;
				}
			}
		}

		if(!this.local) {
			BitMasks.resetAllCaches(true, -1210867798);
		}

		boolean hasOverlays = false;
		if(ClientState.preferences.handler5.getValue(-40654783) == 2) {
			for(int i = 0; i < this.fileCount * 846155951; ++i) {
				if(this.floorFiles[i] != null || this.overlayFiles[i] != null) {
					hasOverlays = true;
					break;
				}
			}
		}

		int textureLevel = QualityLevel.forId(ClientState.preferences.handler10.getValueC(-1002971849), 1664017239).index * -1767990344;
		if(client.renderer.isHighDetail()) {
			++textureLevel;
		}

		this.recomputeViewDistance(-717339214);
		this.clearRenderers(-2021480263);
		this.scene = new Scene(client.renderer, 9, 4, 752446441 * this.sizeX, -339336641 * this.sizeY, textureLevel, hasOverlays, client.renderer.getSlotCount() > 0);
		this.scene.setBuildMode(false, -1980558187);
		this.scene.setWorldId(-533377571 * client.worldId, -1123057765);
		this.scene.restoreEntries(this.cachedEntries, 1083335930);
		if(-533377571 * client.worldId != 0) {
			this.scene.setFont(GlyphRenderer.font, 685674765);
		} else {
			this.scene.setFont(null, -1522722865);
		}

		this.sceneBuffer = new SceneBuffer();
		this.jitter = -0.05F + (float)(Math.random() / 10.0D);
		this.sceneBuilder = new LandscapeDecoder(this.scene, this.locStore, 4, 752446441 * this.sizeX, -339336641 * this.sizeY, false, this.collisionMap, this.sceneRenderer);
		this.sceneBuilder.resetTileState();
		this.sceneBuilder.extraFlags = ClientState.preferences.handler30.getValue(1780921898) * -693108205;
		this.sceneBuilder.minimapEnabled = ClientState.preferences.handler5.getValue(-40654783) == 2;
		this.sceneBuilder.hasWater = ClientState.preferences.handler15.getValue(2030333772) == 1;
		this.sceneBuilder.blendTiles = ClientState.preferences.handler9.getValue((byte) 53) == 1;
		this.sceneBuilder.renderLowLod = ClientState.preferences.handler18.getValue(448393144) == 1;
		if(!this.inputPolicy.isEnabled(-2094891834)) {
			this.addLocsFromFiles(this.sceneBuilder, this.tileFiles, -957447660);
		} else {
			this.decorateFromFiles(this.sceneBuilder, this.tileFiles, (byte) 100);
		}

		if(this.local) {
			this.sleepMillis(50, (byte) -1);
		}

		this.sceneRenderer.updateTilePosition(this.sizeX * 752446441 >> 4, -339336641 * this.sizeY >> 4, 1457880655);
		this.sceneRenderer.refreshCamera(this, (short) -21910);
		if(hasOverlays) {
			this.scene.setBuildMode(true, -629950663);
			this.overlayBuilder = new LandscapeDecoder(this.scene, this.locStore, 1, 752446441 * this.sizeX, -339336641 * this.sizeY, true, this.collisionMap, this.sceneRenderer);
			this.overlayBuilder.resetTileState();
			this.overlayBuilder.extraFlags = ClientState.preferences.handler30.getValue(2018558395) * -693108205;
			this.overlayBuilder.minimapEnabled = ClientState.preferences.handler5.getValue(-40654783) == 2;
			this.overlayBuilder.hasWater = ClientState.preferences.handler15.getValue(1880133996) == 1;
			this.overlayBuilder.blendTiles = ClientState.preferences.handler9.getValue((byte) 14) == 1;
			this.overlayBuilder.renderLowLod = ClientState.preferences.handler18.getValue(1145186420) == 1;
			if(!this.inputPolicy.isEnabled(-2126288046)) {
				this.addLocsFromFiles(this.overlayBuilder, this.overlayFiles, 838479420);
				if(!this.local) {
					AsyncUrlLoader.updateAndLoadEntries(true, (byte) 28);
				}
			} else {
				this.decorateFromFiles(this.overlayBuilder, this.overlayFiles, (byte) 100);
				if(!this.local) {
					AsyncUrlLoader.updateAndLoadEntries(true, (byte) 7);
				}
			}

			this.overlayBuilder.addHeightOffsets(0, this.sceneBuilder.tileHeights[0], -184430694);
			this.overlayBuilder.applyTileFlags(client.renderer, null, (byte) 69);
			this.scene.setBuildMode(false, -1170853057);
			if(this.local) {
				this.sleepMillis(50, (byte) -73);
			}
		}

		this.sceneBuilder.applyTileFlags(client.renderer, hasOverlays?this.overlayBuilder.tileHeights:null, (byte) 88);
		if(!this.inputPolicy.isEnabled(-2133835370)) {
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 18);
			}

			this.addFloorsFromFiles(this.sceneBuilder, this.locFiles, -1546533889);
			if(this.decorFiles != null) {
				this.renderOverlays(-155498838);
			}
		} else {
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 53);
			}

			this.addFloorsFromFilesLocal(this.sceneBuilder, this.locFiles, 1765764180);
		}

		if(!this.local) {
			AsyncUrlLoader.updateAndLoadEntries(true, (byte) 122);
		}

		this.sceneBuilder.computeTileColours(client.renderer, hasOverlays?this.scene.altFlushers[0]:null, null, -1437241829);
		if(this.local) {
			this.sleepMillis(75, (byte) 49);
		}

		this.sceneBuilder.finalizeScene(client.renderer, false, 1340012249);
		if(this.local) {
			this.sleepMillis(75, (byte) 34);
		}

		if(!this.local) {
			AsyncUrlLoader.updateAndLoadEntries(true, (byte) 22);
		}

		if(hasOverlays) {
			this.scene.setBuildMode(true, -836150559);
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 76);
			}

			if(!this.inputPolicy.isEnabled(-2144384702)) {
				this.addFloorsFromFiles(this.overlayBuilder, this.floorFiles, -1651187545);
			} else {
				this.addFloorsFromFilesLocal(this.overlayBuilder, this.floorFiles, 1765764180);
			}

			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 31);
			}

			this.overlayBuilder.computeTileColours(client.renderer, null, this.scene.flushers[0], -1437241829);
			this.overlayBuilder.finalizeScene(client.renderer, true, -719717846);
			if(!this.local) {
				AsyncUrlLoader.updateAndLoadEntries(true, (byte) 56);
			}

			this.scene.setBuildMode(false, -2038693669);
			if(this.local) {
				this.sleepMillis(50, (byte) 8);
			}
		}

		this.sceneBuilder.clearTileBuffers((byte) 24);
		if(this.overlayBuilder != null) {
			this.overlayBuilder.clearTileBuffers((byte) 38);
		}

		this.scene.finishBuild(-1466757283);
		if(this.local) {
			ClockUtils.nowMillisWithSeed(2128420161);

			while(!client.renderer.isReady(-1133221786)) {
				this.sleepMillis(1, (byte) 32);
			}
		}

		boolean swapped = false;
		if(this.local) {
			SceneLoader current = client.pendingScene;
			this.swapState(current, (byte) 68);
			SceneSwapper.instance.swapScene(current, -1367733101);
			swapped = true;
			ClockUtils.nowMillisWithSeed(1750036804);
			synchronized(client.sceneLock) {
				client.scenePaused = true;

				try {
					client.sceneLock.wait();
				} catch (InterruptedException e) {
				}
			}

			client.pendingScene = this;
			current.clearRenderers(-1813258147);
			this.shiftSceneBy(15, (byte) -8);
			this.notifyStateChangedAndReset((byte) 85);
		} else {
			ArchiveIndexLoader.overlayManager.updateOverlays((byte) -32);
			this.sceneRenderer.markDirty(-1185852846);
			StateUtils.finishLoad(1967685497);
		}

		for(int plane = 0; plane < 4; ++plane) {
			for(int x = 0; x < 752446441 * this.sizeX; ++x) {
				for(int y = 0; y < -339336641 * this.sizeY; ++y) {
					IntBufferPair.refreshLocationAt(plane, x, y, (byte) 3);
				}
			}
		}

		for(int i = 0; i < client.tasks.length; ++i) {
			if(client.tasks[i] != null) {
				client.tasks[i].run((byte) -46);
			}
		}

		StorageRegistry.storage.resetCursorD((byte) -100);
		AppletClient.resetTimingBuffersAlt();
		if(StateUtils.getLoadState((byte) 84) == LoadState.READY && client.connection.getSocket((byte) -50) != null && 487402729 * client.gameState == 15) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SCENE_STATE, client.connection.keyProvider, 852043838);
			packet.buffer.writeIntBEAlt(1057001181, (byte) -42);
			client.connection.queuePacket(packet, (byte) 108);
		}

		if(!this.inputPolicy.isEnabled(-2110221500)) {
			int minX = (-1985278995 * this.centerX - (this.sizeX * 752446441 >> 4)) / 8;
			int maxX = (this.centerX * -1985278995 + (this.sizeX * 752446441 >> 4)) / 8;
			int minY = (1838122443 * this.centerY - (-339336641 * this.sizeY >> 4)) / 8;
			int maxY = (this.centerY * 1838122443 + (this.sizeY * -339336641 >> 4)) / 8;

			for(int x = minX - 1; x <= maxX + 1; ++x) {
				for(int y = minY - 1; y <= 1 + maxY; ++y) {
					if(x < minX || x > maxX || y < minY || y > maxY) {
						TileArchive.tileArchive.clearCachedGroup(this.packRegionKey(x, y, (short)-14412), (short) 24165);
					}
				}
			}
		}

		if(13 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(14, -2138174218);
		} else if(487402729 * client.gameState == 12) {
			GameSettingsDefinition.setGameState(5, -1944325753);
		} else if(10 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(7, -1975125902);
		} else if(18 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(0, -2093867265);
		} else {
			GameSettingsDefinition.setGameState(8, -2118034566);
			if(client.connection.getSocket((byte) -75) != null) {
				OutgoingPacket packet = PacketFactory.createPacket(PacketType.SCENE_SWITCH, client.connection.keyProvider, 852043838);
				client.connection.queuePacket(packet, (byte) 54);
			}
		}

		if(this.logPending) {
			ComponentArray.appendChatLog(Long.toString(ClockUtils.nowMillisWithSeed(1874458983) - this.startTime * 1903109983775400421L), (byte) 26);
			this.logPending = false;
		}

		if(swapped) {
			synchronized(client.sceneNotify) {
				client.sceneNotify.notify();
			}
		}

		return true;
	}

	/**
	 * Same steps as copyFromLocal.
	 */
	public void syncFromPending() {
		if(this.local) {
			this.resetState((byte) 68);
			SceneLoader source = client.pendingScene;
			this.fileCount = 1 * source.fileCount;
			this.regionKeys = source.regionKeys;
			this.regionIds = source.regionIds;
			this.tileFiles = source.tileFiles;
			this.locFiles = source.locFiles;
			this.decorFiles = source.decorFiles;
			this.overlayFiles = source.overlayFiles;
			this.floorFiles = source.floorFiles;
			this.collisionMap = source.collisionMap;
			this.sceneRenderer = source.sceneRenderer;
			this.tileFlags = source.tileFlags;
			this.tick = 1 * source.tick;
			this.viewDistance = 1 * source.viewDistance;
			this.regionInfo = source.regionInfo;
			this.intBuffers = source.intBuffers;
			this.tileAttributes = source.tileAttributes;
			this.tileHeights = source.tileHeights;
			this.overlayData = source.overlayData;
			this.inputPolicy = source.inputPolicy;
			this.contentType = source.contentType;
			this.region = source.region;
			this.previousRegion = source.previousRegion;
			this.centerX = 1 * source.centerX;
			this.centerY = 1 * source.centerY;
			this.sizeX = 1 * source.sizeX;
			this.sizeY = 1 * source.sizeY;
		} else if(14 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(13, -2119338779);
		} else if(487402729 * client.gameState == 5) {
			GameSettingsDefinition.setGameState(12, -2099985457);
		} else if(487402729 * client.gameState == 7) {
			GameSettingsDefinition.setGameState(10, -1988646284);
		} else if(8 == 487402729 * client.gameState) {
			GameSettingsDefinition.setGameState(15, -2109614876);
		} else if(487402729 * client.gameState == 0) {
			GameSettingsDefinition.setGameState(18, -2087725342);
		}

	}

	public float getJitter(int dummy) {
		return this.jitter;
	}

	/**
	 * Same steps as loadLocalRegion.
	 */
	void rebuildLocalRegion() {
		this.allocateRegion(InputBuffer.findContentType(ClientState.preferences.handler13.getLevelValueAlt(-1653718546), 629307676), 1871841609);
		int baseX = -494362861 * this.region.baseX;
		int baseY = this.region.baseY * 1139830351;
		int regionX = (baseX >> 3) + (674126929 * LoadingScreen2.cameraPosX >> 12);
		int regionY = (baseY >> 3) + (1856271875 * CameraOffsetZ.cameraZ >> 12);
		LocalPlayerHolder.localPlayer.plane = 0;
		PlaneHolder.sharedCount = 0;
		LocalPlayerHolder.localPlayer.placeOnTile(8, 8, 2035099806);
		int count = 18;
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = new byte[count][];
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		for(int chunkX = (regionX - (752446441 * this.sizeX >> 4)) / 8; chunkX <= (regionX + (752446441 * this.sizeX >> 4)) / 8; ++chunkX) {
			for(int chunkY = (regionY - (-339336641 * this.sizeY >> 4)) / 8; chunkY <= ((-339336641 * this.sizeY >> 4) + regionY) / 8; ++chunkY) {
				int key = (chunkX << 8) + chunkY;
				if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(chunkX, chunkY, (short)-22707), -2115841181 * ModelFactory.TILES.index, (byte)-5)) {
					this.regionKeys[count] = key;
					this.regionIds[count] = this.packRegionKey(chunkX, chunkY, (short)-19957);
					++count;
				}
			}
		}

		this.fileCount = count * -455211441;
		int nextState;
		if(487402729 * client.gameState == 14) {
			nextState = 13;
		} else if(7 == 487402729 * client.gameState) {
			nextState = 10;
		} else if(5 == 487402729 * client.gameState) {
			nextState = 12;
		} else {
			if(487402729 * client.gameState != 0) {
				throw new RuntimeException("" + 487402729 * client.gameState);
			}

			nextState = 18;
		}

		this.setRegionBounds(regionX, regionY, nextState, false, -901175128);
	}

	/**
	 * Same steps as loadStaticRegion.
	 */
	void buildStaticRegion() {
		this.previousPolicy = this.inputPolicy;
		this.allocateRegion(ContentType.TYPE_0, 2097428082);

		for(int plane = 0; plane < 4; ++plane) {
			for(int chunkX = 0; chunkX < 752446441 * this.sizeX >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < -339336641 * this.sizeY >> 3; ++chunkY) {
					this.tileFlags[plane][chunkX][chunkY] = -1;
				}
			}
		}

		for(RegionChunk chunk = (RegionChunk)RegionChunkList.chunks.first((short) 9398); chunk != null; chunk = (RegionChunk)RegionChunkList.chunks.next((byte) -80)) {
			int rotation = -296642843 * chunk.rotation;
			boolean oddRotation = 1 == (rotation & 1);
			int sourceX = 2003187139 * chunk.sourceX >> 3;
			int sourceY = chunk.sourceY * -1786010397 >> 3;
			int destX = chunk.destX * -584669001;
			int destY = 980679781 * chunk.destY;
			int sourcePlane = chunk.sourcePlane * -447931561;
			int destPlane = -593288091 * chunk.destPlane;
			int width = 1540530451 * chunk.width;
			int height = chunk.height * -497574389;
			int rowOffset = 0;
			int columnStart = 0;
			int columnStep = 1;
			int rowStep = 1;
			if(1 == rotation) {
				columnStart = width - 1;
				columnStep = -1;
			} else if(2 == rotation) {
				columnStart = width - 1;
				rowOffset = height - 1;
				columnStep = -1;
				rowStep = -1;
			} else if(3 == rotation) {
				rowOffset = height - 1;
				columnStep = 1;
				rowStep = -1;
			}

			int y = sourceY;
			while(y < sourceY + height) {
				int column = columnStart;
				int x = sourceX;
				while(x < width + sourceX) {
					if(oddRotation) {
						this.tileFlags[destPlane][rowOffset + destX][destY + column] = (y << 3) + ((sourcePlane << 24) + (x << 14)) + (rotation << 1);
					} else {
						this.tileFlags[destPlane][destX + column][destY + rowOffset] = (rotation << 1) + ((y << 3) + ((x << 14) + (sourcePlane << 24)));
					}

					++x;
					column += columnStep;
				}

				++y;
				rowOffset += rowStep;
			}
		}

		int count = 646357225 * client.staticRegionCount;
		this.regionKeys = new int[count];
		this.regionIds = new int[count];
		this.tileFiles = new byte[count][];
		this.locFiles = new byte[count][];
		this.decorFiles = null;
		this.overlayFiles = new byte[count][];
		this.floorFiles = new byte[count][];
		count = 0;

		for(RegionChunk chunk = (RegionChunk)RegionChunkList.chunks.first((short) 11122); chunk != null; chunk = (RegionChunk)RegionChunkList.chunks.next((byte) -79)) {
			int startX = chunk.sourceX * 2003187139 >>> 3;
			int startY = chunk.sourceY * -1786010397 >>> 3;
			int endX = chunk.width * 1540530451 + startX;
			if((endX & 7) == 0) {
				--endX;
			}

			endX >>>= 3;
			int endY = startY + chunk.height * -497574389;
			if((endY & 7) == 0) {
				--endY;
			}

			endY >>>= 3;

			for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
				int regionY = startY >>> 3;
				while(regionY <= endY) {
					int key = regionX << 8 | regionY;
					int index = 0;
					while(true) {
						if(index >= count) {
							if(TileArchive.tileArchive.isValidFileRange(this.packRegionKey(regionX, regionY, (short)-2042), -2115841181 * ModelFactory.TILES.index, (byte)-55)) {
								this.regionKeys[count] = key;
								this.regionIds[count] = this.packRegionKey(regionX, regionY, (short)-32500);
								++count;
							}
						} else if(this.regionKeys[index] != key) {
							++index;
							continue;
						}

						++regionY;
						break;
					}
				}
			}
		}

		this.fileCount = -455211441 * count;
		this.setRegionBounds(752446441 * this.sizeX >> 4, -339336641 * this.sizeY >> 4, 15, false, -43715604);
	}

	public int getDepth() {
		return -339336641 * this.sizeY;
	}

	/**
	 * Same steps as notifyStateChanged.
	 */
	void releaseActorsOnPolicyChange() {
		if(this.inputPolicy != InputPolicy.disabledPolicyB && InputPolicy.disabledPolicyB != this.previousPolicy) {
			if(InputPolicy.enabledPolicyA == this.inputPolicy || this.inputPolicy == InputPolicy.enabledPolicyC || this.inputPolicy != this.previousPolicy && (this.inputPolicy == InputPolicy.enabledPolicyE || InputPolicy.enabledPolicyE == this.previousPolicy)) {
				Iterator iterator = client.npcTable.iterator();

				while(iterator.hasNext()) {
					ObjectNode link = (ObjectNode)iterator.next();
					LocFactory.releaseActor((NpcEntity)link.value, -1826971859);
				}

				client.localNpcCount = 0;
				client.npcCount = 0;
				client.npcTable.clear((byte) 1);
			}

			this.previousPolicy = this.inputPolicy;
		}

	}

	public CollisionMap getCollisionMap(byte dummy) {
		return this.collisionMap;
	}

	public int getSizeXAlt() {
		return 752446441 * this.sizeX;
	}

	/**
	 * Replaces the top int on the script stack with intValueB of the CameraState looked up by that
	 * int; the stack size does not change.
	 */
	static void setInt(ScriptState state, int dummy) {
		CameraState entry = (CameraState)PixelFilter.definitionCache.lookup(state.intStack[-40654783 * state.intStackSize - 1], -1167870810);
		state.intStack[-40654783 * state.intStackSize - 1] = 1628440701 * entry.intValueB;
	}

	/**
	 * Stores a data row and its masks in one of 11 slots. The five arrays are created on the first
	 * non-null data; a null row before that returns without storing the masks. boolC ends true
	 * when any slot holds data or a positive count.
	 */
	static final void setSlotData(ObjectDefinition component, int slot, byte[] data, byte[] masks, ScriptState state, int dummy) {
		if(component.byteGridA == null) {
			if(data == null) {
				return;
			}

			component.byteGridA = new byte[11][];
			component.byteGridB = new byte[11][];
			component.intArrayE = new int[11];
			component.intArrayF = new int[11];
			component.slotCounts = new int[11];
		}

		// slot must lie from 0 to 10.
		component.byteGridA[slot] = data;
		if(data == null) {
			component.boolC = false;

			for(int i = 0; i < component.byteGridA.length; ++i) {
				if(component.byteGridA[i] != null || component.slotCounts[i] > 0) {
					component.boolC = true;
					break;
				}
			}
		} else {
			component.boolC = true;
		}

		// Once the arrays exist, masks are stored even when data is null.
		component.byteGridB[slot] = masks;
	}

	/**
	 * Pushes the local player's display name onto the object stack, or an empty string when there
	 * is no player or no name; the stack grows by one.
	 */
	static final void pushLocalPlayerName(ScriptState state, int dummy) {
		String name;
		if(LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.name != null) {
			name = LocalPlayerHolder.localPlayer.getDisplayName(true, 1305638674);
		} else {
			name = "";
		}

		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = name;
	}

	/**
	 * Pushes 0 onto the int stack.
	 */
	static final void pushZero(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
	}

	/**
	 * Scans every environment for the first whose decoded id matches, and returns null when none
	 * does.
	 */
	public static BuildEnvironment findRegionTypeById(int id, byte dummy) {
		BuildEnvironment[] environments = FileStore.getAll((byte)0);

		for(int i = 0; i < environments.length; ++i) {
			BuildEnvironment environment = environments[i];
			if(id == environment.id * -628378751) {
				return environment;
			}
		}

		return null;
	}

	/**
	 * Does nothing when there is no connection.
	 */
	static void sendTextPair(int value, String first, String second, byte dummy) {
		if(client.connection != null) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.TEXT_PAIR, client.connection.keyProvider, 852043838);
			// The leading byte is 4 plus the lengths of both strings with their terminators. second
			// is written before first, then value.
			packet.buffer.writeByte(4 + ArchiveDefinitionSource.lengthWithTerminator(first, (byte) 117) + ArchiveDefinitionSource.lengthWithTerminator(second, (byte) 38), 632784564);
			packet.buffer.writeString(second, -1287638073);
			packet.buffer.writeString(first, -1287638073);
			packet.buffer.writeInt(value, 1685660798);
			client.connection.queuePacket(packet, (byte) 124);
		}
	}

	/**
	 * Pops four ints: x, y, z and a speed in thousandths, so 2500 becomes 2.5. It then aims the
	 * camera at that point at that speed.
	 */
	static final void moveCameraToScriptPosition(ScriptState state, byte dummy) throws ScriptException {
		state.intStackSize -= 804364036;
		float x = state.intStack[state.intStackSize * -40654783];
		float y = state.intStack[1 + -40654783 * state.intStackSize];
		float z = state.intStack[state.intStackSize * -40654783 + 2];
		float speed = state.intStack[state.intStackSize * -40654783 + 3] / 1000.0F;
		CacheFile.camera.lookAt(Position.acquireXyz(x, y, z), speed, (byte) -117);
	}
}
