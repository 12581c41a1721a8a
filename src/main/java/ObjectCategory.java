/**
 * Defines a fixed set of shared ObjectCategory instances, each with an id and a persistent flag,
 * plus named aliases that point at some of them. The three getMaxId methods scan the array
 * returned by WebcamState.getCategories and cache the largest id in the static cachedMaxId, which
 * all three share. updateBlockedFlag sets client.pathBlocked from bit 0x4 of the collision tile
 * flags on the current plane, testing the camera tile, the target tile and the tiles on a line
 * between them. The other static helpers copy map offsets into MapView and pop a script string
 * into an ObjectDefinition.
 */
public class ObjectCategory {

	/**
	 * Ids are not contiguous: 4, 6, 9, 11, 15 and 36 to 39 have no instance, so code that maps an
	 * id back to an instance must allow for gaps.
	 */
	public static ObjectCategory category0 = new ObjectCategory(0, "", false,
			false, false);

	public static ObjectCategory category1 = new ObjectCategory(1, "", false,
			false, false);

	public static ObjectCategory category2 = new ObjectCategory(2, "", true,
			false, false);

	public static ObjectCategory category3 = new ObjectCategory(3, "", true,
			false, false);

	public static ObjectCategory category5 = new ObjectCategory(5, "", false,
			false, false);

	public static ObjectCategory category7 = new ObjectCategory(7, "", false,
			false, false);

	public static ObjectCategory category8 = new ObjectCategory(8, "", false,
			false, false);

	public static ObjectCategory category10 = new ObjectCategory(10, "", false,
			false, false);

	public static ObjectCategory category12 = new ObjectCategory(12, "", true,
			false, false);

	public static ObjectCategory category13 = new ObjectCategory(13, "", false,
			false, false);

	public static ObjectCategory category14 = new ObjectCategory(14, "", false,
			false, false);

	public static ObjectCategory category16 = new ObjectCategory(16, "", true,
			false, false);

	public static ObjectCategory category17 = new ObjectCategory(17, "", true,
			false, false);

	public static ObjectCategory category18 = new ObjectCategory(18, "", true,
			false, false);

	public static ObjectCategory category19 = new ObjectCategory(19, "", true,
			false, false);

	public static ObjectCategory category20 = new ObjectCategory(20, "", true,
			false, false);

	public static ObjectCategory category21 = new ObjectCategory(21, "", true,
			false, false);

	public static ObjectCategory category22 = new ObjectCategory(22, "", true,
			false, false);

	public static ObjectCategory category23 = new ObjectCategory(23, "", true,
			false, false);

	public static ObjectCategory category24 = new ObjectCategory(24, "", true,
			false, false);

	public static ObjectCategory category25 = new ObjectCategory(25, "", true,
			false, false);

	public static ObjectCategory category26 = new ObjectCategory(26, "", false,
			false, false);

	public static ObjectCategory category27 = new ObjectCategory(27, "", false,
			false, false);

	public static ObjectCategory category28 = new ObjectCategory(28, "", false,
			false, false);

	public static ObjectCategory category29 = new ObjectCategory(29, "", false,
			false, false);

	public static ObjectCategory category30 = new ObjectCategory(30, "", false,
			false, false);

	public static ObjectCategory category31 = new ObjectCategory(31, "", false,
			false, false);

	public static ObjectCategory category32 = new ObjectCategory(32, "", false,
			false, false);

	public static ObjectCategory category33 = new ObjectCategory(33, "", true,
			false, false);

	public static ObjectCategory category34 = new ObjectCategory(34, "", false,
			false, false);

	public static ObjectCategory category35 = new ObjectCategory(35, "", true,
			false, false);

	/**
	 * The only instance built with persistent set to true, so isPersistentValue and its copies
	 * return true for this one alone.
	 */
	public static ObjectCategory category40 = new ObjectCategory(40, "", false,
			false, true);

	public static ObjectCategory category41 = new ObjectCategory(41, "", false,
			false, false);

	/**
	 * Package-private and given no alias below, like category45 and category46.
	 */
	static ObjectCategory category42 = new ObjectCategory(42, "", false,
			false, false);

	public static ObjectCategory category43 = new ObjectCategory(43, "", false,
			false, false);

	public static ObjectCategory category44 = new ObjectCategory(44, "", false,
			false, false);

	static ObjectCategory category45 = new ObjectCategory(45, "", false,
			false, false);

