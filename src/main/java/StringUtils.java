/**
 * Builds the terrain of a map region: tile heights, underlay and overlay ids, and the
 * coloured and textured tile faces handed to the scene.
 * Most integer fields hold values multiplied by fixed keys and are decoded at each use.
 */
public class StringUtils {

	static final int FLAG_CENTRE = 2;

	static final int ROTATION_0 = 0;

	static final int FLAG_SOUTH = 32;

	static final int FLAG_SOUTH_WEST = 256;

	static final int ROTATION_1 = 1;

	static final int ROTATION_2 = 2;

	static final int ROTATION_3 = 3;

	static final int FLAG_NONE = 1;

	static final int FLAG_EAST = 4;

	static final int FLAG_NORTH = 16;

	static final int FLAG_NORTH_WEST = 64;

	static final int FLAG_NORTH_EAST = 128;

	static final int FLAG_SOUTH_EAST = 512;

	static final int FLAG_WEST = 8;

	static final int SHAPE_PLAIN = 0;

	public boolean minimapEnabled = false;

	public boolean hasWater = false;

	public boolean blendTiles = false;

	public boolean renderLowLod = false;

	public int planeCount;

	protected int sizeX;

	protected int sizeY;

	public int[][][] tileHeights;

	short[][][] tileUnderlayIds;

	short[][][] tileOverlayIds;

	byte[][][] tileShapes;

	byte[][][] tileRotations;

	public byte[][][] tileLevels;

	protected byte[][][] tileFlags;

	protected Scene scene;

	protected CollisionMap collisionMap;

	CacheSource overlayCache;

	UnderlayCache underlayCache;

	protected boolean dirty;

	public boolean lowMemory;

	public int extraFlags = 0;

	int[] sumHue;

	int[] sumSaturation;

	int[] sumLightness;

	int[] sumFlags;

	int[] sumCount;

	int tileShape;

	int tileRotationCurrent;

	int tileTriangleCount;

	int overlayFaceCount;

	int vertexIndex;

	int faceIndex;

	int overlayHue;

	int overlayLight;

	int defaultTexture;

	boolean needsSecondaryColours;

	boolean smoothEdges;

	boolean blendOverlay;

	boolean plainTile;

	int[] faceIndices;

	int[] faceVertexB;

	int[] faceVertexA;

	int[] faceVertexC;

	int[] faceVertexScratch;

	int[] faceMaxScale;

	int[] faceOverlayColour;

	int[] faceTextureId;

	int[] facePriority;

	int[] faceFlags;

	int[] faceModelOverride;

	static int[][] vertexA;

	static int[][] vertexC;

	static int[] shapeVertexX;

	static int[] shapeVertexY;

	static int[][] overlayVertexA;

	static int[][] overlayVertexB;

	static int[][] overlayVertexC;

	static int[][] overlayEdges;

	static int[][] plainVertexA;

	static int[][] plainVertexB;

	static int[][] plainVertexC;

	static int[][] vertexEdges;

	static boolean[][] overlayEdgeMask;

	static boolean[][] edgeMask;

	static boolean[][] edgeAllowA;

	static boolean[][] edgeAllowB;

	static int[][] vertexB;

	static int[] plainFaceCounts;

	static int[] blendFaceCounts;

	static int[] plainTriCounts;

	static int[] blendTriCounts;

	static int[] faceCounts;

	static int[] triCounts;

	/**
	 * Stores the region size and plane count in encoded form, links the scene to the collision map
	 * and allocates one grid per plane for each kind of tile data. Id, shape and rotation grids
	 * are sizeX by sizeY, while heights and flags get one extra row and column so that the far
	 * corners of the last tiles have slots.
	 */
	StringUtils(Scene scene, int planeCount, int sizeX, int sizeY, boolean lowMemory, CacheSource overlayCache, UnderlayCache underlayCache, CollisionMap collisionMap) {
		// Six slots are the most points one face can emit: two triangles when a face is split at
		// an edge midpoint.
		this.faceVertexScratch = new int[6];
		// Thirteen entries per slot array, one per corner point in shapeVertexX; only slots 0 to
		// 7, the perimeter corners and edge midpoints, are ever filled by the neighbour pass.
		this.faceModelOverride = new int[13];
		this.faceOverlayColour = new int[13];
		this.faceTextureId = new int[13];
		this.faceMaxScale = new int[13];
		this.facePriority = new int[13];
		this.faceFlags = new int[13];
		this.vertexIndex = 0;
		this.faceIndex = 0;
		// Stays null until selectShapeVariant picks a non-plain table, which is the only case in
		// which it is read.
		this.faceIndices = null;
		this.scene = scene;
		this.planeCount = planeCount * 1330529753;
		this.sizeX = sizeX * 897922361;
		this.sizeY = sizeY * -1405944523;
		this.lowMemory = lowMemory;
		this.overlayCache = overlayCache;
		this.underlayCache = underlayCache;
		this.collisionMap = collisionMap;
		// The scene tests visibility against the same tile flags the builder writes.
		scene.collisionMap = collisionMap;
		// Every dimension is decoded at allocation, so each grid matches the loop bounds used
		// everywhere else.
		this.tileUnderlayIds = new short[475392617 * this.planeCount][-1843189495 * this.sizeX][-1967444707 * this.sizeY];
		this.tileOverlayIds = new short[475392617 * this.planeCount][-1843189495 * this.sizeX][this.sizeY * -1967444707];
		this.tileShapes = new byte[this.planeCount * 475392617][this.sizeX * -1843189495][this.sizeY * -1967444707];
		this.tileRotations = new byte[this.planeCount * 475392617][-1843189495 * this.sizeX][-1967444707 * this.sizeY];
		// The extra x and y slot hold the far corner heights; decodeChunk and decodeTile write
		// into them through dx and dy offsets.
		this.tileHeights = new int[475392617 * this.planeCount][this.sizeX * -1843189495 + 1][1 + this.sizeY * -1967444707];
		this.tileFlags = new byte[this.planeCount * 475392617][-1843189495 * this.sizeX + 1][1 + this.sizeY * -1967444707];
	}

	public void markDirty(int dummy) {
		// Only the three buffer-release methods clear this again; nothing else here reads it.
		this.dirty = true;
	}

	public void clearTileBuffers(byte dummy) {
		// Dropping the sums makes the next computeTileColours allocate fresh buffers, since it
		// checks for null before reusing them.
		this.sumHue = null;
		this.sumSaturation = null;
		this.sumLightness = null;
		this.sumFlags = null;
		this.sumCount = null;
		this.dirty = false;
	}

	public final void fillTileHeights(int plane, int x, int y, int width, int height, int dummy) {
		// First pass resets every tile in the rectangle inside the map: plane 0 goes to height 0,
		// and a higher plane sits 960 units above the plane below, stored as a smaller value. For
		// example, a plane-0 height of -320 gives -1280 on plane 1.
		for (int tileY = y; tileY < height + y; ++tileY) {
			for (int tileX = x; tileX < x + width; ++tileX) {
				if (tileX >= 0 && tileX < -1843189495 * this.sizeX && tileY >= 0 && tileY < this.sizeY * -1967444707) {
					this.tileHeights[plane][tileX][tileY] = plane > 0 ? this.tileHeights[plane - 1][tileX][tileY] - 960 : 0;
				}
			}
		}
		// When the rectangle does not start at the map's west edge, column x takes the heights of
		// column x - 1 for every row above y, so the reset area joins its western neighbour
		// without a step.
		if (x > 0 && x < -1843189495 * this.sizeX) {
			for (int tileY = y + 1; tileY < height + y; ++tileY) {
				if (tileY >= 0 && tileY < -1967444707 * this.sizeY) {
					this.tileHeights[plane][x][tileY] = this.tileHeights[plane][x - 1][tileY];
				}
			}
		}
		// The same stitching along the south row, copying from row y - 1 for every column past x.
		if (y > 0 && y < this.sizeY * -1967444707) {
			for (int tileX = x + 1; tileX < x + width; ++tileX) {
				if (tileX >= 0 && tileX < this.sizeX * -1843189495) {
					this.tileHeights[plane][tileX][y] = this.tileHeights[plane][tileX][y - 1];
				}
			}
		}
		// The shared corner (x, y) was skipped by both stitching loops and is filled last from the
		// first neighbour that holds real data. On plane 0 that means the first non-zero height
		// among west, south and south-west; above plane 0 it means the first of those whose height
		// differs from the same point on the plane below.
		if (x >= 0 && y >= 0 && x < this.sizeX * -1843189495 && y < this.sizeY * -1967444707) {
			if (plane == 0) {
				if (x > 0 && this.tileHeights[plane][x - 1][y] != 0) {
					this.tileHeights[plane][x][y] = this.tileHeights[plane][x - 1][y];
				} else if (y > 0 && this.tileHeights[plane][x][y - 1] != 0) {
					this.tileHeights[plane][x][y] = this.tileHeights[plane][x][y - 1];
				} else if (x > 0 && y > 0 && this.tileHeights[plane][x - 1][y - 1] != 0) {
					this.tileHeights[plane][x][y] = this.tileHeights[plane][x - 1][y - 1];
				}
			} else if (x > 0 && this.tileHeights[plane - 1][x - 1][y] != this.tileHeights[plane][x - 1][y]) {
				this.tileHeights[plane][x][y] = this.tileHeights[plane][x - 1][y];
			} else if (y > 0 && this.tileHeights[plane - 1][x][y - 1] != this.tileHeights[plane][x][y - 1]) {
				this.tileHeights[plane][x][y] = this.tileHeights[plane][x][y - 1];
			} else if (x > 0 && y > 0 && this.tileHeights[plane][x - 1][y - 1] != this.tileHeights[plane - 1][x - 1][y - 1]) {
				this.tileHeights[plane][x][y] = this.tileHeights[plane][x - 1][y - 1];
			}
		}
	}

	public final void decodeChunk(PacketBuffer stream, int plane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation, int dummy) {
		// Offsets of the wanted 8x8 chunk inside its 64x64 block, and the block's world origin.
		// For chunkX = 13: offsetX = 5 * 8 = 40 and regionX = 8 << 3 = 64, so a local x of 42 is
		// world x 106.
		int offsetX = (chunkX & 7) * 8;
		int offsetY = (chunkY & 7) * 8;
		int regionX = (chunkX & ~7) << 3;
		int regionY = (chunkY & ~7) << 3;
		int dx = 0;
		int dy = 0;
		// Rotation 1 shifts the stored height one step in y, rotation 3 one step in x and rotation
		// 2 both; decodeTile derives the same offsets again from its own rotation argument.
		if (1 == rotation) {
			dy = 1;
		} else if (rotation == 2) {
			dx = 1;
			dy = 1;
		} else if (3 == rotation) {
			dx = 1;
		}
		// Every tile of every plane in the block is read from the stream in fixed order, because
		// the data has no index; tiles that are not wanted are still read so the next tile starts
		// at the right byte.
		for (int level = 0; level < 475392617 * this.planeCount; ++level) {
			for (int localX = 0; localX < 64; ++localX) {
				for (int localY = 0; localY < 64; ++localY) {
					// The <= bounds take a ninth column and row beyond the 8x8 chunk, which supply
					// the heights of the chunk's far corners.
					if (level == sourcePlane && localX >= offsetX && localX <= 8 + offsetX && localY >= offsetY && localY <= 8 + offsetY) {
						int tileX;
						int tileY;
						// Interior tiles are placed through the rotation helpers using their
						// position inside the chunk (& 7) and are decoded fully with the chunk
						// rotation.
						if (8 + offsetX != localX && localY != 8 + offsetY) {
							tileX = baseX + ValueEnumB.rotateCoordinate(localX & 7, localY & 7, rotation, -2011887152);
							tileY = baseY + ThreadedUpdater.rotateTileIndex(localX & 7, localY & 7, rotation, 787706703);
							this.decodeTile(stream, plane, tileX, tileY, dx, dy, regionX + localX, regionY + localY, rotation, false, -645937903);
						} else {
							// Tiles in the ninth column or row are mapped by hand and decoded with
							// skip set and rotation 0, so only their height is stored, at (tileX,
							// tileY). For rotation 1, local (offsetX + 8, offsetY + 3) lands at
							// (baseX + 3, baseY).
							if (rotation == 0) {
								tileX = localX - offsetX + baseX;
								tileY = localY - offsetY + baseY;
							} else if (1 == rotation) {
								tileX = localY - offsetY + baseX;
								tileY = baseY + 8 - (localX - offsetX);
							} else if (rotation == 2) {
								tileX = baseX + 8 - (localX - offsetX);
								tileY = baseY + 8 - (localY - offsetY);
							} else {
								tileX = baseX + 8 - (localY - offsetY);
								tileY = localX - offsetX + baseY;
							}
							this.decodeTile(stream, plane, tileX, tileY, 0, 0, localX + regionX, regionY + localY, 0, true, -1158890243);
						}
						// Tiles on the far edge also copy their height to the extra border row/column.
						if (63 == localX || localY == 63) {
							// Only the last tile of the 64-wide block reaches here, which lies
							// inside the ninth row or column only when the chunk offset is 56. A
							// tile at (63, 40) makes one pass to point (64, 40); tile (63, 63)
							// makes three, to (64, 64), (64, 63) and (63, 64).
							int passes = 1;
							if (localX == 63 && 63 == localY) {
								passes = 3;
							}
							for (int pass = 0; pass < passes; ++pass) {
								int edgeX = localX;
								int edgeY = localY;
								if (pass == 0) {
									edgeX = 63 == localX ? 64 : localX;
									edgeY = localY == 63 ? 64 : localY;
								} else if (pass == 1) {
									edgeX = 64;
								} else if (pass == 2) {
									edgeY = 64;
								}
								int targetX;
								int targetY;
								// Same four rotation mappings as for the ninth row and column.
								// With rotation 0 and offsetX = 56, edge x 64 maps to baseX + 8,
								// the chunk's far corner column.
								if (rotation == 0) {
									targetX = baseX + edgeX - offsetX;
									targetY = edgeY - offsetY + baseY;
								} else if (rotation == 1) {
									targetX = edgeY - offsetY + baseX;
									targetY = baseY + 8 - (edgeX - offsetX);
								} else if (2 == rotation) {
									targetX = 8 + baseX - (edgeX - offsetX);
									targetY = baseY + 8 - (edgeY - offsetY);
								} else {
									targetX = baseX + 8 - (edgeY - offsetY);
									targetY = edgeX - offsetX + baseY;
								}
								// Points mapped outside the map are dropped; the height grid has a
								// spare slot at sizeX and sizeY, but this check stops one short of
								// it.
								if (targetX >= 0 && targetX < -1843189495 * this.sizeX && targetY >= 0 && targetY < -1967444707 * this.sizeY) {
									// Copies the height decodeTile just wrote, at (tileX + dx,
									// tileY + dy), or at (tileX, tileY) for edge tiles, onto the
									// border point.
									this.tileHeights[plane][targetX][targetY] = 8 + offsetX != localX && localY != 8 + offsetY ? this.tileHeights[plane][dx + tileX][dy + tileY] : this.tileHeights[plane][tileX][tileY];
								}
							}
						}
					} else {
						// Tiles outside the wanted chunk or plane are read into coordinate -1,
						// which sends decodeTile down its read-and-discard branch.
						this.decodeTile(stream, 0, -1, -1, 0, 0, 0, 0, 0, false, -689045287);
					}
				}
			}
		}
	}

