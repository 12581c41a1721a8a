/**
 * The loaded part of the map as the renderer sees it: per plane, a grid of tiles holding what
 * stands on them, the ground heights and which tiles can be seen. Tile coordinates are relative to
 * baseX, baseY, shifted by offset into the grids; a world unit is 1 << tileShift of a tile.
 */
public class Scene {
	/**
	 * This is stored as a product with a fixed factor, and attachModel multiplies by a second
	 * factor when it reads it. Both sites must change together.
	 */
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
	/** The hit queries of the entities drawn in the last frame, tested by the menu. */
	public RequestQueue requestQueue = new RequestQueue();

	/**
	 * The ground height at a point in world units, interpolated between the tile corners of the
	 * plane's height grid; a point off the grid takes the nearest edge.
	 */
	public int getGroundHeight(int plane, int x, int z) {
		// A missing or out-of-range plane reads as height 0 rather than throwing.
		if (this.flushers == null || plane < 0 || plane >= this.flushers.length || this.flushers[plane] == null) {
			return 0;
		}
		return this.flushers[plane].sampleHeightClamped(x, z, 0);
	}

	int[][][] decorDisplacements;
	boolean building;
	// the tiles and ground planes the overlay builder fills while the scene is in build mode
	public ActorSlotHolder[][][] secondaryTileObjects;
	// the ground planes being built: the main ones, or the overlay ones in build mode
	public CacheFlusherB[] tileBuffers;
	public SceneDecals decals = new SceneDecals();
	// models handed in by the locs, per layer and tile, for the renderer to draw in one pass
	public SceneRenderCache renderCache = new SceneRenderCache();
	// tiles an effect stands on, kept only when the renderer has light slots
	public boolean[][][] tileGrid;
	// per tile of plane 0, the overlay's lighting as the main build found it, for the overlay build
	int[][][] overlayLighting;
	boolean[][][] builtTiles;
	boolean tileExtrasCleared;
	boolean waterEnabled;
	boolean finished;
	int worldId;
	Font font;

	/**
	 * An empty scene of planes grids of sizeX by sizeY tiles; a tile is 1 << tileShift units.
	 */
	public Scene(RenderContext renderContext, int tileShift, int planes, int sizeX, int sizeY, int textureLevel, boolean hasOverlays, boolean hasSlots) {
		this.tileShift = tileShift * -158495681;
		// The grids are sized from the raw parameters while these fields hold multiplied values,
		// so the bounds checks below use array lengths instead.
		this.sizeX = sizeX * 440539885;
		this.sizeY = sizeY * 973301397;
		this.tiles = new ActorSlotHolder[planes][sizeX][sizeY];
		this.walkable = new boolean[sizeX][sizeY];
		this.decorDisplacements = new int[planes][sizeX][sizeY];
		this.collisionMap = new CollisionMap(planes, sizeX, sizeY);
		this.flushers = new CacheFlusherB[planes];
		this.altFlushers = new CacheFlusherB[planes];
		// This aliases flushers until setBuildMode points it at altFlushers.
		this.tileBuffers = this.flushers;
		if (hasOverlays) {
			this.secondaryTileObjects = new ActorSlotHolder[planes][sizeX][sizeY];
		}
		if (hasSlots) {
			this.tileGrid = new boolean[planes][sizeX][sizeY];
		}
		// Only one plane is kept. The entries stay null until setOverlayLighting fills them, and
		// lightingAt reads a null entry as 0.
		this.overlayLighting = new int[sizeX][sizeY][];
		this.builtTiles = new boolean[planes][sizeX][sizeY];
	}

	/**
	 * While the scene is being built its tiles take locs without the scene being drawn.
	 */
	public void setBuildMode(boolean building, int dummy) {
		this.building = building;
		// While building, setPlaneBuffer fills altFlushers. getGroundHeight always reads flushers.
		this.tileBuffers = building ? this.altFlushers : this.flushers;
	}

	ActorSlotHolder[][][] buildTiles() {
		// Falls back to the main tiles when the scene was made without overlays.
		return this.building && this.secondaryTileObjects != null ? this.secondaryTileObjects : this.tiles;
	}