	static ObjectCategory category46 = new ObjectCategory(46, "", false,
			false, false);

	// The archives that the loader opens, in the order of WebcamState.getCategories.
	public static ObjectCategory PRIMARY = category0;
	/**
	 * Each alias is the same object as the categoryN field it names, so a reference compared with
	 * == matches under either name.
	 */
	public static ObjectCategory PRIMARY_FALLBACK = category1;
	public static ObjectCategory SECONDARY = category2;
	public static ObjectCategory DATA = category3;
	public static ObjectCategory RESOURCE = category5;
	public static ObjectCategory RENDER = category7;
	public static ObjectCategory TEXTURE = category8;
	public static ObjectCategory MODEL = category10;
	public static ObjectCategory DEFINITIONS = category12;
	public static ObjectCategory MUSIC = category13;
	public static ObjectCategory TILE = category14;
	public static ObjectCategory INDEX = category16;
	public static ObjectCategory LOADER = category17;
	public static ObjectCategory HOLDER = category18;
	public static ObjectCategory CACHE_ENTRY = category19;
	public static ObjectCategory STORAGE = category20;
	public static ObjectCategory FONT_STORE = category21;
	public static ObjectCategory MASKS = category22;
	public static ObjectCategory OBJECT_ARRAY = category23;
	public static ObjectCategory SOUND_HOLDER = category24;
	public static ObjectCategory FACING = category25;
	public static ObjectCategory EVENT_QUEUE = category26;
	public static ObjectCategory FONT_ARCHIVE = category27;
	public static ObjectCategory UPDATE_HANDLER = category28;
	public static ObjectCategory BINDER = category29;
	public static ObjectCategory SEQUENCE = category30;
	public static ObjectCategory FOLLOWER = category31;
	public static ObjectCategory LANGUAGE = category32;
	public static ObjectCategory OBJECT_DEFINITION = category33;
	public static ObjectCategory CURSOR = category34;
	public static ObjectCategory SLOT = category35;
	public static ObjectCategory WIDGET_TREE = category40;
	public static ObjectCategory REGISTRY = category41;
	public static ObjectCategory LOGIN = category43;
	public static ObjectCategory CAMERA = category44;

	/**
	 * Read only as 1727142541 * cachedMaxId; the scan in the getMaxId methods runs only while that
	 * product equals -1, and the static initializer sets the starting value.
	 */
	static int cachedMaxId;

	/**
	 * Stored as the constructor's id times 642047853; every read in this class multiplies it by
	 * -481754523, so a new reader must do the same rather than use the raw field.
	 */
	int id;
	boolean persistent;

	static {
		cachedMaxId = 1297074107;
	}

	/**
	 * Of the arguments, only id and persistent are kept in fields.
	 */
	ObjectCategory(int id, String description, boolean flag1, boolean flag2,
			boolean persistent) {
		this.id = id * 642047853;
		this.persistent = persistent;
	}

	/**
	 * getId and getIdValue compute the same product, and every isPersistent variant returns the
	 * persistent field unchanged.
	 */
	public int getId(int dummy) {
		return id * -481754523;
	}

	public boolean isPersistent(int dummy) {
		return persistent;
	}

	public int getIdValue() {
		return id * -481754523;
	}

	public boolean isPersistentValue() {
		return persistent;
	}

	/**
	 * On a scan, cachedMaxId is replaced by id * 446938425 whenever an entry's id exceeds the
	 * current cached reading, so the last replacement comes from the largest id. With an empty
	 * array nothing is replaced and only the subtraction after the loop runs.
	 */
	public static int getMaxId() {
		if (-1 == 1727142541 * cachedMaxId) {
			ObjectCategory[] objectCategorys = WebcamState.getCategories(-778126389);
			for (int i = 0; i < objectCategorys.length; i++) {
				ObjectCategory objectCategory = objectCategorys[i];
				if (objectCategory.id * -481754523 > 1727142541 * cachedMaxId)
					cachedMaxId = objectCategory.id * 446938425;
			}
			// Subtracts the same constant the static initializer assigned, once per scan, after
			// every entry has been compared.
			cachedMaxId -= 1297074107;
		}
		return cachedMaxId * 1727142541;
	}

	public boolean isPersistentFlag() {
		return persistent;
	}

	public boolean isPersistentState() {
		return persistent;
	}