	final void decodeTile(PacketBuffer stream, int plane, int x, int y, int dx, int dy, int worldX, int worldY, int rotation, boolean skip, int dummy) {
		// For rotations 1 to 3 these override the dx and dy passed in; with rotation 0 the
		// caller's values stand, and every caller passes 0 in that case.
		if (rotation == 1) {
			dy = 1;
		} else if (rotation == 2) {
			dx = 1;
			dy = 1;
		} else if (rotation == 3) {
			dx = 1;
		}
		// In-range tiles store what they read; out-of-range tiles take the else branch, which
		// reads the same fields to keep the stream aligned.
		if (x >= 0 && x < this.sizeX * -1843189495 && y >= 0 && y < -1967444707 * this.sizeY) {
			if (!this.lowMemory && !skip) {
				// Collision flags start cleared so a tile without the collision field is left
				// open; lowMemory and skip leave the collision map alone.
				this.collisionMap.tileFlags[plane][x][y] = 0;
			}
			// The first byte says which fields follow, in this order: bit 1 overlay, bit 2
			// collision flags, bit 4 underlay, bit 8 height.
			int flags = stream.readUnsignedByte(-1048592853);
			if ((flags & 1) != 0) {
				if (skip) {
					stream.readUnsignedByte(-1086326507);
					stream.readSmartUnsigned((byte) -118);
				} else {
					// The shape byte packs the shape in its upper six bits and a rotation in its
					// low two. Since + binds tighter than &, the stored rotation is (rotation +
					// shapeByte) & 3; for shapeByte 11 and chunk rotation 1 that is shape 2 and
					// rotation 12 & 3 = 0.
					int shapeByte = stream.readUnsignedByte(-1348338794);
					this.tileOverlayIds[plane][x][y] = (short) stream.readSmartUnsigned((byte) -46);
					this.tileShapes[plane][x][y] = (byte) (shapeByte >> 2);
					this.tileRotations[plane][x][y] = (byte) (rotation + shapeByte & 3);
				}
			}
			if ((flags & 2) != 0) {
				if (!this.lowMemory && !skip) {
					this.collisionMap.tileFlags[plane][x][y] = stream.readSignedByte(-2126229548);
				} else {
					// Skips the collision byte by moving the stream position directly instead of
					// reading it.
					stream.position += 850991277;
				}
			}
			if ((flags & 4) != 0) {
				if (skip) {
					stream.readSmartUnsigned((byte) -7);
				} else {
					this.tileUnderlayIds[plane][x][y] = (short) stream.readSmartUnsigned((byte) -106);
				}
			}
			if ((flags & 8) != 0) {
				// A stored height byte of 1 counts as 0. Each step is 32 units: -height * 8 << 2
				// parses as ((-height) * 8) << 2, so a byte of 10 gives -320 on plane 0, and on
				// plane 1 above a -320 point it gives -640.
				int height = stream.readUnsignedByte(-887180741);
				if (!this.lowMemory) {
					if (height == 1) {
						height = 0;
					}
					if (plane == 0) {
						this.tileHeights[0][dx + x][dy + y] = -height * 8 << 2;
					} else {
						this.tileHeights[plane][dx + x][y + dy] = this.tileHeights[plane - 1][dx + x][y + dy] - (height * 8 << 2);
					}
				} else {
					// In lowMemory the height is positive and always written to plane 0, whatever
					// plane was passed.
					this.tileHeights[0][x + dx][y + dy] = 8 * height << 2;
				}
			} else if (this.lowMemory) {
				this.tileHeights[0][dx + x][dy + y] = 0;
			} else if (plane == 0) {
				// Without a stored height, plane 0 takes procedural noise from the world position,
				// scaled to 32 units per step and negated like stored heights.
				this.tileHeights[0][dx + x][y + dy] = -LandscapeNoise.noise(932731 + worldX, 556238 + worldY, (byte) 46) * 8 << 2;
			} else {
				// An upper plane without a height byte sits a fixed 960 units above the plane
				// below.
				this.tileHeights[plane][x + dx][dy + y] = this.tileHeights[plane - 1][dx + x][y + dy] - 960;
			}
		} else {
			// Reads and discards the same fields so the stream stays aligned for the next tile.
			int flags = stream.readUnsignedByte(-1545824507);
			if ((flags & 1) != 0) {
				stream.readUnsignedByte(-1084087522);
				stream.readSmartUnsigned((byte) -62);
			}
			if ((flags & 2) != 0) {
				stream.position += 850991277;
			}
			if ((flags & 4) != 0) {
				stream.readSmartUnsigned((byte) 41);
			}
			if ((flags & 8) != 0) {
				stream.readUnsignedByte(-1822684591);
			}
		}
	}

	public void applyTileFlags(RenderContext renderContext, int[][][] colors, byte dummy) {
		// Builds one lightmap per plane through renderContext.buildLightmap and hands it to
		// scene.setPlaneBuffer. flagBits and extra are rebuilt for every plane but depend only on
		// builder settings, so all planes get the same flags.
		for (int plane = 0; plane < this.planeCount * 475392617; ++plane) {
			int flagBits = 0;
			int extra = 0;
			// The minimap bit, the second water bit and the extraFlags bits are added only outside
			// lowMemory; the water bits 7 and the bit 32 apply in either mode.
			if (!this.lowMemory) {
				if (this.minimapEnabled) {
					extra |= 8;
				}
				if (this.hasWater) {
					flagBits |= 2;
				}
				if (-276162533 * this.extraFlags != 0) {
					flagBits |= 1;
					extra |= 16;
				}
			}
			if (this.hasWater) {
				extra |= 7;
			}
			if (!this.renderLowLod) {
				extra |= 32;
			}
			// A supplied colors grid replaces the second height grid for the planes it covers;
			// other planes pass tileHeights twice.
			int[][] heightSource = colors != null && plane < colors.length ? colors[plane] : this.tileHeights[plane];
			this.scene.setPlaneBuffer(plane, renderContext.buildLightmap(-1843189495 * this.sizeX, -1967444707 * this.sizeY, this.tileHeights[plane], heightSource, 512, flagBits, extra), (short) 8960);
		}
	}

	public final void computeTileColours(RenderContext renderContext, CacheFlusherB flusher, CacheFlusherB flusherB, int plane) {
		// Packed HSL colour per tile, allocated once and shared by all planes; a tile whose window
		// holds no underlay is not written.
		int[][] averageHues = new int[this.sizeX * -1843189495][-1967444707 * this.sizeY];
		// The sum buffers survive between calls and are reallocated only when missing or when
		// sizeY changed, which is why the release methods null them.
		if (this.sumHue == null || this.sizeY * -1967444707 != this.sumHue.length) {
			this.sumHue = new int[-1967444707 * this.sizeY];
			this.sumSaturation = new int[-1967444707 * this.sizeY];
			this.sumLightness = new int[-1967444707 * this.sizeY];
			this.sumFlags = new int[-1967444707 * this.sizeY];
			this.sumCount = new int[-1967444707 * this.sizeY];
		}
		// The plane parameter is overwritten: every plane is built in turn regardless of the value
		// passed.
		for (plane = 0; plane < this.planeCount * 475392617; ++plane) {
			for (int i = 0; i < -1967444707 * this.sizeY; ++i) {
				this.sumHue[i] = 0;
				this.sumSaturation[i] = 0;
				this.sumLightness[i] = 0;
				this.sumFlags[i] = 0;
				this.sumCount[i] = 0;
			}
			// Sliding 11x11 window of underlay colours, first along x per column, then along y.
			for (int i = -5; i < this.sizeX * -1843189495; ++i) {
				for (int y = 0; y < -1967444707 * this.sizeY; ++y) {
					int aheadX = i + 5;
					if (aheadX < this.sizeX * -1843189495) {
						int underlayId = this.tileUnderlayIds[plane][aheadX][y] & 32767;
						if (underlayId > 0) {
							// Only tiles with an underlay count; id 0 means none, so the cache
							// lookup uses id - 1.
							UnderlayDefinition underlay = (UnderlayDefinition) this.underlayCache.getDefinition(underlayId - 1, -1202492796);
							this.sumHue[y] += 744944521 * underlay.hue;
							this.sumSaturation[y] += -1226074287 * underlay.saturation;
							this.sumLightness[y] += underlay.lightness * -755777865;
							this.sumFlags[y] += underlay.weight * 2017585411;
							++this.sumCount[y];
						}
					}
					int behindX = i - 5;
					if (behindX >= 0) {
						int underlayId = this.tileUnderlayIds[plane][behindX][y] & 32767;
						if (underlayId > 0) {
							UnderlayDefinition underlay = (UnderlayDefinition) this.underlayCache.getDefinition(underlayId - 1, 710009327);
							this.sumHue[y] -= 744944521 * underlay.hue;
							this.sumSaturation[y] -= underlay.saturation * -1226074287;
							this.sumLightness[y] -= -755777865 * underlay.lightness;
							this.sumFlags[y] -= underlay.weight * 2017585411;
							--this.sumCount[y];
						}
					}
				}
				// Once column i's strip is complete, a second slide along y over the per-row sums
				// gives the two-dimensional totals for each tile (i, y).
				if (i >= 0) {
					int startLightness = 0;
					int startSaturation = 0;
					int startHue = 0;
					int startFlags = 0;
					int startCount = 0;
					// Same window shape along y: after step y the totals cover rows y - 4 to y +
					// 5.
					for (int y = -5; y < -1967444707 * this.sizeY; ++y) {
						int aheadY = y + 5;
						if (aheadY < -1967444707 * this.sizeY) {
							startLightness += this.sumHue[aheadY];
							startSaturation += this.sumSaturation[aheadY];
							startHue += this.sumLightness[aheadY];
							startFlags += this.sumFlags[aheadY];
							startCount += this.sumCount[aheadY];
						}
						int behindY = y - 5;
						if (behindY >= 0) {
							startLightness -= this.sumHue[behindY];
							startSaturation -= this.sumSaturation[behindY];
							startHue -= this.sumLightness[behindY];
							startFlags -= this.sumFlags[behindY];
							startCount -= this.sumCount[behindY];
						}
						// Hue is the summed hue times 256 over the summed weight, while saturation
						// and lightness are plain averages over the tile count. For a hue total of
						// 20 and weight total of 10 the hue is 512. Windows with zero weight or
						// count keep the previous value.
						if (y >= 0 && startFlags > 0 && startCount > 0) {
							int hue = startLightness * 256 / startFlags;
							int saturation = startSaturation / startCount;
							int lightness = startHue / startCount;
							int hsl = ColourUtil.blend(hue, saturation, lightness, -884268027);
							averageHues[i][y] = hsl;
						}
					}
				}
			}
			if (this.blendTiles) {
				// Only plane 0 gets the two extra tile buffers, so height offsets between buffers
				// are sampled only for the ground plane.
				this.buildTilesBlended(renderContext, this.scene.tileBuffers[plane], plane, averageHues, plane == 0 ? flusher : null, plane == 0 ? flusherB : null, 1168536567);
			} else {
				this.buildTilesSimple(renderContext, this.scene.tileBuffers[plane], plane, averageHues, plane == 0 ? flusher : null, plane == 0 ? flusherB : null, -29843163);
			}
			// The per-plane id, shape and rotation grids are released once the plane is built, so
			// running this method a second time would find them null.
			this.tileUnderlayIds[plane] = null;
			this.tileOverlayIds[plane] = null;
			this.tileShapes[plane] = null;
			this.tileRotations[plane] = null;
		}
		// Scene-wide steps run after all planes are built and only outside lowMemory.
		if (!this.lowMemory) {
			if (-276162533 * this.extraFlags != 0) {
				this.scene.clearTileExtras(-1413876921);
			}
			if (this.hasWater) {
				this.scene.enableWater(414723878);
			}
		}
		// Flushing happens only after all planes are built, so each buffer holds every tile before
		// it is used.
		for (plane = 0; plane < 475392617 * this.planeCount; ++plane) {
			this.scene.tileBuffers[plane].flush();
		}
	}