	ActorSlotHolder tileAt(int plane, int x, int y) {
		ActorSlotHolder[][][] tiles = buildTiles();
		// An off-grid tile gives null rather than throwing. A missing tile is created here, so
		// every add goes through this method.
		if (x < 0 || y < 0 || plane < 0 || plane >= tiles.length || x >= tiles[plane].length || y >= tiles[plane][x].length) {
			return null;
		}
		if (tiles[plane][x][y] == null) {
			tiles[plane][x][y] = new ActorSlotHolder(plane);
		}
		return tiles[plane][x][y];
	}

	/**
	 * Never creates a tile, so lookups and removals do not fill the grid with empty tiles.
	 */
	ActorSlotHolder existingTileAt(int plane, int x, int y) {
		ActorSlotHolder[][][] tiles = buildTiles();
		if (x < 0 || y < 0 || plane < 0 || plane >= tiles.length || x >= tiles[plane].length || y >= tiles[plane][x].length) {
			return null;
		}
		return tiles[plane][x][y];
	}

	public PlacedEntity getSecondaryWall(int plane, int x, int y, byte dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		return tile == null ? null : tile.subNodeC;
	}

	public GroundItemEntity getGroundObject(int plane, int x, int y, int dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		return tile == null ? null : tile.subNodeF;
	}

	// takes the tile's ground item pile off it and returns it
	public GroundItemEntity removeGroundItem(int plane, int x, int y, byte dummy) {
		ActorSlotHolder tile = existingTileAt(plane, x, y);
		if (tile == null) {
			return null;
		}
		GroundItemEntity pile = tile.subNodeF;
		tile.subNodeF = null;
		return pile;
	}

	// the ground mesh of a plane, with its heights; in build mode that of the overlay
	public void setPlaneBuffer(int plane, CacheFlusherB buffer, short dummy) {
		this.tileBuffers[plane] = buffer;
	}

	/**
	 * Unlike tileAt, the indexes are not checked, so an off-grid tile throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void markTileDone(int plane, int x, int y, int dummy) {
		this.builtTiles[plane][x][y] = true;
	}

	/**
	 * The order fixes the getter indexes: left 0, top 1, right 2, width 3, height 4, depth 5.
	 */
	public void setOverlayLighting(int x, int y, int left, int top, int right, int width, int height, int depth, int dummy) {
		this.overlayLighting[x][y] = new int[] { left, top, right, width, height, depth };
	}

	int lightingAt(int x, int y, int index) {
		int[] lighting = this.overlayLighting[x][y];
		return lighting == null ? 0 : lighting[index];
	}

	public int getLeft(int x, int y, int dummy) {
		return lightingAt(x, y, 0);
	}

	public int getTop(int x, int y, byte dummy) {
		return lightingAt(x, y, 1);
	}

	public int getRight(int x, int y, int dummy) {
		return lightingAt(x, y, 2);
	}

	public int getWidth(int x, int y, int dummy) {
		return lightingAt(x, y, 3);
	}

	public int getHeight(int x, int y, byte dummy) {
		return lightingAt(x, y, 4);
	}

	public int getDepth(int x, int y, byte dummy) {
		return lightingAt(x, y, 5);
	}

	public void clearTileExtras(int dummy) {
		this.tileExtrasCleared = true;
	}

	public void enableWater(int dummy) {
		this.waterEnabled = true;
	}

	public void setWorldId(int worldId, int dummy) {
		this.worldId = worldId;
	}

	// the font of the text drawn in the world, none on world 0
	public void setFont(Font font, int dummy) {
		this.font = font;
	}

	public java.util.HashMap snapshotEntries(int dummy) {
		// This is a shallow copy, so the int[] values are shared with the live map.
		return new java.util.HashMap(this.renderCache.models);
	}

	public void restoreEntries(java.util.HashMap entries, int dummy) {
		// Merges into the live map rather than replacing it, so entries added since the snapshot
		// stay.
		if (entries != null) {
			this.renderCache.models.putAll(entries);
		}
	}

	public void finishBuild(int dummy) {
		// Build mode is left before finished is set, so later plane buffers go to the main planes.
		setBuildMode(false, dummy);
		this.finished = true;
	}