	/**
	 * Repeats getMaxId step for step on the same shared field, so whichever of the three runs
	 * first fills the cache that the others then return.
	 */
	public static int getMaxIdCached() {
		if (-1 == 1727142541 * cachedMaxId) {
			ObjectCategory[] objectCategorys = WebcamState
					.getCategories(-2087687205);
			for (int i = 0; i < objectCategorys.length; i++) {
				ObjectCategory objectCategory = objectCategorys[i];
				if (objectCategory.id * -481754523 > 1727142541 * cachedMaxId)
					cachedMaxId = objectCategory.id * 446938425;
			}
			cachedMaxId -= 1297074107;
		}
		return cachedMaxId * 1727142541;
	}

	public boolean isPersistentCached() {
		return persistent;
	}

	/**
	 * Same steps and the same shared cache as getMaxId and getMaxIdCached.
	 */
	public static int getMaxIdLazy() {
		if (-1 == 1727142541 * cachedMaxId) {
			ObjectCategory[] objectCategorys = WebcamState
					.getCategories(-1635566561);
			for (int i = 0; i < objectCategorys.length; i++) {
				ObjectCategory objectCategory = objectCategorys[i];
				if (objectCategory.id * -481754523 > 1727142541 * cachedMaxId)
					cachedMaxId = objectCategory.id * 446938425;
			}
			cachedMaxId -= 1297074107;
		}
		return cachedMaxId * 1727142541;
	}