	void buildTilesSimple(RenderContext renderContext, CacheFlusherB tileBuffer,
		int plane, int[][] colors, CacheFlusherB flusher, CacheFlusherB flusherB, int dummy) {
		// Draws each tile from the plain shape tables without reading neighbours: overlay faces
		// first, then underlay faces, with one colour per underlay face from the averaged grid.
		for (int x = 0; x < this.sizeX * -1843189495; ++x) {
			for (int y = 0; y < -1967444707 * this.sizeY; ++y) {
				byte shape = this.tileShapes[plane][x][y];
				byte rotation = this.tileRotations[plane][x][y];
				int overlayId = this.tileOverlayIds[plane][x][y] & 32767;
				int underlayId = this.tileUnderlayIds[plane][x][y] & 32767;
				ParamReader overlayDef = overlayId != 0 ? (ParamReader) this.overlayCache.getDefinition(overlayId - 1, -554865293) : null;
				UnderlayDefinition underlayDef = underlayId != 0 ? (UnderlayDefinition) this.underlayCache.getDefinition(underlayId - 1, 1805153945) : null;
				// A tile with shape 0 and no overlay is drawn as shape 12, which has no overlay
				// faces and two underlay faces.
				if (shape == 0 && overlayDef == null) {
					shape = 12;
				}
				ParamReader shadowOverlay = overlayDef;
				// An overlay with neither a model override nor a fog distance is not drawn, but
				// its definition is kept in shadowOverlay for the shadow test below.
				if (overlayDef != null && -1 == overlayDef.modelOverride * -642876447 && -1 == overlayDef.fogDistance * 705537269) {
					shadowOverlay = overlayDef;
					overlayDef = null;
				}
				// Tiles with neither layer draw nothing and are not marked done.
				if (overlayDef != null || underlayDef != null) {
					// The underlay face count goes into overlayFaceCount and the overlay face
					// count into tileTriangleCount. For shape 7 with both layers that is 1 overlay
					// face plus 3 underlay faces, four in all; the arrays get one slot per face.
					int faceCount = plainFaceCounts[shape];
					this.overlayFaceCount = 1187823213 * faceCount;
					int triangleCount = plainTriCounts[shape];
					this.tileTriangleCount = triangleCount * 2104661313;
					int vertexCount = (underlayDef != null ? this.overlayFaceCount * -99288219 : 0) + (overlayDef != null ? this.tileTriangleCount * -2082669887 : 0);
					int index = 0;
					// tileRotationCurrent doubles as the running face index here.
					this.tileRotationCurrent = 0;
					this.overlayHue = (overlayDef != null ? overlayDef.textureId * 742414877 : -1) * 553310837;
					int underlayTexture = underlayDef != null ? underlayDef.texture * 1689142169 : -1;
					int[] faceA = new int[vertexCount];
					int[] faceB = new int[vertexCount];
					int[] faceC = new int[vertexCount];
					int[] faceColours = new int[vertexCount];
					int[] faceTextures = new int[vertexCount];
					int[] faceScales = new int[vertexCount];
					// A second colour per face is kept only when the overlay has a fog distance.
					int[] faceSecondaryColours = overlayDef != null && 705537269 * overlayDef.fogDistance != -1 ? new int[vertexCount] : null;
					if (overlayDef != null) {
						// Overlay faces use the first table entries for the shape; each loop step
						// advances tileRotationCurrent by one face in its encoded form.
						for (int i = 0; i < this.tileTriangleCount * -2082669887; ++i) {
							faceA[index] = plainVertexA[shape][1407576473 * this.tileRotationCurrent];
							faceB[index] = plainVertexB[shape][1407576473 * this.tileRotationCurrent];
							faceC[index] = plainVertexC[shape][1407576473 * this.tileRotationCurrent];
							faceTextures[index] = -1181440547 * this.overlayHue;
							faceScales[index] = overlayDef.maxScale * 777975307;
							faceColours[index] = -642876447 * overlayDef.modelOverride;
							if (faceSecondaryColours != null) {
								faceSecondaryColours[index] = overlayDef.fogDistance * 705537269;
							}
							++index;
							this.tileRotationCurrent -= 1954456919;
						}
						// Per-tile overlay lighting is sent to the scene only for plane 0 and
						// outside lowMemory.
						if (!this.lowMemory && plane == 0) {
							this.scene.setOverlayLighting(x, y, overlayDef.ambientLight * -103359793, overlayDef.minScale * -554486232, overlayDef.lightIntensity * -1463258963, overlayDef.moveSpeed * 1818814077, -1340233971 * overlayDef.rotation, overlayDef.turnSpeed * 281381051, 585821068);
						}
					} else {
						// Without a drawn overlay the face counter still skips the overlay
						// entries, so the underlay faces read their own rows of the table.
						this.tileRotationCurrent += -481664151 * this.tileTriangleCount;
					}
					if (underlayDef != null) {
						for (int i = 0; i < -99288219 * this.overlayFaceCount; ++i) {
							faceA[index] = plainVertexA[shape][1407576473 * this.tileRotationCurrent];
							faceB[index] = plainVertexB[shape][1407576473 * this.tileRotationCurrent];
							faceC[index] = plainVertexC[shape][1407576473 * this.tileRotationCurrent];
							faceTextures[index] = underlayTexture;
							faceScales[index] = -873458187 * underlayDef.scale;
							// Every underlay face takes the tile's averaged colour; with secondary
							// colours on, the same value is copied so both arrays match.
							faceColours[index] = colors[x][y];
							if (faceSecondaryColours != null) {
								faceSecondaryColours[index] = faceColours[index];
							}
							++index;
							this.tileRotationCurrent -= 1954456919;
						}
					}
					// All 13 corner points are rotated, not just those used by faces, since faces
					// refer to corners by index. With rotation 1, corner (512, 0) becomes (0, 0)
					// and corner (0, 0) becomes (0, 512).
					int cornerCount = shapeVertexX.length;
					int[] vertexX = new int[cornerCount];
					int[] vertexY = new int[cornerCount];
					int[] upperOffsets = flusherB != null ? new int[cornerCount] : null;
					int[] lowerOffsets = flusherB == null && flusher == null ? null : new int[cornerCount];
					for (int corner = 0; corner < cornerCount; ++corner) {
						int cornerX = shapeVertexX[corner];
						int cornerY = shapeVertexY[corner];
						if (rotation == 0) {
							vertexX[corner] = cornerX;
							vertexY[corner] = cornerY;
						} else if (1 == rotation) {
							vertexX[corner] = cornerY;
							vertexY[corner] = 512 - cornerX;
						} else if (rotation == 2) {
							vertexX[corner] = 512 - cornerX;
							vertexY[corner] = 512 - cornerY;
						} else if (3 == rotation) {
							vertexX[corner] = 512 - cornerY;
							vertexY[corner] = cornerX;
						}
						// Corners on the overlay side, as edgeAllowA marks them, store the height
						// of flusherB minus the tile buffer at that world point, with each tile
						// 512 units wide.
						if (upperOffsets != null && edgeAllowA[shape][corner]) {
							int worldX = (x << 9) + vertexX[corner];
							int worldY = (y << 9) + vertexY[corner];
							upperOffsets[corner] = flusherB.sampleHeight(worldX, worldY, 1360558643) - tileBuffer.sampleHeight(worldX, worldY, 2069597478);
						}
						// The other corners store the reverse difference against flusherB, or,
						// without flusherB, the difference against flusher for corners edgeAllowB
						// leaves out.
						if (lowerOffsets != null) {
							if (flusherB != null && !edgeAllowA[shape][corner]) {
								int worldX = vertexX[corner] + (x << 9);
								int worldY = (y << 9) + vertexY[corner];
								lowerOffsets[corner] = tileBuffer.sampleHeight(worldX, worldY, 1161586959) - flusherB.sampleHeight(worldX, worldY, 1552346707);
							} else if (flusher != null && !edgeAllowB[shape][corner]) {
								int worldX = vertexX[corner] + (x << 9);
								int worldY = vertexY[corner] + (y << 9);
								lowerOffsets[corner] = flusher.sampleHeight(worldX, worldY, 951320549) - tileBuffer.sampleHeight(worldX, worldY, 1411914180);
							}
						}
					}
					int heightSouthWest = tileBuffer.getGridValue(x, y, (byte) 24);
					int heightSouthEast = tileBuffer.getGridValue(x + 1, y, (byte) 24);
					int heightNorthEast = tileBuffer.getGridValue(1 + x, y + 1, (byte) 24);
					int heightNorthWest = tileBuffer.getGridValue(x, y + 1, (byte) 24);
					// On a bridge tile the shadow flag starts from plane 2 instead of plane 1.
					boolean flagged = this.collisionMap.isBridge(x, y, 1159687807);
					if (flagged && plane > 1 || !flagged && plane > 0) {
						boolean castsShadow = true;
						// The checks run in order and the first that applies wins: an underlay
						// that casts no shadow, a non-zero shape without an underlay, or a present
						// overlay whose opcode10Flag is off.
						if (underlayDef != null && !underlayDef.castsShadow) {
							castsShadow = false;
						} else if (underlayId == 0 && shape != 0) {
							castsShadow = false;
						} else if (overlayId > 0 && shadowOverlay != null && !shadowOverlay.opcode10Flag) {
							castsShadow = false;
						}
						// Only a level tile gets bit 4: all four corner heights from the tile
						// buffer must be equal.
						if (castsShadow && heightSouthEast == heightSouthWest && heightNorthEast == heightSouthWest && heightSouthWest == heightNorthWest) {
							this.tileFlags[plane][x][y] = (byte) (this.tileFlags[plane][x][y] | 4);
						}
					}
					Placement placement = new Placement();
					// Outside lowMemory the placement keeps its defaults; in lowMemory it takes
					// the scene's extents for this tile.
					if (this.lowMemory) {
						placement.left = this.scene.getLeft(x, y, -1224566382) * 1435992389;
						placement.top = this.scene.getTop(x, y, (byte) 4) * 1711876457;
						placement.right = this.scene.getRight(x, y, -1664103774) * -1910780413;
						placement.width = this.scene.getWidth(x, y, -1922366695) * -138064655;
						placement.height = this.scene.getHeight(x, y, (byte) 0) * -1245653719;
						placement.depth = this.scene.getDepth(x, y, (byte) -68) * -1134699667;
					}
					tileBuffer.drawRoofBlock(x, y, vertexX, upperOffsets, vertexY, lowerOffsets, faceA, faceB, faceC, faceColours, faceSecondaryColours, faceTextures, faceScales, placement, false);
					this.scene.markTileDone(plane, x, y, 1840931874);
				}
			}
		}
	}