	// the lights of the map, in the order the map data gives them; effects refer to them by index
	public void addVibrato(Vibrato vibrato, int dummy) {
		// The array grows by one on every call, so a light's index is its position in the order it
		// was added.
		int count = this.vibratos == null ? 0 : this.vibratos.length;
		Vibrato[] grown = new Vibrato[count + 1];
		if (count > 0) {
			System.arraycopy(this.vibratos, 0, grown, 0, count);
		}
		grown[count] = vibrato;
		this.vibratos = grown;
	}

	// a finished build starts the next one with no tile marked done
	public void reset() {
		for (int plane = 0; plane < this.builtTiles.length; plane++) {
			for (int x = 0; x < this.builtTiles[plane].length; x++) {
				java.util.Arrays.fill(this.builtTiles[plane][x], false);
			}
		}
	}

	public void applyPlacement(int plane, int x, int y, byte dummy) {
		// Only valid on a scene made with hasSlots; otherwise tileGrid is null.
		this.tileGrid[plane][x][y] = true;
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

	// the drawn pile of a tile's ground items; height is the ground height it stands at
	public void addGroundItem(int plane, int x, int y, int height, GroundItemEntity pile, int dummy) {
		ActorSlotHolder tile = tileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeF = pile;
		}
	}

	public void addGroundDecor(int plane, int x, int y, SceneObject decor, int dummy) {
		ActorSlotHolder tile = tileAt(plane, x, y);
		if (tile != null) {
			tile.subNodeE = decor;
		}
	}

