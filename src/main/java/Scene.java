/**
 * The loaded part of the map as the renderer sees it: per plane, a grid of tiles holding what
 * stands on them, the ground heights and which tiles can be seen. Tile coordinates are relative to
 * baseX, baseY, shifted by offset into the grids; a world unit is 1 << tileShift of a tile.
 */
public class Scene {
	public int tileShift = 9 * -158495681;
	public int offset;
	public int baseX;
	public int baseY;
	public int sizeX;
	public int sizeY;
	public ActorSlotHolder[][][] tiles;
	public boolean[][] walkable;
	public long[][][] packedTiles;
	public Vibrato[] vibratos;
	public CacheFlusherB[] flushers;
	public CacheFlusherB[] altFlushers;
	public CollisionMap collisionMap;

	/**
	 * The ground height at a point in world units, interpolated between the tile corners of the
	 * plane's height grid; a point off the grid takes the nearest edge.
	 */
	public int getGroundHeight(int plane, int x, int z) {
		if (this.flushers == null || plane < 0 || plane >= this.flushers.length || this.flushers[plane] == null) {
			return 0;
		}
		return this.flushers[plane].sampleHeightClamped(x, z, 0);
	}

	// models handed in by the locs, per layer and tile, for the renderer to draw in one pass
	java.util.HashMap cachedModels = new java.util.HashMap();
	int[][][] decorDisplacements;
	boolean building;

	/**
	 * An empty scene of planes grids of sizeX by sizeY tiles; a tile is 1 << tileShift units.
	 */
	public Scene(RenderContext renderContext, int tileShift, int planes, int sizeX, int sizeY, int textureLevel, boolean hasOverlays, boolean hasSlots) {
		this.tileShift = tileShift * -158495681;
		this.sizeX = sizeX * 440539885;
		this.sizeY = sizeY * 973301397;
		this.tiles = new ActorSlotHolder[planes][sizeX][sizeY];
		this.walkable = new boolean[sizeX][sizeY];
		this.decorDisplacements = new int[planes][sizeX][sizeY];
		this.collisionMap = new CollisionMap(planes, sizeX, sizeY);
	}

	/**
	 * While the scene is being built its tiles take locs without the scene being drawn.
	 */
	public void setBuildMode(boolean building, int dummy) {
		this.building = building;
	}

	ActorSlotHolder tileAt(int plane, int x, int y) {
		if (x < 0 || y < 0 || plane < 0 || plane >= this.tiles.length || x >= this.tiles[plane].length || y >= this.tiles[plane][x].length) {
			return null;
		}
		if (this.tiles[plane][x][y] == null) {
			this.tiles[plane][x][y] = new ActorSlotHolder(plane);
		}
		return this.tiles[plane][x][y];
	}

	ActorSlotHolder existingTileAt(int plane, int x, int y) {
		if (x < 0 || y < 0 || plane < 0 || plane >= this.tiles.length || x >= this.tiles[plane].length || y >= this.tiles[plane][x].length) {
			return null;
		}
		return this.tiles[plane][x][y];
	}