	void buildTilesBlended(RenderContext renderContext, CacheFlusherB tileBuffer,
		int plane, int[][] colors, CacheFlusherB flusher, CacheFlusherB flusherB, int dummy) {
		// Rows for this plane are read once; computeTileColours nulls the plane's grids only after
		// this returns.
		byte[][] shapes = this.tileShapes[plane];
		byte[][] rotations = this.tileRotations[plane];
		short[][] underlayIds = this.tileUnderlayIds[plane];
		short[][] overlayIds = this.tileOverlayIds[plane];
		boolean[] edges = new boolean[4];
		for (int x = 0; x < this.sizeX * -1843189495; ++x) {
			// nextX and nextY clamp at the last column and row, so edge tiles use themselves as
			// the east or north neighbour.
			int nextX = x < this.sizeX * -1843189495 - 1 ? 1 + x : x;
			for (int y = 0; y < -1967444707 * this.sizeY; ++y) {
				int nextY = y < this.sizeY * -1967444707 - 1 ? 1 + y : y;
				this.tileShape = shapes[x][y] * -643426127;
				this.tileRotationCurrent = rotations[x][y] * -1954456919;
				int overlayId = overlayIds[x][y] & 32767;
				int underlayId = underlayIds[x][y] & 32767;
				if (overlayId != 0 || underlayId != 0) {
					ParamReader overlayDef = overlayId != 0 ? (ParamReader) this.overlayCache.getDefinition(overlayId - 1, 974882158) : null;
					UnderlayDefinition underlayDef = underlayId != 0 ? (UnderlayDefinition) this.underlayCache.getDefinition(underlayId - 1, -762807432) : null;
					// Without an overlay, shape 0 is replaced by a fixed encoded shape before any
					// table is read.
					if (2132881489 * this.tileShape == 0 && overlayDef == null) {
						this.tileShape = 868821068;
					}
					this.blendOverlay = false;
					this.smoothEdges = false;
					edges[3] = false;
					edges[2] = false;
					edges[1] = false;
					edges[0] = false;
					ParamReader shadowOverlay = overlayDef;
					if (overlayDef != null) {
						// An overlay with neither colour value is not drawn but stays in
						// shadowOverlay; an overlay that is drawn blends only over an underlay on
						// a non-zero shape.
						if (-642876447 * overlayDef.modelOverride == -1 && -1 == 705537269 * overlayDef.fogDistance) {
							shadowOverlay = overlayDef;
							overlayDef = null;
						} else if (underlayDef != null && 2132881489 * this.tileShape != 0) {
							this.blendOverlay = overlayDef.blended;
						}
					}
					// For shapes 0 and 12 inside the map this picks the split diagonal; other
					// shapes keep their rotation.
					this.tileRotationCurrent = this.chooseBlendWeight(underlayId, x, y, nextX, nextY, tileBuffer, underlayIds, (byte) 0) * -1954456919;
					// Every slot starts empty: priority -1 lets any neighbour claim it, and flag 1
					// makes two empty slots agree when edges are tested.
					for (int i = 0; i < 13; ++i) {
						this.facePriority[i] = -1;
						this.faceFlags[i] = 1;
					}
					this.collectBlendNeighbours(renderContext, overlayDef, underlayDef, x, y, shapes, rotations, overlayIds, edges, 391178706);
					// A tile with no blended overlay and no open edge falls back to the plain
					// tables, where faceIndices is never read.
					this.plainTile = !this.blendOverlay && !edges[0] && !edges[2] && !edges[1] && !edges[3];
					this.selectShapeVariant(overlayDef, underlayDef, -2100329077);
					int faceTotal = this.overlayFaceCount * -99288219 + this.tileTriangleCount * -2082669887;
					// A tile whose chosen tables give no faces is marked done without drawing.
					if (faceTotal <= 0) {
						this.scene.markTileDone(plane, x, y, 750987131);
					} else {
						// Each open edge splits one face into two triangles, adding one face.
						// Three points per face: two overlay faces, two underlay faces and one
						// open edge give 15 points.
						if (edges[0]) {
							++faceTotal;
						}
						if (edges[2]) {
							++faceTotal;
						}
						if (edges[1]) {
							++faceTotal;
						}
						if (edges[3]) {
							++faceTotal;
						}
						this.vertexIndex = 0;
						this.faceIndex = 0;
						int pointCount = 3 * faceTotal;
						int[] secondaryColours = this.needsSecondaryColours ? new int[pointCount] : null;
						int[] vertexX = new int[pointCount];
						int[] vertexY = new int[pointCount];
						int[] faceColours = new int[pointCount];
						int[] faceTextures = new int[pointCount];
						int[] faceScales = new int[pointCount];
						int[] upperOffsets = flusherB != null ? new int[pointCount] : null;
						int[] lowerOffsets = flusherB == null && flusher == null ? null : new int[pointCount];
						// Textures default to -1 so points left unassigned carry no texture.
						for (int i = 0; i < pointCount; ++i) {
							faceTextures[i] = -1;
						}
						// Must run before applyBlendVertices: both share vertexIndex and
						// faceIndex, and collectFaceData fills or skips the overlay faces that
						// come first in the tables.
						this.collectFaceData(renderContext, plane, x, y, overlayDef, edges, secondaryColours, vertexX, vertexY, faceColours, faceTextures, faceScales, upperOffsets, lowerOffsets, tileBuffer, flusherB, flusher, -860943829);
						int northId = underlayIds[x][nextY] & 32767;
						int northEastId = underlayIds[nextX][nextY] & 32767;
						int eastId = underlayIds[nextX][y] & 32767;
						this.applyBlendVertices(renderContext, plane, x, y, nextX, nextY, underlayDef, underlayId, northId, northEastId, eastId, edges, secondaryColours, vertexX, vertexY, faceColours, faceTextures, faceScales, upperOffsets, lowerOffsets, colors, tileBuffer, flusherB, flusher, 506286508);
						this.markShadowTile(tileBuffer, underlayDef, shadowOverlay, plane, x, y, nextX, nextY, underlayId, overlayId, -1265958317);
						Placement placement = new Placement();
						if (this.lowMemory) {
							placement.left = this.scene.getLeft(x, y, -1072087494) * 1435992389;
							placement.top = this.scene.getTop(x, y, (byte) 4) * 1711876457;
							placement.right = this.scene.getRight(x, y, -1664103774) * -1910780413;
							placement.width = this.scene.getWidth(x, y, -1922366695) * -138064655;
							placement.height = this.scene.getHeight(x, y, (byte) 4) * -1245653719;
							placement.depth = this.scene.getDepth(x, y, (byte) 17) * -1134699667;
						}
						tileBuffer.drawWater(x, y, vertexX, upperOffsets, vertexY, lowerOffsets, faceColours, secondaryColours, faceTextures, faceScales, placement, this.smoothEdges);
						this.scene.markTileDone(plane, x, y, 650689824);
					}
				}
			}
		}
	}

	// Picks the diagonal along which a plain tile is split, from matching neighbours or else flatter heights.
	int chooseBlendWeight(int underlayId, int x, int y, int nextX, int nextY, CacheFlusherB tileBuffer, short[][] underlayIds, byte dummy) {
		// Only shapes 0 and 12 strictly inside the map are scored; anything else returns the
		// current rotation unchanged. The x >= sizeX and y >= sizeY checks never hold for callers'
		// loops.
		if (this.tileShape * 2132881489 != 0 && 2132881489 * this.tileShape != 12 || x <= 0 || y <= 0 || x >= this.sizeX * -1843189495 || y >= -1967444707 * this.sizeY) {
			return this.tileRotationCurrent * 1407576473;
		}
		int southWest = 0;
		int southEast = 0;
		int northEast = 0;
		int northWest = 0;
		// Each corner scores +1 for every touching neighbour with the same underlay and -1 for
		// each that differs. A diagonal neighbour touches one corner, an edge neighbour two, so
		// each corner has three votes; with all eight neighbours matching, every corner scores 3.
		southWest += underlayIds[x - 1][y - 1] == underlayId ? 1 : -1;
		southEast += underlayIds[nextX][y - 1] == underlayId ? 1 : -1;
		northEast += underlayId == underlayIds[nextX][nextY] ? 1 : -1;
		northWest += underlayIds[x - 1][nextY] == underlayId ? 1 : -1;
		if (underlayId == underlayIds[x][y - 1]) {
			++southWest;
			++southEast;
		} else {
			--southWest;
			--southEast;
		}
		if (underlayId == underlayIds[nextX][y]) {
			++southEast;
			++northEast;
		} else {
			--southEast;
			--northEast;
		}
		if (underlayIds[x][nextY] == underlayId) {
			++northEast;
			++northWest;
		} else {
			--northEast;
			--northWest;
		}
		if (underlayIds[x - 1][y] == underlayId) {
			++northWest;
			++southWest;
		} else {
			--northWest;
			--southWest;
		}
		// The diagonal whose ends score more alike is preferred. With south-west 3, north-east 3,
		// south-east 3 and north-west -1, the main diagonal differs by 0 and the other by 4, so 1
		// is returned.
		int mainDiagonal = southWest - northEast;
		if (mainDiagonal < 0) {
			mainDiagonal = -mainDiagonal;
		}
		int antiDiagonal = southEast - northWest;
		if (antiDiagonal < 0) {
			antiDiagonal = -antiDiagonal;
		}
		// On a tie the corner heights decide instead: the diagonal with the smaller height
		// difference wins.
		if (antiDiagonal == mainDiagonal) {
			mainDiagonal = tileBuffer.getGridValue(x, y, (byte) 24) - tileBuffer.getGridValue(nextX, nextY, (byte) 24);
			if (mainDiagonal < 0) {
				mainDiagonal = -mainDiagonal;
			}
			antiDiagonal = tileBuffer.getGridValue(nextX, y, (byte) 24) - tileBuffer.getGridValue(x, nextY, (byte) 24);
			if (antiDiagonal < 0) {
				antiDiagonal = -antiDiagonal;
			}
		}
		return mainDiagonal < antiDiagonal ? 1 : 0;
	}

	public final void addHeightOffsets(int plane, int[][] offsets, int dummy) {
		// Adds the offsets to every corner point of the plane, including the extra row and column,
		// so offsets must be at least (sizeX + 1) by (sizeY + 1).
		int[][] target = this.tileHeights[plane];
		for (int x = 0; x < 1 + -1843189495 * this.sizeX; ++x) {
			for (int y = 0; y < 1 + this.sizeY * -1967444707; ++y) {
				target[x][y] += offsets[x][y];
			}
		}
	}

	void selectShapeVariant(ParamReader overlayDef, UnderlayDefinition underlayDef, int dummy) {
		// Chooses one of three table sets by tile state. The plain set leaves faceIndices
		// untouched; that is harmless because plainTile means no edge is open, and every
		// faceIndices check comes after an edge test that then fails.
		if (this.plainTile) {
			this.faceVertexA = plainVertexA[2132881489 * this.tileShape];
			this.faceVertexB = plainVertexB[2132881489 * this.tileShape];
			this.faceVertexC = plainVertexC[this.tileShape * 2132881489];
			this.tileTriangleCount = (overlayDef != null ? plainTriCounts[this.tileShape * 2132881489] : 0) * 2104661313;
			this.overlayFaceCount = 1187823213 * (underlayDef != null ? plainFaceCounts[this.tileShape * 2132881489] : 0);
		} else if (this.blendOverlay) {
			// Blended overlay tables. Their counts match their face lists: for shape 1 there are 2
			// overlay plus 4 underlay faces, the six entries in overlayVertexA[1].
			this.faceVertexA = overlayVertexA[2132881489 * this.tileShape];
			this.faceVertexB = overlayVertexB[this.tileShape * 2132881489];
			this.faceVertexC = overlayVertexC[this.tileShape * 2132881489];
			this.tileTriangleCount = 2104661313 * (overlayDef != null ? blendTriCounts[2132881489 * this.tileShape] : 0);
			this.overlayFaceCount = 1187823213 * (underlayDef != null ? blendFaceCounts[this.tileShape * 2132881489] : 0);
			this.faceIndices = overlayEdges[this.tileShape * 2132881489];
		} else {
			this.faceVertexA = vertexA[this.tileShape * 2132881489];
			this.faceVertexB = vertexB[2132881489 * this.tileShape];
			this.faceVertexC = vertexC[this.tileShape * 2132881489];
			this.tileTriangleCount = (overlayDef != null ? triCounts[this.tileShape * 2132881489] : 0) * 2104661313;
			this.overlayFaceCount = 1187823213 * (underlayDef != null ? faceCounts[2132881489 * this.tileShape] : 0);
			this.faceIndices = vertexEdges[2132881489 * this.tileShape];
		}
	}