	/**
	 * Takes the entity standing on the tile that the filter picks out off every tile its area
	 * covers.
	 */
	public void removeEntity(int plane, int x, int y, LocFactory filter, int dummy) {
		TileAreaEntity entity = null;
		for (ObjectPoolNode node = getObjectPool(plane, x, y, 0); node != null; node = node.next) {
			if (filter.matches(node.entity)) {
				entity = node.entity;
				break;
			}
		}
		if (entity == null) {
			return;
		}
		// The bounds are inclusive: a 2 by 2 loc at (10, 20) has maxX 11 and maxY 21 and covers
		// four tiles.
		for (int tileX = entity.minX; tileX <= entity.maxX; tileX++) {
			for (int tileY = entity.minY; tileY <= entity.maxY; tileY++) {
				ActorSlotHolder tile = existingTileAt(plane, tileX, tileY);
				if (tile == null) {
					continue;
				}
				ObjectPoolNode previous = null;
				// Only the first node for the entity is unlinked on each tile, which matches the
				// single node addTileEntity puts there.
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

	public boolean addEntity(TileAreaEntity entity, boolean front, int dummy) {
		return this.addTileEntity(entity, front, dummy);
	}

	public boolean addTileEntity(TileAreaEntity entity, boolean front, int dummy) {
		// The whole area is checked before any tile is touched, so a rejected entity leaves no
		// nodes behind. The layer itself is not checked.
		if (entity.minX < 0 || entity.minY < 0 || entity.maxX >= this.tiles[entity.layer].length || entity.maxY >= this.tiles[entity.layer][0].length) {
			return false;
		}
		for (int x = entity.minX; x <= entity.maxX; x++) {
			for (int y = entity.minY; y <= entity.maxY; y++) {
				ActorSlotHolder tile = tileAt(entity.layer, x, y);
				// Each tile needs its own node, because a node's next belongs to a single tile's
				// list.
				ObjectPoolNode node = MovementHelper.obtainNode(entity, 0);
				// Front entities go first in the list. The others are appended after a walk to its
				// end.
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
		if (tileAt(plane, x, y) != null) {
			// Stored relative to 64, so an unset 0 means 64. A displacement of 80 is stored as 16.
			this.decorDisplacements[plane][x][y] = displacement - 64;
		}
	}

	// a removed wall takes its decor displacement with it
	public void clearWallFlags(int plane, int x, int y, byte dummy) {
		// Resetting to 0 returns the tile to the default of 64.
		if (existingTileAt(plane, x, y) != null) {
			this.decorDisplacements[plane][x][y] = 0;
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
		// The ground tile is saved first, because the loop overwrites plane 0. Indexes are not
		// checked.
		ActorSlotHolder ground = this.tiles[0][x][y];
		for (int plane = 0; plane < this.tiles.length - 1; plane++) {
			this.tiles[plane][x][y] = this.tiles[plane + 1][x][y];
			if (this.tiles[plane][x][y] != null) {
				// Each moved tile's slotType is set to the plane it now sits on.
				this.tiles[plane][x][y].slotType = (byte) plane;
			}
		}
		if (this.tiles[0][x][y] == null) {
			this.tiles[0][x][y] = new ActorSlotHolder(0);
		}
		this.tiles[0][x][y].linkedSlot = ground;
		// The top plane is emptied after the shift, since its tile now sits one plane lower.
		this.tiles[this.tiles.length - 1][x][y] = null;
	}

	/**
	 * Keeps a loc's model for the tile at world (x, z) in a layer, for drawing with the rest of
	 * the scene.
	 */
	public void attachModel(CachedModel model, byte layer, int x, int z, boolean[] merged, int dummy) {
		// World units are shifted down to tile coordinates. The map is keyed by model, so
		// attaching the same model again replaces its earlier entry.
		this.renderCache.models.put(model, new int[] { layer, x >> this.tileShift * -2032639041, z >> this.tileShift * -2032639041 });
	}

	public void removeCached(CachedModel model, byte layer, int x, int z, boolean[] merged, int dummy) {
		this.renderCache.models.remove(model);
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

	/**
	 * Writes chars start..end-1 of text as CP-1252 bytes at offset, the reverse of
	 * ComponentHelper.decodeString; a char with no CP-1252 byte becomes '?'. Returns the count.
	 */
	public static int encodeUtf8(String text, int start, int end, byte[] dest, int offset, byte dummy) {
		// If end is less than start, nothing is written and the negative count is returned. dest
		// needs end - start bytes from offset.
		int count = end - start;
		for (int i = 0; i < count; i++) {
			char c = text.charAt(start + i);
			// ASCII other than 0, and 160 to 255, map to the same byte value. Everything else is
			// looked up in the table.
			if (c > 0 && c < 128 || c >= 160 && c <= 255) {
				dest[offset + i] = (byte) c;
				continue;
			}
			byte b = 63;
			for (int k = 0; k < Cp1252Utils.cp1252Chars.length; k++) {
				// Table index k is written as byte 128 + k. Char 0 is never matched, so it becomes
				// '?'.
				if (c != 0 && Cp1252Utils.cp1252Chars[k] == c) {
					b = (byte) (128 + k);
					break;
				}
			}
			dest[offset + i] = b;
		}
		return count;
	}

	// The actors and other entities handed in for the frame being drawn, in drawing order; they
	// are let go when the frame is finished.
	java.util.LinkedList frameEntities = new java.util.LinkedList();

	/**
	 * Hands an entity to the frame being drawn: at the front of the others, or behind them.
	 */
	public void drawActor(SceneEntity entity, boolean front, int dummy) {
		if (front) {
			// The list order is the drawing order, so front entities come before those already
			// handed in.
			this.frameEntities.addFirst(entity);
		} else {
			this.frameEntities.addLast(entity);
		}
	}

	public void finishFrame(int dummy) {
		this.frameEntities.clear();
	}

	/**
	 * Draws the scene from the camera at x, y, z with the frame's entities. The renderer's scene
	 * pass (tile culling, ground and model drawing) is not in the tree: its stand-in draws nothing.
	 */
	public void drawScene(boolean[][] drawFlags, int x, int y, int z, byte[][][] visibility, int[] tileTextures, int[] tileOverlays, int[] tileShapes, int[] tileRotations, int[] tileColours, int playerSize, byte visibleMark, int playerTileX, int playerTileY, boolean roofsShown, boolean drawEntities, int plane, boolean drawGround) {
		StandInDraw.drawScene(this);
	}

	// Component op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static final void runScriptOp(ObjectDefinition component, ComponentArray array, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	// Moves the map view to a world tile, as script ops ask; the program does not show the view it
	// moves, so reaching it aborts the script, as an unknown op does.
	static void setPosition(int x, int y, byte dummy) {
		throw new RuntimeException();
	}
}