	/**
	 * Decides client.pathBlocked for the current plane. With no look-at point it tests only the
	 * camera's own tile; otherwise it picks a target by camera mode, tests the target tile and the
	 * camera tile, then walks the tiles between them and sets the flag on the first tile that has
	 * bit 0x4. Coordinates are world units, and >> 9 turns them into tile indices.
	 */
	static final void updateBlockedFlag(int i) {
		// Cleared first so that every early return below leaves the flag false unless a test has
		// already set it.
		client.pathBlocked = false;
		// When the plane reading is 3, nothing is tested and the flag stays false.
		if (-705395661 * PlaneHolder.sharedCount != 3) {
			Position position = LocalPlayerHolder.localPlayer.getWorldTransform().position;
			CollisionMap collisionMap = client.sceneLoader
					.getCollisionMap((byte) 5);
			// Simple case: mode is neither 5 nor 1 and viewTargetX reads as -1, so only the tile
			// under the camera counts.
			if (-532631733 * CameraMode.mode != 5
					&& CameraMode.mode * -532631733 != 1
					&& -1 == -1110223327 * SceneLoader.viewTargetX) {
				int groundHeight = ComponentUpdater.getTileHeight(
						674126929 * LoadingScreen2.cameraPosX,
						1856271875 * CameraOffsetZ.cameraZ,
						-705395661 * PlaneHolder.sharedCount, -461718376);
				// Set when ground height minus camera y is under 3200 and the camera's tile has
				// bit 0x4; for example a cameraPosX reading of 5000 gives tile column 5000 >> 9 =
				// 9.
				if (groundHeight - 1273924633 * CameraPosY.cameraY < 3200
						&& (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][674126929 * LoadingScreen2.cameraPosX >> 9][1856271875 * CameraOffsetZ.cameraZ >> 9] & 0x4) != 0)
					client.pathBlocked = true;
			} else {
				MapRegion mapregion = (client.sceneLoader
						.getCurrentOrigin((byte) 20));
				int targetX;
				int targetZ;
				// Mode 1 aims at the camera's look-at point, made relative to the region: baseX is
				// in tiles, so baseX << 9 is in units. For example lookAt.x 10240 with baseX 16
				// gives 10240 - 8192 = 2048, tile 4.
				if (1 == CameraMode.mode * -532631733) {
					Position lookAt = (CacheFile.camera
							.getCamera(-1206699053).getPosition(-2080659312));
					// A NaN look-at point gives no target, so the method stops with the flag
					// false.
					if (Float.isNaN(lookAt.x))
						return;
					targetX = ((int) lookAt.x
							- (-494362861 * mapregion.baseX << 9));
					targetZ = ((int) lookAt.z
							- (mapregion.baseY * 1139830351 << 9));
					// A target outside the plane's tile grid ends the check before any indexing.
					if (targetX < 0 || targetZ < 0 || targetX >> 9 >= (collisionMap.tileFlags[(PlaneHolder.sharedCount * -705395661)].length)
							|| targetZ >> 9 >= (collisionMap.tileFlags[(PlaneHolder.sharedCount * -705395661)][targetX >> 9].length))
						return;
				} else if (-532631733 * CameraMode.mode == 5) {
					// Mode 5 aims at the local player's world position, used without subtracting
					// the region base.
					targetX = (int) position.x;
					targetZ = (int) position.z;
				} else {
					targetX = -1110223327 * SceneLoader.viewTargetX;
					targetZ = (1104656581 * CameraConstants.viewTargetZ);
				}
				// A blocked target tile settles the result, so no tracing is done.
				if ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][targetX >> 9][targetZ >> 9] & 0x4) != 0) {
					client.pathBlocked = true;
					return;
				}
				int cameraTileX;
				int cameraTileZ;
				// The camera tile comes from the camera layer in mode 1, made relative to the
				// region and range-checked; other modes shift the camera position fields directly.
				if (-532631733 * CameraMode.mode == 1) {
					Position eye = (CacheFile.camera
							.getLayer((byte) 63).getLayerInfo(342550732));
					cameraTileX = (int) eye.x >> 9;
					cameraTileX -= mapregion.baseX * -494362861;
					cameraTileZ = ((int) eye.z >> 9)
							- mapregion.baseY * 1139830351;
					if (cameraTileX < 0 || cameraTileZ < 0 || cameraTileX >= collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)].length
							|| cameraTileZ >= (collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX].length))
						return;
				} else {
					cameraTileX = 674126929 * LoadingScreen2.cameraPosX >> 9;
					cameraTileZ = 1856271875 * CameraOffsetZ.cameraZ >> 9;
				}
				int targetTileX = targetX >> 9;
				int targetTileZ = targetZ >> 9;
				// When checkTile holds for the camera tile, the result depends only on whether
				// camera y reaches the height read with plane 3, and no line is traced.
				if (collisionMap.checkTile(cameraTileX, cameraTileZ, -1308310762)) {
					int tileHeight = ComponentUpdater.getTileHeight(
							674126929 * LoadingScreen2.cameraPosX,
							1856271875 * CameraOffsetZ.cameraZ, 3,
							-1997869011);
					if (1273924633 * CameraPosY.cameraY >= tileHeight)
						client.pathBlocked = true;
					return;
				}
				// The line is traced only while the pitch reading is below 2560.
				if (-483209691 * Account.cameraPitch < 2560) {
					// deltaX and deltaZ are absolute tile distances, so both are zero or positive.
					int deltaX;
					if (targetTileX > cameraTileX)
						deltaX = targetTileX - cameraTileX;
					else
						deltaX = cameraTileX - targetTileX;
					int deltaZ;
					if (targetTileZ > cameraTileZ)
						deltaZ = targetTileZ - cameraTileZ;
					else
						deltaZ = cameraTileZ - targetTileZ;
					// Step tile by tile from the camera towards the target in 16.16 fixed point
					if ((deltaX != 0 || deltaZ != 0)
							&& (deltaX > -client.sceneLoader
									.getSizeX(-55224145)
									&& deltaX < client.sceneLoader
											.getSizeX(-764768145)
									&& deltaZ > -client.sceneLoader
											.getSizeY(-2075574128) && deltaZ < client.sceneLoader
									.getSizeY(1803043067)))
						if (deltaX > deltaZ) {
							// X is the major axis here, and step is deltaZ / deltaX in 16.16 fixed
							// point. fraction starts at one half so Z moves at midpoints: with
							// deltaX 4 and deltaZ 1, step is 16384 and fraction runs 49152, 65536,
							// so Z moves once, after the second X step.
							int step = deltaZ * 65536 / deltaX;
							int fraction = 32768;
							while (targetTileX != cameraTileX) {
								if (cameraTileX < targetTileX)
									cameraTileX++;
								else if (cameraTileX > targetTileX)
									cameraTileX--;
								// Each new tile is tested together with its neighbours at Z + 1
								// and Z - 1, so a line that only grazes a blocked tile also
								// counts; the bound checks keep those neighbour reads inside the
								// row.
								if ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX][cameraTileZ] & 0x4) != 0) {
									client.pathBlocked = true;
									break;
								}
								if (cameraTileZ + 1 < (collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX].length)
										&& ((collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][cameraTileX][cameraTileZ + 1] & 0x4) != 0)) {
									client.pathBlocked = true;
									break;
								}
								if (cameraTileZ > 0
										&& (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][cameraTileX][cameraTileZ - 1] & 0x4) != 0) {
									client.pathBlocked = true;
									break;
								}
								// When fraction passes 65536, Z moves one tile toward the target,
								// and the tile beyond it in that direction is tested too.
								fraction += step;
								if (fraction >= 65536) {
									fraction -= 65536;
									if (cameraTileZ < targetTileZ) {
										cameraTileZ++;
										if ((cameraTileZ + 1 < (collisionMap.tileFlags[(PlaneHolder.sharedCount * -705395661)][cameraTileX].length))
												&& ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX][cameraTileZ + 1] & 0x4) != 0)) {
											client.pathBlocked = true;
											break;
										}
									} else if (cameraTileZ > targetTileZ) {
										cameraTileZ--;
										if ((cameraTileZ > 0 && ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX]
												[cameraTileZ - 1] & 0x4) != 0))) {
											client.pathBlocked = true;
											break;
										}
									}
								}
							}
						} else {
							// Mirror of the branch above with Z as the major axis. Ties land here:
							// when deltaX equals deltaZ, step is 65536, so X moves on every Z step
							// and the line is diagonal.
							int step = deltaX * 65536 / deltaZ;
							int fraction = 32768;
							while (targetTileZ != cameraTileZ) {
								if (cameraTileZ < targetTileZ)
									cameraTileZ++;
								else if (cameraTileZ > targetTileZ)
									cameraTileZ--;
								if ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX][cameraTileZ] & 0x4) != 0) {
									client.pathBlocked = true;
									break;
								}
								// Neighbours at X + 1 and X - 1 are tested, each bound-checked
								// against the plane's column count.
								if (cameraTileX + 1 < (collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)].length)
										&& ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX + 1][cameraTileZ] & 0x4) != 0)) {
									client.pathBlocked = true;
									break;
								}
								if (cameraTileX > 0
										&& (collisionMap.tileFlags[-705395661 * PlaneHolder.sharedCount][cameraTileX - 1][cameraTileZ] & 0x4) != 0) {
									client.pathBlocked = true;
									break;
								}
								fraction += step;
								if (fraction >= 65536) {
									fraction -= 65536;
									if (cameraTileX < targetTileX) {
										cameraTileX++;
										if ((cameraTileX + 1 < (collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)].length))
												&& ((collisionMap.tileFlags[(-705395661 * PlaneHolder.sharedCount)][cameraTileX + 1][cameraTileZ] & 0x4) != 0)) {
											client.pathBlocked = true;
											break;
										}
									} else if (cameraTileX > targetTileX) {
										cameraTileX--;
										if ((cameraTileX > 0 && ((collisionMap.tileFlags[(PlaneHolder.sharedCount * -705395661)][cameraTileX - 1][cameraTileZ] & 0x4) != 0))) {
											client.pathBlocked = true;
											break;
										}
									}
								}
							}
						}
					else if (1 != -532631733 * CameraMode.mode)
						ObjectTypeKey
								.reportError(cameraTileX
										+ ChatTextStrings.separator + cameraTileZ
										+ " " + targetTileX
										+ ChatTextStrings.separator + targetTileZ
										+ " " + -494362861
										* mapregion.baseX
										+ ChatTextStrings.separator
										+ 1139830351 * mapregion.baseY,
										new RuntimeException(), -1577597581);
				}
			}
		}
	}

	/**
	 * Both offsets are stored relative to the current map region origin, so the origin must be set
	 * before this is called.
	 */
	public static void setMapOffset(int mapOffsetX, int mapOffsetY, byte b) {
		// The results are the differences from SceneRenderer.regionOriginX and regionOriginY, each
		// multiplied by its constant; for example mapOffsetX 3200 with origin 3136 gives 64 before
		// the multiply.
		MapView.targetPosition = (-468547289 * (mapOffsetX - SceneRenderer.regionOriginX));
		MapView.frameSetting = (1120055591 * (mapOffsetY - SceneRenderer.regionOriginY));
	}

	/**
	 * Pops the top of the script object stack and stores it as the definition's stringD; the cast
	 * throws ClassCastException if that entry is not a String.
	 */
	static final void setDefinitionName(ObjectDefinition definition,
			ComponentArray componentArray, ScriptState state, int i) {
		// The compound assignment lowers objectStackSize before it is used as the index, so the
		// read and the pop happen in one step.
		Object string = state.objectStack[((state.objectStackSize -= 1516150619)
				* -1930397485)];
		definition.stringD = (String) string;
	}
}