	void applyBlendVertices(RenderContext renderContext, int plane, int x, int y, int nextX, int nextY, UnderlayDefinition underlayDef, int underlayId, int northId, int northEastId, int eastId, boolean[] edges, int[] secondaryColours, int[] vertexX, int[] vertexY, int[] faceColours, int[] faceTextures, int[] faceScales, int[] upperOffsets, int[] lowerOffsets, int[][] colors, CacheFlusherB tileBuffer, CacheFlusherB flusherB, CacheFlusherB flusher, int dummy) {
		// Without an underlay the overlay-only tile emits nothing here, and vertexIndex is left
		// where collectFaceData stopped.
		if (underlayDef != null) {
			// Neighbours without an underlay borrow this tile's, so every corner has a definition
			// to read texture and scale from.
			if (northId == 0) {
				northId = underlayId;
			}
			if (northEastId == 0) {
				northEastId = underlayId;
			}
			if (eastId == 0) {
				eastId = underlayId;
			}
			UnderlayDefinition underlay = (UnderlayDefinition) this.underlayCache.getDefinition(underlayId - 1, 1690045043);
			UnderlayDefinition north = (UnderlayDefinition) this.underlayCache.getDefinition(northId - 1, -1626732239);
			UnderlayDefinition northEast = (UnderlayDefinition) this.underlayCache.getDefinition(northEastId - 1, 28154485);
			UnderlayDefinition east = (UnderlayDefinition) this.underlayCache.getDefinition(eastId - 1, 171790916);
			// Walks the underlay faces, which follow the overlay faces in the same table,
			// continuing from vertexIndex.
			for (int i = 0; i < this.overlayFaceCount * -99288219; ++i) {
				boolean split = false;
				int pointCount;
				// Edges are tested in tile space; subtracting the rotation maps each shape side 0
				// to 3 to the tile side it faces. When the current face is the one on an open
				// side, it is split at that side's midpoint corner, 1, 5, 3 or 7, into triangles
				// (A, mid, C) and (mid, B, C).
				if (edges[0 - this.tileRotationCurrent * 1407576473 & 3] && this.faceIndices[0] == 1856248081 * this.vertexIndex) {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = 1;
					this.faceVertexScratch[2] = this.faceVertexC[1856248081 * this.vertexIndex];
					this.faceVertexScratch[3] = 1;
					this.faceVertexScratch[4] = this.faceVertexB[1856248081 * this.vertexIndex];
					this.faceVertexScratch[5] = this.faceVertexC[1856248081 * this.vertexIndex];
					pointCount = 6;
				} else if (edges[2 - 1407576473 * this.tileRotationCurrent & 3] && this.vertexIndex * 1856248081 == this.faceIndices[2]) {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = 5;
					this.faceVertexScratch[2] = this.faceVertexC[this.vertexIndex * 1856248081];
					this.faceVertexScratch[3] = 5;
					this.faceVertexScratch[4] = this.faceVertexB[this.vertexIndex * 1856248081];
					this.faceVertexScratch[5] = this.faceVertexC[1856248081 * this.vertexIndex];
					pointCount = 6;
				} else if (edges[1 - this.tileRotationCurrent * 1407576473 & 3] && this.vertexIndex * 1856248081 == this.faceIndices[1]) {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = 3;
					this.faceVertexScratch[2] = this.faceVertexC[this.vertexIndex * 1856248081];
					this.faceVertexScratch[3] = 3;
					this.faceVertexScratch[4] = this.faceVertexB[1856248081 * this.vertexIndex];
					this.faceVertexScratch[5] = this.faceVertexC[this.vertexIndex * 1856248081];
					pointCount = 6;
				} else if (edges[3 - this.tileRotationCurrent * 1407576473 & 3] && this.faceIndices[3] == this.vertexIndex * 1856248081) {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = 7;
					this.faceVertexScratch[2] = this.faceVertexC[this.vertexIndex * 1856248081];
					this.faceVertexScratch[3] = 7;
					this.faceVertexScratch[4] = this.faceVertexB[this.vertexIndex * 1856248081];
					this.faceVertexScratch[5] = this.faceVertexC[1856248081 * this.vertexIndex];
					pointCount = 6;
				} else {
					this.faceVertexScratch[0] = this.faceVertexA[1856248081 * this.vertexIndex];
					this.faceVertexScratch[1] = this.faceVertexB[this.vertexIndex * 1856248081];
					this.faceVertexScratch[2] = this.faceVertexC[this.vertexIndex * 1856248081];
					pointCount = 3;
				}
				// Each point is placed in rotated tile space (0 to 512) and gets colour, texture
				// and scale from, in order: a filled neighbour slot, the blended overlay on its
				// side, the tile at that corner, or an interpolated blend.
				for (int point = 0; point < pointCount; ++point) {
					int corner = this.faceVertexScratch[point];
					int rotatedCorner = corner - this.tileRotationCurrent * -1479814350 & 7;
					int cornerX = shapeVertexX[corner];
					int cornerY = shapeVertexY[corner];
					int localX;
					int localY;
					if (1 == 1407576473 * this.tileRotationCurrent) {
						localX = cornerY;
						localY = 512 - cornerX;
					} else if (2 == this.tileRotationCurrent * 1407576473) {
						localX = 512 - cornerX;
						localY = 512 - cornerY;
					} else if (3 == this.tileRotationCurrent * 1407576473) {
						localX = 512 - cornerY;
						localY = cornerX;
					} else {
						localX = cornerX;
						localY = cornerY;
					}
					vertexX[this.faceIndex * -217952277] = localX;
					vertexY[this.faceIndex * -217952277] = localY;
					// Offsets between tile buffers follow the same edgeAllowA and edgeAllowB rules
					// as buildTilesSimple, per emitted point.
					if (upperOffsets != null && edgeAllowA[2132881489 * this.tileShape][corner]) {
						int worldX = localX + (x << 9);
						int worldY = localY + (y << 9);
						upperOffsets[this.faceIndex * -217952277] = flusherB.sampleHeight(worldX, worldY, 1443195164) - tileBuffer.sampleHeight(worldX, worldY, 996475014);
					}
					if (lowerOffsets != null) {
						if (flusherB != null && !edgeAllowA[this.tileShape * 2132881489][corner]) {
							int worldX = localX + (x << 9);
							int worldY = localY + (y << 9);
							lowerOffsets[this.faceIndex * -217952277] = tileBuffer.sampleHeight(worldX, worldY, 1307455969) - flusherB.sampleHeight(worldX, worldY, 1184115503);
						} else if (flusher != null && !edgeAllowB[this.tileShape * 2132881489][corner]) {
							int worldX = (x << 9) + localX;
							int worldY = localY + (y << 9);
							lowerOffsets[this.faceIndex * -217952277] = flusher.sampleHeight(worldX, worldY, 1281791750) - tileBuffer.sampleHeight(worldX, worldY, 1074809736);
						}
					}
					// Any filled slot, whatever its priority, overrides the underlay at perimeter
					// corners and edge midpoints.
					if (corner < 8 && this.facePriority[rotatedCorner] >= 0) {
						if (secondaryColours != null) {
							secondaryColours[this.faceIndex * -217952277] = this.faceOverlayColour[rotatedCorner];
						}
						faceScales[this.faceIndex * -217952277] = this.faceMaxScale[rotatedCorner];
						faceTextures[this.faceIndex * -217952277] = this.faceTextureId[rotatedCorner];
						faceColours[this.faceIndex * -217952277] = this.faceModelOverride[rotatedCorner];
					} else {
						// On a blended overlay tile, points on the overlay side take the overlay's
						// texture, scale and colour.
						if (this.blendOverlay && edgeAllowA[this.tileShape * 2132881489][corner]) {
							faceTextures[this.faceIndex * -217952277] = -1181440547 * this.overlayHue;
							faceScales[this.faceIndex * -217952277] = 387370299 * this.overlayLight;
							faceColours[this.faceIndex * -217952277] = 358341047 * this.defaultTexture;
						} else if (localX == 0 && localY == 0) {
							faceColours[this.faceIndex * -217952277] = colors[x][y];
							faceTextures[this.faceIndex * -217952277] = underlay.texture * 1689142169;
							faceScales[this.faceIndex * -217952277] = underlay.scale * -873458187;
						} else if (localX == 0 && localY == 512) {
							faceColours[this.faceIndex * -217952277] = colors[x][nextY];
							faceTextures[this.faceIndex * -217952277] = north.texture * 1689142169;
							faceScales[this.faceIndex * -217952277] = -873458187 * north.scale;
						} else if (512 == localX && 512 == localY) {
							faceColours[this.faceIndex * -217952277] = colors[nextX][nextY];
							faceTextures[this.faceIndex * -217952277] = 1689142169 * northEast.texture;
							faceScales[this.faceIndex * -217952277] = -873458187 * northEast.scale;
						} else if (512 == localX && localY == 0) {
							faceColours[this.faceIndex * -217952277] = colors[nextX][y];
							faceTextures[this.faceIndex * -217952277] = 1689142169 * east.texture;
							faceScales[this.faceIndex * -217952277] = east.scale * -873458187;
						} else {
							// Other points take the texture of the quadrant's tile, and a colour
							// blended from the four corner colours: first along x for the south
							// and north pairs, then along y.
							if (localX < 256) {
								if (localY < 256) {
									faceTextures[this.faceIndex * -217952277] = 1689142169 * underlay.texture;
									faceScales[this.faceIndex * -217952277] = underlay.scale * -873458187;
								} else {
									faceTextures[this.faceIndex * -217952277] = north.texture * 1689142169;
									faceScales[this.faceIndex * -217952277] = north.scale * -873458187;
								}
							} else if (localY < 256) {
								faceTextures[this.faceIndex * -217952277] = 1689142169 * east.texture;
								faceScales[this.faceIndex * -217952277] = east.scale * -873458187;
							} else {
								faceTextures[this.faceIndex * -217952277] = northEast.texture * 1689142169;
								faceScales[this.faceIndex * -217952277] = -873458187 * northEast.scale;
							}
							// localX << 7 >> 9 turns 0 to 512 into 0 to 128, so a midpoint at 256
							// blends the two colours at weight 64.
							int southColour = Interpolation.interpolate(colors[x][y], colors[nextX][y], localX << 7 >> 9, 919011615);
							int northColour = Interpolation.interpolate(colors[x][nextY], colors[nextX][nextY], localX << 7 >> 9, -961371299);
							faceColours[this.faceIndex * -217952277] = Interpolation.interpolate(southColour, northColour, localY << 7 >> 9, -1855583189);
						}
						if (secondaryColours != null) {
							secondaryColours[this.faceIndex * -217952277] = faceColours[this.faceIndex * -217952277];
						}
					}
					this.faceIndex += 1771004099;
				}
				// Advances vertexIndex by one face in its encoded form; collectFaceData skips over
				// faces with the same step.
				this.vertexIndex -= 1509558287;
			}
			// Smoothing is requested for any non-zero shape whose underlay asks for it, on top of
			// any request from the overlay.
			if (2132881489 * this.tileShape != 0 && underlayDef.smoothsEdges) {
				this.smoothEdges = true;
			}
		}
	}

	void markShadowTile(CacheFlusherB tileBuffer, UnderlayDefinition underlayDef, ParamReader overlayDef, int plane, int x, int y, int nextX, int nextY, int underlayId, int overlayId, int dummy) {
		// Corner heights use the clamped nextX and nextY, so tiles on the last row or column
		// compare against their own heights.
		int heightSouthWest = tileBuffer.getGridValue(x, y, (byte) 24);
		int heightSouthEast = tileBuffer.getGridValue(nextX, y, (byte) 24);
		int heightNorthEast = tileBuffer.getGridValue(nextX, nextY, (byte) 24);
		int heightNorthWest = tileBuffer.getGridValue(x, nextY, (byte) 24);
		boolean flagged = this.collisionMap.isBridge(x, y, 1159687807);
		// Same rules as the inline test in buildTilesSimple: bridges start at plane 2, the first
		// failing check wins, and only level tiles get bit 4.
		if (flagged && plane > 1 || !flagged && plane > 0) {
			boolean castsShadow = true;
			if (underlayDef != null && !underlayDef.castsShadow) {
				castsShadow = false;
			} else if (underlayId == 0 && 2132881489 * this.tileShape != 0) {
				castsShadow = false;
			} else if (overlayId > 0 && overlayDef != null && !overlayDef.opcode10Flag) {
				castsShadow = false;
			}
			if (castsShadow && heightSouthEast == heightSouthWest && heightSouthWest == heightNorthEast && heightNorthWest == heightSouthWest) {
				this.tileFlags[plane][x][y] = (byte) (this.tileFlags[plane][x][y] | 4);
			}
		}
	}

