/*
 * Loads, colours and draws a tiled map as cached 64-by-64-tile chunk sprites, and queues map icons
 * to be placed on screen. initScene stores the data sources and fills entityMap with MapArea
 * entries, and the select methods pick selectedEntity. loadTiles decodes that entry's archive
 * file, in time-limited slices, into the per-tile arrays through decodeTile. It then blends
 * underlay colours with smoothShades and queues loc icons with addTileObjects. setViewBounds fixes
 * the visible region, renderView and renderRegion draw chunk sprites through renderTile and
 * activeCache, and projectView gives each queued MapEntity screen coordinates. All state is static
 * and shared, so the expected order is initScene, a selection, allocateTileArrays (with mapWidth,
 * mapHeight and the region origin already set), loadTiles until it returns true, then
 * setViewBounds before any drawing.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class SceneRenderer 
{
	/**
	 * Region origin in world tiles; decodeTile, loadTiles and setViewBounds subtract it so that
	 * every per-tile array is indexed from 0 within the loaded region.
	 */
	public static int regionOriginY;
	static CacheSource underlayTable;
	protected static CacheSource objectTable;
	protected static CacheSource auxTable;
	static int lastShadedSource;
	protected static VarSource childLookupB;
	protected static VarTypeProvider childLookupA;
	protected static int screenTop;
	public static MapArea selectedEntity;
	static ArchiveCache entityArchive;
	protected static int mapHeight;
	/**
	 * Every MapArea loaded by initScene, keyed by its uniqueKey value; cleared and refilled on
	 * each initScene call.
	 */
	static ParamMap entityMap = new ParamMap(16);
	/**
	 * Random offsets fixed at class load: Math.random() * 11 truncates to 0..10, so jitterX lies
	 * in -5..5; jitterY uses 17 and -8, giving -8..8.
	 */
	protected static int jitterX = (int)(Math.random() * 11.0D) + -5;
	protected static int jitterY = (int)(Math.random() * 17.0D) + -8;
	/**
	 * Overlay shape masks indexed [shapeId - 1][rotation] by drawTileDecor; each mask is read as
	 * rows textureCount bytes wide, and a textureCount of 0 makes every shaped overlay fall back
	 * to a flat fill.
	 */
	protected static byte[][][] textureData;
	protected static int textureCount;
	/**
	 * One-element arrays that let a single loc stored as an Integer go through the array-taking
	 * draw methods without allocating; each call overwrites them.
	 */
	static int[] oneIntBuffer = new int[1];
	/**
	 * Buffer position reached by the last loadTiles slice; loadTiles reads the palette header only
	 * while this is 0.
	 */
	protected static int loadProgress;
	static int dirSouthWest;
	/**
	 * Chunk sprite side in pixels when not fitting to the view is 64 * viewRadius / 2, as
	 * computeViewRadiusPixels truncates it; viewRadiusClip gives the rounded-up side used when
	 * placing sprites on screen.
	 */
	public static float viewRadius;
	/**
	 * Paired spawn data: each firstBuffer entry packs a level in bits 28-29, an x in bits 14-27
	 * and a y in bits 0-13, and secondBuffer holds the entity id at the same index.
	 */
	protected static IntBufferPair spawnPairs;
	/**
	 * MapEntity icons queued by addTileObjects and the spawn passes; projectAll writes each one's
	 * screen position in place.
	 */
	protected static EventQueue eventQueue;
	protected static int screenLeft;
	/**
	 * Sprite caches keyed by (chunkX << 16) + chunkY, plus key -1 for the shared blank sprite;
	 * only activeCache is read or written by the render paths, and it starts as primaryCache.
	 */
	protected static FixedCache primaryCache;
	protected static int mapWidth;
	/**
	 * Upper bound on pixel area (chunk side squared per chunk) that renderRegion spends
	 * re-rendering chunks cached at another size; 262144 is 512 * 512.
	 */
	static int renderBudget;
	/**
	 * Overlay colours indexed by overlay id plus one, filled from index 1 by computeOverlayColors,
	 * so index 0 stays 0 and means no overlay.
	 */
	static int[] overlayColours;
	/**
	 * One byte per tile, index x + y * mapWidth; 0 means no underlay and any other value n refers
	 * to underlay definition n - 1, as smoothShades reads it. loadTiles drops the array once
	 * colours are built.
	 */
	static byte[] underlayIds;
	/**
	 * Blended tile colour split in two: bits 16-23 of the RGB value live here and bits 0-15 in
	 * tileColourLow, and renderTile joins them again.
	 */
	static byte[] tileColourHigh;
	static byte[] overlayIndices;
	static final int tileSize = 64;
	/**
	 * Per-tile overlay shape byte: bits 0-5 pick the shape (0 means a plain fill) and bits 6-7
	 * give its rotation.
	 */
	static byte[] overlayShapes;
	/**
	 * Per-tile locs of the base layer: null for none, an Integer for a single loc whose type byte
	 * is in tileObjectTypes at the same index, or a MapLocStack for several.
	 */
	static Object[] tileObjects;
	static byte[] oneByteBuffer = new byte[1];
	protected static int viewEndY;
	/**
	 * One flag per 8-by-8 tile cell of the region; isExplored reads it and renderTile shades every
	 * cell whose flag is false.
	 */
	static boolean[][] explored;
	/**
	 * True when the selected entry's key equals the key held in overlayDef.minX; only then, and
	 * only without fastPath, does renderTile apply the cell shading.
	 */
	protected static boolean selectedIsTarget;
	static int dirNorth;
	static byte[] tileObjectTypes;
	static int dirEast;
	static int dirSouthEast;
	public static int regionOriginX;
	public static MapConfig overlayDef;
	static int dirWest;
	static int dirNorthWest;
	/**
	 * Extra layers 1 to 3 per chunk, indexed [layer - 1][chunkX][chunkY], each map keyed by localX
	 * * 256 + localY within the 64-tile chunk.
	 */
	static HashMap[][][] tileLocs;
	static FontHelper paramSource;
	protected static FixedCache spareCache;
	protected static FixedCache activeCache;
	protected static boolean cacheEnabled;
	public static float viewRadiusClip;
	static int dirSouth;
	/**
	 * Scratch pixel buffer shared by renderTile and drawBlankTile, reallocated only when the
	 * requested chunk side changes.
	 */
	static int[] tileBuffer;
	/**
	 * 6-by-6 corner masks read by drawCornerBlend; entries of 0 leave the pixel as drawn. The
	 * border size read from overlayDef.originX must not exceed 6, or indexing this table fails.
	 */
	static int[][] shadeTemplates;
	static int loadTimeBudgetMs;
	/**
	 * Buffer being decoded across loadTiles slices; cachedBuffer keeps the file of the entry
	 * matching overlayDef.delay so that loading it again only rewinds the buffer.
	 */
	static PacketBuffer currentBuffer;
	static PacketBuffer cachedBuffer;
	protected static CacheSource modelTable;
	static int[] underlayPalette;
	static int[] overlayPalette;
	static short[] tileColourLow;
	protected static int viewStartX;
	protected static int viewEndX;
	protected static int viewStartY;
	static int dirNorthEast;
	protected static ArchiveCache loadArchive;
	protected static int screenRight;
	protected static int screenBottom;
	/**
	 * Keys of in-view chunks whose cached sprite has a different size, collected each renderRegion
	 * call and redrawn while renderBudget lasts.
	 */
	static ArrayList pendingTiles;
	/**
	 * One-entry memo of the last pixel blended with the fog colour and its result, shared by
	 * shadeRange, shadeEdge and drawCornerBlend; it assumes the blend colour and alpha stay the
	 * same from one call to the next.
	 */
	static int lastShadedColor;
	/**
	 * Explored state of the eight neighbouring cells, indexed by the dir fields; renderTile sets
	 * it just before each drawTileEdges call.
	 */
	static boolean[] edgeFlags;

	static
	{
		eventQueue = new EventQueue();
		selectedIsTarget = true;
		// corner masks: 1 blends with the fog colour, 2 draws the border colour
		shadeTemplates = new int[][] { { 2, 2, 0, 0, 0, 0 }, { 2, 2, 2, 0, 0, 0 }, { 1, 2, 2, 2, 0, 0 }, { 1, 1, 1, 2, 2, 0 },
			{ 1, 1, 1, 2, 2, 2 }, { 1, 1, 1, 1, 2, 2 } };
		// Map each compass direction to its index so edgeFlags can be addressed by direction.
		dirNorth = CompassDirection.NORTH.getIndex();
		dirNorthEast = CompassDirection.NORTH_EAST.getIndex();
		dirEast = CompassDirection.EAST.getIndex();
		dirSouthEast = CompassDirection.SOUTH_EAST.getIndex();
		dirSouth = CompassDirection.SOUTH.getIndex();
		dirSouthWest = CompassDirection.SOUTH_WEST.getIndex();
		dirWest = CompassDirection.WEST.getIndex();
		dirNorthWest = CompassDirection.NORTH_WEST.getIndex();
		primaryCache = new FixedCache(4096, 256);
		spareCache = new FixedCache(4096, 1024);
		activeCache = primaryCache;
		pendingTiles = new ArrayList<>();
		// Allows about a 512-by-512 pixel area of resized chunks per frame.
		renderBudget = 262144;
		loadProgress = 0;
		// Milliseconds a limited loadTiles slice may run before it yields.
		loadTimeBudgetMs = 5;
		currentBuffer = null;
		cachedBuffer = null;
		cacheEnabled = true;
		new Date();
		lastShadedSource = 0;
		lastShadedColor = 0;
		edgeFlags = new boolean[8];
	}

	/**
	 * Buffers are square and stored bottom-up: pixel (x, y) is at x + (stride - y - 1) * stride.
	 * Starting at row y, each step adds a whole stride and so moves one row down toward y - length
	 * + 1; with stride 64, x 3 and y 63 the writes land at 3, 67, 131 and onward.
	 */
	static void drawVerticalLine(int[] pixels, int x, int y, int length, int stride, int colour)
	{
		int offset = x + (stride - y - 1) * stride;

		for(int i = 0; i < length; ++i)
		{
			pixels[offset + i * stride] = colour;
		}
	}
	
	/**
	 * Stores every data source and lookup the other methods read, then rebuilds entityMap from the
	 * file ids of group 0 in the entity archive. Each id is loaded through
	 * SceneEntityLoader.createStream and keyed by the loaded entry's uniqueKey value; a null id
	 * table leaves the map empty.
	 */
	public static void initScene(ArchiveCache entities, ArchiveCache loader, FontHelper params, CacheSource underlays, CacheSource objects, CacheSource aux, CacheSource models, VarTypeProvider lookupA, VarSource lookupB)
	{
		entityArchive = entities;
		loadArchive = loader;
		paramSource = params;
		underlayTable = underlays;
		objectTable = objects;
		auxTable = aux;
		modelTable = models;
		childLookupA = lookupA;
		childLookupB = lookupB;
		entityMap.clear((byte)1);
		int[] entityIds = entityArchive.getFileIdTable(0, -942041354);

		if(entityIds != null)
		{
			int index = 0;
			
			// Walks the id table in order; a later entry with the same key is put into the map
			// after the earlier one.
			while(true)
			{
				if(index >= entityIds.length)
				{
					break;
				}

				MapArea entity = SceneEntityLoader.createStream(entityArchive, entityIds[index], 247273331);
				entityMap.put(entity, entity.uniqueKey * -2124429861);
				++index;
			}
		}

		Mode.releaseCounters(true, false, (byte)0);
	}
	
	/**
	 * Sizes every per-tile array from mapWidth and mapHeight, which must already be set, and
	 * overlayColours from the paramSource count, so initScene must run first. tileLocs gets one
	 * slot per whole 64-tile chunk and explored one per 8-tile cell, so a partial chunk or cell at
	 * the far edge gets no slot.
	 */
	static void allocateTileArrays()
	{
		underlayIds = new byte[mapWidth * mapHeight];
		overlayIndices = new byte[mapWidth * mapHeight];
		overlayShapes = new byte[mapWidth * mapHeight];
		tileObjects = new Object[mapWidth * mapHeight];
		tileObjectTypes = new byte[mapWidth * mapHeight];
		tileLocs = new HashMap[3][mapWidth >> 6][mapHeight >> 6];
		overlayColours = new int[paramSource.count * -2135959237 + 1];
		explored = new boolean[mapWidth / 8][mapHeight / 8];
	}

	/**
	 * Maps the entity's stored tile position to screen pixels with 16.16 fixed-point scales: x
	 * grows from screenLeft and y is flipped to grow upward from screenBottom. With screenLeft 0,
	 * scaleX 2 << 16 and a tile 10 columns right of viewStartX, x = (0 + 131072 * 10) >> 16 = 20.
	 */
	static void projectEntityToScreen(RenderContext context, MapEntity entity, int scaleX, int scaleY, int offsetX, int offsetY)
	{
		entity.missCount = (screenLeft + (offsetX + scaleX * (entity.lastValue * 311188537 - viewStartX) >> 16)) * 1873114871;
		entity.capacity = (screenBottom - (offsetY + scaleY * (entity.lastKey * -1553732535 - viewStartY) >> 16)) * 1226854111;
	}
	
	/**
	 * Ignores unknown ids and the entry already selected, so selectedIsTarget is recomputed only
	 * when the selection really changes.
	 */
	static void selectEntityById(int i)
	{
		MapArea selectedEntity = (MapArea)entityMap.get(i);
		
		if(selectedEntity != null && selectedEntity != SceneRenderer.selectedEntity)
		{
			SceneRenderer.selectedEntity = selectedEntity;
			
			if(selectedEntity.uniqueKey * -2124429861 == overlayDef.minX * 1670241723)
			{
				selectedIsTarget = true;
			}
			else
			{
				selectedIsTarget = false;
			}
		}
		
	}

	/**
	 * Same selection rule as selectEntityById, but takes the entry directly and returns true only
	 * when the selection changed.
	 */
	static boolean trySelectEntity(MapArea superLoc)
	{
		if(superLoc != null && superLoc != selectedEntity)
		{
			selectedEntity = superLoc;

			if(selectedEntity.uniqueKey * -2124429861 == overlayDef.minX * 1670241723)
			{
				selectedIsTarget = true;
			}
			else
			{
				selectedIsTarget = false;
			}

			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Gathers, in map iteration order, every active entry whose containsAny3 accepts the point;
	 * the ring is empty when none match.
	 */
	public static NodeRing collectEntitiesAt(int x, int y)
	{
		NodeRing nodes = new NodeRing();
		
		for(MapArea entity = (MapArea)entityMap.first((byte) -59); entity != null; entity = (MapArea)entityMap.next(292963226))
		{
			if(entity.active && entity.containsAny3(x, y, -1669965932))
			{
				nodes.addLast(entity, -168711838);
			}
		}
		
		return nodes;
	}

	/**
	 * Fills overlayColours[1..count] from overlay ids 0..count-1, leaving slot 0 as the no-overlay
	 * value; allocateTileArrays must have sized the array first.
	 */
	static void computeOverlayColors(EntryTable entries, int hueOffset, int lightnessOffset)
	{
		for(int i = 0; i < paramSource.count * -2135959237; ++i)
		{
			overlayColours[i + 1] = computeOverlayColor(entries, i, hueOffset, lightnessOffset);
		}
	}

	static int computeOverlayColor(EntryTable entries, int id, int hueOffset, int lightnessOffset)
	{
		return computeTileColor(paramSource, entries, id, hueOffset, lightnessOffset);
	}

	/**
	 * Picks a colour in a fixed order: the packed value in fogDistance if it is not negative, else
	 * the colour of the referenced texture, else the packed value in modelOverride. A
	 * modelOverride of -1 gives 0, which drawTileDecor treats as nothing to draw, and an id with
	 * no reader also gives 0.
	 */
	static int computeTileColor(FontHelper lookup, EntryTable entries, int id, int hueOffset, int lightnessOffset)
	{
		ParamReader reader = (ParamReader)lookup.get(id, 741247493);

		if (reader == null)
		{
			return 0;
		}

		int textureId = reader.textureId * 742414877;

		// A texture marked hidden counts as no texture, so the modelOverride branch decides
		// instead.
		if (textureId >= 0 && entries.getEntry(textureId, 2144567802).hidden)
		{
			textureId = -1;
		}

		int colour;
		if (reader.fogDistance * 705537269 >= 0)
		{
			int hsl = reader.fogDistance * 705537269;
			// The low 7 bits are lightness, shifted by lightnessOffset and clamped to 0..127.
			int lightness = (hsl & 127) + lightnessOffset;
			if (lightness < 0)
			{
				lightness = 0;
			}
			else if (lightness > 127)
			{
				lightness = 127;
			}

			// hueOffset is added to the whole value and only bits 10-15 are kept, bits 7-9 pass
			// unchanged, and the clamped lightness fills bits 0-6. For 5000 with both offsets 0
			// this gives 4096 + 896 + 8 = 5000; with lightnessOffset 10 it gives 5010.
			int shifted = (hsl + hueOffset & 64512) + (hsl & 896) + lightness;
			// The adjusted value goes through ColourBlender.scaleBrightness with 96 and
			// WebcamRegistry.quantize, its low 16 bits index rgbPalette, and OR-ing -16777216 sets
			// the alpha byte to 255.
			colour = -16777216 | ColorPaletteUtil.rgbPalette[WebcamRegistry.quantize(ColourBlender.scaleBrightness(shifted, 96, 1128725941), (byte)68) & '\uffff'];
		}
		else if (textureId >= 0)
		{
			colour = -16777216 | ColorPaletteUtil.rgbPalette[WebcamRegistry.quantize(ColourBlender.scaleBrightness(entries.getEntry(textureId, 2107493225).colourValue, 96, -214762408), (byte)82) & '\uffff'];
		}
		else if (reader.modelOverride * -642876447 == -1)
		{
			colour = 0;
		}
		else
		{
			int hsl = reader.modelOverride * -642876447;
			int lightness = (hsl & 127) + lightnessOffset;
			if (lightness < 0)
			{
				lightness = 0;
			}
			else if (lightness > 127)
			{
				lightness = 127;
			}

			int shifted = (hsl + hueOffset & 64512) + (hsl & 896) + lightness;
			colour = -16777216 | ColorPaletteUtil.rgbPalette[WebcamRegistry.quantize(ColourBlender.scaleBrightness(shifted, 96, 922433458), (byte)54) & '\uffff'];
		}

		return colour;
	}

	/**
	 * Reads one tile record at the buffer's current position and stores it at (worldX, worldY);
	 * the caller must call it once per tile in stream order, since each record's length depends on
	 * its flag byte. Bit 0 of the flag selects the full form with up to four layers; otherwise the
	 * record is one compact byte, sometimes followed by one more.
	 */
	static void decodeTile(RenderContext context, PacketBuffer buffer, int chunkX, int chunkY, int worldX, int worldY, int[] underlayPal, int[] overlayPal)
	{
		int flags = buffer.readUnsignedByte(-1100320687);

		if((flags & 1) != 0)
		{
			// Full form: bits 1-2 give the layer count minus one, bit 3 adds overlay and shape
			// bytes to each layer, and bit 4 adds a loc count. Flag 21 (16 + 4 + 1) thus means
			// three layers, no overlay bytes, and loc counts present.
			int layers = (flags >> 1 & 3) + 1;
			boolean hasOverlay = (flags & 8) != 0;
			boolean hasLocs = (flags & 16) != 0;

			for(int layer = 0; layer < layers; ++layer)
			{
				int underlay = buffer.readUnsignedByte(-2026214529);
				int overlay = 0;
				int shape = 0;

				if(hasOverlay)
				{
					overlay = buffer.readUnsignedByte(-849106002);
					shape = buffer.readUnsignedByte(-1169924938);
				}

				int locCount = 0;

				if(hasLocs)
				{
					locCount = buffer.readUnsignedByte(-628182835);
				}

				// Layer 0 fills the flat per-tile arrays; a loc count of 0 leaves tileObjects as
				// it was.
				if(layer == 0)
				{
					underlayIds[worldX + worldY * mapWidth] = (byte)underlay;
					overlayIndices[worldX + worldY * mapWidth] = (byte)overlay;
					overlayShapes[worldX + worldY * mapWidth] = (byte)shape;

					if(locCount == 1)
					{
						// A single loc is stored boxed, with its type byte kept separately in
						// tileObjectTypes.
						tileObjects[worldX + worldY * mapWidth] = new Integer(buffer.readSmartNullable(1006055897));
						tileObjectTypes[worldX + worldY * mapWidth] = buffer.readSignedByte(-1905012065);
					}
					else if(locCount > 1)
					{
						int[] objIds = new int[locCount];
						byte[] objTypes = new byte[locCount];

						for(int m = 0; m < locCount; ++m)
						{
							objIds[m] = buffer.readSmartNullable(-184754330);
							objTypes[m] = buffer.readSignedByte(-1762700744);
						}

						tileObjects[worldX + worldY * mapWidth] = new MapLocStack(objIds, objTypes);
					}
				}
				else
				{
					// Layers 1 to 3 always get an entry, with null loc arrays when the count is 0.
					int[] objIds = null;
					byte[] objTypes = null;

					if(locCount > 0)
					{
						objIds = new int[locCount];
						objTypes = new byte[locCount];

						for(int m = 0; m < locCount; ++m)
						{
							objIds[m] = buffer.readSmartNullable(-1219216811);
							objTypes[m] = buffer.readSignedByte(-1441886360);
						}
					}

					// The chunk slot is taken relative to the region's first chunk (origin >> 6);
					// chunkX must therefore lie inside the region or this indexing fails.
					if(tileLocs[layer - 1][chunkX - (regionOriginX >> 6)][chunkY - (regionOriginY >> 6)] == null)
					{
						tileLocs[layer - 1][chunkX - (regionOriginX >> 6)][chunkY - (regionOriginY >> 6)] = new HashMap();
					}

					// The same localX * 256 + localY key renderTile builds with (localX << 8) +
					// localY.
					int key = (worldX & 63) * 256 + (worldY & 63);
					ColorPalette locStack = new ColorPalette(worldX & 63, worldY & 63, underlay, overlay, shape, objIds, objTypes);
					tileLocs[layer - 1][chunkX - (regionOriginX >> 6)][chunkY - (regionOriginY >> 6)].put(Integer.valueOf(key), locStack);
				}
			}
		}
		else
		{
			// Compact form: bit 1 clear means underlay, set means overlay, and bits 2-7 hold a
			// palette index. 62 leaves the tile untouched, 63 means a full id byte follows, and
			// other values index the palette; flag 12 is an underlay using underlayPal[3].
			boolean isUnderlay = (flags & 2) == 0;
			int id = flags >> 2 & 63;

			if(id != 62)
			{
				if (id == 63)
				{
					id = buffer.readUnsignedByte(-1998074907);
				}
				else if(isUnderlay)
				{
					id = underlayPal[id];
				}
				else
				{
					id = overlayPal[id];
				}

				if(isUnderlay)
				{
					underlayIds[worldX + worldY * mapWidth] = (byte)id;
					overlayIndices[worldX + worldY * mapWidth] = 0;
				}
				else
				{
					overlayIndices[worldX + worldY * mapWidth] = (byte)id;
					overlayShapes[worldX + worldY * mapWidth] = 0;
					// A compact overlay record carries its underlay as one extra byte, stored raw
					// without palette lookup.
					underlayIds[worldX + worldY * mapWidth] = buffer.readSignedByte(-2133016571);
				}
			}
		}
	}

	/**
	 * Queues one MapEntity for each loc, in the base layer and in extra layers 1 to 3, whose
	 * definition has a map icon. Morphing definitions use the icon of their resolved child when
	 * getChildConfig returns one, and keep their own icon otherwise. Positions are tile
	 * coordinates within the region; an icon value of -1 means no icon.
	 */
	static void addTileObjects()
	{
		MapLocStack stack;
		for(int x = 0; x < mapWidth; ++x)
		{
			for(int y = 0; y < mapHeight; ++y)
			{
				Object tileObject = tileObjects[x + y * mapWidth];

				if(tileObject != null)
				{
					int entityId;
					if(tileObject instanceof MapLocStack)
					{
						stack = (MapLocStack)tileObject;
						if(stack != null)
						{
							for(int i = 0; i < stack.locIds.length; ++i)
							{
								ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(stack.locIds[i], 1882906129);
								entityId = def.mapIconX * -1441001159;
								if(def.morphChildren != null)
								{
									def = def.getChildConfig(childLookupA, childLookupB, -664789892);
									if(def != null)
									{
										entityId = def.mapIconX * -1441001159;
									}
								}

								if(entityId != -1)
								{
									MapEntity entity = new MapEntity(entityId);
									entity.lastValue = x * -725954039;
									entity.lastKey = y * -651966983;
									eventQueue.add(entity, (byte)3);
								}
							}
						}
					}
					else
					{
						Integer locId = (Integer)tileObject;
						ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(locId.intValue(), 2128513741);
						entityId = def.mapIconX * -1441001159;
						if(def.morphChildren != null)
						{
							def = def.getChildConfig(childLookupA, childLookupB, -664789892);
							if(def != null)
							{
								entityId = def.mapIconX * -1441001159;
							}
						}

						if(entityId != -1)
						{
							MapEntity entity = new MapEntity(entityId);
							entity.lastValue = x * -725954039;
							entity.lastKey = y * -651966983;
							eventQueue.add(entity, (byte)3);
						}
					}
				}
			}
		}

		// All three layers share the chunk grid size of tileLocs[0].
		for(int layer = 0; layer < 3; ++layer)
		{
			for(int cx = 0; cx < tileLocs[0].length; ++cx)
			{
				for(int cy = 0; cy < tileLocs[0][0].length; ++cy)
				{
					HashMap locs = tileLocs[layer][cx][cy];
					if(locs != null)
					{
						Iterator iterator = locs.values().iterator();

						while(iterator.hasNext())
						{
							ColorPalette entry = (ColorPalette)iterator.next();

							if(entry.colors != null)
							{
								for(int i = 0; i < entry.colors.length; ++i)
								{
									ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(entry.colors[i], 1571821409);
									int entityId = def.mapIconX * -1441001159;
									if(def.morphChildren != null)
									{
										def = def.getChildConfig(childLookupA, childLookupB, -664789892);
										if(def != null)
										{
											entityId = def.mapIconX * -1441001159;
										}
									}

									if(entityId != -1)
									{
										MapEntity entity = new MapEntity(entityId);
										// Rebuilds the region-relative tile from chunk index, the
										// region's first chunk and the entry's local offset
										// (byteValue1 across, byteValue2 up). With regionOriginX
										// 3200 (first chunk 50), cx 1 and byteValue1 5 this gives
										// 51 * 64 + 5 - 3200 = 69.
										entity.lastValue = ((cx + (regionOriginX >> 6)) * 64 + entry.byteValue1 - regionOriginX) * -725954039;
										entity.lastKey = ((cy + (regionOriginY >> 6)) * 64 + entry.byteValue2 - regionOriginY) * -651966983;
										eventQueue.add(entity, (byte)3);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Blends underlay colours over a sliding 10-by-10 box, columns x-4..x+5 and rows y-4..y+5
	 * clipped to the map, using running sums so each tile costs constant work. The hue sum is
	 * divided by the weight sum, while saturation and lightness are averaged over the number of
	 * tiles that have an underlay. Results go into colourHigh and colourLow; a tile with no
	 * underlay gets 0, and a tile whose box holds no underlay at all is left unwritten.
	 */
	static void smoothShades(byte[] underlays, byte[] colourHigh, short[] colourLow, int hueOffset, int lightnessOffset)
	{
		int[] hueSums = new int[mapHeight];
		int[] saturationSums = new int[mapHeight];
		int[] lightnessSums = new int[mapHeight];
		int[] weightSums = new int[mapHeight];
		int[] counts = new int[mapHeight];

		// Iteration x adds column x + 5 and removes column x - 5 from the per-row sums, so
		// starting at -5 fills the window before the first output column 0.
		for(int x = -5; x < mapWidth; ++x)
		{
			int addX = x + 5;
			int removeX = x - 5;

			for(int y = 0; y < mapHeight; ++y)
			{
				int id;
				UnderlayDefinition def;

				if(addX < mapWidth)
				{
					id = underlays[addX + y * mapWidth] & 255;
					if(id > 0)
					{
						def = (UnderlayDefinition)underlayTable.get(id - 1, -1894106994);
						hueSums[y] += def.hue * 744944521;
						saturationSums[y] += def.saturation * -1226074287;
						lightnessSums[y] += def.lightness * -755777865;
						weightSums[y] += def.weight * 2017585411;
						++counts[y];
					}
				}

				if(removeX >= 0)
				{
					id = underlays[removeX + y * mapWidth] & 255;
					if(id > 0)
					{
						def = (UnderlayDefinition)underlayTable.get(id - 1, 623662766);
						hueSums[y] -= def.hue * 744944521;
						saturationSums[y] -= def.saturation * -1226074287;
						lightnessSums[y] -= def.lightness * -755777865;
						weightSums[y] -= def.weight * 2017585411;
						--counts[y];
					}
				}
			}

			if(x >= 0)
			{
				int hue = 0;
				int saturation = 0;
				int lightnessTotal = 0;
				int weight = 0;
				int count = 0;

				// Same add-and-remove pattern along y over the column sums; output starts at y =
				// 0.
				for(int y = -5; y < mapHeight; ++y)
				{
					int edgeY = y + 5;
					if(edgeY < mapHeight)
					{
						hue += hueSums[edgeY];
						saturation += saturationSums[edgeY];
						lightnessTotal += lightnessSums[edgeY];
						weight += weightSums[edgeY];
						count += counts[edgeY];
					}

					edgeY = y - 5;
					if(edgeY >= 0)
					{
						hue -= hueSums[edgeY];
						saturation -= saturationSums[edgeY];
						lightnessTotal -= lightnessSums[edgeY];
						weight -= weightSums[edgeY];
						count -= counts[edgeY];
					}

					if(y >= 0 && count > 0)
					{
						if((underlays[x + y * mapWidth] & 255) == 0)
						{
							int index = x + y * mapWidth;
							colourHigh[index] = 0;
							colourLow[index] = 0;
						}
						else
						{
							int hsl;
							// A zero weight sum would divide by zero, so it yields packed value 0
							// instead.
							if(weight == 0)
							{
								hsl = 0;
							}
							else
							{
								hsl = ColourUtil.blend(hue * 256 / weight, saturation / count, lightnessTotal / count, 1951999013);
							}

							int lightness = (hsl & 127) + lightnessOffset;
							if(lightness < 0)
							{
								lightness = 0;
							}
							else if(lightness > 127)
							{
								lightness = 127;
							}

							// Same hue, saturation and lightness adjustment as computeTileColor,
							// but converted through GameScriptUtils.clampVolume before the palette
							// lookup.
							int shifted = (hsl + hueOffset & 64512) + (hsl & 896) + lightness;
							int index = x + y * mapWidth;
							int rgb = ColorPaletteUtil.rgbPalette[WebcamRegistry.quantize(GameScriptUtils.clampVolume(shifted, 96, (byte)2), (byte)21) & '\uffff'];
							colourHigh[index] = (byte)(rgb >> 16 & 255);
							colourLow[index] = (short)(rgb & '\uffff');
						}
					}
				}
			}
		}

	}

	/**
	 * Unpacks each spawn pair and asks selectedEntity.tryFillRegion to resolve it into position;
	 * only resolved entries are queued, at position[1] and position[2] made relative to the region
	 * origin. A packed value of (1 << 28) | (3200 << 14) | 3300 unpacks to level 1, x 3200, y
	 * 3300. selectedEntity must not be null.
	 */
	static void updateSpawnPositions()
	{
		int[] position = new int[3];
		
		for(int i = 0; i < spawnPairs.capacity * 257217533; ++i)
		{
			boolean found = selectedEntity.tryFillRegion(spawnPairs.firstBuffer[i] >> 28 & 3, spawnPairs.firstBuffer[i] >> 14 & '\u3fff', spawnPairs.firstBuffer[i] & '\u3fff', position, -1389191839);
			
			if(found)
			{
				MapEntity entity = new MapEntity(spawnPairs.secondBuffer[i]);
				entity.lastValue = (position[1] - regionOriginX) * -725954039;
				entity.lastKey = (position[2] - regionOriginY) * -651966983;
				eventQueue.add(entity, (byte)3);
			}
		}

	}

	/**
	 * Takes world coordinates, in the order start x, end y, end x, start y, and stores them
	 * relative to the region origin; the screen rectangle is stored as given.
	 */
	static void setViewBounds(int startX, int endY, int endX, int startY, int left, int top, int right, int bottom)
	{
		viewStartX = startX - regionOriginX;
		viewEndY = endY - regionOriginY;
		viewEndX = endX - regionOriginX;
		viewStartY = startY - regionOriginY;
		screenLeft = left;
		screenTop = top;
		screenRight = right;
		screenBottom = bottom;
	}

	/**
	 * Derives 16.16 pixels-per-tile steps from the screen and view sizes: 512 pixels over 128
	 * tiles gives (512 << 16) / 128 = 262144, four pixels per tile. A view of zero width or height
	 * throws ArithmeticException.
	 */
	static void renderView(RenderContext context, boolean lit, boolean drawEdges, boolean fastPath, boolean fitToView)
	{
		int width = viewEndX - viewStartX;
		int height = viewEndY - viewStartY;
		int stepX = (screenRight - screenLeft << 16) / width;
		int stepY = (screenBottom - screenTop << 16) / height;
		renderRegion(context, lit, drawEdges, stepX, stepY, 0, 0, fastPath, fitToView);
	}

	/**
	 * Ensures a current-size sprite for every chunk the view touches, rendering or queueing as
	 * needed, then draws them with edges placed by the fixed-point steps so neighbours meet
	 * without gaps. tileSpan is the chunk side to render at and tileSpanB the default on-screen
	 * side.
	 */
	static void renderRegion(RenderContext context, boolean lit, boolean drawEdges, int stepX, int stepY, int offX, int offY, boolean fastPath, boolean fitToView)
	{
		int width = viewEndX - viewStartX;
		int height = viewEndY - viewStartY;

		// A view ending inside the map takes one more tile so the partly visible last row and
		// column are covered.
		if(viewEndX < mapWidth)
		{
			++width;
		}

		if(viewEndY < mapHeight)
		{
			++height;
		}

		int chunkMinX = viewStartX / 64;
		int chunkMinY = viewStartY / 64;
		int chunkMaxX = (viewStartX + width) / 64;
		int chunkMaxY = (viewStartY + height) / 64;
		int tileSpan;
		int tileSpanB;

		if(fitToView)
		{
			// Fitting divides the screen width by the whole chunks across the view: 512 pixels
			// over 256 tiles (4 chunks) gives 128; a view narrower than 64 tiles divides by zero.
			tileSpan = (screenRight - screenLeft) / ((viewEndX - viewStartX) / 64);
			tileSpanB = tileSpan;
		}
		else
		{
			tileSpan = computeViewRadiusPixels();
			tileSpanB = (int)Math.ceil((float)64 * viewRadiusClip / 2.0F);
		}

		pendingTiles.clear();
		int renderedArea = 0;
		int tileArea = tileSpan * tileSpan;

		for(int cx = chunkMinX; cx <= chunkMaxX; ++cx)
		{
			for(int cy = chunkMinY; cy <= chunkMaxY; ++cy)
			{
				int key = (cx << 16) + cy;
				int cached = getCachedTileType((long)key);
				if(cached != tileSpan)
				{
					// Chunks never cached are rendered at once and always count toward the budget;
					// chunks cached at another size wait in pendingTiles; chunks outside the map
					// get the blank sprite.
					if(cx >= 0 && cx * 64 < mapWidth && cy >= 0 && cy * 64 < mapHeight)
					{
						if(cached == -1)
						{
							renderTile(cx, cy, tileSpan, key, lit, drawEdges, fastPath, context);
							renderedArea += tileArea;
						}
						else
						{
							pendingTiles.add(Integer.valueOf(key));
						}
					}
					else
					{
						drawBlankTile(context, cx, cy, tileSpan, key);
					}
				}
			}
		}

		// tiles of another size are redrawn only while the budget lasts
		if(!pendingTiles.isEmpty() && renderedArea < renderBudget)
		{
			Iterator iterator = pendingTiles.iterator();

			while(renderedArea < renderBudget && iterator.hasNext())
			{
				renderedArea += tileArea;
				int pendingKey = ((Integer)iterator.next()).intValue();
				// Splits the key back into chunk x (high 16 bits) and chunk y (low 16 bits).
				int pendingX = pendingKey >> 16 & '\uffff';
				int pendingY = pendingKey & '\uffff';
				renderTile(pendingX, pendingY, tileSpan, pendingKey, lit, drawEdges, fastPath, context);
			}
		}

		for(int cx = chunkMinX; cx <= chunkMaxX; ++cx)
		{
			int tileX = cx * 64;
			int relX = tileX - viewStartX;
			int spriteW = tileSpanB;
			int left = (offX + stepX * relX >> 16) + screenLeft;
			int right = (offX + stepX * (relX + 64) >> 16) + screenLeft;
			// Uses the exact distance between this chunk's fixed-point edges when it differs from
			// tileSpanB, so rounding never leaves a seam.
			if(left + spriteW != right)
			{
				spriteW = right - left;
			}

			for(int cy = chunkMinY; cy <= chunkMaxY; ++cy)
			{
				int tileY = cy * 64;
				int relY = tileY - viewStartY;
				int key = (cx << 16) + cy;
				int spriteH = tileSpanB;
				// Screen y grows downward while tile y grows upward, so top is the larger value;
				// after subtracting spriteH, top becomes the upper screen edge the sprite is drawn
				// from.
				int top = screenBottom - (offY + stepY * relY >> 16);
				int bottom = screenBottom - (offY + stepY * (relY + 64) >> 16);
				if(top - spriteH != bottom)
				{
					spriteH = top - bottom;
				}

				top -= spriteH;
				Sprite sprite = (Sprite)activeCache.get((long)key);
				if(sprite == null)
				{
					// After the passes above every in-view chunk has a sprite unless activeCache
					// no longer holds it, in which case this throws.
					throw new RuntimeException();
				}

				if(sprite.getWidth() == spriteW && sprite.getHeight() == spriteH)
				{
					// A chunk still cached at its old size is drawn scaled to the current edges
					// until it is re-rendered.
					sprite.draw(left, top);
				}
				else
				{
					sprite.draw(left, top, spriteW, spriteH);
				}
			}
		}

	}
	
	/**
	 * Same spawn-pair pass as updateSpawnPositions.
	 */
	static void updateSpawnPositionsB()
	{
		int[] position = new int[3];
		
		for(int i = 0; i < spawnPairs.capacity * 257217533; ++i)
		{
			boolean found = selectedEntity.tryFillRegion(spawnPairs.firstBuffer[i] >> 28 & 3, spawnPairs.firstBuffer[i] >> 14 & '\u3fff', spawnPairs.firstBuffer[i] & '\u3fff', position, -880461677);
			
			if(found)
			{
				MapEntity entity = new MapEntity(spawnPairs.secondBuffer[i]);
				entity.lastValue = (position[1] - regionOriginX) * -725954039;
				entity.lastKey = (position[2] - regionOriginY) * -651966983;
				eventQueue.add(entity, (byte)3);
			}
		}

	}
	
	/**
	 * Renders one chunk of 64 by 64 tiles into a size-by-size sprite and caches it under key.
	 * Passes run in order: base fills and loc lines, base-layer loc models (with drawEdges), then
	 * each extra layer's fills followed by its models, and finally shading of unexplored cells;
	 * later passes paint over earlier ones.
	 */
	static void renderTile(int chunkX, int chunkY, int size, int key, boolean lit, boolean drawEdges, boolean fastPath, RenderContext context)
	{
		int worldX = chunkX * 64;
		int worldY = chunkY * 64;

		if(tileBuffer == null || tileBuffer.length != size * size)
		{
			tileBuffer = new int[size * size];
		}

		boolean selectionOn = selectedIsTarget && !fastPath;

		for(int ix = 0; ix < 64; ++ix)
		{
			int wx = worldX + ix;
			// Tile ix covers pixels ix * size / 64 to (ix + 1) * size / 64 - 1, at least one
			// pixel. At size 128 tile 5 covers 10..11; at size 32 tiles 4 and 5 both land on pixel
			// 2, and the later one wins.
			int x0 = ix * size / 64;
			int x1 = (ix + 1) * size / 64 - 1;
			if(x1 < x0)
			{
				x1 = x0;
			}

			for(int iy = 0; iy < 64; ++iy)
			{
				int wy = worldY + iy;
				// visible only controls whether loc lines are drawn; tile fills happen either way.
				boolean visible = lit;
				if(selectionOn && !isExplored(wx, wy))
				{
					visible = false;
				}

				int idx = wx + wy * mapWidth;
				int colour = (tileColourHigh[idx] & 255) << 16 | tileColourLow[idx] & '\uffff';
				// Colour 0 stays 0 here, but drawTileDecor with fillAll still paints it with alpha
				// 255 added.
				if(colour != 0)
				{
					colour |= -16777216;
				}

				int overlay = overlayIndices[idx] & 255;
				Object tileObject = tileObjects[idx];
				int y0 = iy * size / 64;
				int y1 = (iy + 1) * size / 64 - 1;
				if(y1 < y0)
				{
					y1 = y0;
				}

				if(tileObject != null)
				{
					if(tileObject instanceof MapLocStack)
					{
						MapLocStack stack = (MapLocStack)tileObject;
						if(stack != null)
						{
							drawTileDecor(tileBuffer, x0, x1, y0, y1, size, visible, colour, overlay, overlayShapes[idx], stack.locIds, stack.locTypes, true);
						}
					}
					else
					{
						Integer locId = (Integer)tileObject;
						oneIntBuffer[0] = locId.intValue();
						oneByteBuffer[0] = tileObjectTypes[idx];
						drawTileDecor(tileBuffer, x0, x1, y0, y1, size, visible, colour, overlay, overlayShapes[idx], oneIntBuffer, oneByteBuffer, true);
					}
				}
				else
				{
					drawTileDecor(tileBuffer, x0, x1, y0, y1, size, visible, colour, overlay, overlayShapes[idx], null, null, true);
				}
			}
		}

		if(drawEdges)
		{
			for(int ex = 0; ex < 64; ++ex)
			{
				int wx = worldX + ex;
				// On the chunk's first column or row, the neighbouring tile just outside the chunk
				// is also drawn at offset -1, so its model can extend into this sprite; world edge
				// 0 has no such neighbour.
				boolean edgeX = ex == 0 && wx != 0;

				for(int ey = 0; ey < 64; ++ey)
				{
					int wy = worldY + ey;

					if(!selectionOn || isExplored(wx, wy))
					{
						boolean edgeY = ey == 0 && wy != 0;
						int idx = wx + wy * mapWidth;

						if(edgeX && edgeY)
						{
							drawTileObjectsAt(context, tileBuffer, size, -1, -1, wx - 1, wy - 1, idx - 1 - mapWidth);
						}

						if(edgeX)
						{
							drawTileObjectsAt(context, tileBuffer, size, -1, ey, wx - 1, wy, idx - 1);
						}

						if(edgeY)
						{
							drawTileObjectsAt(context, tileBuffer, size, ex, -1, wx, wy - 1, idx - mapWidth);
						}

						drawTileObjectsAt(context, tileBuffer, size, ex, ey, wx, wy, idx);
					}
				}
			}
		}

		// Chunk index within tileLocs; it matches decodeTile's slot only while tiles and chunks
		// are both counted from the region origin.
		int chunkIndexX = worldX / 64;
		int chunkIndexY = worldY / 64;
		HashMap locs;
		ColorPalette entry;

		for(int layer = 0; layer < 3; ++layer)
		{
			for(int ix = 0; ix < 64; ++ix)
			{
				int wx = worldX + ix;
				int localX = wx & 63;
				int x0 = ix * size / 64;
				int x1 = (ix + 1) * size / 64 - 1;

				if(x1 < x0)
				{
					x1 = x0;
				}

				for(int iy = 0; iy < 64; ++iy)
				{
					int wy = worldY + iy;
					boolean visible = lit;
					if(selectionOn && !isExplored(wx, wy))
					{
						visible = false;
					}

					int localY = wy & 63;
					int y0 = iy * size / 64;
					int y1 = (iy + 1) * size / 64 - 1;
					if(y1 < y0)
					{
						y1 = y0;
					}

					locs = tileLocs[layer][chunkIndexX][chunkIndexY];
					if(locs != null)
					{
						entry = (ColorPalette)locs.get(Integer.valueOf((localX << 8) + localY));
						if(entry != null)
						{
							// fillAll false lets empty tiles and zero overlay colours of an extra
							// layer leave the layers below visible; entry.size holds the shaded
							// ARGB that loadTiles stored.
							drawTileDecor(tileBuffer, x0, x1, y0, y1, size, visible, entry.size, entry.byteValue3 & 255, entry.byteValue4, entry.colors, entry.bytes, false);
						}
					}
				}
			}

			for(int ix = 0; ix < 64; ++ix)
			{
				int wx = worldX + ix;
				int localX = wx & 63;

				for(int iy = 0; iy < 64; ++iy)
				{
					int wy = worldY + iy;
					if(!selectionOn || isExplored(wx, wy))
					{
						int localY = wy & 63;
						locs = tileLocs[layer][chunkIndexX][chunkIndexY];
						if(locs != null)
						{
							entry = (ColorPalette)locs.get(Integer.valueOf((localX << 8) + localY));
							if(entry != null)
							{
								drawTileOverlayObjects(context, tileBuffer, size, ix, iy, entry.colors, entry.bytes);
							}
						}
					}
				}
			}
		}

		if(selectionOn)
		{
			// Shading works per 8-by-8 cell, so a chunk has 8 cells across.
			int cells = 8;

			for(int cx = 0; cx < cells; ++cx)
			{
				int wx = worldX + cx * 8;
				int x0 = cx * size / cells;
				int x1 = (cx + 1) * size / cells - 1;

				for(int cy = 0; cy < cells; ++cy)
				{
					int wy = worldY + cy * 8;

					if(!isExplored(wx, wy))
					{
						int y0 = cy * size / cells;
						int y1 = (cy + 1) * size / cells - 1;
						// Below 64 pixels a cell is too small for borders and gets a flat shade;
						// otherwise the eight neighbour flags decide which sides get a border.
						if(size < 64)
						{
							shadeRange(tileBuffer, x0, x1, y0, y1, size);
						}
						else
						{
							edgeFlags[dirNorth] = isExplored(wx, wy + 8);
							edgeFlags[dirNorthEast] = isExplored(wx + 8, wy + 8);
							edgeFlags[dirEast] = isExplored(wx + 8, wy);
							edgeFlags[dirSouthEast] = isExplored(wx + 8, wy - 8);
							edgeFlags[dirSouth] = isExplored(wx, wy - 8);
							edgeFlags[dirSouthWest] = isExplored(wx - 8, wy - 8);
							edgeFlags[dirWest] = isExplored(wx - 8, wy);
							edgeFlags[dirNorthWest] = isExplored(wx - 8, wy + 8);
							drawTileEdges(tileBuffer, x0, x1, y0, y1, size);
						}
					}
				}
			}
		}

		// Replaces any older sprite under this key, so getCachedTileType reports the new size from
		// now on.
		activeCache.put(context.createSprite(tileBuffer, 0, size, size, size, true), (long)key);
	}
	
	/**
	 * Fills an inclusive rectangle in the bottom-up square buffer layout.
	 */
	static void fillRect(int[] pixels, int x0, int x1, int y0, int y1, int stride, int colour)
	{
		for(int x = x0; x <= x1; ++x)
		{
			for(int y = y0; y <= y1; ++y)
			{
				pixels[x + stride * (stride - y - 1)] = colour;
			}
		}

	}

	/**
	 * tileObjects is read at index while the type byte is read at (worldX, worldY); callers pass
	 * matching values so both refer to the same tile.
	 */
	static void drawTileObjectsAt(RenderContext context, int[] pixels, int stride, int dx, int dy, int worldX, int worldY, int index)
	{
		Object tileObject = tileObjects[index];

		if(tileObject != null)
		{
			MapLocStack locStack;
			if(tileObject instanceof MapLocStack)
			{
				locStack = (MapLocStack)tileObject;
				if(locStack != null)
				{
					drawTileOverlayObjects(context, pixels, stride, dx, dy, locStack.locIds, locStack.locTypes);
				}
			}
			else
			{
				Integer locId = (Integer)tileObject;
				oneIntBuffer[0] = locId.intValue();
				oneByteBuffer[0] = tileObjectTypes[worldX + worldY * mapWidth];
				drawTileOverlayObjects(context, pixels, stride, dx, dy, oneIntBuffer, oneByteBuffer);
			}
		}

	}

	/**
	 * Writes a screen position into every queued entity and returns the same queue the caller then
	 * draws from.
	 */
	static EventQueue projectAll(RenderContext context, int scaleX, int scaleY, int offsetX, int offsetY)
	{
		for(MapEntity entity = (MapEntity)eventQueue.first((short)1590); entity != null; entity = (MapEntity)eventQueue.next((byte) -117))
		{
			projectEntityToScreen(context, entity, scaleX, scaleY, offsetX, offsetY);
		}

		return eventQueue;
	}

	public static MapArea getEntityAt(int id)
	{
		return (MapArea)entityMap.get(id);
	}

	/**
	 * Keeps one shared sprite under key -1 in the selected entry's priority colour, or opaque
	 * black when that value is -1, rebuilt only when the chunk side changes. It is then cached
	 * under the chunk key too, so getCachedTileType sees the right size on later frames.
	 */
	static void drawBlankTile(RenderContext context, int chunkX, int chunkY, int size, int key)
	{
		Sprite sprite = (Sprite)activeCache.get(-1L);
		if(sprite == null || sprite.getWidth() != size)
		{
			int colour;
			if(selectedEntity.priority * 880653817 != -1)
			{
				colour = -16777216 | selectedEntity.priority * 880653817;
			}
			else
			{
				colour = -16777216;
			}

			if(tileBuffer == null || tileBuffer.length != size * size)
			{
				tileBuffer = new int[size * size];
			}

			Arrays.fill(tileBuffer, colour);
			sprite = context.createSprite(tileBuffer, 0, size, size, size, true);
			activeCache.put(sprite, -1L);
		}

		activeCache.put(sprite, (long)key);
	}
	
	/**
	 * Shifts tile coordinates to 8-tile cells: tile 17 falls in cell 2, and negative tiles stay
	 * negative after the arithmetic shift, so out-of-range cells report false.
	 */
	static boolean isExplored(int x, int y)
	{
		x >>= 3;
		y >>= 3;
		return x >= 0 && y >= 0 && x < explored.length && y < explored[x].length ? explored[x][y] : false;
	}

	/**
	 * For viewRadius 1.5 this gives 64 * 1.5 / 2 = 48 pixels.
	 */
	static int computeViewRadiusPixels()
	{
		return (int)((float)64 * viewRadius / 2.0F);
	}
	
	/**
	 * Shades one unexplored cell, drawing a border toward each explored neighbour. When an
	 * explored neighbour lies north or south and another lies east or west, the cell is split into
	 * four corner blocks of the border size from overlayDef.originX plus the strips between them.
	 * A corner whose two sides are both explored gets the rounded template from drawCornerBlend;
	 * otherwise it gets a bordered shade and, if only the diagonal is explored, a three-pixel
	 * notch in the border colour. Without such a pair, the whole cell is shaded in one call and
	 * only the notches are added.
	 */
	static void drawTileEdges(int[] pixels, int minX, int maxX, int minY, int maxY, int stride)
	{
		// The fog alpha is the top byte of overlayDef.minY; edgeInv weights the pixel already
		// drawn.
		int edgeAlpha = (overlayDef.minY * -1445805021 >> 24) & 255;
		int edgeInv = 255 - edgeAlpha;
		if(edgeFlags[dirNorth] && (edgeFlags[dirEast] || edgeFlags[dirWest])
			|| edgeFlags[dirSouth] && (edgeFlags[dirEast] || edgeFlags[dirWest]))
		{
			if(edgeFlags[dirNorth] && edgeFlags[dirEast])
			{
				drawCornerBlend(pixels, maxX - overlayDef.originX * -1526638579 + 1, maxY - overlayDef.originX * -1526638579 + 1, stride, edgeAlpha, edgeInv, dirNorthEast);
			}
			else
			{
				shadeEdge(pixels, maxX - overlayDef.originX * -1526638579 + 1, maxX, maxY - overlayDef.originX * -1526638579 + 1, maxY, stride, edgeAlpha, edgeInv, true, true, false, false);
				if(edgeFlags[dirNorthEast])
				{
					// A notch colours the corner pixel and the pixels one step inward along each
					// side.
					pixels[maxX + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
					pixels[maxX + (stride - maxY) * stride] = overlayDef.blendMode * 61234871;
					pixels[maxX - 1 + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
				}
			}

			if(edgeFlags[dirSouth] && edgeFlags[dirEast])
			{
				drawCornerBlend(pixels, maxX - overlayDef.originX * -1526638579 + 1, minY, stride, edgeAlpha, edgeInv, dirSouthEast);
			}
			else
			{
				shadeEdge(pixels, maxX - overlayDef.originX * -1526638579 + 1, maxX, minY, minY + overlayDef.originX * -1526638579 - 1, stride, edgeAlpha, edgeInv, false, true, true, false);
				if(edgeFlags[dirSouthEast])
				{
					pixels[maxX + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
					pixels[maxX + (stride - minY - 2) * stride] = overlayDef.blendMode * 61234871;
					pixels[maxX - 1 + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
				}
			}

			if(edgeFlags[dirSouth] && edgeFlags[dirWest])
			{
				drawCornerBlend(pixels, minX, minY, stride, edgeAlpha, edgeInv, dirSouthWest);
			}
			else
			{
				shadeEdge(pixels, minX, minX + overlayDef.originX * -1526638579 - 1, minY, minY + overlayDef.originX * -1526638579 - 1, stride, edgeAlpha, edgeInv, false, false, true, true);
				if(edgeFlags[dirSouthWest])
				{
					pixels[minX + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
					pixels[minX + (stride - minY - 2) * stride] = overlayDef.blendMode * 61234871;
					pixels[minX + 1 + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
				}
			}

			if(edgeFlags[dirNorth] && edgeFlags[dirWest])
			{
				drawCornerBlend(pixels, minX, maxY - overlayDef.originX * -1526638579 + 1, stride, edgeAlpha, edgeInv, dirNorthWest);
			}
			else
			{
				shadeEdge(pixels, minX, minX + overlayDef.originX * -1526638579 - 1, maxY - overlayDef.originX * -1526638579 + 1, maxY, stride, edgeAlpha, edgeInv, true, false, false, true);
				if(edgeFlags[dirNorthWest])
				{
					pixels[minX + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
					pixels[minX + (stride - maxY) * stride] = overlayDef.blendMode * 61234871;
					pixels[minX + 1 + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
				}
			}

			// Middle strip between the east and west corner blocks, across the full height, with
			// borders allowed only at top and bottom.
			if(minX + overlayDef.originX * -1526638579 < maxX - overlayDef.originX * -1526638579)
			{
				shadeEdge(pixels, minX + overlayDef.originX * -1526638579, maxX - overlayDef.originX * -1526638579, minY, maxY, stride, edgeAlpha, edgeInv, true, false, true, false);
			}

			// Left and right strips between the corner blocks, each bordered only on its outer
			// side.
			if(minY + overlayDef.originX * -1526638579 + 1 < maxY - overlayDef.originX * -1526638579 - 1)
			{
				shadeEdge(pixels, minX, minX + overlayDef.originX * -1526638579 - 1, minY + overlayDef.originX * -1526638579, maxY - overlayDef.originX * -1526638579, stride, edgeAlpha, edgeInv, false, false, false, true);
				shadeEdge(pixels, maxX - overlayDef.originX * -1526638579 + 1, maxX, minY + overlayDef.originX * -1526638579, maxY - overlayDef.originX * -1526638579, stride, edgeAlpha, edgeInv, false, true, false, false);
			}
		}
		else
		{
			shadeEdge(pixels, minX, maxX, minY, maxY, stride, edgeAlpha, edgeInv, true, true, true, true);
			if(edgeFlags[dirNorthEast])
			{
				pixels[maxX + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
				pixels[maxX + (stride - maxY) * stride] = overlayDef.blendMode * 61234871;
				pixels[maxX - 1 + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
			}

			if(edgeFlags[dirSouthEast])
			{
				pixels[maxX + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
				pixels[maxX + (stride - minY - 2) * stride] = overlayDef.blendMode * 61234871;
				pixels[maxX - 1 + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
			}

			if(edgeFlags[dirSouthWest])
			{
				pixels[minX + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
				pixels[minX + (stride - minY - 2) * stride] = overlayDef.blendMode * 61234871;
				pixels[minX + 1 + (stride - minY - 1) * stride] = overlayDef.blendMode * 61234871;
			}

			if(edgeFlags[dirNorthWest])
			{
				pixels[minX + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
				pixels[minX + (stride - maxY) * stride] = overlayDef.blendMode * 61234871;
				pixels[minX + 1 + (stride - maxY - 1) * stride] = overlayDef.blendMode * 61234871;
			}
		}
	}

	/**
	 * Stamps the 6-by-6 corner template on a block whose lower-left pixel is (x, y), flipping rows
	 * for east corners and columns for south corners. As a result template row 0 always meets the
	 * cell's outer side horizontally and column 5 its outer side vertically, and the 0 entries cut
	 * the outer corner.
	 */
	static void drawCornerBlend(int[] pixels, int x, int y, int size, int alphaA, int alphaB, int corner)
	{
		for(int dx = 0; dx < overlayDef.originX * -1526638579; ++dx)
		{
			int row = dx;
			if(corner == dirNorthEast || corner == dirSouthEast)
			{
				row = overlayDef.originX * -1526638579 - dx - 1;
			}

			for(int dy = 0; dy < overlayDef.originX * -1526638579; ++dy)
			{
				int column = dy;
				if(corner == dirSouthEast || corner == dirSouthWest)
				{
					column = overlayDef.originX * -1526638579 - dy - 1;
				}

				int mask = shadeTemplates[row][column];
				if(mask != 0)
				{
					int pixel;
					if(mask == 1)
					{
						pixel = pixels[x + dx + (size - y - dy - 1) * size];
						if(pixel != lastShadedSource)
						{
							lastShadedSource = pixel;
							// Blends red and blue together under mask 0xFF00FF and green alone,
							// each scaled by the two weights, then shifts right by 8; with alpha
							// 128, fog red 255 over red 0 gives 255 * 128 >> 8 = 127.
							lastShadedColor = -16777216 | ((overlayDef.minY * -1445805021 & 16711935) * alphaA + (pixel & 16711935) * alphaB & -16711936) + ((overlayDef.minY * -1445805021 & '\uff00') * alphaA + (pixel & '\uff00') * alphaB & 16711680) >> 8;
						}

						pixels[x + dx + (size - y - dy - 1) * size] = lastShadedColor;
					}
					else if(mask == 2)
					{
						pixels[x + dx + (size - y - dy - 1) * size] = overlayDef.blendMode * 61234871;
					}
				}
			}
		}

	}
	
	/**
	 * Stretches a mask of maskWidth by mask.length / maskWidth bytes over the inclusive rectangle
	 * with 16.16 steps, writing colourB where the mask is nonzero and colourA elsewhere. Mode 0,
	 * and mode 1 when both signed top-byte tests equal 255, write colours directly; other mode 1
	 * calls blend by each colour's alpha; any other mode throws. With maskWidth 4 over 8 pixels,
	 * stepX is 32768 and each mask column covers two pixels.
	 */
	static void blendSprite(int[] pixels, int minX, int maxX, int minY, int maxY, int stride, int colourA, int colourB, byte[] mask, int maskWidth, int mode)
	{
		int srcX = 0;
		int srcY = 0;
		int width = maxX - minX + 1;
		int height = maxY - minY + 1;
		int stepX = (maskWidth << 16) / width;
		int stepY = (mask.length / maskWidth << 16) / height;
		// Starts at the rectangle's top row in the bottom-up layout and moves down one stored row
		// after each span.
		int dst = minX + (stride - maxY - 1) * stride;
		int alphaA = colourA >> 24;
		int alphaB = colourB >> 24;

		int startSrcX;
		if(mode == 0 || mode == 1 && alphaA == 255 && alphaB == 255)
		{
			startSrcX = srcX;

			for(int dy = -height; dy < 0; ++dy)
			{
				int rowBase = (srcY >> 16) * maskWidth;

				for(int dx = -width; dx < 0; ++dx)
				{
					if(mask[rowBase + (srcX >> 16)] != 0)
					{
						pixels[dst++] = colourB;
					}
					else
					{
						pixels[dst++] = colourA;
					}

					srcX += stepX;
				}

				srcY += stepY;
				srcX = startSrcX;
				dst += stride - width;
			}
		}
		else
		{
			if(mode == 1)
			{
				startSrcX = srcX;

				for(int dy = -height; dy < 0; ++dy)
				{
					int rowBase = (srcY >> 16) * maskWidth;

					for(int dx = -width; dx < 0; ++dx)
					{
						int colour = colourA;
						if(mask[rowBase + (srcX >> 16)] != 0)
						{
							colour = colourB;
						}
						
						int alpha = colour >>> 24;
						int inverse = 255 - alpha;
						int old = pixels[dst];
						pixels[dst++] = -16777216 | ((colour & 16711935) * alpha + (old & 16711935) * inverse & -16711936) + ((colour & '\uff00') * alpha + (old & '\uff00') * inverse & 16711680) >> 8;
						srcX += stepX;
					}

					srcY += stepY;
					srcX = startSrcX;
					dst += stride - width;
				}
			}
			else
			{
				throw new IllegalArgumentException();
			}
		}

	}
	
	/**
	 * Throwing here keeps the class from being instantiated; every member is static.
	 */
	SceneRenderer()
		throws Throwable
	{
		throw new Error();
	}

	/**
	 * Same icon-queueing pass as addTileObjects.
	 */
	static void addTileObjectsB()
	{
		MapLocStack stack;
		for(int x = 0; x < mapWidth; ++x)
		{
			for(int y = 0; y < mapHeight; ++y)
			{
				Object tileObject = tileObjects[x + y * mapWidth];
				
				if(tileObject != null)
				{
					int entityId;
					if(tileObject instanceof MapLocStack)
					{
						stack = (MapLocStack)tileObject;
						if(stack != null)
						{
							for(int i = 0; i < stack.locIds.length; ++i)
							{
								ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(stack.locIds[i], 108746170);
								entityId = def.mapIconX * -1441001159;
								if(def.morphChildren != null)
								{
									def = def.getChildConfig(childLookupA, childLookupB, -664789892);
									if(def != null)
									{
										entityId = def.mapIconX * -1441001159;
									}
								}

								if(entityId != -1)
								{
									MapEntity entity = new MapEntity(entityId);
									entity.lastValue = x * -725954039;
									entity.lastKey = y * -651966983;
									eventQueue.add(entity, (byte)3);
								}
							}
						}
					}
					else
					{
						Integer locId = (Integer)tileObject;
						ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(locId.intValue(), 1731240649);
						entityId = def.mapIconX * -1441001159;
						if(def.morphChildren != null)
						{
							def = def.getChildConfig(childLookupA, childLookupB, -664789892);
							if(def != null)
							{
								entityId = def.mapIconX * -1441001159;
							}
						}

						if(entityId != -1)
						{
							MapEntity entity = new MapEntity(entityId);
							entity.lastValue = x * -725954039;
							entity.lastKey = y * -651966983;
							eventQueue.add(entity, (byte)3);
						}
					}
				}
			}
		}

		for(int layer = 0; layer < 3; ++layer)
		{
			for(int cx = 0; cx < tileLocs[0].length; ++cx)
			{
				for(int cy = 0; cy < tileLocs[0][0].length; ++cy)
				{
					HashMap locs = tileLocs[layer][cx][cy];
					if(locs != null)
					{
						Iterator iterator = locs.values().iterator();

						while(iterator.hasNext())
						{
							ColorPalette entry = (ColorPalette)iterator.next();

							if(entry.colors != null)
							{
								for(int i = 0; i < entry.colors.length; ++i)
								{
									ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(entry.colors[i], -658822444);
									int entityId = def.mapIconX * -1441001159;
									if(def.morphChildren != null)
									{
										def = def.getChildConfig(childLookupA, childLookupB, -664789892);
										if(def != null)
										{
											entityId = def.mapIconX * -1441001159;
										}
									}

									if(entityId != -1)
									{
										MapEntity entity = new MapEntity(entityId);
										entity.lastValue = ((cx + (regionOriginX >> 6)) * 64 + entry.byteValue1 - regionOriginX) * -725954039;
										entity.lastKey = ((cy + (regionOriginY >> 6)) * 64 + entry.byteValue2 - regionOriginY) * -651966983;
										eventQueue.add(entity, (byte)3);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the first active entry in map iteration order whose containsAny3 accepts the point,
	 * or null when none does.
	 */
	public static MapArea findEntityAt(int x, int y)
	{
		for(MapArea entity = (MapArea)entityMap.first((byte) -126); entity != null; entity = (MapArea)entityMap.next(292963226))
		{
			if(entity.active && entity.containsAny3(x, y, -1722322912))
			{
				return entity;
			}
		}

		return null;
	}
	
	/**
	 * Same allocation as allocateTileArrays.
	 */
	static void allocateTileArraysB()
	{
		underlayIds = new byte[mapWidth * mapHeight];
		overlayIndices = new byte[mapWidth * mapHeight];
		overlayShapes = new byte[mapWidth * mapHeight];
		tileObjects = new Object[mapWidth * mapHeight];
		tileObjectTypes = new byte[mapWidth * mapHeight];
		tileLocs = new HashMap[3][mapWidth >> 6][mapHeight >> 6];
		overlayColours = new int[paramSource.count * -2135959237 + 1];
		explored = new boolean[mapWidth / 8][mapHeight / 8];
	}

	/**
	 * Drops every per-tile array; tileBuffer, the sprite caches and eventQueue are kept. Loading
	 * or rendering needs allocateTileArrays again afterwards.
	 */
	static void clearTileArrays()
	{
		underlayIds = null;
		tileColourHigh = null;
		tileColourLow = null;
		overlayIndices = null;
		overlayShapes = null;
		tileObjects = null;
		tileObjectTypes = null;
		tileLocs = null;
		overlayColours = null;
		explored = null;
	}

	/**
	 * Same clearing as clearTileArrays.
	 */
	static void clearTileArraysB()
	{
		underlayIds = null;
		tileColourHigh = null;
		tileColourLow = null;
		overlayIndices = null;
		overlayShapes = null;
		tileObjects = null;
		tileObjectTypes = null;
		tileLocs = null;
		overlayColours = null;
		explored = null;
	}

	/**
	 * Same selection rule as selectEntityById.
	 */
	static void selectEntityByIdB(int id)
	{
		MapArea entity = (MapArea)entityMap.get(id);
		
		if(entity != null && entity != selectedEntity)
		{
			selectedEntity = entity;
			if(selectedEntity.uniqueKey * -2124429861 == overlayDef.minX * 1670241723)
			{
				selectedIsTarget = true;
			}
			else
			{
				selectedIsTarget = false;
			}
		}

	}
	
	/**
	 * Paints one tile's pixel range, then its loc lines. With fillAll every tile is painted, a
	 * colour of 0 becoming opaque black; without it, tiles with no colour and no overlay, and
	 * overlays whose colour is 0, are skipped so lower layers show through.
	 */
	static void drawTileDecor(int[] pixels, int minX, int maxX, int minY, int maxY, int stride, boolean visible, int colour, int overlayIndex, int shape, int[] locIds, byte[] locTypes, boolean fillAll)
	{
		if(fillAll || !(colour == 0 && overlayIndex <= 0))
		{
			if(overlayIndex == 0)
			{
				colour = -16777216 | colour;
				fillRect(pixels, minX, maxX, minY, maxY, stride, colour);
			}
			else
			{
				int shapeId = shape & 63;

				// A shape of 0, or no shape masks loaded, means a flat overlay fill.
				if(shapeId == 0 || textureCount == 0)
				{
					int overlayColour = overlayColours[overlayIndex];
					if(fillAll || overlayColour != 0)
					{
						overlayColour |= -16777216;
						fillRect(pixels, minX, maxX, minY, maxY, stride, overlayColour);
					}
				}
				else
				{
					int mode;
					if(fillAll)
					{
						mode = 0;
					}
					else
					{
						mode = 1;
					}

					// Rotation comes from shape bits 6-7 adjusted by Facing.adjustRotation, and
					// the shape id is remapped before it picks the mask, whose index is one less
					// than the result.
					int rotation = Facing.adjustRotation(shape >> 6 & 3, shapeId, 1800871093);
					shapeId = AsyncUrlLoader.remapValue(shapeId, (byte)0);
					blendSprite(pixels, minX, maxX, minY, maxY, stride, colour, overlayColours[overlayIndex], textureData[shapeId - 1][rotation], textureCount, mode);
				}
			}
		}

		if(visible && locIds != null)
		{
			int width = maxX - minX + 1;
			int height = maxY - minY + 1;

			for(int i = 0; i < locIds.length; ++i)
			{
				// Loc type is the low 6 bits of the type byte and rotation bits 6-7; only the four
				// listed types draw lines, and only for definitions without a map model (mapIconY
				// value -1), since those get a sprite in drawTileOverlayObjects instead.
				int type = locTypes[i] & 63;
				if(type == ModeType.MODE_0.id * 234133761 || type == ModeType.MODE_2.id * 234133761 || type == ModeType.MODE_3.id * 234133761
					|| type == ModeType.MODE_9.id * 234133761)
				{
					ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(locIds[i], -1588748860);
					if(def.mapIconY * -1006733743 == -1)
					{
						int lineColour = -3355444;
						if(def.minimapVisibility * -331428033 == 1)
						{
							lineColour = -3407872;
						}

						int rotation = locTypes[i] >> 6 & 3;
						// Rotation 0..3 draws a straight line on the left, top, right or bottom
						// edge of the tile range.
						if(type == ModeType.MODE_0.id * 234133761)
						{
							if(rotation == 0)
							{
								drawVerticalLine(pixels, minX, maxY, height, stride, lineColour);
							}
							else if(rotation == 1)
							{
								fillHorizontalSpan(pixels, minX, maxY, width, stride, lineColour);
							}
							else if(rotation == 2)
							{
								drawVerticalLine(pixels, maxX, maxY, height, stride, lineColour);
							}
							else
							{
								fillHorizontalSpan(pixels, minX, minY, width, stride, lineColour);
							}
						}
						else if(type == ModeType.MODE_2.id * 234133761)
						{
							// Corner type: a vertical edge drawn with -1 plus a horizontal edge in
							// lineColour, rotating through left-top, right-top, right-bottom and
							// left-bottom.
							if(rotation == 0)
							{
								drawVerticalLine(pixels, minX, maxY, height, stride, -1);
								fillHorizontalSpan(pixels, minX, maxY, width, stride, lineColour);
							}
							else if(rotation == 1)
							{
								drawVerticalLine(pixels, maxX, maxY, height, stride, -1);
								fillHorizontalSpan(pixels, minX, maxY, width, stride, lineColour);
							}
							else if(rotation == 2)
							{
								drawVerticalLine(pixels, maxX, maxY, height, stride, -1);
								fillHorizontalSpan(pixels, minX, minY, width, stride, lineColour);
							}
							else
							{
								drawVerticalLine(pixels, minX, maxY, height, stride, -1);
								fillHorizontalSpan(pixels, minX, minY, width, stride, lineColour);
							}
						}
						else if(type == ModeType.MODE_3.id * 234133761)
						{
							// A single pixel at the top-left, top-right, bottom-right or
							// bottom-left corner.
							if(rotation == 0)
							{
								fillHorizontalSpan(pixels, minX, maxY, 1, stride, lineColour);
							}
							else if(rotation == 1)
							{
								fillHorizontalSpan(pixels, maxX, maxY, 1, stride, lineColour);
							}
							else if(rotation == 2)
							{
								fillHorizontalSpan(pixels, maxX, minY, 1, stride, lineColour);
							}
							else
							{
								fillHorizontalSpan(pixels, minX, minY, 1, stride, lineColour);
							}
						}
						else if(type == ModeType.MODE_9.id * 234133761)
						{
							// A diagonal one pixel per row: rotations 1 and 3 run from top-left
							// downward, 0 and 2 from bottom-left upward.
							if(rotation != 0 && rotation != 2)
							{
								for(int step = 0; step < height; ++step)
								{
									fillHorizontalSpan(pixels, minX + step, maxY - step, 1, stride, lineColour);
								}
							}
							else
							{
								for(int step = 0; step < height; ++step)
								{
									fillHorizontalSpan(pixels, minX + step, minY + step, 1, stride, lineColour);
								}
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Same spawn-pair pass as updateSpawnPositions.
	 */
	static void shadeRangeUnused()
	{
		int[] position = new int[3];
		
		for(int i = 0; i < spawnPairs.capacity * 257217533; ++i)
		{
			boolean found = selectedEntity.tryFillRegion(spawnPairs.firstBuffer[i] >> 28 & 3, spawnPairs.firstBuffer[i] >> 14 & '\u3fff', spawnPairs.firstBuffer[i] & '\u3fff', position, 1943981976);
			
			if(found)
			{
				MapEntity entity = new MapEntity(spawnPairs.secondBuffer[i]);
				entity.lastValue = (position[1] - regionOriginX) * -725954039;
				entity.lastKey = (position[2] - regionOriginY) * -651966983;
				eventQueue.add(entity, (byte)3);
			}
		}

	}
	
	/**
	 * Covers an inclusive rectangle: a pixel within borderWidth of an enabled side whose neighbour
	 * is explored gets the border colour from overlayDef.blendMode, and every other pixel is
	 * blended with the fog colour. The side checks are on x first, so a pixel near both a side and
	 * the top or bottom gets the border colour. With borderWidth 2 and an explored east neighbour,
	 * columns x1 - 1 and x1 are border.
	 */
	static void shadeEdge(int[] pixels, int x0, int x1, int y0, int y1, int stride, int alpha, int inverse, boolean top, boolean right, boolean bottom, boolean left)
	{
		for(int x = x0; x <= x1; ++x)
		{
			boolean nearRight;
			
			if(right)
			{
				nearRight = edgeFlags[dirEast] && x1 - x < overlayDef.borderWidth * 1772774225;
			}
			else
			{
				nearRight = false;
			}

			boolean nearLeft;
			if(left)
			{
				nearLeft = edgeFlags[dirWest] && x - x0 < overlayDef.borderWidth * 1772774225;
			}
			else
			{
				nearLeft = false;
			}

			for(int y = y0; y <= y1; ++y)
			{
				boolean nearTop;
				boolean nearBottom;
				int pixel;

				if(!nearRight && !nearLeft)
				{
					if(top)
					{
						nearTop = edgeFlags[dirNorth] && y1 - y < overlayDef.borderWidth * 1772774225;
					}
					else
					{
						nearTop = false;
					}

					if(bottom)
					{
						nearBottom = edgeFlags[dirSouth] && y - y0 < overlayDef.borderWidth * 1772774225;
					}
					else
					{
						nearBottom = false;
					}

					if(!nearTop && !nearBottom)
					{
						pixel = pixels[x + (stride - y - 1) * stride];
						if(pixel != lastShadedSource)
						{
							lastShadedSource = pixel;
							lastShadedColor = -16777216 | ((overlayDef.minY * -1445805021 & 16711935) * alpha + (pixel & 16711935) * inverse & -16711936) + ((overlayDef.minY * -1445805021 & '\uff00') * alpha + (pixel & '\uff00') * inverse & 16711680) >> 8;
						}

						pixels[x + (stride - y - 1) * stride] = lastShadedColor;
					}
					else
					{
						pixels[x + (stride - y - 1) * stride] = overlayDef.blendMode * 61234871;
					}
				}
				else
				{
					pixels[x + (stride - y - 1) * stride] = overlayDef.blendMode * 61234871;
				}
			}
		}

	}
	
	/**
	 * Same spawn-pair pass as updateSpawnPositions.
	 */
	static void updateSpawnPositionsE()
	{
		int[] position = new int[3];
		
		for(int i = 0; i < spawnPairs.capacity * 257217533; ++i)
		{
			boolean found = selectedEntity.tryFillRegion(spawnPairs.firstBuffer[i] >> 28 & 3, spawnPairs.firstBuffer[i] >> 14 & '\u3fff', spawnPairs.firstBuffer[i] & '\u3fff', position, -952128311);
			
			if(found)
			{
				MapEntity entity = new MapEntity(spawnPairs.secondBuffer[i]);
				entity.lastValue = (position[1] - regionOriginX) * -725954039;
				entity.lastKey = (position[2] - regionOriginY) * -651966983;
				eventQueue.add(entity, (byte)3);
			}
		}

	}
	
	/**
	 * Decodes the selected entry's map file in slices and returns true only once decoding, colour
	 * shading and icon queueing are all done. With limitTime it stops after loadTimeBudgetMs,
	 * checked only between records, so a record is never split. A call that returns false must be
	 * followed by further calls; selectedEntity, overlayDef and the allocated tile arrays must be
	 * in place.
	 */
	static boolean loadTiles(RenderContext context, int hueOffset, int lightnessOffset, boolean limitTime)
	{
		long start = ClockUtils.nowMillisWithSeed(2085029466);

		if(loadProgress == 0)
		{
			// The entry matching overlayDef.delay keeps its decoded buffer, so loading it again
			// rewinds the buffer instead of reading the archive.
			if(selectedEntity.uniqueKey * -2124429861 == overlayDef.delay * -822946439)
			{
				int group = loadArchive.findGroupByName(selectedEntity.groupName, -60309910);
				if(cachedBuffer == null)
				{
					cachedBuffer = new PacketBuffer(loadArchive.readFile(group, 0, -1953499294));
				}

				currentBuffer = cachedBuffer;
				currentBuffer.position = 0;
			}
			else
			{
				int group = loadArchive.findGroupByName(selectedEntity.groupName, 2034342634);
				currentBuffer = new PacketBuffer(loadArchive.readFile(group, 0, -2094052116));
			}

			// Header: an underlay palette and an overlay palette, each a count byte followed by
			// that many values, which compact tile records index.
			int underlayCount = currentBuffer.readUnsignedByte(-745218108);
			underlayPalette = new int[underlayCount];

			for(int i = 0; i < underlayCount; ++i)
			{
				underlayPalette[i] = currentBuffer.readSmartUnsigned((byte) -1);
			}

			int overlayCount = currentBuffer.readUnsignedByte(-925504157);
			overlayPalette = new int[overlayCount];

			for(int i = 0; i < overlayCount; ++i)
			{
				overlayPalette[i] = currentBuffer.readSmartUnsigned((byte) 42);
			}
		}

		while(currentBuffer != null && currentBuffer.position * -1980757211 < currentBuffer.data.length && (!limitTime || ClockUtils.nowMillisWithSeed(2011661129) < start + (long)loadTimeBudgetMs))
		{
			// Record type 0 is a whole 64-by-64 chunk; any other value is one 8-by-8 cell.
			if(currentBuffer.readUnsignedByte(-1589339861) == 0)
			{
				int chunkX = currentBuffer.readUnsignedByte(-1116043559);
				int chunkY = currentBuffer.readUnsignedByte(-927399174);

				for(int dx = 0; dx < 8; ++dx)
				{
					// One mask byte per cell column dx; bit dy marks cell (dx, dy) explored. Cell
					// indices drop regionOriginX / 8, so origin 3200, chunk 50 and dx 3 give 403 -
					// 400 = 3.
					int mask = currentBuffer.readUnsignedByte(-715090843);
					int cellX = chunkX * 8 + dx - regionOriginX / 8;

					for(int dy = 0; dy < 8; ++dy)
					{
						int cellY = chunkY * 8 + dy - regionOriginY / 8;
						explored[cellX][cellY] = (mask & 1 << dy) != 0;
					}
				}

				// Tiles follow column by column (x outer, y inner); decodeTile must consume them
				// in exactly this order.
				for(int tx = 0; tx < 64; ++tx)
				{
					for(int ty = 0; ty < 64; ++ty)
					{
						int worldX = chunkX * 64 + tx - regionOriginX;
						int worldY = chunkY * 64 + ty - regionOriginY;
						decodeTile(context, currentBuffer, chunkX, chunkY, worldX, worldY, underlayPalette, overlayPalette);
					}
				}
			}
			else
			{
				// Cell record: chunk x and y, cell x and y within the chunk, an explored byte,
				// then the cell's 64 tiles in the same x-outer order.
				int chunkX = currentBuffer.readUnsignedByte(-923641050);
				int chunkY = currentBuffer.readUnsignedByte(-2058990112);
				int cellX = currentBuffer.readUnsignedByte(-2114392727);
				int cellY = currentBuffer.readUnsignedByte(-874192365);
				explored[chunkX * 8 + cellX - regionOriginX / 8][chunkY * 8 + cellY - regionOriginY / 8] = currentBuffer.readUnsignedByte(-791552586) != 0;

				for(int dx = 0; dx < 8; ++dx)
				{
					for(int dy = 0; dy < 8; ++dy)
					{
						int worldX = chunkX * 64 + cellX * 8 + dx - regionOriginX;
						int worldY = chunkY * 64 + cellY * 8 + dy - regionOriginY;
						decodeTile(context, currentBuffer, chunkX, chunkY, worldX, worldY, underlayPalette, overlayPalette);
					}
				}
			}
		}

		if(currentBuffer != null)
		{
			// Remembers the position so later calls skip the header; while data remains the slice
			// ends here.
			loadProgress = currentBuffer.position * -1980757211;
			if(currentBuffer.position * -1980757211 < currentBuffer.data.length)
			{
				return false;
			}
		}

		currentBuffer = null;
		overlayPalette = null;
		underlayPalette = null;
		if(underlayIds != null)
		{
			// Shading allocates the colour arrays; once underlayIds is dropped below, a later call
			// skips shading and goes straight to addTileObjects.
			tileColourHigh = new byte[mapWidth * mapHeight];
			tileColourLow = new short[mapWidth * mapHeight];
			
			// Each extra layer is shaded on its own. The entries' colour values go into a scratch
			// grid as underlay ids, get blurred, and the resulting ARGB replaces entry.size.
			// This must finish before the final pass, which reuses tileColourHigh and
			// tileColourLow for the base layer.
			for(int layer = 0; layer < 3; ++layer)
			{
				byte[] layerUnderlays = new byte[mapWidth * mapHeight];
				
				for(int cx = 0; cx < tileLocs[layer].length; ++cx)
				{
					for(int cy = 0; cy < tileLocs[layer][0].length; ++cy)
					{
						HashMap locs = tileLocs[layer][cx][cy];
						
						if(locs != null)
						{
							Iterator iterator = locs.values().iterator();
							
							while(iterator.hasNext())
							{
								ColorPalette entry = (ColorPalette)iterator.next();
								// The scratch index rebuilds the tile from chunk index and local
								// offset, matching how renderTile looks entries up.
								layerUnderlays[cx * 64 + entry.byteValue1 + (cy * 64 + entry.byteValue2) * mapWidth] = (byte)entry.size;
							}
						}
					}
				}

				smoothShades(layerUnderlays, tileColourHigh, tileColourLow, hueOffset, lightnessOffset);
				
				for(int cx = 0; cx < tileLocs[layer].length; ++cx)
				{
					for(int cy = 0; cy < tileLocs[layer][0].length; ++cy)
					{
						HashMap locs = tileLocs[layer][cx][cy];
						
						if(locs != null)
						{
							Iterator iterator = locs.values().iterator();

							while(iterator.hasNext())
							{
								ColorPalette entry = (ColorPalette)iterator.next();
								int index = cx * 64 + entry.byteValue1 + (cy * 64 + entry.byteValue2) * mapWidth;
								entry.size = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & '\uffff';
								if(entry.size != 0)
								{
									entry.size |= -16777216;
								}
							}
						}
					}
				}
			}

			smoothShades(underlayIds, tileColourHigh, tileColourLow, hueOffset, lightnessOffset);
			underlayIds = null;
		}

		// If shading used up the slice the call still returns false; the next call then finds both
		// currentBuffer and underlayIds null and only queues the icons.
		if(limitTime && ClockUtils.nowMillisWithSeed(1978884175) >= start + (long)loadTimeBudgetMs)
		{
			return false;
		}

		addTileObjects();
		return true;
	}
	
	/**
	 * Same spawn-pair pass as updateSpawnPositions.
	 */
	static void updateSpawnPositionsC()
	{
		int[] position = new int[3];
		
		for(int i = 0; i < spawnPairs.capacity * 257217533; ++i)
		{
			boolean found = selectedEntity.tryFillRegion(spawnPairs.firstBuffer[i] >> 28 & 3, spawnPairs.firstBuffer[i] >> 14 & '\u3fff', spawnPairs.firstBuffer[i] & '\u3fff', position, 496491817);
			
			if(found)
			{
				MapEntity entity = new MapEntity(spawnPairs.secondBuffer[i]);
				entity.lastValue = (position[1] - regionOriginX) * -725954039;
				entity.lastKey = (position[2] - regionOriginY) * -651966983;
				eventQueue.add(entity, (byte)3);
			}
		}

	}

	/**
	 * Same spawn-pair pass as updateSpawnPositions.
	 */
	static void updateSpawnPositionsD()
	{
		int[] position = new int[3];
		
		for(int i = 0; i < spawnPairs.capacity * 257217533; ++i)
		{
			boolean found = selectedEntity.tryFillRegion(spawnPairs.firstBuffer[i] >> 28 & 3, spawnPairs.firstBuffer[i] >> 14 & '\u3fff', spawnPairs.firstBuffer[i] & '\u3fff', position, -1098474317);
			
			if(found)
			{
				MapEntity entity = new MapEntity(spawnPairs.secondBuffer[i]);
				entity.lastValue = (position[1] - regionOriginX) * -725954039;
				entity.lastKey = (position[2] - regionOriginY) * -651966983;
				eventQueue.add(entity, (byte)3);
			}
		}

	}

	/**
	 * Same icon-queueing pass as addTileObjects.
	 */
	static void addTileObjectsC()
	{
		MapLocStack stack;
		for(int x = 0; x < mapWidth; ++x)
		{
			for(int y = 0; y < mapHeight; ++y)
			{
				Object tileObject = tileObjects[x + y * mapWidth];
				
				if(tileObject != null)
				{
					int entityId;
					if(tileObject instanceof MapLocStack)
					{
						stack = (MapLocStack)tileObject;
						if(stack != null)
						{
							for(int i = 0; i < stack.locIds.length; ++i)
							{
								ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(stack.locIds[i], 962421932);
								entityId = def.mapIconX * -1441001159;
								if(def.morphChildren != null)
								{
									def = def.getChildConfig(childLookupA, childLookupB, -664789892);
									if(def != null)
									{
										entityId = def.mapIconX * -1441001159;
									}
								}

								if(entityId != -1)
								{
									MapEntity entity = new MapEntity(entityId);
									entity.lastValue = x * -725954039;
									entity.lastKey = y * -651966983;
									eventQueue.add(entity, (byte)3);
								}
							}
						}
					}
					else
					{
						Integer locId = (Integer)tileObject;
						ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(locId.intValue(), 1934351967);
						entityId = def.mapIconX * -1441001159;
						if(def.morphChildren != null)
						{
							def = def.getChildConfig(childLookupA, childLookupB, -664789892);
							if(def != null)
							{
								entityId = def.mapIconX * -1441001159;
							}
						}

						if(entityId != -1)
						{
							MapEntity entity = new MapEntity(entityId);
							entity.lastValue = x * -725954039;
							entity.lastKey = y * -651966983;
							eventQueue.add(entity, (byte)3);
						}
					}
				}
			}
		}

		for(int layer = 0; layer < 3; ++layer)
		{
			for(int cx = 0; cx < tileLocs[0].length; ++cx)
			{
				for(int cy = 0; cy < tileLocs[0][0].length; ++cy)
				{
					HashMap locs = tileLocs[layer][cx][cy];
					if(locs != null)
					{
						Iterator iterator = locs.values().iterator();

						while(iterator.hasNext())
						{
							ColorPalette entry = (ColorPalette)iterator.next();

							if(entry.colors != null)
							{
								for(int i = 0; i < entry.colors.length; ++i)
								{
									ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(entry.colors[i], 889531052);
									int entityId = def.mapIconX * -1441001159;
									if(def.morphChildren != null)
									{
										def = def.getChildConfig(childLookupA, childLookupB, -664789892);
										if(def != null)
										{
											entityId = def.mapIconX * -1441001159;
										}
									}

									if(entityId != -1)
									{
										MapEntity entity = new MapEntity(entityId);
										entity.lastValue = ((cx + (regionOriginX >> 6)) * 64 + entry.byteValue1 - regionOriginX) * -725954039;
										entity.lastKey = ((cy + (regionOriginY >> 6)) * 64 + entry.byteValue2 - regionOriginY) * -651966983;
										eventQueue.add(entity, (byte)3);
									}
								}
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Same clearing as clearTileArrays.
	 */
	static void clearTileArraysC()
	{
		underlayIds = null;
		tileColourHigh = null;
		tileColourLow = null;
		overlayIndices = null;
		overlayShapes = null;
		tileObjects = null;
		tileObjectTypes = null;
		tileLocs = null;
		overlayColours = null;
		explored = null;
	}

	/**
	 * Writes length pixels rightward along row y of the bottom-up square buffer, with no clipping
	 * at the row end.
	 */
	static void fillHorizontalSpan(int[] pixels, int x, int y, int length, int stride, int colour)
	{
		int offset = x + (stride - y - 1) * stride;

		for(int i = 0; i < length; ++i)
		{
			pixels[offset + i] = colour;
		}
	}

	/**
	 * Same cell lookup as isExplored.
	 */
	static boolean isTileVisible(int x, int y)
	{
		x >>= 3;
		y >>= 3;
		return x >= 0 && y >= 0 && x < explored.length && y < explored[x].length ? explored[x][y] : false;
	}

	/**
	 * Draws the map model of each loc that has one, anchored at tile (offX, offY) of the chunk;
	 * offsets of -1 let a neighbouring chunk's loc reach in. The sprite is scaled by
	 * nearest-neighbour sampling, zero-alpha pixels are skipped, and pixels falling outside the
	 * size-by-size buffer are clipped.
	 */
	static void drawTileOverlayObjects(RenderContext context, int[] pixels, int size, int offX, int offY, int[] locIds, byte[] locTypes)
	{
		if(locIds != null)
		{
			for(int i = 0; i < locIds.length; ++i)
			{
				ObjectDefinition2 def = (ObjectDefinition2)objectTable.get(locIds[i], 1203687706);
				int modelId = def.mapIconY * -1006733743;
				if(modelId != -1)
				{
					LocModel locModel = (LocModel)modelTable.get(modelId, -1274100425);
					// Rotation bits apply only to rotatable definitions, and the alternate flag
					// only when hasAlt is set.
					Sprite sprite = locModel.getSprite(context, def.rotatable ? locTypes[i] >> 6 & 3 : 0, def.hasAlt ? def.altFlag : false, (byte)15);
					int[] modelPixels = locModel.getPixels(context, def.rotatable ? locTypes[i] >> 6 & 3 : 0, def.hasAlt ? def.altFlag : false, (byte) -24);

					if(sprite != null)
					{
						int modelW = sprite.getOuterWidth();
						int modelH = sprite.getOuterHeight();
						// Default size is the outer sprite size scaled by size / 64 and then
						// quartered: a 32-pixel model at size 64 gives 8 pixels.
						int drawW = size * modelW / 64 >> 2;
						int drawH = size * modelH / 64 >> 2;
						int startY;

						// Scaled models instead cover their footprint in tiles; startY briefly
						// holds the footprint length, and odd rotations (bit 6 set) swap width and
						// length. Width 2 and length 3 at rotation 1 and size 128 give 6 by 4
						// pixels.
						if(locModel.scaled)
						{
							int w = def.width * 1268289173;
							startY = def.length * 526263451;
							if((locTypes[i] >> 6 & 1) == 1)
							{
								int swap = w;
								w = startY;
								startY = swap;
							}

							drawW = w * size / 64;
							drawH = startY * size / 64;
						}

						if(drawW != 0 && drawH != 0)
						{
							int startX = offX * size / 64;
							// Rows here count down from the top, so the sprite's last row lands on
							// row (64 - offY) * size / 64 and it extends upward from the loc's
							// tile.
							startY = (64 - offY) * size / 64 - drawH + 1;

							for(int x = 0; x < drawW; ++x)
							{
								int dx = x + startX;
								if(dx >= 0)
								{
									if(dx >= size)
									{
										break;
									}

									for(int y = 0; y < drawH; ++y)
									{
										int dy = y + startY;
										if(dy >= 0)
										{
											if(dy >= size)
											{
												break;
											}

											int argb = modelPixels[x * modelW / drawW + modelW * (y * modelH / drawH)];
											int alpha = argb >> 24 & 255;
											if(alpha != 0)
											{
												pixels[dx + size * dy] = argb;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Draws an entry's outline polygon: each boundsPoints (x, y) pair, offset by the entity's tile
	 * position, is mapped linearly from the view to the screen rectangle, with y flipped. With
	 * screen x 0..512, view x 0..128 and px 32, the point lands at x 128. The polygon is filled,
	 * then outlined as a closed loop where edge i takes its colour from extraInts at index
	 * extraBytes[i]; a zero view span throws ArithmeticException.
	 */
	static void drawPolygonOverlay(RenderContext context, MapEntity entity, LocDefinition def)
	{
		if(def.boundsPoints != null)
		{
			int[] pts = new int[def.boundsPoints.length];

			for(int i = 0; i < pts.length / 2; ++i)
			{
				int px = def.boundsPoints[i * 2] + entity.lastValue * 311188537;
				int py = def.boundsPoints[i * 2 + 1] + entity.lastKey * -1553732535;
				pts[i * 2] = screenLeft + (screenRight - screenLeft) * (px - viewStartX) / (viewEndX - viewStartX);
				pts[i * 2 + 1] = screenBottom - (screenBottom - screenTop) * (py - viewStartY) / (viewEndY - viewStartY);
			}

			PolygonScanlineRasterizer.fillSimplePolygon(context, pts, def.sizeZ * -128113569);

			int x;
			int y;
			int px;
			int py;
			int oex;
			int oey;
			
			// A positive offsetX value selects drawShadedLine, and each edge's endpoints are first
			// ordered left to right (ties broken by lower y) so an edge is drawn the same way
			// whichever direction the polygon runs.
			if(def.offsetX * 370930983 > 0)
			{
				for(int i = 0; i < pts.length / 2 - 1; ++i)
				{
					x = pts[i * 2];
					y = pts[i * 2 + 1];
					px = pts[(i + 1) * 2];
					py = pts[(i + 1) * 2 + 1];
					
					if(px < x)
					{
						oex = x;
						oey = y;
						x = px;
						y = py;
						px = oex;
						py = oey;
					}
					else if(px == x && py < y)
					{
						oey = y;
						y = py;
						py = oey;
					}

					context.drawShadedLine(x, y, px, py, def.extraInts[def.extraBytes[i] & 255], 1, def.offsetX * 370930983, def.offsetY * 185002903,
						def.offsetZ * 1852641039);
				}

				// Closing edge from the last point back to the first, coloured by the last
				// extraBytes entry.
				x = pts[pts.length - 2];
				y = pts[pts.length - 1];
				px = pts[0];
				py = pts[1];
				
				if(px < x)
				{
					oex = x;
					oey = y;
					x = px;
					y = py;
					px = oex;
					py = oey;
				}
				else if(px == x && py < y)
				{
					oey = y;
					y = py;
					py = oey;
				}

				context.drawShadedLine(x, y, px, py, def.extraInts[def.extraBytes[def.extraBytes.length - 1] & 255], 1, def.offsetX * 370930983, def.offsetY * 185002903, def.offsetZ * 1852641039);
			}
			else
			{
				for(int i = 0; i < pts.length / 2 - 1; ++i)
				{
					context.drawLine(pts[i * 2], pts[i * 2 + 1], pts[(i + 1) * 2], pts[(i + 1) * 2 + 1], def.extraInts[def.extraBytes[i] & 255],
						-30269481);
				}

				context.drawLine(pts[pts.length - 2], pts[pts.length - 1], pts[0], pts[1], def.extraInts[def.extraBytes[def.extraBytes.length - 1] & 255], 1304169991);
			}
		}

	}
	
	/**
	 * Blends every pixel of an inclusive rectangle with the fog colour, with no borders;
	 * renderTile uses it for cells in chunks smaller than 64 pixels.
	 */
	static void shadeRange(int[] pixels, int minX, int maxX, int minY, int maxY, int stride)
	{
		int shade = (overlayDef.minY * -1445805021 >> 24) & 255;
		int inv = 255 - shade;
		for(int x = minX; x <= maxX; ++x)
		{
			for(int y = minY; y <= maxY; ++y)
			{
				int px = pixels[x + (stride - y - 1) * stride];
				if(px != lastShadedSource)
				{
					lastShadedSource = px;
					lastShadedColor = -16777216 | ((overlayDef.minY * -1445805021 & 16711935) * shade + (px & 16711935) * inv & -16711936) + ((overlayDef.minY * -1445805021 & '\uff00') * shade + (px & '\uff00') * inv & 16711680) >> 8;
				}

				pixels[x + (stride - y - 1) * stride] = lastShadedColor;
			}
		}

	}
	
	/**
	 * Uses the same 16.16 scale as renderView, with no offset, to place every queued entity on
	 * screen.
	 */
	static EventQueue projectView(RenderContext context)
	{
		int width = viewEndX - viewStartX;
		int height = viewEndY - viewStartY;
		int stepX = (screenRight - screenLeft << 16) / width;
		int stepY = (screenBottom - screenTop << 16) / height;
		return projectAll(context, stepX, stepY, 0, 0);
	}

	/**
	 * Reports the cached chunk sprite's width, which renderRegion compares with the wanted chunk
	 * side, or -1 when the key is not cached.
	 */
	static int getCachedTileType(long key)
	{
		Sprite sprite = (Sprite)activeCache.get(key);
		return sprite != null ? sprite.getWidth() : -1;
	}
}