	// a wall, or the two halves of a corner wall
	public void addLocation(int plane, int x, int y, PlacedEntity wall, PlacedEntity secondWall, int dummy) {
		ActorSlotHolder tile = tileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeB = wall;
			tile.subNodeC = secondWall;
		}
	}

	public void addWallDecor(int plane, int x, int y, TileEntity decor, TileEntity secondDecor, byte dummy) {
		ActorSlotHolder tile = tileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeA = decor;
			tile.subNodeD = secondDecor;
		}
	}

	public void addGroundDecor(int plane, int x, int y, SceneObject decor, int dummy) {
		ActorSlotHolder tile = tileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeE = decor;
		}
	}

	/**
	 * Puts a loc on every tile its area covers; false, with nothing added, when the area leaves
	 * the scene.
	 */
	public boolean addTileEntity(TileAreaEntity entity, boolean front, int dummy) {
		if (entity.minX < 0 || entity.minY < 0 || entity.maxX >= this.tiles[entity.layer].length || entity.maxY >= this.tiles[entity.layer][0].length) {
			return false;
		}
		for (int x = entity.minX; x <= entity.maxX; x++) {
			for (int y = entity.minY; y <= entity.maxY; y++) {
				ActorSlotHolder tile = tileAt(entity.layer, x, y);
				ObjectPoolNode node = new ObjectPoolNode();
				node.entity = entity;
				if (front || tile.objectPoolNode == null) {
					node.next = tile.objectPoolNode;
					tile.objectPoolNode = node;
				} else {
					ObjectPoolNode last = tile.objectPoolNode;
					while (last.next != null) {
						last = last.next;
					}
					last.next = node;
				}
			}
		}
		return true;
	}

	public PlacedEntity getWallAt(int plane, int x, int y, int dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		return tile == null ? null : tile.subNodeB;
	}

	public TileEntity getWallDecorAt(int plane, int x, int y, int dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		return tile == null ? null : tile.subNodeA;
	}

	public SceneObject getGroundDecorAt(int plane, int x, int y, byte dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		return tile == null ? null : tile.subNodeE;
	}

	public ObjectPoolNode getObjectPool(int plane, int x, int y, int dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		return tile == null ? null : tile.objectPoolNode;
	}

	/**
	 * The loc whose area starts at the tile, of those standing on it.
	 */
	public TileAreaEntity getGameObjectAt(int plane, int x, int y, int filter, int dummy) {
		for (ObjectPoolNode node = getObjectPool(plane, x, y, 0); node != null; node = node.next) {
			if (node.entity.minX == x && node.entity.minY == y) {
				return node.entity;
			}
		}
		return null;
	}

	public void clearWall(int plane, int x, int y, short dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeB = null;
			tile.subNodeC = null;
		}
	}

	public void clearWallDecor(int plane, int x, int y, int dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeA = null;
			tile.subNodeD = null;
		}
	}

	public void clearGroundDecor(int plane, int x, int y, int dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeE = null;
		}
	}

	/**
	 * Takes the loc whose area starts at the tile off every tile of its area.
	 */
	public void clearGameObject(int plane, int x, int y, int filter, int dummy) {
		TileAreaEntity entity = getGameObjectAt(plane, x, y, filter, 0);
		if (entity == null) {
			return;
		}
		for (int tileX = entity.minX; tileX <= entity.maxX; tileX++) {
			for (int tileY = entity.minY; tileY <= entity.maxY; tileY++) {
				ActorSlotHolder tile = existingTileAt(entity.layer, tileX, tileY);
				if (tile == null) {
					continue;
				}
				ObjectPoolNode previous = null;
				for (ObjectPoolNode node = tile.objectPoolNode; node != null; node = node.next) {
					if (node.entity == entity) {
						if (previous == null) {
							tile.objectPoolNode = node.next;
						} else {
							previous.next = node.next;
						}
						break;
					}
					previous = node;
				}
			}
		}
	}

	/**
	 * How far wall decorations on the tile stand out from the wall; 64 unless set.
	 */
	public void setDecorDisplacement(int plane, int x, int y, int displacement, int dummy) {
		if (existingTileAt(plane, x, y) != null || tileAt(plane, x, y) != null) {
			this.decorDisplacements[plane][x][y] = displacement - 64;
		}
	}

	public void clearWallDecorFlags(int plane, int x, int y, int dummy) {
		if (existingTileAt(plane, x, y) != null) {
			this.decorDisplacements[plane][x][y] = 0;
		}
	}

	/**
	 * Makes the tile a bridge: each plane's tile moves down one plane, the ground tile is kept
	 * linked under the new lowest one and the top plane starts empty.
	 */
	public void setBlockedTile(int x, int y, byte dummy) {
		ActorSlotHolder ground = this.tiles[0][x][y];
		for (int plane = 0; plane < this.tiles.length - 1; plane++) {
			this.tiles[plane][x][y] = this.tiles[plane + 1][x][y];
			if (this.tiles[plane][x][y] != null) {
				this.tiles[plane][x][y].slotType = (byte) plane;
			}
		}
		if (this.tiles[0][x][y] == null) {
			this.tiles[0][x][y] = new ActorSlotHolder(0);
		}
		this.tiles[0][x][y].linkedSlot = ground;
		this.tiles[this.tiles.length - 1][x][y] = null;
	}

	/**
	 * Keeps a loc's model for the tile at world (x, z) in a layer, for drawing with the rest of
	 * the scene.
	 */
	public void attachModel(CachedModel model, byte layer, int x, int z, boolean[] merged, int dummy) {
		this.cachedModels.put(model, new int[] { layer, x >> this.tileShift * -2032639041, z >> this.tileShift * -2032639041 });
	}

	public void removeCached(CachedModel model, byte layer, int x, int z, boolean[] merged, int dummy) {
		this.cachedModels.remove(model);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method6209(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method6212(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method6207(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method6208(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