	final void collectNeighbourOverlays(RenderContext renderContext, ParamReader overlayDef, UnderlayDefinition underlayDef, int x, int y, int width, int height, short[][] overlayIds, byte[][] shapes, byte[][] rotations, boolean[] edges, byte dummy) {
		// Fills the per-slot overlay data from up to eight neighbours and then the tile's own
		// overlay, and sets edges[0] to edges[3] from the neighbours at (x, y - 1), (x + 1, y),
		// (x, y + 1) and (x - 1, y). A side the tile's own mask already covers is never opened.
		boolean[] edgeMaskSel = overlayDef != null && overlayDef.blended ? overlayEdgeMask[2132881489 * this.tileShape] : edgeMask[2132881489 * this.tileShape];
		if (y > 0) {
			if (x > 0) {
				int neighbourId = overlayIds[x - 1][y - 1] & 32767;
				if (neighbourId > 0) {
					ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, 1647568741);
					if (-1 != -642876447 * neighbour.modelOverride && neighbour.blended) {
						byte neighbourShape = shapes[x - 1][y - 1];
						// A diagonal neighbour can reach only the corner it shares with this tile:
						// corner 4 of the south-west neighbour, shifted two places per quarter
						// turn of its rotation. If its overlay covers that corner, slot 0 takes
						// its values.
						int corner = 2 * rotations[x - 1][y - 1] + 4 & 7;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						if (edgeAllowA[neighbourShape][corner]) {
							this.faceModelOverride[0] = -642876447 * neighbour.modelOverride;
							this.faceOverlayColour[0] = colour;
							this.faceTextureId[0] = 742414877 * neighbour.textureId;
							this.faceMaxScale[0] = 777975307 * neighbour.maxScale;
							// Diagonals run first on freshly cleared slots, so they write without
							// a priority check; edge neighbours and the own overlay may override
							// them.
							this.facePriority[0] = 783876423 * neighbour.packedSource;
							this.faceFlags[0] = 256;
						}
					}
				}
			}
			if (x < width - 1) {
				int neighbourId = overlayIds[x + 1][y - 1] & 32767;
				if (neighbourId > 0) {
					ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, -69220454);
					if (-642876447 * neighbour.modelOverride != -1 && neighbour.blended) {
						byte neighbourShape = shapes[1 + x][y - 1];
						int corner = 6 + rotations[1 + x][y - 1] * 2 & 7;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						if (edgeAllowA[neighbourShape][corner]) {
							this.faceModelOverride[2] = -642876447 * neighbour.modelOverride;
							this.faceOverlayColour[2] = colour;
							this.faceTextureId[2] = neighbour.textureId * 742414877;
							this.faceMaxScale[2] = neighbour.maxScale * 777975307;
							this.facePriority[2] = neighbour.packedSource * 783876423;
							this.faceFlags[2] = 512;
						}
					}
				}
			}
		}
		if (y < height - 1) {
			if (x > 0) {
				int neighbourId = overlayIds[x - 1][y + 1] & 32767;
				if (neighbourId > 0) {
					ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, -706652602);
					if (-1 != neighbour.modelOverride * -642876447 && neighbour.blended) {
						byte neighbourShape = shapes[x - 1][y + 1];
						int corner = 2 * rotations[x - 1][1 + y] + 2 & 7;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						if (edgeAllowA[neighbourShape][corner]) {
							this.faceModelOverride[6] = -642876447 * neighbour.modelOverride;
							this.faceOverlayColour[6] = colour;
							this.faceTextureId[6] = neighbour.textureId * 742414877;
							this.faceMaxScale[6] = 777975307 * neighbour.maxScale;
							this.facePriority[6] = 783876423 * neighbour.packedSource;
							this.faceFlags[6] = 64;
						}
					}
				}
			}
			if (x < width - 1) {
				int neighbourId = overlayIds[1 + x][1 + y] & 32767;
				if (neighbourId > 0) {
					ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, -682297837);
					if (-1 != neighbour.modelOverride * -642876447 && neighbour.blended) {
						byte neighbourShape = shapes[x + 1][1 + y];
						int corner = 0 + rotations[1 + x][1 + y] * 2 & 7;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						if (edgeAllowA[neighbourShape][corner]) {
							this.faceModelOverride[4] = -642876447 * neighbour.modelOverride;
							this.faceOverlayColour[4] = colour;
							this.faceTextureId[4] = 742414877 * neighbour.textureId;
							this.faceMaxScale[4] = 777975307 * neighbour.maxScale;
							this.facePriority[4] = neighbour.packedSource * 783876423;
							this.faceFlags[4] = 128;
						}
					}
				}
			}
		}
		if (y > 0) {
			int neighbourId = overlayIds[x][y - 1] & 32767;
			if (neighbourId > 0) {
				ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, 1910603581);
				if (-1 != -642876447 * neighbour.modelOverride) {
					byte neighbourShape = shapes[x][y - 1];
					int neighbourRotation = rotations[x][y - 1];
					if (neighbour.blended) {
						// The south neighbour's north edge, corners 4, 5 and 6 before rotation,
						// covers this tile's slots 2, 1 and 0. A slot is taken on equal or higher
						// priority; on a tie the flag bits are combined, otherwise replaced.
						int slot = 2;
						int corner = 2 * neighbourRotation + 4;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						for (int i = 0; i < 3; ++i) {
							corner &= 7;
							slot &= 7;
							if (edgeAllowA[neighbourShape][corner] && this.facePriority[slot] <= 783876423 * neighbour.packedSource) {
								this.faceModelOverride[slot] = neighbour.modelOverride * -642876447;
								this.faceOverlayColour[slot] = colour;
								this.faceTextureId[slot] = 742414877 * neighbour.textureId;
								this.faceMaxScale[slot] = 777975307 * neighbour.maxScale;
								if (this.facePriority[slot] == neighbour.packedSource * 783876423) {
									this.faceFlags[slot] |= 32;
								} else {
									this.faceFlags[slot] = 32;
								}
								this.facePriority[slot] = neighbour.packedSource * 783876423;
							}
							++corner;
							--slot;
						}
						// The side is opened from the neighbour's own mask for its facing side,
						// the blended or plain mask by the neighbour's blended flag, and only when
						// this tile's selected mask leaves the side uncovered.
						if (!edgeMaskSel[0 + this.tileRotationCurrent * 1407576473 & 3]) {
							edges[0] = overlayEdgeMask[neighbourShape][neighbourRotation + 2 & 3];
						}
					} else if (!edgeMaskSel[this.tileRotationCurrent * 1407576473 + 0 & 3]) {
						edges[0] = edgeMask[neighbourShape][neighbourRotation + 2 & 3];
					}
				}
			}
		}
		if (y < height - 1) {
			int neighbourId = overlayIds[x][1 + y] & 32767;
			if (neighbourId > 0) {
				ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, 1748348189);
				if (-642876447 * neighbour.modelOverride != -1) {
					byte neighbourShape = shapes[x][y + 1];
					int neighbourRotation = rotations[x][1 + y];
					if (neighbour.blended) {
						// North neighbour: its south-edge corners 2, 1 and 0 map to slots 4, 5 and
						// 6.
						int slot = 4;
						int corner = neighbourRotation * 2 + 2;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						for (int i = 0; i < 3; ++i) {
							corner &= 7;
							slot &= 7;
							if (edgeAllowA[neighbourShape][corner] && this.facePriority[slot] <= 783876423 * neighbour.packedSource) {
								this.faceModelOverride[slot] = -642876447 * neighbour.modelOverride;
								this.faceOverlayColour[slot] = colour;
								this.faceTextureId[slot] = neighbour.textureId * 742414877;
								this.faceMaxScale[slot] = neighbour.maxScale * 777975307;
								if (this.facePriority[slot] == neighbour.packedSource * 783876423) {
									this.faceFlags[slot] |= 16;
								} else {
									this.faceFlags[slot] = 16;
								}
								this.facePriority[slot] = neighbour.packedSource * 783876423;
							}
							--corner;
							++slot;
						}
						if (!edgeMaskSel[1407576473 * this.tileRotationCurrent + 2 & 3]) {
							edges[2] = overlayEdgeMask[neighbourShape][neighbourRotation + 0 & 3];
						}
					} else if (!edgeMaskSel[2 + 1407576473 * this.tileRotationCurrent & 3]) {
						edges[2] = edgeMask[neighbourShape][0 + neighbourRotation & 3];
					}
				}
			}
		}
		if (x > 0) {
			int neighbourId = overlayIds[x - 1][y] & 32767;
			if (neighbourId > 0) {
				ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, 1697750687);
				if (neighbour.modelOverride * -642876447 != -1) {
					byte neighbourShape = shapes[x - 1][y];
					int neighbourRotation = rotations[x - 1][y];
					if (neighbour.blended) {
						// West neighbour: its east-edge corners 4, 3 and 2 map to slots 6, 7 and
						// 0, wrapping through & 7.
						int slot = 6;
						int corner = neighbourRotation * 2 + 4;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						for (int i = 0; i < 3; ++i) {
							corner &= 7;
							slot &= 7;
							if (edgeAllowA[neighbourShape][corner] && this.facePriority[slot] <= neighbour.packedSource * 783876423) {
								this.faceModelOverride[slot] = neighbour.modelOverride * -642876447;
								this.faceOverlayColour[slot] = colour;
								this.faceTextureId[slot] = neighbour.textureId * 742414877;
								this.faceMaxScale[slot] = 777975307 * neighbour.maxScale;
								if (this.facePriority[slot] == 783876423 * neighbour.packedSource) {
									this.faceFlags[slot] |= 8;
								} else {
									this.faceFlags[slot] = 8;
								}
								this.facePriority[slot] = 783876423 * neighbour.packedSource;
							}
							--corner;
							++slot;
						}
						if (!edgeMaskSel[1407576473 * this.tileRotationCurrent + 3 & 3]) {
							edges[3] = overlayEdgeMask[neighbourShape][1 + neighbourRotation & 3];
						}
					} else if (!edgeMaskSel[1407576473 * this.tileRotationCurrent + 3 & 3]) {
						edges[3] = edgeMask[neighbourShape][1 + neighbourRotation & 3];
					}
				}
			}
		}
		if (x < width - 1) {
			int neighbourId = overlayIds[x + 1][y] & 32767;
			if (neighbourId > 0) {
				ParamReader neighbour = (ParamReader) this.overlayCache.getDefinition(neighbourId - 1, 1205927480);
				if (neighbour.modelOverride * -642876447 != -1) {
					byte neighbourShape = shapes[1 + x][y];
					int neighbourRotation = rotations[x + 1][y];
					if (neighbour.blended) {
						// East neighbour: its west-edge corners 6, 7 and 0 map to slots 4, 3 and
						// 2.
						int slot = 4;
						int corner = 6 + neighbourRotation * 2;
						int colour = OverlayColours.getOverlayColour(renderContext, neighbour, (byte) 0);
						for (int i = 0; i < 3; ++i) {
							corner &= 7;
							slot &= 7;
							if (edgeAllowA[neighbourShape][corner] && this.facePriority[slot] <= 783876423 * neighbour.packedSource) {
								this.faceModelOverride[slot] = neighbour.modelOverride * -642876447;
								this.faceOverlayColour[slot] = colour;
								this.faceTextureId[slot] = neighbour.textureId * 742414877;
								this.faceMaxScale[slot] = neighbour.maxScale * 777975307;
								if (this.facePriority[slot] == 783876423 * neighbour.packedSource) {
									this.faceFlags[slot] |= 4;
								} else {
									this.faceFlags[slot] = 4;
								}
								this.facePriority[slot] = 783876423 * neighbour.packedSource;
							}
							++corner;
							--slot;
						}
						if (!edgeMaskSel[1 + 1407576473 * this.tileRotationCurrent & 3]) {
							edges[1] = overlayEdgeMask[neighbourShape][3 + neighbourRotation & 3];
						}
					} else if (!edgeMaskSel[1 + this.tileRotationCurrent * 1407576473 & 3]) {
						edges[1] = edgeMask[neighbourShape][neighbourRotation + 3 & 3];
					}
				}
			}
		}
		// The tile's own blended overlay claims every slot its shape covers, at the
		// rotation-adjusted slot, under the same priority rule.
		if (overlayDef != null && overlayDef.blended) {
			int colour = OverlayColours.getOverlayColour(renderContext, overlayDef, (byte) 0);
			for (int i = 0; i < 8; ++i) {
				int slot = i - this.tileRotationCurrent * -1479814350 & 7;
				if (edgeAllowA[this.tileShape * 2132881489][i] && this.facePriority[slot] <= overlayDef.packedSource * 783876423) {
					this.faceModelOverride[slot] = overlayDef.modelOverride * -642876447;
					this.faceOverlayColour[slot] = colour;
					this.faceTextureId[slot] = overlayDef.textureId * 742414877;
					this.faceMaxScale[slot] = overlayDef.maxScale * 777975307;
					if (overlayDef.packedSource * 783876423 == this.facePriority[slot]) {
						this.faceFlags[slot] |= 2;
					} else {
						this.faceFlags[slot] = 2;
					}
					this.facePriority[slot] = 783876423 * overlayDef.packedSource;
				}
			}
		}
	}

	public final void decodeAllPlanes(PacketBuffer stream, int baseX, int baseY, int worldOffsetX, int worldOffsetY, int dummy) {
		// World coordinates only feed the noise used for plane-0 tiles that carry no height.
		int worldX = baseX + worldOffsetX;
		int worldY = worldOffsetY + baseY;
		// Reads a full 64x64 block for each plane in stream order, placing tile (i, j) at (baseX +
		// i, baseY + j) with no rotation.
		for (int plane = 0; plane < 475392617 * this.planeCount; ++plane) {
			for (int i = 0; i < 64; ++i) {
				for (int j = 0; j < 64; ++j) {
					this.decodeTile(stream, plane, i + baseX, baseY + j, 0, 0, i + worldX, worldY + j, 0, false, -1075741089);
				}
			}
		}
	}

	void collectFaceData(RenderContext renderContext,
		int plane, int x, int y, ParamReader overlayDef, boolean[] edges, int[] secondaryColours, int[] vertexX,
		int[] vertexY, int[] faceColours, int[] faceTextures, int[] faceScales, int[] upperOffsets, int[] lowerOffsets,
		CacheFlusherB tileBuffer, CacheFlusherB flusherB, CacheFlusherB flusher, int dummy) {
		// Defaults for a tile without an overlay are written in encoded form; applyBlendVertices
		// reads them back for points on the overlay side.
		this.defaultTexture = -895177735;
		this.overlayHue = -553310837;
		this.overlayLight = -1568410880;
		if (overlayDef != null) {
			this.defaultTexture = overlayDef.modelOverride * -765053145;
			this.overlayHue = -1502092991 * overlayDef.textureId;
			this.overlayLight = overlayDef.maxScale * -1442763407;
			int colour = OverlayColours.getOverlayColour(renderContext, overlayDef, (byte) 0);
			// Emits the overlay faces first, splitting those on open sides the same way
			// applyBlendVertices does, and leaves vertexIndex at the first underlay face.
			for (int i = 0; i < this.tileTriangleCount * -2082669887; ++i) {
				boolean split = false;
				int pointCount;
				if (edges[0 - 1407576473 * this.tileRotationCurrent & 3] && this.vertexIndex * 1856248081 == this.faceIndices[0]) {
					this.faceVertexScratch[0] = this.faceVertexA[1856248081 * this.vertexIndex];
					this.faceVertexScratch[1] = 1;
					this.faceVertexScratch[2] = this.faceVertexC[this.vertexIndex * 1856248081];
					this.faceVertexScratch[3] = 1;
					this.faceVertexScratch[4] = this.faceVertexB[1856248081 * this.vertexIndex];
					this.faceVertexScratch[5] = this.faceVertexC[1856248081 * this.vertexIndex];
					pointCount = 6;
				} else if (edges[2 - 1407576473 * this.tileRotationCurrent & 3] && this.vertexIndex * 1856248081 == this.faceIndices[2]) {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = 5;
					this.faceVertexScratch[2] = this.faceVertexC[1856248081 * this.vertexIndex];
					this.faceVertexScratch[3] = 5;
					this.faceVertexScratch[4] = this.faceVertexB[1856248081 * this.vertexIndex];
					this.faceVertexScratch[5] = this.faceVertexC[1856248081 * this.vertexIndex];
					pointCount = 6;
				} else if (edges[1 - this.tileRotationCurrent * 1407576473 & 3] && this.faceIndices[1] == this.vertexIndex * 1856248081) {
					this.faceVertexScratch[0] = this.faceVertexA[1856248081 * this.vertexIndex];
					this.faceVertexScratch[1] = 3;
					this.faceVertexScratch[2] = this.faceVertexC[1856248081 * this.vertexIndex];
					this.faceVertexScratch[3] = 3;
					this.faceVertexScratch[4] = this.faceVertexB[1856248081 * this.vertexIndex];
					this.faceVertexScratch[5] = this.faceVertexC[this.vertexIndex * 1856248081];
					pointCount = 6;
				} else if (edges[3 - this.tileRotationCurrent * 1407576473 & 3] && this.vertexIndex * 1856248081 == this.faceIndices[3]) {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = 7;
					this.faceVertexScratch[2] = this.faceVertexC[1856248081 * this.vertexIndex];
					this.faceVertexScratch[3] = 7;
					this.faceVertexScratch[4] = this.faceVertexB[this.vertexIndex * 1856248081];
					this.faceVertexScratch[5] = this.faceVertexC[this.vertexIndex * 1856248081];
					pointCount = 6;
				} else {
					this.faceVertexScratch[0] = this.faceVertexA[this.vertexIndex * 1856248081];
					this.faceVertexScratch[1] = this.faceVertexB[1856248081 * this.vertexIndex];
					this.faceVertexScratch[2] = this.faceVertexC[1856248081 * this.vertexIndex];
					pointCount = 3;
				}
				for (int point = 0; point < pointCount; ++point) {
					int corner = this.faceVertexScratch[point];
					int rotatedCorner = corner - this.tileRotationCurrent * -1479814350 & 7;
					int cornerX = shapeVertexX[corner];
					int cornerY = shapeVertexY[corner];
					int localX;
					int localY;
					if (this.tileRotationCurrent * 1407576473 == 1) {
						localX = cornerY;
						localY = 512 - cornerX;
					} else if (2 == this.tileRotationCurrent * 1407576473) {
						localX = 512 - cornerX;
						localY = 512 - cornerY;
					} else if (1407576473 * this.tileRotationCurrent == 3) {
						localX = 512 - cornerY;
						localY = cornerX;
					} else {
						localX = cornerX;
						localY = cornerY;
					}
					vertexX[this.faceIndex * -217952277] = localX;
					vertexY[this.faceIndex * -217952277] = localY;
					if (upperOffsets != null && edgeAllowA[2132881489 * this.tileShape][corner]) {
						int worldX = localX + (x << 9);
						int worldY = (y << 9) + localY;
						upperOffsets[this.faceIndex * -217952277] = flusherB.sampleHeight(worldX, worldY, 1973006300) - tileBuffer.sampleHeight(worldX, worldY, 1867310825);
					}
					if (lowerOffsets != null) {
						if (flusherB != null && !edgeAllowA[this.tileShape * 2132881489][corner]) {
							int worldX = localX + (x << 9);
							int worldY = (y << 9) + localY;
							lowerOffsets[this.faceIndex * -217952277] = tileBuffer.sampleHeight(worldX, worldY, 952602671) - flusherB.sampleHeight(worldX, worldY, 1130611183);
						} else if (flusher != null && !edgeAllowB[this.tileShape * 2132881489][corner]) {
							int worldX = (x << 9) + localX;
							int worldY = localY + (y << 9);
							lowerOffsets[this.faceIndex * -217952277] = flusher.sampleHeight(worldX, worldY, 1063549195) - tileBuffer.sampleHeight(worldX, worldY, 1109606668);
						}
					}
					// A neighbour slot overrides the tile's own overlay only with strictly higher
					// priority, so ties and the tile's own claims keep the overlay's values.
					if (corner < 8 && this.facePriority[rotatedCorner] > overlayDef.packedSource * 783876423) {
						if (secondaryColours != null) {
							secondaryColours[this.faceIndex * -217952277] = this.faceOverlayColour[rotatedCorner];
						}
						faceScales[this.faceIndex * -217952277] = this.faceMaxScale[rotatedCorner];
						faceTextures[this.faceIndex * -217952277] = this.faceTextureId[rotatedCorner];
						faceColours[this.faceIndex * -217952277] = this.faceModelOverride[rotatedCorner];
					} else {
						if (secondaryColours != null) {
							secondaryColours[this.faceIndex * -217952277] = colour;
						}
						faceTextures[this.faceIndex * -217952277] = overlayDef.textureId * 742414877;
						faceScales[this.faceIndex * -217952277] = overlayDef.maxScale * 777975307;
						faceColours[this.faceIndex * -217952277] = 358341047 * this.defaultTexture;
					}
					this.faceIndex += 1771004099;
				}
				this.vertexIndex -= 1509558287;
			}
			if (!this.lowMemory && plane == 0) {
				this.scene.setOverlayLighting(x, y, overlayDef.ambientLight * -103359793, -554486232 * overlayDef.minScale, overlayDef.lightIntensity * -1463258963, overlayDef.moveSpeed * 1818814077, overlayDef.rotation * -1340233971, 281381051 * overlayDef.turnSpeed, 928527404);
			}
			// Smoothing is requested for any overlay with a model override and opcode8Flag on a
			// shape other than 12.
			if (this.tileShape * 2132881489 != 12 && -1 != overlayDef.modelOverride * -642876447 && overlayDef.opcode8Flag) {
				this.smoothEdges = true;
			}
		} else if (this.plainTile) {
			// Without an overlay, vertexIndex skips that table's overlay faces so the underlay
			// pass starts at the right entry.
			this.vertexIndex += plainTriCounts[2132881489 * this.tileShape] * -1509558287;
		} else if (this.blendOverlay) {
			this.vertexIndex += blendTriCounts[this.tileShape * 2132881489] * -1509558287;
		} else {
			this.vertexIndex += -1509558287 * triCounts[2132881489 * this.tileShape];
		}
	}

	public void resetTileState() {
		// Drops the colour sums so the next computeTileColours reallocates them, and clears dirty.
		this.sumHue = null;
		this.sumSaturation = null;
		this.sumLightness = null;
		this.sumFlags = null;
		this.sumCount = null;
		this.dirty = false;
	}

	public void releaseBlendBuffers() {
		// Same effect as resetTileState and clearTileBuffers.
		this.sumHue = null;
		this.sumSaturation = null;
		this.sumLightness = null;
		this.sumFlags = null;
		this.sumCount = null;
		this.dirty = false;
	}

	public final void fillAllPlaneHeights(int startX, int startY, int sizeW, int sizeH) {
		// Runs fillTileHeights for the same rectangle on every plane in ascending order, so each
		// plane's reset can read the plane below it.
		for (int plane = 0; plane < 475392617 * this.planeCount; ++plane) {
			this.fillTileHeights(plane, startX, startY, sizeW, sizeH, 31292545);
		}
	}

	public final void resetAllPlaneHeights(int startX, int startY, int sizeW, int sizeH, int dummy) {
		// Runs the same per-plane fill as fillAllPlaneHeights.
		for (int plane = 0; plane < 475392617 * this.planeCount; ++plane) {
			this.fillTileHeights(plane, startX, startY, sizeW, sizeH, 486367556);
		}
	}

	void collectBlendNeighbours(RenderContext renderContext, ParamReader overlayDef,
		UnderlayDefinition underlayDef, int x, int y, byte[][] shapes, byte[][] rotations,
		short[][] overlayIds, boolean[] mask, int unused) {
		boolean[] edgeMaskSel = overlayDef != null && overlayDef.blended ? overlayEdgeMask[tileShape * 2132881489] : edgeMask[2132881489 * tileShape];
		// Slots and the edges array are filled first; the secondary-colour and edge decisions
		// below read them.
		collectNeighbourOverlays(renderContext, overlayDef, underlayDef, x, y, -1843189495 * sizeX, -1967444707 * sizeY, overlayIds, shapes, rotations, mask, (byte) -38);
		// A second colour array is needed when the own overlay's two colour values differ, or when
		// any filled slot brings a secondary colour unlike its primary.
		this.needsSecondaryColours = overlayDef != null && overlayDef.modelOverride * -642876447 != overlayDef.fogDistance * 705537269;
		if (!this.needsSecondaryColours) {
			for (int i = 0; i < 8; ++i) {
				if (this.facePriority[i] >= 0 && this.faceOverlayColour[i] != this.faceModelOverride[i]) {
					this.needsSecondaryColours = true;
					break;
				}
			}
		}
		// An uncovered side opens when its two corner slots share no flag bit, meaning no single
		// overlay claimed both. Slots 2 and 4 bound side 1: a diagonal (512) against an east
		// neighbour (4) gives 0 and opens it, while two empty slots (1 and 1) keep it closed.
		if (!edgeMaskSel[1407576473 * this.tileRotationCurrent + 1 & 3]) {
			mask[1] |= (this.faceFlags[2] & this.faceFlags[4]) == 0;
		}
		if (!edgeMaskSel[3 + 1407576473 * this.tileRotationCurrent & 3]) {
			mask[3] |= (this.faceFlags[6] & this.faceFlags[0]) == 0;
		}
		if (!edgeMaskSel[1407576473 * this.tileRotationCurrent + 0 & 3]) {
			mask[0] |= (this.faceFlags[0] & this.faceFlags[2]) == 0;
		}
		if (!edgeMaskSel[2 + this.tileRotationCurrent * 1407576473 & 3]) {
			mask[2] |= (this.faceFlags[4] & this.faceFlags[6]) == 0;
		}
		// Two adjacent open edges on a plain tile turn it into a corner shape (13 or 14).
		if (!blendOverlay && (2132881489 * tileShape == 0 || 2132881489 * tileShape == 12)) {
			if (mask[0] && !mask[1] && !mask[2] && mask[3]) {
				mask[3] = false;
				mask[0] = false;
				tileShape = (2132881489 * tileShape == 0 ? 13 : 14) * -643426127;
				tileRotationCurrent = 0;
			} else if (mask[0] && mask[1] && !mask[2] && !mask[3]) {
				mask[1] = false;
				mask[0] = false;
				tileShape = (this.tileShape * 2132881489 == 0 ? 13 : 14) * -643426127;
				tileRotationCurrent = -1568403461;
			} else if (!mask[0] && mask[1] && mask[2] && !mask[3]) {
				mask[2] = false;
				mask[1] = false;
				tileShape = -643426127 * (2132881489 * tileShape == 0 ? 13 : 14);
				tileRotationCurrent = 386053458;
			} else if (!mask[0] && !mask[1] && mask[2] && mask[3]) {
				mask[3] = false;
				mask[2] = false;
				tileShape = (this.tileShape * 2132881489 == 0 ? 13 : 14) * -643426127;
				tileRotationCurrent = -1954456919;
			}
		}
	}

	public static int startWebcamDevice(int deviceIndex, int capability, int dummy) {
		// The frame data is replaced before the index is checked, so it is reset even when the
		// call returns -1.
		WebcamState.frameData = new TwitchWebcamFrameData();
		// Out-of-range indices return -1 without calling the service; otherwise its own result is
		// returned.
		return deviceIndex >= 0 && deviceIndex < WebcamState.devices.length ? SceneCleanup.twitchTV.StartWebcamDevice(-564726579 * WebcamState.devices[deviceIndex].deviceId, capability) : -1;
	}

	static void submitChatInput(boolean keepInput, int dummy) {
		// The input is trimmed first, so input made only of spaces counts as empty.
		ChatInput.input = ChatInput.input.trim();
		ChatInput.selectionStart = 0;
		if (ChatInput.input.length() == 0) {
			ChatInput.cursorPos = 0;
		} else {
			// Echoes the line to the chat log with a "--> " prefix before running it as a debug
			// command.
			ComponentArray.appendChatLog("--> " + ChatInput.input, (byte) -100);
			ConsoleCommands.handleDebugCommand(ChatInput.input, false, keepInput, 1470612470);
			// Without keepInput the line is cleared; with it the text stays and the cursor moves
			// to its end in encoded form.
			if (!keepInput) {
				ChatInput.cursorPos = 0;
				ChatInput.input = "";
			} else {
				ChatInput.cursorPos = ChatInput.input.length() * -734209547;
			}
		}
	}

	static final void pushCheckAvailable(ScriptState state, int dummy) {
		// Grows the int stack by one in encoded form and writes 1 or 0 into the new top slot.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler3.isBinaryEnabled((byte) 11) ? 1 : 0;
	}

	public static String[] splitString(String str, char value, byte dummy) {
		// Returns count + 1 parts, so empty fields survive: "a,b,,c" split at ',' gives "a", "b",
		// "" and "c", and a trailing separator adds an empty last part. With no separator the
		// whole string is the only part.
		int count = Effect.countChar(str, value, 581895898);
		String[] result = new String[count + 1];
		int resultIdx = 0;
		int start = 0;
		for (int i = 0; i < count; ++i) {
			int end;
			// Scans from start to the next separator; the loop has no end check, so it relies on
			// count separators actually being present.
			for (end = start; str.charAt(end) != value; ++end) {
			}
			result[resultIdx++] = str.substring(start, end);
			start = end + 1;
		}
		result[count] = str.substring(start);
		return result;
	}

	// Shape tables indexed by tile shape: face vertex lists, face counts, corner positions and edge masks.
	static {
		// Per shape, the number of overlay faces in the plain tables, with shapes 13 and 14 being
		// the corner shapes collectBlendNeighbours creates. Overlay faces come before underlay
		// faces, so for shape 13 the four entries of plainVertexA[13] are all overlay faces.
		plainTriCounts = new int[]{2, 1, 1, 1, 2, 2, 2, 1, 3, 3, 3, 2, 0, 4, 0};
		// Per shape, the number of underlay faces in the plain tables; added to the overlay count
		// it gives the length of that shape's face lists.
		plainFaceCounts = new int[]{0, 1, 2, 2, 1, 1, 2, 3, 1, 3, 3, 4, 2, 0, 4};
		// Overlay and underlay face counts for the general tables, 13 shapes only; shapes 13 and
		// 14 never reach them because the corner conversion leaves no open edge.
		triCounts = new int[]{4, 2, 1, 1, 2, 2, 3, 1, 3, 3, 3, 2, 0};
		faceCounts = new int[]{0, 2, 2, 2, 1, 1, 3, 3, 1, 3, 3, 4, 4};
		blendTriCounts = new int[]{4, 2, 1, 1, 2, 2, 3, 1, 3, 3, 3, 2, 0};
		blendFaceCounts = new int[]{0, 4, 3, 3, 1, 1, 3, 5, 1, 5, 3, 6, 4};
		// Corner points of a tile 512 units wide: 0 to 7 walk the border from (0, 0) through (512,
		// 0), (512, 512) and (0, 512), with 1, 3, 5 and 7 the edge midpoints; 8 to 11 lie inside
		// and 12 is the centre.
		shapeVertexX = new int[]{0, 256, 512, 512, 512, 256, 0, 0, 128, 256, 128, 384, 256};
		shapeVertexY = new int[]{0, 0, 0, 256, 512, 512, 512, 256, 256, 384, 128, 128, 256};
		// Per shape and corner point, whether the point is on the overlay side. It steers which
		// points take overlay colours and which height offset each point gets; rows 12 and 14 are
		// all false, row 13 all true.
		edgeAllowA = new boolean[][]{
			{true, true, true, true, true, true, true, true, true, true, true, true, true},
			{true, true, true, false, false, false, true, true, false, false, false, false, true},
			{true, false, false, false, false, true, true, true, false, false, false, false, false},
			{false, false, true, true, true, true, false, false, false, false, false, false, false},
			{true, true, true, true, true, true, false, false, false, false, false, false, false},
			{true, true, true, false, false, true, true, true, false, false, false, false, false},
			{true, true, false, false, false, true, true, true, false, false, false, false, true},
			{true, true, false, false, false, false, false, true, false, false, false, false, false},
			{false, true, true, true, true, true, true, true, false, false, false, false, false},
			{true, false, false, false, true, true, true, true, true, true, false, false, false},
			{true, true, true, true, true, false, false, false, true, true, false, false, false},
			{true, true, true, false, false, false, false, false, false, false, true, true, false},
			new boolean[13],
			{true, true, true, true, true, true, true, true, true, true, true, true, true},
			new boolean[13]};
		// Second corner set per shape; lowerOffsets falls back to the flusher difference only at
		// points this table leaves false.
		edgeAllowB = new boolean[][]{
			new boolean[13],
			{false, false, true, true, true, true, true, false, false, false, false, false, true},
			{true, true, true, true, true, true, false, false, false, false, false, false, false},
			{true, true, true, false, false, true, true, true, false, false, false, false, false},
			{true, false, false, false, false, true, true, true, false, false, false, false, false},
			{false, false, true, true, true, true, false, false, false, false, false, false, false},
			{false, true, true, true, true, true, false, false, false, false, false, false, true},
			{false, true, true, true, true, true, true, true, false, false, false, false, true},
			{true, true, false, false, false, false, false, true, false, false, false, false, false},
			{true, true, true, true, true, false, false, false, true, true, false, false, false},
			{true, false, false, false, true, true, true, true, true, true, false, false, false},
			{true, false, true, true, true, true, true, true, false, false, true, true, false},
			{true, true, true, true, true, true, true, true, true, true, true, true, true},
			new boolean[13],
			{true, true, true, true, true, true, true, true, true, true, true, true, true}};
		// Plain face lists as corner indices, read together with plainVertexB and plainVertexC.
		// Shape 0 yields faces (0, 2, 6) and (2, 4, 6), two triangles covering the whole tile.
		plainVertexA = new int[][]{{0, 2}, {0, 2}, {0, 0, 2}, {2, 0, 0}, {0, 2, 0}, {0, 0, 2}, {0, 5, 1, 4}, {0, 4, 4, 4}, {4, 4, 4, 0}, {6, 6, 6, 2, 2, 2}, {2, 2, 2, 6, 6, 6}, {0, 11, 6, 6, 6, 4}, {0, 2}, {0, 4, 4, 4}, {0, 4, 4, 4}};
		plainVertexB = new int[][]{{2, 4}, {2, 4}, {5, 2, 4}, {4, 5, 2}, {2, 4, 5}, {5, 2, 4}, {1, 6, 2, 5}, {1, 6, 7, 1}, {6, 7, 1, 1}, {0, 8, 9, 8, 9, 4}, {8, 9, 4, 0, 8, 9}, {2, 10, 0, 10, 11, 11}, {2, 4}, {1, 6, 7, 1}, {1, 6, 7, 1}};
		plainVertexC = new int[][]{{6, 6}, {6, 6}, {6, 5, 5}, {5, 6, 5}, {5, 5, 6}, {6, 5, 5}, {5, 0, 4, 1}, {7, 7, 1, 2}, {7, 1, 2, 7}, {8, 9, 4, 0, 8, 9}, {0, 8, 9, 8, 9, 4}, {11, 0, 10, 11, 4, 2}, {6, 6}, {7, 7, 1, 2}, {7, 7, 1, 2}};
		// Per shape, which sides 0 to 3 the tile's own overlay covers in the non-blended case; a
		// covered side is never opened.
		edgeMask = new boolean[][]{{false, false, false, false}, {false, false, false, false}, {false, false, true, false}, {false, false, true, false}, {false, false, true, false}, {false, false, true, false}, {true, false, true, false}, {true, false, false, true}, {true, false, false, true}, {false, false, false, false}, {false, false, false, false}, {false, false, false, false}, {false, false, false, false}};
		// Per shape and side, the index of the face in vertexA, vertexB and vertexC lying on that
		// side, or -1. For shape 0 face k lies on side k, which is why edges[0] splits at midpoint
		// 1.
		vertexEdges = new int[][]{{0, 1, 2, 3}, {1, 2, 3, 0}, {1, 2, -1, 0}, {2, 0, -1, 1}, {0, 1, -1, 2}, {1, 2, -1, 0}, {-1, 4, -1, 1}, {-1, 1, 3, -1}, {-1, 0, 2, -1}, {3, 5, 2, 0}, {0, 2, 5, 3}, {0, 2, 3, 5}, {0, 1, 2, 3}};
		// General face lists. Shape 0 fans four triangles around the centre: (0, 2, 12), (2, 4,
		// 12), (4, 6, 12) and (6, 0, 12).
		vertexA = new int[][]{{0, 2, 4, 6}, {6, 0, 2, 4}, {6, 0, 2}, {2, 6, 0}, {0, 2, 6}, {6, 0, 2}, {5, 6, 0, 1, 2, 4}, {7, 2, 4, 4}, {2, 4, 4, 7}, {6, 6, 4, 0, 2, 2}, {0, 2, 2, 6, 6, 4}, {0, 2, 2, 4, 6, 6}, {0, 2, 4, 6}};
		vertexB = new int[][]{{2, 4, 6, 0}, {0, 2, 4, 6}, {0, 2, 4}, {4, 0, 2}, {2, 4, 0}, {0, 2, 4}, {6, 0, 1, 2, 4, 5}, {0, 4, 7, 6}, {4, 7, 6, 0}, {0, 8, 6, 2, 9, 4}, {2, 9, 4, 0, 8, 6}, {2, 11, 4, 6, 10, 0}, {2, 4, 6, 0}};
		vertexC = new int[][]{{12, 12, 12, 12}, {12, 12, 12, 12}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {12, 12, 12, 12, 12, 12}, {1, 1, 1, 7}, {1, 1, 7, 1}, {8, 9, 9, 8, 8, 9}, {8, 8, 9, 8, 9, 9}, {10, 10, 11, 11, 11, 10}, {12, 12, 12, 12}};
		// The same per-side coverage as edgeMask, used when the overlay is blended and for blended
		// neighbours.
		overlayEdgeMask = new boolean[][]{{false, false, false, false}, {false, true, true, false}, {true, false, true, false}, {true, false, true, false}, {false, false, true, false}, {false, false, true, false}, {true, false, true, false}, {true, false, false, true}, {true, false, false, true}, {true, true, false, false}, {false, false, false, false}, {false, true, false, true}, {false, false, false, false}};
		// Per-side face indices for the blended overlay tables; -1 marks sides with no face to
		// split.
		overlayEdges = new int[][]{{0, 1, 2, 3}, {1, -1, -1, 0}, {-1, 2, -1, 0}, {-1, 0, -1, 2}, {0, 1, -1, 2}, {1, 2, -1, 0}, {-1, 4, -1, 1}, {-1, 3, 4, -1}, {-1, 0, 2, -1}, {-1, -1, 2, 0}, {0, 2, 5, 3}, {0, -1, 6, -1}, {0, 1, 2, 3}};
		// Blended overlay face lists, read with overlayVertexB and overlayVertexC. Shape 9 has 3
		// overlay plus 5 underlay faces, the eight entries shown.
		overlayVertexA = new int[][]{{0, 2, 4, 6}, {6, 0, 2, 3, 5, 3}, {6, 0, 2, 4}, {2, 5, 6, 1}, {0, 2, 6}, {6, 0, 2}, {5, 6, 0, 1, 2, 4}, {7, 7, 1, 2, 4, 6}, {2, 4, 4, 7}, {6, 6, 4, 0, 1, 1, 3, 3}, {0, 2, 2, 6, 6, 4}, {0, 2, 2, 3, 7, 0, 4, 3}, {0, 2, 4, 6}};
		overlayVertexB = new int[][]{{2, 4, 6, 0}, {0, 2, 3, 5, 6, 4}, {0, 1, 4, 5}, {4, 6, 0, 2}, {2, 4, 0}, {0, 2, 4}, {6, 0, 1, 2, 4, 5}, {0, 1, 2, 4, 6, 7}, {4, 7, 6, 0}, {0, 8, 6, 1, 9, 2, 9, 4}, {2, 9, 4, 0, 8, 6}, {2, 11, 3, 7, 10, 10, 6, 6}, {2, 4, 6, 0}};
		overlayVertexC = new int[][]{{12, 12, 12, 12}, {12, 12, 12, 12, 12, 5}, {5, 5, 1, 1}, {5, 1, 1, 5}, {5, 5, 5}, {5, 5, 5}, {12, 12, 12, 12, 12, 12}, {1, 12, 12, 12, 12, 12}, {1, 1, 7, 1}, {8, 9, 9, 8, 8, 3, 1, 9}, {8, 8, 9, 8, 9, 9}, {10, 10, 11, 11, 11, 7, 3, 7}, {12, 12, 12, 12}};
	}
}
